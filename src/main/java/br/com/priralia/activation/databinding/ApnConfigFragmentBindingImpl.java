/*
 * Concrete binding for apn_config_fragment. A static table maps 21 view ids to slots 1 to 21, and
 * mapBindings walks the inflated tree once to fill a 22-slot array, with slot 0 holding the root
 * ScrollView. The private constructor then casts each slot into the matching field of
 * ApnConfigFragmentBinding. Pending work is tracked in mDirtyFlags under the object lock:
 * invalidateAll sets it and asks for a rebind, hasPendingBindings reads it, and executeBindings
 * clears it. setVariable routes BR.viewmodel to setViewmodel, which only stores the reference, and
 * executeBindings writes no view.
 */
package br.com.priralia.activation.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.BR;
import br.com.priralia.activation.R;

public class ApnConfigFragmentBindingImpl extends ApnConfigFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Keys are view ids and values are slot indexes into the array mapBindings returns. For
        // example, R.id.apn maps to 13, so bindings[13] becomes the apn field. Slot 0 is not
        // listed because it is the root view.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.activation, 3);
        sViewsWithIds.put(R.id.apn_title, 4);
        sViewsWithIds.put(R.id.one, 5);
        sViewsWithIds.put(R.id.oneValue, 6);
        sViewsWithIds.put(R.id.apnImage1, 7);
        sViewsWithIds.put(R.id.two, 8);
        sViewsWithIds.put(R.id.twoValue, 9);
        sViewsWithIds.put(R.id.name, 10);
        sViewsWithIds.put(R.id.nameValue, 11);
        sViewsWithIds.put(R.id.nameCopy, 12);
        sViewsWithIds.put(R.id.apn, 13);
        sViewsWithIds.put(R.id.apnValue, 14);
        sViewsWithIds.put(R.id.apnCopy, 15);
        sViewsWithIds.put(R.id.apnImage2, 16);
        sViewsWithIds.put(R.id.three, 17);
        sViewsWithIds.put(R.id.threeValue, 18);
        sViewsWithIds.put(R.id.apnImage3, 19);
        sViewsWithIds.put(R.id.button, 20);
        sViewsWithIds.put(R.id.buttonSpeedTest, 21);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;

    public ApnConfigFragmentBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 22 is the array length: slot 0 for the root plus the 21 entries of sViewsWithIds. It
        // must grow if an id is added to the table.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 22, sIncludes, sViewsWithIds));
    }
    private ApnConfigFragmentBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Passes 0 as the local field count because no observable fields are watched, which is why
        // onFieldChange returns false. The casts follow the table, so a view whose type differs
        // from its cast here throws ClassCastException during construction.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[3]
            , (android.widget.TextView) bindings[13]
            , (android.widget.ImageView) bindings[15]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[7]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[16]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[19]
            , (android.widget.TextView) bindings[4]
            , (android.widget.TextView) bindings[14]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[20]
            , (com.google.android.material.button.MaterialButton) bindings[21]
            , (android.widget.TextView) bindings[10]
            , (android.widget.ImageView) bindings[12]
            , (android.widget.TextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[17]
            , (android.widget.TextView) bindings[18]
            , (androidx.appcompat.widget.AppCompatButton) bindings[8]
            , (android.widget.TextView) bindings[9]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        // Clears the root's tag, then setRootTag attaches this binding to root so that later bind
        // calls on the same view can find it.
        this.mboundView0.setTag(null);
        setRootTag(root);
        // Marks the binding dirty and schedules the first executeBindings pass.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Any nonzero value makes hasPendingBindings return true until executeBindings
                // resets the field to 0.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Reads under the same lock that invalidateAll and executeBindings write under, so a
            // caller on another thread sees a consistent value.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Returns true only for BR.viewmodel; any other id leaves the binding unchanged and
        // returns false. A value of another type throws ClassCastException at the cast.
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
        // Only stores the reference. It neither marks flags nor requests a rebind, so no view
        // changes when the view model is replaced.
        this.mViewmodel = Viewmodel;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Clears the flags without writing any view, so after a rebind hasPendingBindings
            // returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
}
