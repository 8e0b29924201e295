/*
 * Defers a two-argument call so it can run later through any Runnable-based scheduler, such as a
 * handler, executor or timer. Each instance stores a kind number and two opaque objects. When
 * run() executes, the kind picks one of thirty static helpers, and the objects are cast to that
 * helper's parameter types and passed in. The objects are stored by reference, so the helper sees
 * their state at run time, not at construction time.
 */
package androidx.ads.identifier;

import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.Typeface;
import android.media.AudioTrack;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;

import androidx.browser.trusted.TrustedWebActivityServiceConnectionPool;
import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.motion.widget.ViewTransition;
import androidx.core.content.res.ResourcesCompat;
import androidx.fragment.app.strictmode.FragmentStrictMode;
import androidx.fragment.app.strictmode.Violation;
import androidx.lifecycle.DispatchQueue;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.window.embedding.ExtensionEmbeddingBackend;
import androidx.window.layout.SidecarWindowBackend;
import androidx.window.layout.WindowLayoutInfo;

import com.facebook.AccessToken;
import com.facebook.AccessTokenManager;
import com.facebook.FacebookSdk;
import com.facebook.GraphRequest;
import com.facebook.GraphRequestBatch;
import com.facebook.ProgressOutputStream;
import com.facebook.appevents.AccessTokenAppIdPair;
import com.facebook.appevents.AppEvent;
import com.facebook.appevents.AppEventQueue;
import com.facebook.appevents.AppEventsLoggerImpl;
import com.facebook.appevents.SessionEventsState;
import com.facebook.appevents.aam.MetadataViewObserver;
import com.facebook.appevents.codeless.CodelessLoggingEventListener;
import com.facebook.appevents.codeless.ViewIndexer;
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper;
import com.facebook.appevents.ondeviceprocessing.OnDeviceProcessingManager;
import com.facebook.bolts.Task;
import com.facebook.bolts.TaskCompletionSource;
import com.facebook.internal.FetchedAppSettings;
import com.facebook.login.widget.LoginButton;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;
import com.google.android.exoplayer2.audio.AudioRendererEventListener;
import com.google.android.exoplayer2.audio.DefaultAudioSink;
import com.google.android.exoplayer2.util.ConditionVariable;
import com.google.android.exoplayer2.util.NetworkTypeObserver;

import java.util.ArrayList;
import java.util.List;
import java.util.TimerTask;
import java.util.concurrent.ScheduledFuture;

/**
 * One Runnable class serves many unrelated deferred calls. The only contract is that kind, first
 * and second agree with the casts in the chosen case.
 */
public final class RunnableDispatcher implements Runnable {
    /**
     * Values 0 to 28 each select a specific helper, and any other value, including 29 or a
     * negative number, runs the NetworkTypeObserver branch.
     */
    public final int kind;
    /**
     * Usually the payload, such as a Uri, Violation or AppEvent. It is usually the helper's second
     * argument.
     */
    public final Object first;
    /**
     * Usually the receiver or context, such as a pool, dispatcher or String tag. It is passed
     * first in every case except 0 and 7.
     */
    public final Object second;

