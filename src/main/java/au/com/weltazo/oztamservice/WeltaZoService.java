package au.com.weltazo.oztamservice;

import android.app.Activity;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;

import androidx.annotation.Nullable;

import com.google.android.gms.ads.identifier.AdvertisingIdClient;
import com.google.common.util.concurrent.FutureCallback;
import com.google.common.util.concurrent.Futures;
import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.newrelic.agent.android.instrumentation.Instrumented;
import com.newrelic.agent.android.instrumentation.JSONObjectInstrumentation;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Objects;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;
import java.util.UUID;
import java.util.concurrent.Callable;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.logging.Level;
import java.util.logging.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Playback state and the debug flag live in static fields of Constants, so every instance of this
 * service reads and changes the same state. The methods below act as a state machine over those
 * state strings. A call that is not allowed in the current state is logged and ignored.
 */
@Instrumented
public class WeltaZoService {
    /**
     * Constructor
     *
     * @param context The activity
     * @param publisherID The assigned publisher ID
     * @param deviceID A device ID that uniquely identifies a device
     * @param production  true to send to the production endpoint, false to send to the test endpoint.
     * @param debugMode true to see more verbose debugging messages
     */
    public WeltaZoService(Activity context, String publisherID, String deviceID, boolean production, boolean debugMode) {
        // The beacon code omits an empty device type, so
        // this overload never sends a deviceType.
        this(context, publisherID, deviceID, production, debugMode, "");
    }

    /**
     * Constructor
     *
     * @param context    The activity
     * @param publisherID The assigned publisher ID
     * @param deviceID   A device ID that uniquely identifies a device
     * @param production true to send to the production endpoint, false to send to the test endpoint.
     * @param debug      true to see more verbose debugging messages
     * @param deviceType An string identifying the class of platform e.g. "tv", "desktop". An empty string "" means that the value will be omitted from the beacon.
     */
    public WeltaZoService(Activity context, String publisherID, String deviceID, boolean production, boolean debug, String deviceType) {
        this.context = context;
        this.connectivityManager =
                (ConnectivityManager) this.context.getSystemService(Context.CONNECTIVITY_SERVICE);
        this.model = new WeltaZoModel(publisherID, deviceID, production, debug, deviceType);
        NetworkUtils.newRequest(context.getApplicationContext());
        this.serverTarget = "https";
        this.serverTarget += production ? Constants.serverTargetProduction : Constants.serverTargetStaging;
        // Static flag, so the last constructed instance decides logging for all instances.
        Constants._debugMode = debug;
    }

    /**
     * Call this function when an ad break begins.
     *
     * @param adType Unused
     * @param adID   Unused
     */
    public void adBegin(String adType, String adID) {
        this.adBegin();
    }

    /**
     * Call this function when an ad break begins.
     * <p>
     * Call this when an ad is available and will be rendered.
     * Any necessary progress beacons will be generated.
     */
    public void adBegin() {
        this.logMessage("adBegin called");
        // Should not be in some states. Check them here.
        if (Constants.currentState == "PLAYING_AD" ||
                Constants.currentState == "SEEKING" ||
                Constants.currentState == "CLEAR") {
            this.logMessage("Ignoring adBegin - state is " + Constants.currentState);
            return;
        }

        // Record progress up to the ad unless seeking beyond it
        if (this.model.getBeginFlag() && !Objects.equals(Constants.currentState, "END") &&
                !(Objects.equals(Constants.currentState, "SEEKING_BEYOND_AD"))) {
            this.dispatchMeterEvents("PROGRESS");
        }
        // While seeking beyond an ad set the last position to the new position.
        if (Objects.equals(Constants.currentState, "SEEKING_BEYOND_AD")) {
            // Moves the start point to the seek target, so the AD_BEGIN event starts there.
            this.model.setLastPosition(this.model.getCallback().getMediaPosition());
        }

        // Update state and stop the progress timer.
        Constants.currentState = "PLAYING_AD";
        this.stopProgressTimers();
        this.dispatchMeterEvents("AD_BEGIN");
    }

