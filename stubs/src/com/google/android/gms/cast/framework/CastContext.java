// Stand-in for the Cast framework (not served here): one shared context, made as the framework makes
// it with the options of the manifest's OPTIONS_PROVIDER_CLASS_NAME, whose session manager never finds a device.
package com.google.android.gms.cast.framework;

import android.content.Context;
import android.content.pm.PackageManager;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class CastContext {
    public static final String OPTIONS_PROVIDER_CLASS_NAME_KEY = "com.google.android.gms.cast.framework.OPTIONS_PROVIDER_CLASS_NAME";

    private static CastContext instance;

    private final SessionManager sessionManager = new SessionManager();
    private final CastOptions castOptions;

    private CastContext(CastOptions castOptions) {
        this.castOptions = castOptions;
    }

    /** The shared instance, or null before one is made. */
    public static CastContext getSharedInstance() {
        return instance;
    }

    public static synchronized CastContext getSharedInstance(Context context) {
        if (instance == null) {
            Context app = context.getApplicationContext();
            instance = new CastContext(optionsProvider(app).getCastOptions(app));
        }
        return instance;
    }

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.forResult(getSharedInstance(context));
    }

    /** The framework reads the provider's class from the application's meta-data, as the manifest names it. */
    private static OptionsProvider optionsProvider(Context context) {
        try {
            String name = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA)
                    .metaData.getString(OPTIONS_PROVIDER_CLASS_NAME_KEY);
            return (OptionsProvider) Class.forName(name).getDeclaredConstructor().newInstance();
        } catch (Exception e) {
            throw new IllegalStateException("Failed to initialize CastContext: no " + OPTIONS_PROVIDER_CLASS_NAME_KEY + " meta-data", e);
        }
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }

    public CastOptions getCastOptions() {
        return castOptions;
    }
}
