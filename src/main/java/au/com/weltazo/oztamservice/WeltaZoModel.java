/*
 * Mutable holder for one tracking session's settings and playback state, with a plain getter and
 * setter per field and no checks or copying. The constructor stores publisher id, vendor version
 * and device type, and leaves media type, session id, media id, url, properties and callback null.
 * It sets beginFlag to false and takes duration, last position and progress delay from Constants.
 * The progress Timer is never created here and stays null until setProgressInterval is called.
 */
package au.com.weltazo.oztamservice;

import java.util.Timer;

import org.json.JSONObject;

public class WeltaZoModel {

    /**
     * Null until set, so callers of getProgressInterval must allow for null.
     */
    private Timer progressInterval;
    /**
     * The constructor always overwrites "unknown" with its argument, even when that argument is
     * null.
     */
    private String vendorVersion = "unknown";
    private String publisherId;
    private String mediaType;
    private String sessionId;
    private String mediaId;
    private String url;
    /**
     * Stored as float, while lastPosition is a double.
     */
    private float mediaDuration;
    /**
     * Held by reference: getProperties returns this same JSONObject, so edits made through it
     * change the model.
     */
    private JSONObject properties;
    private WeltaZoService.WeltaZoCallback callback;
    /**
     * Boxed Boolean that starts FALSE. setBeginFlag accepts null, and unboxing a null from
     * getBeginFlag throws NullPointerException.
     */
    private Boolean beginFlag;
    private double lastPosition;
    /**
     * Starts as Constants.PROGRESS_DELAY widened to long, 60000.
     */
    private long progressDelay;
    private String deviceType;

    // The two boolean flags are accepted but not used.
    public WeltaZoModel(String publisherId, String vendorVersion, boolean ignoredFlag, boolean otherIgnoredFlag, String deviceType) {
        this.publisherId = publisherId;
        this.mediaType = null;
        this.sessionId = null;
        this.mediaId = null;
        this.url = null;
        // Reads the Constants statics at construction, so a later change to them affects only
        // models built after it. LAST_POS widens from float to double below.
        this.mediaDuration = Constants.MEDIA_DURATION;
        this.properties = null;
        this.callback = null;
        this.beginFlag = Boolean.FALSE;
        this.lastPosition = Constants.LAST_POS;
        this.progressDelay = Constants.PROGRESS_DELAY;
        this.vendorVersion = vendorVersion;
        this.deviceType = deviceType;
    }

    public Boolean getBeginFlag() {
        return this.beginFlag;
    }

    public WeltaZoService.WeltaZoCallback getCallback() {
        return this.callback;
    }

    public String getDeviceType() {
        return this.deviceType;
    }

    public double getLastPosition() {
        return this.lastPosition;
    }

    public float getMediaDuration() {
        return this.mediaDuration;
    }

    public String getMediaId() {
        return this.mediaId;
    }

    public String getMediaType() {
        return this.mediaType;
    }

    public long getProgressDelay() {
        return this.progressDelay;
    }

    public Timer getProgressInterval() {
        return this.progressInterval;
    }

    public JSONObject getProperties() {
        return this.properties;
    }

    public String getPublisherId() {
        return this.publisherId;
    }

    public String getSessionId() {
        return this.sessionId;
    }

    public String getUrl() {
        return this.url;
    }

    public String getVendorVersion() {
        return this.vendorVersion;
    }

    public void setBeginFlag(Boolean beginFlag) {
        this.beginFlag = beginFlag;
    }

    public void setCallback(WeltaZoService.WeltaZoCallback weltazoCallback) {
        this.callback = weltazoCallback;
    }

    public void setDeviceType(String deviceType) {
        this.deviceType = deviceType;
    }

    public void setLastPosition(double lastPosition) {
        this.lastPosition = lastPosition;
    }

    public void setMediaDuration(float mediaDuration) {
        this.mediaDuration = mediaDuration;
    }

    public void setMediaId(String mediaId) {
        this.mediaId = mediaId;
    }

    public void setMediaType(String mediaType) {
        this.mediaType = mediaType;
    }

    public void setProgressDelay(long progressDelay) {
        this.progressDelay = progressDelay;
    }

    public void setProgressInterval(Timer timer) {
        this.progressInterval = timer;
    }

    public void setProperties(JSONObject properties) {
        this.properties = properties;
    }

    public void setPublisherId(String publisherId) {
        this.publisherId = publisherId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setVendorVersion(String vendorVersion) {
        this.vendorVersion = vendorVersion;
    }
}
