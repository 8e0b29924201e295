// Stand-in for Conviva's IMA module base class (not served here): holds the ad session state; the subclass does the reporting.
package com.conviva.imasdkinterface;

import com.conviva.api.ContentMetadata;
import com.conviva.sdk.ConvivaSdkConstants;
import com.google.ads.interactivemedia.v3.api.AdEvent;
import com.google.ads.interactivemedia.v3.api.AdsLoader;

import java.util.HashMap;
import java.util.Map;

/**
 * Holds the ads loader, the session id and the ad serving parameters (an empty map when null is
 * given), with the ad session flag and key that cleanup resets to false and -1; subclasses
 * implement every reporting method.
 */
public abstract class CVAIMASdkListener {
    protected boolean isAdSessionCreated = false;
    protected int mAdSessionKey = -1;
    protected ConvivaSdkConstants.AdPlayer mAdPlayer = ConvivaSdkConstants.AdPlayer.SEPARATE;

    private AdsLoader adsLoader;
    private final int sessionId;
    private final Map<String, Object> adServingParams;

    public CVAIMASdkListener(AdsLoader adsLoader, int sessionId, Map<String, Object> adServingParams) {
        this.adsLoader = adsLoader;
        this.sessionId = sessionId;
        this.adServingParams = adServingParams != null ? adServingParams : new HashMap<>();
    }

    public void cleanup() {
        adsLoader = null;
        isAdSessionCreated = false;
        mAdSessionKey = -1;
    }

    // The ad serving parameters given at construction; no ad details are known here.
    public Map<String, Object> getAdMetadata(AdEvent adEvent) {
        return new HashMap<>(adServingParams);
    }

    public abstract void cleanupAdSession();

    public abstract void cleanupSlateSession();

    public abstract void createAdSession(AdEvent adEvent);

    public abstract void createSlateSession(AdEvent adEvent);

    public abstract Map<String, Object> getAdMetadata();

    public abstract Map<String, Object> getConentMetadata();

    public abstract void handleAdError(ContentMetadata metadata, String error);

    public abstract void notifyServerSideAdsStarted();

    public abstract void notifyServerSideAdsStopped();

    public abstract void reportAdError(String errorMessage, boolean isFatalError);

    public abstract void sendCustomEvent(String event, Map<String, Object> dict, int adPosition);

    public abstract void setAdPlayerBitrate(int rate);

    public abstract void setAdPlayerNameAndVersion(String name, String version);

    public abstract void setAdPlayerState(ConvivaSdkConstants.PlayerState state);

    public abstract void setAdResolution(int width, int height);

    public abstract void setSlateMonitoring(boolean status);

    public abstract void skipAd();
}