    /**
     * Call this function when an ad break completes.
     *
     * @param adType Unused
     * @param adID   Unused
     */
    public void adComplete(String adType, String adID) {
        this.adComplete();
    }

    /**
     * Call this function when an ad break completes, so the last change in ad
     * progress can be recorded.
     * <p>
     * Call this when an ad is ready to return playback to the content.
     */
    public void adComplete() {
        this.logMessage("adComplete called");
        // Only valid straight after adBegin. Playback stays stopped in AD_COMPLETE until
        // resumeProgress restarts the timer.
        if (Constants.currentState != "PLAYING_AD") {
            this.logMessage("Ignoring adComplete - state is " + Constants.currentState);
            return;
        }
        this.dispatchMeterEvents("AD_COMPLETE");
        Constants.currentState = "AD_COMPLETE";
    }


    /**
     * Call this function to begin playing a video.
     * The advertising ID is looked up first; playback is then started asynchronously.
     *
     * @param publisherID Your assigned publisher ID
     * @param mediaID     An ID that must uniquely identify the content being played. (if TV, it should uniquely identify it across any channel)
     * @param URL         A URL that identifies where a video has been accessed
     * @param duration    The duration of the video in milliseconds
     * @param callback    Your player's callback to get the media position.
     * @param additionalProperties A HashMap containing Properties (as KVPs) to pass on such as TVRatings
     * @param mediaType   The media type; "vod" is used when null
     */

    public void beginPlayback(String publisherID, String mediaID, String URL, float duration, WeltaZoCallback callback, HashMap<String, String> additionalProperties, String mediaType) {
        Activity act;
        act = this.context;

        // The advertiser ID callback, and therefore triggerBeginPlayback, runs on the executor's
        // worker thread, not the caller's.
        AdvertisingClientIdCallback DID = new AdvertisingClientIdCallback() {
            @Override public void onAdvertiserId(String DID) { // Everything in here is now async once the device ID is retrieved
                WeltaZoService.this.triggerBeginPlayback(publisherID, DID, mediaID, URL, duration, callback, additionalProperties, mediaType);
            }
        };
        this.determineAdvertisingInfo(act, DID);
    }

    /**
     * Call this function to finish beginPlayback once the device ID is known
     *
     * @param publisherID Your assigned publisher ID
     * @param deviceID A device ID that uniquely identifies a device
     * @param mediaID     An ID that must uniquely identify the content being played. (if TV, it should uniquely identify it across any channel)
     * @param URL         A URL that identifies where a video has been accessed
     * @param duration    The duration of the video in milliseconds
     * @param callback    Your player's callback to get the media position.
     * @param additionalProperties A HashMap containing Properties (as KVPs) to pass on such as TVRatings
     * @param mediaType The media type; "vod" is used when null
     *
     */
    private void triggerBeginPlayback(String publisherID, String deviceID, String mediaID, String URL, float duration, WeltaZoCallback callback, HashMap<String, String> additionalProperties, String mediaType) {
        this.logMessage("beginPlayback called");

        this.model.setPublisherId(publisherID);
        // If state is already playing something, first record its progress
        if (Constants.currentState.equals("CLEAR") || Constants.currentState.equals("PLAYING")) {
            // Send a final progress event for the previous playback
            this.dispatchMeterEvents("PROGRESS");
        }
        if (mediaType == null) {
            mediaType = "vod";
        }

        // Store playback params
        this.model.setMediaType(mediaType);
        this.model.setMediaId(mediaID);
        this.model.setUrl(URL);
        this.model.setMediaDuration(duration);
        // Positions are floored to hundredths, e.g. 12.349 becomes 12.34.
        this.model.setCallback(() -> getRoundedMediaPosition(callback));
        // BEGIN is reported from 0 to 0.
        this.model.setLastPosition(0);

        // Fresh properties per playback. They are sent only with the BEGIN event.
        this.model.setProperties(new JSONObject());
        try {
            this.model.getProperties().put("deviceId", deviceID);
            this.addConnectionTypeParameter();
        } catch (JSONException e) {
            this.logMessage("Failed to set device ID.");
        }

        // Cycle through variable numbers of Properties, storing those that are valid
        if (additionalProperties != null) {
            for (String key : additionalProperties.keySet()) {
                // Keys not listed in Constants.VALID_PROPS are dropped, not sent.
                if (this.getIndexOfItem(key, Constants.VALID_PROPS) > -1) {
                    try {
                        this.model.getProperties().put(key, additionalProperties.get(key));
                        this.logMessage("Property " + key + " value " + additionalProperties.get(key) + " has been stored");
                    } catch (JSONException e) {
                        this.logMessage("Property " + key + " value " + additionalProperties.get(key) + " failed with a JSON Exception");
                    }
                } else {
                    this.logMessage("Property " + key + " value " + additionalProperties.get(key) + " is not known, ignoring");
                }
            }
        }

        // The state must be PLAYING before startProgressTimers, which does nothing in any other
        // state.
        Constants.currentState = "PLAYING";
        this.dispatchMeterEvents("BEGIN");
        this.model.setBeginFlag(true);
        // The first PROGRESS then counts from where playback actually started, not from 0.
        this.model.setLastPosition(this.model.getCallback().getMediaPosition());
        this.startProgressTimers();
    }

