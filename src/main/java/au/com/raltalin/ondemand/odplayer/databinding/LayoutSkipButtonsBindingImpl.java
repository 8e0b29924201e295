/*
 * Binds the skip-buttons layout to typed view fields by mapping view ids to array slots and
 * passing the mapped views to the base constructor. A static table gives each id a slot, and
 * mapBindings fills a six-element array starting from the root. The layout has no variables and no
 * observed fields, so the dirty flag is the only state. The constructor raises that flag through
 * invalidateAll, and executeBindings only clears it, leaving the views as inflated.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class LayoutSkipButtonsBindingImpl extends LayoutSkipButtonsBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 is kept for the root container, so the five ids use slots 1 to 5. That is why
        // mapBindings is given a size of 6.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.guideline_top, 1);
        sViewsWithIds.put(R.id.skip_close_button, 2);
        sViewsWithIds.put(R.id.skip_recap_button, 3);
        sViewsWithIds.put(R.id.skip_intro_button, 4);
        sViewsWithIds.put(R.id.guideline_bottom, 5);
    }

    public LayoutSkipButtonsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private LayoutSkipButtonsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The zero means no observable fields are tracked. Each cast must match the view type in
        // the layout, or construction throws a ClassCastException.
        super(bindingComponent, root, 0
            , (Guideline) bindings[5]
            , (Guideline) bindings[1]
            , (ImageButton) bindings[2]
            , (ConstraintLayout) bindings[0]
            , (Button) bindings[4]
            , (Button) bindings[3]
            );
        // Clears the root container's tag before setRootTag stores this binding on the root view.
        this.skipContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Writing 1 under the lock makes hasPendingBindings report true until executeBindings
        // clears the flag.
        synchronized(this) {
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
        // The layout declares no variables, so every id is accepted and the value is dropped
        // without being stored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // With nothing to bind, running the bindings only resets the flag to 0.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
