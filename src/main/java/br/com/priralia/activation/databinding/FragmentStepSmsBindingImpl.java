/*
 * Concrete SMS step binding that maps the layout's views into an array once, then hands the array
 * slots to the parent's typed fields. The layout has no variables or observed fields. setVariable
 * stores nothing, onFieldChange reports no change, and executeBindings only clears the dirty flag.
 * The flag starts with all bits set, invalidateAll sets it to 1 during construction,
 * executeBindings resets it to 0, and hasPendingBindings reads it.
 */
package br.com.priralia.activation.databinding;

import android.view.View;

import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

public class FragmentStepSmsBindingImpl extends FragmentStepSmsBinding {

    /**
     * Null because the layout includes no other layouts.
     */
    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. Slot 0 holds the root, so these ids
        // use slots 1 to 7.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(br.com.priralia.activation.R.id.progress_bar, 1);
        sViewsWithIds.put(br.com.priralia.activation.R.id.line, 2);
        sViewsWithIds.put(br.com.priralia.activation.R.id.imageButton, 3);
        sViewsWithIds.put(br.com.priralia.activation.R.id.SMSTitle, 4);
        sViewsWithIds.put(br.com.priralia.activation.R.id.textView2, 5);
        sViewsWithIds.put(br.com.priralia.activation.R.id.buttonSMSDone, 6);
        sViewsWithIds.put(br.com.priralia.activation.R.id.SMSfailText, 7);
    }

    public FragmentStepSmsBindingImpl(@androidx.annotation.NonNull androidx.databinding.DataBindingComponent bindingComponent, @androidx.annotation.NonNull View root) {
        // 8 slots: the root at index 0 plus the seven views listed in sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 8, sIncludes, sViewsWithIds));
    }
    private FragmentStepSmsBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[7]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageButton) bindings[3]
            , (android.view.View) bindings[2]
            , (android.widget.ProgressBar) bindings[1]
            , (android.widget.TextView) bindings[5]
            );
        // Clears the root's tag; setRootTag then attaches this binding to the root view.
        this.background.setTag(null);
        setRootTag(root);
        // Marks everything dirty and schedules a rebind, so executeBindings runs once after
        // construction.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the only flag bit, because there are no variables that would need bits of
                // their own.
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
        boolean variableSet = true;
            // Returns true for every id without storing anything.
            return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flag is the whole rebind. After this, hasPendingBindings returns false
            // until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