    /**
     * Call this function when your playback completes, to end the session.
     */
    public void complete() {
        this.logMessage("complete called");

        // Check if this is an allowed state
        if (Constants.currentState == "END" || Constants.currentState == "CLEAR") {
            this.logMessage("complete call ignored - state is " + Constants.currentState);
            return;
        }

        // Alright, mark as complete, stop timers.
        if (Constants.currentState == "PLAYING") {
            // Only a playing session has unreported progress. A paused or seeking session already
            // sent its PROGRESS.
            this.dispatchMeterEvents("PROGRESS");
        }
        this.stopProgressTimers();
        Constants.currentState = "END";
        // Sent before the callback is cleared, because dispatchMeterEvents drops COMPLETE when no
        // position callback is set.
        this.dispatchMeterEvents("COMPLETE");
        this.model.setLastPosition(0);
        // From here on only LOAD and ad events can be sent until the next beginPlayback.
        this.model.setCallback(null);
        this.model.setProperties(null);
    }


    /**
     * Call this function when the end of progress function should halt. This signifies a buffering event or the video is paused.
     */
    public void haltProgress() {
        this.logMessage("haltProgress called");

        if (Constants.currentState == "PLAYING") {
            // The state changes first, then the PROGRESS up to the pause point is sent.
            Constants.currentState = "PAUSED";
            this.dispatchMeterEvents("PROGRESS");
            this.stopProgressTimers();
        } else {
            this.logMessage("haltProgress called when state was " + Constants.currentState + ", ignoring");
        }
    }

    /**
     * Call this function when the end of progress function should restart. This signifies the end of a buffering event or a play after a pause.
     */
    public void resumeProgress() {
        this.logMessage("resumeProgress called");

        // Reads as: no BEGIN yet, or a state other than AD_COMPLETE or PAUSED.
        if (!this.model.getBeginFlag() || Constants.currentState != "AD_COMPLETE" && Constants.currentState != "PAUSED") {
            this.logMessage("resumeProgress called at invalid state " + Constants.currentState + " and beginFlag " + this.model.getBeginFlag() + ", ignoring");
            return;
        }
        // Set before startProgressTimers, which needs PLAYING.
        Constants.currentState = "PLAYING";
        this.startProgressTimers();
    }


