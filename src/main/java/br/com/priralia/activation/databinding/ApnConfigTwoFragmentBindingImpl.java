/*
 * Concrete binding for apn_config_two_fragment. Six view ids map to slots 1 to 6, and mapBindings
 * fills a seven-slot array with the root ScrollView in slot 0. The private constructor casts the
 * slots into the fields of ApnConfigTwoFragmentBinding. mDirtyFlags, under the object lock, is set
 * by invalidateAll, read by hasPendingBindings and cleared by executeBindings. setViewmodel only
 * stores the view model, so no view text is set from it here.
 */
package br.com.priralia.activation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.BR;
import br.com.priralia.activation.R;

public class ApnConfigTwoFragmentBindingImpl extends ApnConfigTwoFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // progress_bar takes slot 1 in this table. For example, R.id.mcc_value is 3, so
        // bindings[3] is passed on as mccValue.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.progress_bar, 1);
        sViewsWithIds.put(R.id.activation, 2);
        sViewsWithIds.put(R.id.mcc_value, 3);
        sViewsWithIds.put(R.id.mnc_value, 4);
        sViewsWithIds.put(R.id.apn_type_value, 5);
        sViewsWithIds.put(R.id.button_continue, 6);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ApnConfigTwoFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 7 slots: the root in slot 0 plus the six mapped ids.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ApnConfigTwoFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 local fields, so onFieldChange never has a watched field to react to and returns
        // false.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[2]
            , (android.widget.TextView) bindings[5]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            , (android.widget.ProgressBar) bindings[1]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the tag, then setRootTag attaches this binding to root so that bind can find it
        // later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Nonzero means pending; the constructor's call overwrites the all-ones start
                // value and schedules executeBindings.
                mDirtyFlags = 0x2L;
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
        // Only BR.viewmodel is accepted; other ids return false. A value that is not an
        // ApnConfigViewModel throws ClassCastException.
        if (BR.viewmodel == variableId) {
            setViewmodel((br.com.priralia.activation.ui.apn.ApnConfigViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setViewmodel(@Nullable br.com.priralia.activation.ui.apn.ApnConfigViewModel Viewmodel) {
        // Stores the reference only, without setting flags or requesting a rebind.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Resets the flags only; no view is written, and hasPendingBindings then returns
            // false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
