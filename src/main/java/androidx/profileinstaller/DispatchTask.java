/*
 * Wraps one deferred call as a Runnable. The constructor records a kind code, a target, an int
 * position and a data object, and run() casts target and data back by kind before passing all
 * three to a static helper. Kind 0 goes to DeviceProfileWriter.a and kind 1 to
 * DrmSessionEventListener.EventDispatcher.f; any other value goes to ListenerSet.a, with target
 * read as a CopyOnWriteArraySet.
 */
package androidx.profileinstaller;

import com.google.android.exoplayer2.drm.DrmSessionEventListener;
import com.google.android.exoplayer2.util.ListenerSet;

import java.util.concurrent.CopyOnWriteArraySet;

/**
 * Runnable that forwards a call to one of several targets, selected by {@code kind}.
 */
public final class DispatchTask implements Runnable {
    public final int kind;
    public final Object target;
    public final Object data;
    public final int position;

    /**
     * Fixes kind at 1, so run() takes the EventDispatcher branch, and the typed parameters match
     * that branch's casts.
     */
    public DispatchTask(DrmSessionEventListener.EventDispatcher target, DrmSessionEventListener data, int position) {
        this.kind = 1;
        this.target = target;
        this.data = data;
        this.position = position;
    }

    @Override
    public final void run() {
        int kind = this.kind;
        Object data = this.data;
        int position = this.position;
        Object target = this.target;
        // Any kind other than 0 or 1 falls to the default, not only 2. A target or data that
        // doesn't fit its branch's casts throws ClassCastException here, on the running thread.
        switch (kind) {
            case 0:
                DeviceProfileWriter.a((DeviceProfileWriter) target, position, data);
                return;
            case 1:
                DrmSessionEventListener.EventDispatcher.f((DrmSessionEventListener.EventDispatcher) target,
                        (DrmSessionEventListener) data, position);
                return;
            default:
                ListenerSet.a((CopyOnWriteArraySet) target, position, (ListenerSet.Event) data);
                return;
        }
    }

    /**
     * The caller must pair kind with a target and data of the types run() casts to.
     */
    public DispatchTask(Object target, int position, Object data, int kind) {
        this.kind = kind;
        this.target = target;
        this.position = position;
        this.data = data;
    }
}
