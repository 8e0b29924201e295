// Stand-in for the Adobe Experience Platform SDK (not served here): keeps its settings and registered extensions; nothing leaves the device.
package com.adobe.marketing.mobile;

import android.app.Application;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Stores its settings and registered extensions in static fields only.
 */
public final class MobileCore {
    private static LoggingMode logLevel;
    private static Application application;
    private static String appId;
    private static final List<Class<? extends Extension>> extensions = new ArrayList<>();

    private MobileCore() {
    }

    public static void setLogLevel(LoggingMode mode) {
        logLevel = mode;
    }

    public static void setApplication(Application app) {
        application = app;
    }

    public static Application getApplication() {
        return application;
    }

    public static void configureWithAppID(String id) {
        appId = id;
    }

    public static void registerExtensions(List<Class<? extends Extension>> list, AdobeCallback<Object> callback) {
        extensions.addAll(list);
        if (callback != null) {
            callback.call(null);
        }
    }

    /**
     * Empty here, unlike the SDK, whose call starts a lifecycle session.
     */
    public static void lifecycleStart(Map<String, String> additionalContextData) {
    }

    public static void lifecyclePause() {
    }
}
