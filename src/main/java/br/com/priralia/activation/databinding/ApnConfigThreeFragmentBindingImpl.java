/*
 * Concrete binding for apn_config_three_fragment. The static table gives nine view ids their slots
 * 1 to 9, and mapBindings fills a ten-slot array from the inflated tree, with the root ScrollView
 * in slot 0. The private constructor casts each slot into a field of
 * ApnConfigThreeFragmentBinding. mDirtyFlags, guarded by the object lock, is set by invalidateAll,
 * read by hasPendingBindings and cleared by executeBindings, which writes nothing to the views.
 * setVariable accepts only BR.viewmodel and hands it to setViewmodel, which just stores it.
 */
package br.com.priralia.activation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.BR;
import br.com.priralia.activation.R;

public class ApnConfigThreeFragmentBindingImpl extends ApnConfigThreeFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the bindings array. For example, R.id.button_continue
        // is 9, so bindings[9] becomes buttonContinue.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.activation, 3);
        sViewsWithIds.put(R.id.title, 4);
        sViewsWithIds.put(R.id.three, 5);
        sViewsWithIds.put(R.id.threeValue, 6);
        sViewsWithIds.put(R.id.four, 7);
        sViewsWithIds.put(R.id.fourValue, 8);
        sViewsWithIds.put(R.id.button_continue, 9);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ApnConfigThreeFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 10 slots: the root in slot 0 plus the nine ids of sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 10, sIncludes, sViewsWithIds));
    }
    private ApnConfigThreeFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The local field count is 0 because nothing observable is watched, so onFieldChange
        // returns false for any change.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[9]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.TextView) bindings[4]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to root so that bind can
        // find it later.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value means pending. The constructor's call replaces the all-ones
                // start value with 0x2 and schedules executeBindings.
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
        // True only for BR.viewmodel; other ids are ignored and return false. A value of the wrong
        // type throws ClassCastException.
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
        // Stores the reference only, without setting flags or requesting a rebind, so the views
        // are not updated from it.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clearing the flags is all a rebind does here; hasPendingBindings then returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
