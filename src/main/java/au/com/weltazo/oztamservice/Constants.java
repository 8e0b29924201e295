/*
 * Holds the string keys, event and state names, and tuning numbers shared by the oztamservice
 * classes. Several fields are non-final statics, so a change by any class in the package is seen
 * by every later reader. NetworkUtils reads the retry settings, and WeltaZoModel copies the
 * starting position, duration and progress delay.
 */
package au.com.weltazo.oztamservice;

/**
 * Abstract with no abstract methods, and every member is static, so it is used only as
 * Constants.X.
 */
public abstract class Constants {

    /**
     * CELL and WIFI are the only connection labels declared.
     */
    protected static final String CELLULAR = "CELL";
    protected static final String EVENT_TYPE_AD_BEGIN = "AD_BEGIN";
    protected static final String EVENT_TYPE_AD_COMPLETE = "AD_COMPLETE";
    protected static final String EVENT_TYPE_BEGIN = "BEGIN";
    protected static final String EVENT_TYPE_COMPLETE = "COMPLETE";
    protected static final String EVENT_TYPE_LOAD = "LOAD";
    protected static final String EVENT_TYPE_PROGRESS = "PROGRESS";
    /**
     * Every PROP_ key is private except connectionType and deviceId, which are package-visible;
     * the rest can be reached only through VALID_PROPS.
     */
    private static final String PROP_ALT_MEDIA_ID = "altMediaId";
    private static final String PROP_CHANNEL = "channel";
    private static final String PROP_CLASSIFICATION = "classification";
    static final String PROP_CONNECTION_TYPE = "connectionType";
    private static final String PROP_DEMO1 = "demo1";
    private static final String PROP_DEMO2 = "demo2";
    private static final String PROP_DEMO3 = "demo3";
    static final String PROP_DEVICE_ID = "deviceId";
    private static final String PROP_DVB_TRIPLET = "dvbTriplet";
    private static final String PROP_EPISODE_ID = "episodeId";
    private static final String PROP_EPISODE_NAME = "episodeName";
    private static final String PROP_GENRE = "genre";
    private static final String PROP_IS_DIGITAL_ADS = "isDigitalAds";
    private static final String PROP_LATITUDE = "latitude";
    private static final String PROP_LONGITUDE = "longitude";
    private static final String PROP_ORIGINAL_SESSION_ID = "originalSessionId";
    private static final String PROP_ORIGIN_MEDIA_ID = "originMediaId";
    private static final String PROP_WELTAZO_ID = "OzTAMid";
    private static final String PROP_POST_CODE = "postCode";
    private static final String PROP_PROGRAM_ID = "programId";
    private static final String PROP_PROGRAM_NAME = "programName";
    private static final String PROP_SERIES_ID = "seriesId";
    private static final String PROP_SERIES_NAME = "seriesName";
    private static final String PROP_STREAMING_TYPE = "streamingType";
    private static final String PROP_USER1 = "usr1";
    private static final String PROP_USER2 = "usr2";
    private static final String PROP_USER3 = "usr3";
    /**
     * The playing, seeking and ad states are public and the others protected. AD_COMPLETE has the
     * same text as EVENT_TYPE_AD_COMPLETE.
     */
    public static final String STATE_ADVERTISEMENT = "PLAYING_AD";
    public static final String STATE_AD_COMPLETE = "AD_COMPLETE";
    protected static final String STATE_CLEAR = "CLEAR";
    protected static final String STATE_END = "END";
    protected static final String STATE_LOADING = "LOADING";
    protected static final String STATE_PAUSED = "PAUSED";
    public static final String STATE_PLAYING = "PLAYING";
    public static final String STATE_SEEKING = "SEEKING";
    public static final String STATE_SEEKING_BEYOND_AD = "SEEKING_BEYOND_AD";
    protected static final String WIFI = "WIFI";
    protected static final String plugin = "native";
    protected static final String protocolVersion = "1.1.1";
    protected static final String userAgent = "AndroidSDK";
    /**
     * Holds all 27 PROP_ keys declared above. A newly added key stays out of this array unless it
     * is listed here too.
     */
    static final String[] VALID_PROPS = {PROP_ALT_MEDIA_ID, PROP_SERIES_ID, PROP_EPISODE_ID, PROP_SERIES_NAME, PROP_EPISODE_NAME, PROP_CHANNEL, PROP_CLASSIFICATION, PROP_DVB_TRIPLET, PROP_POST_CODE, PROP_PROGRAM_ID, PROP_PROGRAM_NAME, PROP_GENRE, PROP_DEMO1, PROP_DEMO2, PROP_DEMO3, PROP_DEVICE_ID, PROP_CONNECTION_TYPE, PROP_STREAMING_TYPE, PROP_LATITUDE, PROP_LONGITUDE, PROP_ORIGIN_MEDIA_ID, PROP_ORIGINAL_SESSION_ID, PROP_USER1, PROP_USER2, PROP_USER3, PROP_WELTAZO_ID, PROP_IS_DIGITAL_ADS};
    /**
     * Mutable shared state, not constants: one static value per process, with currentState
     * starting at CLEAR.
     */
    protected static Boolean _debugMode = Boolean.FALSE;
    protected static String currentState = STATE_CLEAR;
    /**
     * Both targets begin with "://" and have no scheme, so a scheme has to be put in front before
     * either is a full endpoint.
     */
    protected static String serverTargetStaging = "://sdeliver.weltazo.com.au/api/meter";
    protected static String serverTargetProduction = "://deliver.weltazo.com.au/api/meter";
    /**
     * These feed Volley's DefaultRetryPolicy in NetworkUtils.requestDispatch. Each retry adds
     * timeout times 1.8 to the timeout, so 10000 ms becomes 28000 and then 78400, over at most 3
     * retries.
     */
    protected static int INITIAL_TIMEOUT_MS = 10000;
    protected static int MAX_NUM_RETRIES = 3;
    protected static float BACK_OFF_MULTIPLIER = 1.8f;
    /**
     * Starting values copied by WeltaZoModel's constructor: a 60000 ms progress delay, position 0
     * and duration 0.
     */
    protected static int PROGRESS_DELAY = 60000;
    protected static float LAST_POS = 0.0f;
    protected static int MEDIA_DURATION = 0;
}
