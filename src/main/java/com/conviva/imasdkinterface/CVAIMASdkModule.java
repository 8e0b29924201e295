/*
 * Bridges Google IMA ad events to Conviva reporting, using a caller-supplied ad analytics for
 * regular ad sessions and a slate ad analytics built here. State, bitrate and resolution go to the
 * regular one while an ad session key is set, and to the slate otherwise. The video session's
 * active ad analytics is switched with setAdAnalytics: slate creation and the end of a slate wait
 * select the slate, while slate cleanup and the start of a slate wait select the regular one.
 */
package com.conviva.imasdkinterface;

import android.content.Context;

import com.conviva.api.ContentMetadata;
import com.conviva.api.SystemSettings;
import com.conviva.internal.ModuleInterface;
import com.conviva.sdk.ConvivaAdAnalytics;
import com.conviva.sdk.ConvivaAnalytics;
import com.conviva.sdk.ConvivaSdkConstants;
import com.conviva.sdk.ConvivaVideoAnalytics;
import com.google.ads.interactivemedia.v3.api.AdsLoader;

import java.util.HashMap;
import java.util.Map;

public class CVAIMASdkModule extends CVAIMASdkListener implements ModuleInterface {

    public static final String version = "4.0.5";

    private ConvivaAdAnalytics mConvivaAdAnalytics = null;
    private ConvivaVideoAnalytics mConvivaVideoAnalytics = null;
    /**
     * Slate analytics owned by this class; it is released when replaced, in cleanupSlateSession
     * and in cleanup.
     */
    private ConvivaAdAnalytics mConvivaAdAnalyticsForSlate = null;
    /**
     * Set by setSlateMonitoring(false) so that repeated false calls are ignored until a true call
     * clears it.
     */
    private boolean isSlatePaused = false;
    private Context mContext;

    /**
     * A non-null adsLoader of any type other than AdsLoader throws ClassCastException at the cast;
     * a null video analytics gives the listener session id -1.
     */
    public CVAIMASdkModule(Context mContext, Object adsLoader,
                           Map<String, Object> adServingParams,
                           ConvivaAdAnalytics adAnalytics,
                           ConvivaVideoAnalytics videoAnalytics) {
        super((AdsLoader) adsLoader,
                videoAnalytics != null ? videoAnalytics.getSessionId() : -1,
                adServingParams );
        mConvivaAdAnalytics = adAnalytics;
        mConvivaVideoAnalytics = videoAnalytics;
        this.mContext = mContext;
    }

    /**
     * Drops the caller-supplied analytics without releasing them; only the slate, which is built
     * here, is released.
     */
    @Override
    public void cleanup() {
        super.cleanup();
        mConvivaAdAnalytics = null;
        mConvivaVideoAnalytics = null;
        if(mConvivaAdAnalyticsForSlate != null) {
            mConvivaAdAnalyticsForSlate.release();
            mConvivaAdAnalyticsForSlate=null;
        }
    }
    /**
     * Acts only on a session opened by createAdSession; resetting the key to -1 makes the metric
     * setters fall back to the slate.
     */
    @Override
    /** {@inheritDoc} */
    public void cleanupAdSession() {
        if(isAdSessionCreated) {
            if (mConvivaAdAnalytics != null) {
                mConvivaAdAnalytics.log("cleanupAdSession::", SystemSettings.LogLevel.INFO);
                mConvivaAdAnalytics.reportAdEnded();
            }
            mAdSessionKey = -1;
            isAdSessionCreated = false;
        }
    }
    /**
     * After the slate is ended and released, notifyServerSideAdsStarted hands the video session
     * back to the regular ad analytics.
     */
    @Override
    /** {@inheritDoc} */
    public void cleanupSlateSession() {
        if(mConvivaAdAnalyticsForSlate != null) {
            mConvivaAdAnalyticsForSlate.log("cleanupSlateSession::", SystemSettings.LogLevel.INFO);
            mConvivaAdAnalyticsForSlate.reportAdEnded();
            mConvivaAdAnalyticsForSlate.release();
            mConvivaAdAnalyticsForSlate = null;
            notifyServerSideAdsStarted();
        }
    }

    /**
     * Does nothing while a session is open or when no ad analytics was supplied. Metadata is
     * copied into a fresh map, so a null result becomes an empty map, and the session id read
     * after reportAdLoaded becomes the key that routes metrics here.
     */
    @Override
    /** {@inheritDoc} */
    public void createAdSession(com.google.ads.interactivemedia.v3.api.AdEvent adEvent) {
        if ((!isAdSessionCreated) && (mConvivaAdAnalytics != null)) {
            if (adEvent != null) {
                mConvivaAdAnalytics.log("createAdSession::" + adEvent.getAd(), SystemSettings.LogLevel.INFO);
            }
            Map<String, Object> metadata = getAdMetadata(adEvent);
            Map<String, Object> infoMap = new HashMap<>();
            if (metadata != null) {
                for (String key : metadata.keySet()) {
                    infoMap.put(key, metadata.get(key));
                }
            }
            mConvivaAdAnalytics.reportAdLoaded(infoMap);
            isAdSessionCreated = true;
            mAdSessionKey = mConvivaAdAnalytics.getSessionId();
        }
    }