    @Override
    public final void run() {
        int kind = this.kind;
        Object first = this.first;
        Object second = this.second;
        // Argument order is not uniform. Most cases pass second before first, but case 0 passes
        // the completer (first) after the Context (second), and case 7 passes the initializer
        // (first) before the Context (second). A new case must copy the order its helper expects.
        switch (kind) {
            case 0: {
                // The Context held in second and the completer held in first both go to
                // AdvertisingIdClient.b, which receives the completer as its second argument.
                AdvertisingIdClient.b((Context) second, (CallbackToFutureAdapter.Completer) first);
                return;
            }
            case 1: {
                TrustedWebActivityServiceConnectionPool.a((TrustedWebActivityServiceConnectionPool) second, (Uri) first);
                return;
            }
            case 2: {
                ViewTransition.a((ViewTransition) second, (View[]) first);
                return;
            }
            case 3: {
                ResourcesCompat.FontCallback.b((ResourcesCompat.FontCallback) second, (Typeface) first);
                return;
            }
            case 4: {
                FragmentStrictMode.b((FragmentStrictMode.Policy) second, (Violation) first);
                return;
            }
            case 5: {
                FragmentStrictMode.a((String) second, (Violation) first);
                return;
            }
            case 6: {
                DispatchQueue.a((DispatchQueue) second, (Runnable) first);
                return;
            }
            case 7: {
                // Matches the dedicated constructor below, which stores the initializer in first
                // and the Context in second, so here first is passed ahead of second.
                ProfileInstallerInitializer.a((ProfileInstallerInitializer) first, (Context) second);
                return;
            }
            case 8: {
                ExtensionEmbeddingBackend.SplitListenerWrapper.a((ExtensionEmbeddingBackend.SplitListenerWrapper) second, (List) first);
                return;
            }
            case 9: {
                SidecarWindowBackend.WindowLayoutChangeCallbackWrapper.a((SidecarWindowBackend.WindowLayoutChangeCallbackWrapper) second, (WindowLayoutInfo) first);
                return;
            }
            case 10: {
                AccessTokenManager.a((AccessTokenManager) second, (AccessToken.AccessTokenRefreshCallback) first);
                return;
            }
            case 11: {
                FacebookSdk.f((Context) second, (String) first);
                return;
            }
            case 12: {
                // The list in second and the batch in first are handed to
                // GraphRequest.Companion.b. The list is the same object the creator holds, not a
                // snapshot.
                GraphRequest.Companion.b((ArrayList) second, (GraphRequestBatch) first);
                return;
            }
            case 13: {
                ProgressOutputStream.a((GraphRequestBatch.Callback) second, (ProgressOutputStream) first);
                return;
            }
            case 14: {
                AppEventQueue.f((AccessTokenAppIdPair) second, (SessionEventsState) first);
                return;
            }
            case 15: {
                AppEventQueue.c((AccessTokenAppIdPair) second, (AppEvent) first);
                return;
            }
            case 16: {
                AppEventsLoggerImpl.Companion.b((Context) second, (AppEventsLoggerImpl) first);
                return;
            }
            case 17: {
                MetadataViewObserver.a((View) second, (MetadataViewObserver) first);
                return;
            }
            case 18: {
                CodelessLoggingEventListener.a((String) second, (Bundle) first);
                return;
            }
            case 19: {
                ViewIndexer.b((ViewIndexer) second, (TimerTask) first);
                return;
            }
            case 20: {
                ViewIndexer.a((String) second, (ViewIndexer) first);
                return;
            }
            case 21: {
                InAppPurchaseBillingClientWrapper.a((InAppPurchaseBillingClientWrapper) second, (Runnable) first);
                return;
            }
            case 22: {
                OnDeviceProcessingManager.b((String) second, (AppEvent) first);
                return;
            }
            case 23: {
                // Pairs a scheduled future with a completion source for Task.Companion.a. Both are
                // the live objects captured at construction.
                Task.Companion.a((ScheduledFuture) second, (TaskCompletionSource) first);
                return;
            }
            case 24: {
                LoginButton.d((LoginButton) second, (FetchedAppSettings) first);
                return;
            }
            case 25: {
                LoginButton.b((String) second, (LoginButton) first);
                return;
            }
            case 26: {
                JobInfoSchedulerService.a((JobInfoSchedulerService) second, (JobParameters) first);
                return;
            }
            case 27: {
                AudioRendererEventListener.EventDispatcher.g((AudioRendererEventListener.EventDispatcher) second, (String) first);
                return;
            }
            case 28: {
                // The AudioTrack comes from second and the ConditionVariable from first, and both
                // go to DefaultAudioSink.a.
                DefaultAudioSink.a((AudioTrack) second, (ConditionVariable) first);
                return;
            }
            default: {
                // Catch-all branch. An unrecognised kind lands here and the casts to
                // NetworkTypeObserver and its Listener fail unless those types were actually
                // supplied.
                NetworkTypeObserver.a((NetworkTypeObserver) second, (NetworkTypeObserver.Listener) first);
                return;
            }
        }
    }

    /**
     * The parameter order is (second, first, kind), the reverse of the field declaration order.
     * For example, new RunnableDispatcher(pool, uri, 1) runs
     * TrustedWebActivityServiceConnectionPool.a(pool, uri).
     */
    public RunnableDispatcher(Object second, Object first, int kind) {
        this.kind = kind;
        this.second = second;
        this.first = first;
    }

    /**
     * Shortcut for kind 7 that fixes the roles: initializer into first and context into second. It
     * matches case 7, which calls ProfileInstallerInitializer.a(initializer, context).
     */
    public RunnableDispatcher(ProfileInstallerInitializer initializer, Context context) {
        this.kind = 7;
        this.first = initializer;
        this.second = context;
    }
}