    /**
     * Call this function to begin a new session.
     * Subsequent events will have these parameters attached.
     *
     * @param mediaID     An ID that must uniquely identify the content being played. (if TV, it should uniquely identify it across any channel)
     * @param URL         A URL that identifies where a video has been accessed
     * @param duration    The duration of the video in milliseconds
     * @param mediaType   The type of the media being played back; "vod" is used when null
     */
    public void startSession(String mediaID, String URL, float duration, String mediaType) {
        this.logMessage("startSession called");
        if (mediaType == null) {
            mediaType = "vod";
        }
        this.model.setMediaType(mediaType);
        this.model.setMediaId(mediaID);
        this.model.setUrl(URL);
        this.model.setMediaDuration(duration);

        TimeZone tz = TimeZone.getDefault();

        // Generate a session id
        this.model.setSessionId(this.generateNextSessionID());
        this.model.setBeginFlag(false);

        Constants.currentState = "LOADING";
        // LOAD is always reported at position 0 and resets the last position.
        this.dispatchMeterEvents("LOAD");
    }

    /**
     * Call this function to end a session.
     */
    public void stop() {
        this.logMessage("stop called");

        // Check if this is an allowed state
        if (Constants.currentState == "END" || Constants.currentState == "CLEAR") {
            this.logMessage("stop call ignored - state is " + Constants.currentState);
            return;
        }

        // Alright, mark as stopped, stop timers.
        if (Constants.currentState == "PLAYING") {
            this.dispatchMeterEvents("PROGRESS");
        }
        this.stopProgressTimers();
        Constants.currentState = "END";
    }

    /**
     * Call this function when you initiate a seek event.
     * The last known position will be updated to the new position.
     */
    public void seekBegin() {
        this.logMessage("seekBegin called");
        // Should not be in some states.
        if ((!this.model.getBeginFlag()) ||
                Constants.currentState == "PLAYING_AD" ||
                Constants.currentState == "SEEKING" ||
                Constants.currentState == "CLEAR" ||
                Constants.currentState == "LOADING" ||
                Constants.currentState == "AD_COMPLETE" ||
                Constants.currentState == "END") {
            this.logMessage("Ignoring seekBegin call - state is " +
                    Constants.currentState + " and begin flag is " + this.model.getBeginFlag());
            return;
        }
        // Set before the PROGRESS, so the timer is stopped after the progress up to the seek start
        // has been reported.
        Constants.currentState = "SEEKING";
        this.dispatchMeterEvents("PROGRESS");
        this.stopProgressTimers();
    }

    /**
     * Call this function when buffering ends after a seek event.
     * The position delta will be updated to the new position.
     */
    public void seekComplete() {
        this.logMessage("seekComplete called");

        // Check if previous state is a seek
        if (Objects.equals(Constants.currentState, "SEEKING") || Objects.equals(Constants.currentState, "SEEKING_BEYOND_AD")) {
            // Alright, update state, update the last position, and await play to be pressed
            Constants.currentState = "PAUSED";
            if (this.model.getCallback() != null) {
                // The seeked span is not reported as watched.
                this.model.setLastPosition(this.model.getCallback().getMediaPosition());
            } else {
                this.logMessage("Error on seek complete: No media position function defined!");
            }
        } else {
            this.logMessage("Ignoring seekComplete call - state is not seeking or paused, " +
                    "but rather " + Constants.currentState);
        }
    }

    /**
     * Call this function to start the internal progress timer.
     */
    public void startProgressTimers() {
        this.logMessage("startProgressTimers called");

        // We should only do this if state is currently "PLAYING"
        if (Constants.currentState == "PLAYING") {
            // Only one timer may run. A repeated start replaces the old timer instead of adding a
            // second one.
            if (this.model.getProgressInterval() != null) {
                this.model.getProgressInterval().cancel();
            }
            this.model.setProgressInterval(new java.util.Timer());
            Timer timerobj = this.model.getProgressInterval();
            TimerTask timertask = new TimerTask() {
                @Override
                public void run() {
                    // Dispatch progress event
                    WeltaZoService.this.logMessage("Firing onProgress function");
                    // Runs on the Timer's own thread, not the caller's.
                    WeltaZoService.this.dispatchMeterEvents("PROGRESS");
                }
            };
            // The first beacon comes after one full progress delay, then at fixed rate. Late runs
            // are caught up in quick succession.
            timerobj.scheduleAtFixedRate(timertask, this.model.getProgressDelay(), this.model.getProgressDelay());
        }
    }

