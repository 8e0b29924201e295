/*
 * Binds the recommended card layout using eleven id slots plus the root container in slot 0.
 * mapBindings fills a twelve-element array, and the constructor reorders its entries into the base
 * constructor's parameter order. There is no slot for the start guideline, so that field is null.
 * No variables or observed fields exist, so the dirty flag only signals a pending rebind, and
 * executeBindings clears it.
 */
package au.com.raltalin.ondemand.odplayer.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Guideline;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import au.com.raltalin.ondemand.odplayer.R;

public class RecommendedCardFragmentBindingImpl extends RecommendedCardFragmentBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes = null;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        // The ids take slots 1 to 11 and the root takes slot 0, which gives the array size of 12
        // used below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.backgroundImage, 1);
        sViewsWithIds.put(R.id.gradient, 2);
        sViewsWithIds.put(R.id.btClose, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.subtitle, 5);
        sViewsWithIds.put(R.id.cc, 6);
        sViewsWithIds.put(R.id.description, 7);
        sViewsWithIds.put(R.id.btPlay, 8);
        sViewsWithIds.put(R.id.btCredits, 9);
        sViewsWithIds.put(R.id.btFavourite, 10);
        sViewsWithIds.put(R.id.bottomGuideline, 11);
    }

    public RecommendedCardFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private RecommendedCardFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The arguments follow the base parameter order, not slot order. For example, the second
        // argument is bindings[11], the bottom guideline, and the third is bindings[3], the close
        // image. The null fills startGuideline.
        super(bindingComponent, root, 0
            , (ImageView) bindings[1]
            , (Guideline) bindings[11]
            , (ImageView) bindings[3]
            , (Button) bindings[9]
            , (Button) bindings[10]
            , (Button) bindings[8]
            , (TextView) bindings[6]
            , (TextView) bindings[7]
            , (ImageView) bindings[2]
            , (ConstraintLayout) bindings[0]
            , null
            , (TextView) bindings[5]
            , (TextView) bindings[4]
            );
        // Clears the root container's tag before setRootTag attaches this binding to the root.
        this.recCardContainer.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // A flag of 1 keeps hasPendingBindings true until executeBindings resets it to 0.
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
        // There are no layout variables, so any id returns true and the value is discarded.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    public boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    public void executeBindings() {
        // Only the flag is cleared, because no expressions are bound to the views.
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
