/*
 * Binds the video stream layout by mapping its error ComposeView to slot 1 and the root
 * ConstraintLayout to slot 0. mapBindings fills a two-element array, whose entries become the base
 * class fields. With no variables or observed fields, the dirty flag is the only state.
 * invalidateAll sets the flag, and executeBindings clears it without touching either view.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.compose.ui.platform.ComposeView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class VideostreamActivityBindingImpl extends VideostreamActivityBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The single id takes slot 1 and the root takes slot 0, hence the array size of 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.video_error, 1);
    }

    public VideostreamActivityBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private VideostreamActivityBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // bindings[1] is the error view and bindings[0] is the root. Their order matches the base
        // constructor parameters.
        super(bindingComponent, root, 0
            , (ComposeView) bindings[1]
            , (ConstraintLayout) bindings[0]
            );
        // Clears the root's tag before setRootTag stores this binding on it.
        this.videoStream.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 keeps hasPendingBindings true until executeBindings clears
                // it.
                mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        // The layout has no variables, so any id reports true and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Nothing is bound, so running the bindings only resets the flag.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