    /**
     * Call this function to stop the internal progress timer.
     */
    public void stopProgressTimers() {
        this.logMessage("stopProgressTimers called");

        if (this.model.getProgressInterval() != null) {
            // Cancelling does not interrupt a beacon that is already being sent.
            this.model.getProgressInterval().cancel();
        }
        this.model.setProgressInterval(null);
    }

    /**
     * Call this function in order to send any events to the collection servers.
     *
     * @param eventType The type of event, one of LOAD, PROGRESS, BEGIN, COMPLETE, and
     *                  AD_BEGIN, AD_COMPLETE
     */
    public synchronized void dispatchMeterEvents(String eventType) {
        double mediaPosition;

        // Make sure we have a media position function, or that it's not needed
        // (e.g. this is a LOAD event)
        if (this.model.getCallback() == null) {
            // Without a position callback only LOAD and the ad events are sent, each at position
            // 0.
            if (eventType == "LOAD" || eventType == "AD_BEGIN" || eventType == "AD_COMPLETE") {
                mediaPosition = 0;
            } else {
                this.logMessage("dispatchMeterEvents(): No media position function is set " +
                        "and this is not a load event");
                return;
            }
        } else {
            if (eventType == "BEGIN") {
                mediaPosition = 0;
            } else {
                mediaPosition = this.model.getCallback().getMediaPosition();
            }
        }

        // We send 0 for the LOAD event
        if (eventType == "LOAD") {
            this.model.setLastPosition(0);
            mediaPosition = 0;
        }

        // Generate a timestamp in proper format
        DateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'");
        // Unknown IDs also resolve to GMT, so the literal 'Z' suffix always matches.
        dateFormat.setTimeZone(TimeZone.getTimeZone("gmt"));
        Date date = new Date();

        try {
            // Generate an event message
            JSONObject eventObject = new JSONObject();
            eventObject.put("timestamp", dateFormat.format(date));
            eventObject.put("event", eventType);
            double lastPosition = this.model.getLastPosition();
            eventObject.put("fromPosition", lastPosition);
            // The last position advances even when the PROGRESS below is dropped. For example,
            // from 50 back to 30 the event is dropped and the next one starts from 30.
            this.model.setLastPosition(mediaPosition);
            eventObject.put("toPosition", mediaPosition);
            if (Objects.equals(eventType, "PROGRESS")) {
                // Also drops moves backwards, not only equal positions.
                if (Double.compare(lastPosition, mediaPosition) >= 0) {
                    this.logMessage("Ignoring progress event - to and from position are the same: " +
                            eventObject.get("toPosition"));
                    return;
                }
            }
            // Generate parent meter object
            JSONObject meterObject = new JSONObject();
            meterObject.put("protocolVersion", "1.1.1");
            meterObject.put("vendorVersion", this.model.getVendorVersion());
            meterObject.put("plugin", "native");
            meterObject.put("timestamp", dateFormat.format(date));
            meterObject.put("sessionId", this.model.getSessionId());
            meterObject.put("timezoneOffset", this.getTimezoneOffset());
            meterObject.put("publisherId", this.model.getPublisherId());
            meterObject.put("mediaId", this.model.getMediaId());
            meterObject.put("mediaType", this.model.getMediaType());
            // This is in milliseconds, we need to send seconds to the API
            float mediaDuration = this.model.getMediaDuration() / 1000.0F;
            meterObject.put("mediaDuration", mediaDuration);
            meterObject.put("url", this.model.getUrl());

            JSONArray events = new JSONArray();
            events.put(eventObject);
            meterObject.put("events", events);

            // Send the properties on the BEGIN event only
            if (eventType == "BEGIN") {
                meterObject.put("properties", this.model.getProperties());
            }

            try {
                JSONObject useragent = new JSONObject();
                useragent.put("browser", "native");
                useragent.put("os", "Android");
                String manufacturer = Build.MANUFACTURER;
                String model = Build.MODEL;
                // The check is case-sensitive. A model name that already begins with the
                // manufacturer is not prefixed again.
                if (model.startsWith(manufacturer)) {
                    useragent.put("platform", model);
                } else {
                    useragent.put("platform", manufacturer + " " + model);
                }
                useragent.put("version", Build.VERSION.RELEASE);
                // Any empty string skips the field.
                if (!"".equals(this.model.getDeviceType())) {
                    useragent.put("deviceType", this.model.getDeviceType());
                }
                meterObject.put("userAgent", useragent);
            } catch (JSONException e) {
                this.logMessage("Unable to setup useragent object");
            }

            // Send the meter object to the dispatcher
            NetworkUtils.requestDispatch(this.serverTarget, meterObject);
            this.logMessage("Dispatching : " + JSONObjectInstrumentation.toString(meterObject));

        } catch (JSONException e) {
            this.logMessage("JSONException " + e.getMessage());
        }
    }

