// Stand-in for the Cast framework (not served here): one shared context whose session manager never finds a device.
package com.google.android.gms.cast.framework;

import android.content.Context;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.concurrent.Executor;

public final class CastContext {
    private static final CastContext INSTANCE = new CastContext();

    private final SessionManager sessionManager = new SessionManager();

    private CastContext() {
    }

    public static CastContext getSharedInstance() {
        return INSTANCE;
    }

    public static CastContext getSharedInstance(Context context) {
        return INSTANCE;
    }

    public static Task<CastContext> getSharedInstance(Context context, Executor executor) {
        return Tasks.forResult(INSTANCE);
    }

    public SessionManager getSessionManager() {
        return sessionManager;
    }
}