    /**
     * Releases any earlier slate first so that only one slate instance is live, then attaches the
     * new one to the video analytics (used without a null check), reports it loaded and marks it
     * playing.
     */
    @Override
    /** {@inheritDoc} */
    public void createSlateSession(com.google.ads.interactivemedia.v3.api.AdEvent adEvent) {
        if (mConvivaAdAnalyticsForSlate != null) {
            mConvivaAdAnalyticsForSlate.release();
        }
        mConvivaAdAnalyticsForSlate = getAnalyticsForSlate();
        Map<String, Object> metadata = getAdMetadata(adEvent);
        Map<String, Object> infoMap = new HashMap<>();
        if (metadata != null) {
            for (String key : metadata.keySet()) {
                infoMap.put(key, metadata.get(key));
            }
        }
        mConvivaVideoAnalytics.setAdAnalytics(mConvivaAdAnalyticsForSlate);
        mConvivaAdAnalyticsForSlate.log("createSlateSession::", SystemSettings.LogLevel.INFO);
        mConvivaAdAnalyticsForSlate.reportAdLoaded(infoMap);
        //Slate has adStart with playback state playing.
        mConvivaAdAnalyticsForSlate.reportAdMetric("Conviva.playback_state", ConvivaSdkConstants.PlayerState.PLAYING);
    }

    /**
     * Returns an empty map when no regular ad analytics exists, as after cleanup.
     */
    @Override
    /** {@inheritDoc} */
    public Map<String, Object> getAdMetadata() {
        if (mConvivaAdAnalytics != null) {
            return mConvivaAdAnalytics.getMetadataInfo();
        }
        return new HashMap<>();
    }


    /**
     * Each call builds a new instance; createSlateSession stores the result as the slate and later
     * releases it.
     */
    public ConvivaAdAnalytics getAnalyticsForSlate() {
        return ConvivaAnalytics.buildAdAnalytics(mContext, mConvivaVideoAnalytics);
    }

    @Override
    /** {@inheritDoc} */
    public Map<String, Object> getConentMetadata() {
        if (mConvivaVideoAnalytics != null) {
            return mConvivaVideoAnalytics.getMetadataInfo();
        }
        return new HashMap<>();
    }

    /**
     * Runs only when regular ad analytics is present, which is also the only case in which the
     * slate is told; metadata is dereferenced in that case.
     */
    @Override
    /** {@inheritDoc} */
    public void handleAdError(ContentMetadata metadata, String error) {
        // Notify module of play failed due to ad error
        Map<String,Object> adInfo = new HashMap<>();
        if (mConvivaAdAnalytics != null) {
            adInfo.put("Conviva.assetName", metadata.assetName);
            mConvivaAdAnalytics.reportAdFailed( error, adInfo);
            if(mConvivaAdAnalyticsForSlate != null)
                mConvivaAdAnalyticsForSlate.reportAdFailed( error, adInfo);
        }
    }

    /**
     * A slate created later does not receive this player info, because only the analytics objects
     * present at this moment get it.
     */
    @Override
    /** {@inheritDoc} */
    public void initializeModule() {
        setAdPlayerNameAndVersion("Google IMA SDK", "3.28.2");
    }

    /**
     * When no regular ad analytics was supplied, this passes null, the same as
     * notifyServerSideAdsStopped.
     */
    @Override
    /** {@inheritDoc} */
    public void notifyServerSideAdsStarted() {
        if(mConvivaVideoAnalytics != null)
            mConvivaVideoAnalytics.setAdAnalytics(mConvivaAdAnalytics);
    }

    @Override
    /** {@inheritDoc} */
    public void notifyServerSideAdsStopped() {
        if(mConvivaVideoAnalytics != null)
            mConvivaVideoAnalytics.setAdAnalytics(null);
    }

    @Override
    /** {@inheritDoc} */
    public void releaseModule() {
        cleanup();
    }

    /**
     * Regular ad analytics takes precedence even during a slate; the slate gets the error only
     * when no regular one exists. A true flag maps to FATAL and false maps to WARNING.
     */
    @Override
    /** {@inheritDoc} */
    public void reportAdError(String errorMessage, boolean isFatalError) {
        if (mConvivaAdAnalytics != null) {
            mConvivaAdAnalytics.reportAdError(errorMessage, isFatalError ? ConvivaSdkConstants.ErrorSeverity.FATAL : ConvivaSdkConstants.ErrorSeverity.WARNING);
        } else if (mConvivaAdAnalyticsForSlate != null) {
            mConvivaAdAnalyticsForSlate.reportAdError(errorMessage, isFatalError ? ConvivaSdkConstants.ErrorSeverity.FATAL : ConvivaSdkConstants.ErrorSeverity.WARNING);
        }
    }