    /**
     * Call this function to get the current session ID.
     *
     * @return String containing the current session ID.
     */
    public String getSessionID() {
        return this.model.getSessionId();
    }

    /**
     * Call this function to manually update the last position.
     * @param position The new last position.
     */
    public void UpdateLastPosition(double position) {
        this.model.setLastPosition(position);
    }

    /**
     * Call this function to get the current state of the service.
     *
     * @return String containing the current state ("PLAYING", "CLEAR", "PAUSED", etc.)
     */
    public String getState() {
        return Constants.currentState;
    }

    /**
     * Call this function to force the state machine into a particular state.
     * **CAUTION** use it only if you know what you are doing.
     *
     * @param state The state to force the service into.
     */
    public void updateState(String state) {
        // Nothing is validated. An unknown state makes most calls ignored, and a non-literal
        // string may fail the == checks.
        Constants.currentState = state;
    }

    /**
     * Call this function to generate a uuid to use as a session id.
     *
     * @return String containing the newly generated session ID
     */
    public String generateNextSessionID() {
        String uuid = UUID.randomUUID().toString();
        return uuid;
    }

    /**
     * Call this function to get the version number of this library version.
     *
     * @return String containing the version number
     */
    public String getVersion() {
        return "1.1.1";
    }

    /**
     * Dispatches a progress event.
     */
    public void onProgressFunction(){
        // Dispatch progress event
        this.logMessage("Firing onProgress function");
        this.dispatchMeterEvents("PROGRESS");
    }

    /**
     * Stored in the properties, so it is reported only with BEGIN.
     */
    private void addConnectionTypeParameter() {
        NetworkInfo networkInfo = this.connectivityManager.getActiveNetworkInfo();
        if (networkInfo == null) {
            return;
        }
        try {
            if (networkInfo.getType() == ConnectivityManager.TYPE_WIFI) {
                this.model.getProperties().put("connectionType", "WIFI");
            } else {
                this.model.getProperties().put("connectionType", "CELL");
            }
        } catch (JSONException e) {
            this.logMessage("Failed to set connection type.");
        }
    }

    private int getTimezoneOffset() {
        Date now = new Date();
        TimeZone tz = TimeZone.getDefault();
        int offsetMs = tz.getOffset(now.getTime());
        // Minutes east of UTC, daylight saving included. For example, a 10 hour offset of 36000000
        // ms gives 600.
        return offsetMs / 60 / 1000;
    }

    private void logMessage(String s) {
        if (Constants._debugMode) {
            String timestamp = new Date().toString() + " : ";
            Logger.getGlobal().log(Level.INFO, timestamp + s);
        }
    }

