/*
 * Adapts one object to many single-method callback interfaces, so that a single small class can
 * stand in for each of them. Each instance holds a target object and a kind number. When a
 * callback fires, the matching interface method casts the target to the type it expects and
 * forwards it, together with the callback's own arguments, to a static helper or an instance
 * method. Where several callers share one interface (execute, getMediaPosition, onComplete for a
 * Task, onCompleted for a GraphResponse), the kind picks which helper runs. Most of the other
 * methods ignore the kind entirely.
 */
package androidx.ads.identifier;

import android.content.Context;
import android.os.Bundle;
import android.view.Display;
import android.view.MenuItem;
import android.view.View;

import androidx.concurrent.futures.CallbackToFutureAdapter;
import androidx.constraintlayout.core.state.Interpolator;
import androidx.constraintlayout.core.state.Transition;
import androidx.core.os.CancellationSignal;
import androidx.core.view.accessibility.AccessibilityViewCommand;
import androidx.core.view.inputmethod.InputConnectionCompat;
import androidx.core.view.inputmethod.InputContentInfoCompat;
import androidx.fragment.app.SpecialEffectsController;
import androidx.navigation.NavController;
import androidx.navigation.ui.NavigationUI;

import au.com.weltazo.oztamservice.WeltaZoService;

import coil.EventListener;
import coil.ImageLoader;

import com.facebook.GraphResponse;
import com.facebook.appevents.internal.FileDownloadTask;
import com.facebook.appevents.ml.ModelManager;
import com.facebook.gamingservices.ContextChooseDialog;
import com.facebook.gamingservices.ContextCreateDialog;
import com.facebook.gamingservices.ContextSwitchDialog;
import com.facebook.gamingservices.cloudgaming.DaemonRequest;
import com.facebook.internal.ImageRequest;
import com.facebook.internal.ImageResponse;
import com.facebook.login.LoginClient;
import com.facebook.login.LoginFragment;
import com.facebook.login.widget.ProfilePictureView;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.Uploader;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.WorkInitializer;
import com.google.android.datatransport.runtime.scheduling.persistence.ClientHealthMetricsStore;
import com.google.android.datatransport.runtime.scheduling.persistence.EventStore;
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard;
import com.google.android.exoplayer2.extractor.BinarySearchSeeker;
import com.google.android.exoplayer2.extractor.FlacStreamMetadata;
import com.google.android.exoplayer2.trackselection.ExoTrackSelection;
import com.google.android.exoplayer2.trackselection.RandomTrackSelection;
import com.google.android.exoplayer2.trackselection.TrackSelectionUtil;
import com.google.android.exoplayer2.video.VideoFrameReleaseHelper;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.material.bottomsheet.BottomSheetDragHandleView;
import com.google.android.material.navigation.NavigationBarView;
import com.raltalin.ondemand.analytics.model.WeltazoTracker;
import com.raltalin.ondemand.login.CreateAccountStep2Fragment;
import com.raltalin.ondemand.ui.AppRating;
import com.raltalin.ondemand.ui.AppViewModel;

import io.reactivex.functions.Predicate;

import java.io.File;
import java.util.List;

import kotlin.jvm.functions.Function0;

import okhttp3.Call;
import okhttp3.internal.Util;

/**
 * Every interface method reads the same two fields, so an instance is only meaningful for the
 * interface its creator had in mind. Calling any other method casts the target to an unrelated
 * type and throws ClassCastException at call time, not at construction.
 */
public final class CallbackAdapter implements CallbackToFutureAdapter.Resolver, Interpolator, InputConnectionCompat.OnCommitContentListener, CancellationSignal.OnCancelListener, NavigationBarView.OnItemSelectedListener, WeltaZoService.WeltaZoCallback, EventListener.Factory, FileDownloadTask.Callback, DaemonRequest.Callback, LoginClient.OnCompletedListener, ImageRequest.Callback, SynchronizationGuard.CriticalSection, BinarySearchSeeker.SeekTimestampConverter, TrackSelectionUtil.AdaptiveTrackSelectionFactory, VideoFrameReleaseHelper.DisplayHelper.Listener, AccessibilityViewCommand, Predicate, okhttp3.EventListener.Factory, OnCompleteListener {
    /**
     * Selector that only execute, getMediaPosition, onComplete(Task) and
     * onCompleted(GraphResponse) consult. The values checked there are 0, 5, 8, 9, 13, 14 and 15,
     * and every other value falls to each switch's default branch.
     */
    public final int kind;
    /**
     * Receiver or first argument of the forwarded call. Its runtime type must match the cast in
     * whichever method will be invoked, for example a Context for attachCompleter or a String for
     * getInterpolation.
     */
    public final Object target;

    @Override
    public Object attachCompleter(CallbackToFutureAdapter.Completer completer) {
        // Hands the future's completer and the target, used as a Context, to
        // AdvertisingIdClient.a. That helper's return value becomes the completer tag that
        // attachCompleter requires.
        return AdvertisingIdClient.a((Context)this.target, completer);
    }

    @Override
    public EventListener create(coil.request.ImageRequest request) {
        return ImageLoader.Builder.a((EventListener)this.target, request);
    }