    /**
     * With no video session the event is only logged, and only if ad analytics exists to log it.
     */
    @Override
    /** {@inheritDoc} */
    public void sendCustomEvent(String event, Map<String, Object> dict, int adPosition) {
        if(mConvivaVideoAnalytics == null && mConvivaAdAnalytics != null){
            mConvivaAdAnalytics.log("sendCustomEvent::" + "No video session available" + event, SystemSettings.LogLevel.WARNING);
            return;
        }

        if (mConvivaVideoAnalytics != null) {
            // A PodStart with adPosition 5 starts a client-side break on mAdPlayer; any other
            // position, for example 2, starts a server-side break on the content player.
            if (event != null && event.equals("Conviva.PodStart")) {
                if (adPosition == 5) {
                    mConvivaVideoAnalytics.reportAdBreakStarted(mAdPlayer, ConvivaSdkConstants.AdType.CLIENT_SIDE, dict);
                } else {
                    mConvivaVideoAnalytics.reportAdBreakStarted(ConvivaSdkConstants.AdPlayer.CONTENT, ConvivaSdkConstants.AdType.SERVER_SIDE, dict);
                }
            } else {
                // Every event other than PodStart, null included, ends the ad break.
                mConvivaVideoAnalytics.reportAdBreakEnded();
            }
        }
    }

    /**
     * Rates of zero or below are dropped; a positive rate goes to the regular session while its
     * key is set, and to the slate otherwise.
     */
    @Override
    /** {@inheritDoc} */
    public void setAdPlayerBitrate(int rate) {
        if (rate > 0) {
            if (mConvivaAdAnalytics != null && mAdSessionKey != -1) {
                mConvivaAdAnalytics.reportAdMetric("Conviva.playback_bitrate", rate, true);
            } else if (mConvivaAdAnalyticsForSlate != null) {
                //If ad analytics not created then report Slate metric
                mConvivaAdAnalyticsForSlate.reportAdMetric("Conviva.playback_bitrate", rate, true);
            }
        }
    }

    @Override
    /** {@inheritDoc} */
    public void setAdPlayerNameAndVersion(String name, String version) {
        Map<String, Object> infoMap = new HashMap<>();
        infoMap.put("Conviva.framework", name);
        String moduleName = "CVAIMASdkModule";
        infoMap.put("moduleName", moduleName);
        String moduleVersion = CVAIMASdkModule.version;
        infoMap.put("moduleVersion", moduleVersion);
        if (mConvivaAdAnalytics != null) {
            mConvivaAdAnalytics.setAdPlayerInfo(infoMap);
        }
        if (mConvivaAdAnalyticsForSlate != null) {
            mConvivaAdAnalyticsForSlate.setAdPlayerInfo(infoMap);
        }
    }

    /**
     * Uses the same routing as setAdPlayerBitrate, but has no value filter.
     */
    @Override
    /** {@inheritDoc} */
    public void setAdPlayerState(ConvivaSdkConstants.PlayerState state) {
        if (mConvivaAdAnalytics != null && mAdSessionKey != -1) {
            mConvivaAdAnalytics.reportAdMetric("Conviva.playback_state", state);
        } else if (mConvivaAdAnalyticsForSlate != null) {
            //If ad analytics not created then report Slate metric
            mConvivaAdAnalyticsForSlate.reportAdMetric("Conviva.playback_state", state);
        }
    }

    @Override
    /** {@inheritDoc} */
    public void setAdResolution(int width, int height) {
        if (mConvivaAdAnalytics != null && mAdSessionKey != -1) {
            mConvivaAdAnalytics.reportAdMetric("Conviva.playback_resolution", width, height);
        } else if (mConvivaAdAnalyticsForSlate != null) {
            //If ad analytics not created then report Slate metric
            mConvivaAdAnalyticsForSlate.reportAdMetric("Conviva.playback_resolution", width, height);
        }
    }

    /**
     * False starts a slate wait and attaches the regular ad analytics; true ends it and attaches
     * the slate. Trace: false reports USER_WAIT_STARTED and sets paused; a second false returns
     * early; true reports USER_WAIT_ENDED and clears paused; another true reports it again, since
     * only false calls are guarded.
     */
    @Override
    /** {@inheritDoc} */
    public void setSlateMonitoring(boolean status) {
        if(isSlatePaused && !status) return;

        String state = ConvivaSdkConstants.Events.USER_WAIT_STARTED.toString();
        isSlatePaused = true;
        if(status)
        {
            state = ConvivaSdkConstants.Events.USER_WAIT_ENDED.toString();
            isSlatePaused = false;
            if(mConvivaAdAnalyticsForSlate != null)
                mConvivaVideoAnalytics.setAdAnalytics(mConvivaAdAnalyticsForSlate);
        }
        else {
            notifyServerSideAdsStarted();
        }
        // Only the slate reports the event; without a slate the paused flag still changes and a
        // false call still attaches the regular ad analytics.
        if(mConvivaAdAnalyticsForSlate != null) {
            mConvivaAdAnalyticsForSlate.reportPlaybackEvent(state);
        }

    }

    /**
     * Skips are reported only to the regular ad analytics, never to the slate.
     */
    @Override
    /** {@inheritDoc} */
    public void skipAd() {
        if (mConvivaAdAnalytics != null) {
            mConvivaAdAnalytics.reportAdSkipped();
        }
    }
}
