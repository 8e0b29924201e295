/*
 * Wraps one argument and a type code so one Callable can run one of three static helpers. call()
 * casts the argument to the type that code expects: an Activity for advertising info, a byte array
 * for DataSourceBitmapLoader.b, otherwise FirebaseInstallations.e.
 */
package au.com.weltazo.oztamservice;

import android.app.Activity;

import com.google.android.exoplayer2.upstream.DataSourceBitmapLoader;
import com.google.firebase.installations.FirebaseInstallations;

import java.util.concurrent.Callable;

public final class DispatchingCallable implements Callable {
    public final int taskType;
    public final Object argument;

    public DispatchingCallable(Object obj, int type) {
        this.taskType = type;
        this.argument = obj;
    }

    @Override
    public final Object call() {
        int type = this.taskType;
        Object object = this.argument;
        switch (type) {
            case 0:
                return WeltaZoService.getAdvertisingInfo((Activity) object);
            case 1:
                return DataSourceBitmapLoader.b((byte[]) object);
            // Every code other than 0 or 1, negatives included, lands here, so the argument must
            // then be a FirebaseInstallations or the cast throws ClassCastException.
            default:
                return FirebaseInstallations.e((FirebaseInstallations) object);
        }
    }
}