    @Override
    public ExoTrackSelection createAdaptiveTrackSelection(ExoTrackSelection.Definition definition) {
        return RandomTrackSelection.Factory.a((RandomTrackSelection.Factory)this.target, definition);
    }

    @Override
    public Object execute() {
        int kind = this.kind;
        Object target = this.target;
        // Kind 13 loads client metrics and 14 runs cleanUp on an EventStore. Kind 15 calls
        // Uploader.i. Any other value, such as 12 or 16, goes to WorkInitializer.a, so a wrong
        // kind is not rejected; it silently runs the initializer path with a target that may fail
        // the cast.
        switch(kind) {
            case 13:
                return ((ClientHealthMetricsStore)target).loadClientMetrics();
            case 14:
                return ((EventStore)target).cleanUp();
            case 15:
                return Uploader.i((Uploader)target);
            default:
                return WorkInitializer.a((WorkInitializer)target);
        }
    }

    @Override
    public float getInterpolation(float fraction) {
        // The target is cast to String and passed with the fraction to Transition.f. The returned
        // float is the interpolated value for that fraction.
        return Transition.f((String)this.target, fraction);
    }

    @Override
    public double getMediaPosition() {
        int kind = this.kind;
        Object target = this.target;
        // Kind 5 delegates to WeltaZoService.c with the target as a WeltaZoCallback. Every other
        // kind treats the target as a Function0 and reads the position through
        // WeltazoTracker.WeltazoListener.
        switch(kind) {
            case 5:
                return WeltaZoService.c((WeltaZoService.WeltaZoCallback)target);
            default:
                return WeltazoTracker.WeltazoListener.readMediaPosition((Function0)target);
        }
    }

    @Override
    public void onCancel() {
        SpecialEffectsController.Operation.a((SpecialEffectsController.Operation)this.target);
    }

    @Override
    public boolean onCommitContent(InputContentInfoCompat contentInfo, int flags, Bundle opts) {
        return InputConnectionCompat.a((View)this.target, contentInfo, flags, opts);
    }

    @Override
    public void onComplete(Task task) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 0 routes the finished task to the AppRating builder. Any other kind treats the
        // target as an AppViewModel and passes the task to handlePushTokenResult.
        switch(kind) {
            case 0:
                AppRating.Builder.onTaskComplete((AppRating.Builder)target, task);
                break;
            default:
                AppViewModel.handlePushTokenResult((AppViewModel)target, task);
        }

    }

    @Override
    public void onCompleted(GraphResponse response) {
        int kind = this.kind;
        Object target = this.target;
        // Kind 8 goes to ContextChooseDialog and 9 to ContextCreateDialog. Any other kind, for
        // example 10, is handled by ContextSwitchDialog, so the three dialogs can share one Graph
        // callback type.
        switch(kind) {
            case 8:
                ContextChooseDialog.b((ContextChooseDialog)target, response);
                break;
            case 9:
                ContextCreateDialog.b((ContextCreateDialog)target, response);
                break;
            default:
                ContextSwitchDialog.b((ContextSwitchDialog)target, response);
        }

    }

    @Override
    public void onDefaultDisplayChanged(Display display) {
        VideoFrameReleaseHelper.a((VideoFrameReleaseHelper)this.target, display);
    }

    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        // The returned boolean is whatever NavigationUI.e reports for the item, and the navigation
        // bar uses it as its selection result.
        return NavigationUI.e((NavController)this.target, item);
    }

    @Override
    public boolean perform(View view, AccessibilityViewCommand.CommandArguments arguments) {
        return BottomSheetDragHandleView.a((BottomSheetDragHandleView)this.target, view, arguments);
    }

    @Override
    public boolean test(Object value) {
        // The incoming value is cast to String before the fragment's testInput sees it. A
        // non-String value throws ClassCastException instead of making the predicate return false.
        return CreateAccountStep2Fragment.testInput((CreateAccountStep2Fragment)this.target, (String)value);
    }

    @Override
    public long timeUsToTargetTime(long timeUs) {
        // Converts a seek time in microseconds to a FLAC sample number through the stream metadata
        // held in the target. The binary search seeker then searches in sample units.
        return ((FlacStreamMetadata)this.target).getSampleNumber(timeUs);
    }

    @Override
    public okhttp3.EventListener create(Call call) {
        // This create overload and the one taking a coil ImageRequest are told apart only by
        // parameter type. Each casts the target to its own library's EventListener.
        return Util.b((okhttp3.EventListener)this.target, call);
    }

    @Override
    public void onComplete(File file) {
        ((ModelManager.TaskHandler.Companion) null).a((List)this.target, file);
    }

    /**
     * The three onCompleted overloads are selected by argument type (ImageResponse,
     * LoginClient.Result, GraphResponse), and only the GraphResponse one consults the kind.
     */
    @Override
    public void onCompleted(ImageResponse response) {
        ProfilePictureView.a((ProfilePictureView)this.target, response);
    }

    @Override
    public void onCompleted(LoginClient.Result result) {
        LoginFragment.b((LoginFragment)this.target, result);
    }

    /**
     * Parameters arrive as target then kind. A caller that swaps nothing but the kind gets
     * different behaviour only in the four switching methods.
     */
    public CallbackAdapter(Object target, int kind) {
        this.kind = kind;
        this.target = target;
    }
}
