/*
 * Builds the concrete binding for apn_config_first_fragment. mapBindings walks the inflated tree
 * once into a five-slot array, and the private constructor casts each slot into the parent's
 * fields. Construction then tags the root with this binding and calls invalidateAll, which
 * schedules one executeBindings pass. mDirtyFlags, the only mutable state, is accessed under the
 * instance lock.
 */
package br.com.priralia.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;

/**
 * Concrete binding for apn_config_first_fragment. The layout declares no variables, so a rebind only
 * clears the dirty flag.
 */
public class ApnConfigFirstFragmentBindingImpl extends ApnConfigFirstFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Id-to-slot table. Slot 0 is the root, so the four ids take slots 1 to 4.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.imageButton, 2);
        sViewsWithIds.put(R.id.SMSTitle, 3);
        sViewsWithIds.put(R.id.buttonBegin, 4);
    }
    /**
     * Every bit starts set, so the binding reads as dirty until it is first bound.
     */
    private long mDirtyFlags = -1L;

    public ApnConfigFirstFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 5 slots: the root plus the four ids in sViewsWithIds. A view missing from the tree
        // leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ApnConfigFirstFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent's order, so SMSTitle comes first yet reads slot 3, and
        // background reads slot 0, the root.
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[4]
            , (android.widget.ImageButton) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            );
        // Clears the tag that mapBindings read on the root.
        this.background.setTag(null);
        // Stores this binding on the root view, so a lookup from the view returns this instance.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                mDirtyFlags = 0x1L;
        }
        // Defers executeBindings to a later pass. hasPendingBindings is true until then.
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
        // Reports success for every id while storing nothing, since the layout declares no
        // variable.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No observable fields are registered, so this never requests a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag under the lock keeps it consistent with invalidateAll on another
            // thread.
            mDirtyFlags = 0;
        }
    }
}
