/*
 * Binds the player selector dialog layout, whose root is a ScrollView holding the track-selection
 * view. The static table gives that view slot 1, and mapBindings fills a two-element array from
 * the root. Slot 1 becomes the base class field, while slot 0 is kept here as the root. There are
 * no variables or observed fields, so the dirty flag only tracks whether a rebind is pending, and
 * executeBindings clears it without changing any view.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.ScrollView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

import com.raltalin.ondemand.odplayer.SBSTrackSelectionView;

public class PlayerSelectorDialogBindingImpl extends PlayerSelectorDialogBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // Slot 0 holds the root ScrollView, so the single id takes slot 1 and the array size is 2.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.exo_track_selection_view, 1);
    }
    /**
     * The root ScrollView has no field in the base class, so this class holds it privately.
     */
    @NonNull
    private final ScrollView mboundView0;

    public PlayerSelectorDialogBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 2, sIncludes, sViewsWithIds));
    }
    private PlayerSelectorDialogBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (SBSTrackSelectionView) bindings[1]
            );
        this.mboundView0 = (ScrollView) bindings[0];
        // Clears the root's tag before setRootTag records this binding on the root view.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Setting the flag to 1 makes hasPendingBindings true until executeBindings resets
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
        // No variables exist, so every id is reported as set and the value is ignored.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Clearing the flag is all that running the bindings does, since no expressions are bound.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