    private static <T> int getIndexOfItem(T item, T[] array) {
        for (int i = 0; i < array.length; i++) {
            // Null-safe equality. A null item matches a null entry.
            if (array[i] != null && array[i].equals(item) || item == null && array[i] == null) {
                return i;
            }
        }
        // Not found? Return -1
        return -1;
    }

    /**
     * Call this function to get the rounded media position.
     * @param callback The mediaPosition function
     *
     * @return The media position rounded down to nearest hundredth of a second
     */
    public static double getRoundedMediaPosition (WeltaZoCallback callback){
        double unroundedMediaPosition = callback.getMediaPosition();
        // Floor, not round, so negative values move down: -1.234 becomes -1.24.
        return Math.floor(unroundedMediaPosition * 100)/100;
    }


    private void determineAdvertisingInfo(Activity act, AdvertisingClientIdCallback DID) {
        // A new single-thread executor for each lookup.
        ExecutorService executorService = Executors.newSingleThreadExecutor();
        ListeningExecutorService listeningExecutorService = MoreExecutors.listeningDecorator(executorService);

        // start asynchronous call of advertisingId retrieval
        ListenableFuture<AdvertisingIdClient.Info> future = listeningExecutorService.submit(new Callable<AdvertisingIdClient.Info>() {
            public AdvertisingIdClient.Info call() {
                return getAdvertisingInfo(act);
            }
        });

        // define callback function to be called after successful return of advertisingId
        FutureCallback<AdvertisingIdClient.Info> futureCallback = new FutureCallback<AdvertisingIdClient.Info>() {
            // this gets called after successful completion of future
            @Override
            public void onSuccess(@Nullable AdvertisingIdClient.Info result) {
                executorService.shutdown();
                // Use the nil advertiser ID when there is no info or the user has limited ad tracking
                if (result != null && !result.isLimitAdTrackingEnabled()) {
                    // The raw ID is used only when the user has not limited ad tracking.
                    DID.onAdvertiserId(result.getId());
                } else {
                    DID.onAdvertiserId(NIL_ADVERTISER_ID);
                }
            }

            // this gets called if any exception was thrown during the submission of the future
            @Override
            public void onFailure(Throwable t) {
                executorService.shutdown();
                t.printStackTrace();
                // Every outcome calls back exactly once, so playback still begins with the nil ID
                // when the lookup fails.
                DID.onAdvertiserId(NIL_ADVERTISER_ID);
            }
        };

        // attach newly created callback to the future
        Futures.addCallback(future, futureCallback, listeningExecutorService);
    }

    public static AdvertisingIdClient.Info getAdvertisingInfo(Activity act) {
        AdvertisingIdClient.Info adInfo = null;
        try {
            // This lookup blocks, which is why callers run it on an executor.
            adInfo = AdvertisingIdClient.getAdvertisingIdInfo(act);
        } catch (Throwable e) {
            // Checked exceptions leave without being declared and reach onFailure of the future.
            throw sneakyThrow(e);
        }
        return adInfo;
    }

    // Rethrows the throwable unchanged without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The cast is erased, so the throwable is rethrown as is and this never returns. The
        // return type only lets callers write throw.
        throw (T) thrown;
    }

    /**
     * Interface for AdvertisingClientIdCallback acquisition.
     */
    public interface AdvertisingClientIdCallback {
        /**
         * Called once per lookup, with either the advertiser ID or NIL_ADVERTISER_ID.
         */
        public void onAdvertiserId(String advertiserId);
    }

    /**
     * Interface for getting the mediaPosition of the video being played back.
     */
    public interface WeltaZoCallback {
        /**
         * Value is wrapped by getRoundedMediaPosition before it is stored.
         */
        double getMediaPosition();
    }

    private final Activity context;
    private ConnectivityManager connectivityManager;
    WeltaZoModel model;
    private String serverTarget;
    private final String TAG = "WeltaZoService";
    /**
     * Sent in place of a real advertiser ID when none is available or tracking is limited.
     */
    private final String NIL_ADVERTISER_ID = "00000000-0000-0000-0000-000000000000";
}
