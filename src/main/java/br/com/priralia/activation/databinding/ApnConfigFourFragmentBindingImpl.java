/*
 * Ties the views of apn_config_four_fragment to typed fields. A static table gives each view id a
 * slot in the array that mapBindings fills from the inflated tree, and the constructor casts those
 * slots into the parent's fields. A dirty-flag word, guarded by this object's lock, records
 * whether a rebind is due. invalidateAll sets the flag and asks for a rebind, executeBindings
 * clears it, and hasPendingBindings reports it.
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
 * Concrete binding for apn_config_four_fragment. The layout declares no variables, so a rebind only
 * clears the dirty flag.
 */
public class ApnConfigFourFragmentBindingImpl extends ApnConfigFourFragmentBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Slot 0 is kept for the root ScrollView, which has no entry here, so the ids take slots 1
        // to 13.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.background, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.title, 3);
        sViewsWithIds.put(R.id.four, 4);
        sViewsWithIds.put(R.id.fourValue, 5);
        sViewsWithIds.put(R.id.apnImage4, 6);
        sViewsWithIds.put(R.id.five, 7);
        sViewsWithIds.put(R.id.fiveValue, 8);
        sViewsWithIds.put(R.id.apnImage5, 9);
        sViewsWithIds.put(R.id.six, 10);
        sViewsWithIds.put(R.id.sixValue, 11);
        sViewsWithIds.put(R.id.apnImage6, 12);
        sViewsWithIds.put(R.id.button_continue, 13);
    }
    // views
    @NonNull
    private final android.widget.ScrollView mboundView0;
    /**
     * Starts with all bits set, so hasPendingBindings is true even before the constructor calls
     * invalidateAll.
     */
    private long mDirtyFlags = -1L;

    public ApnConfigFourFragmentBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 14 slots are the root plus the 13 ids above; a view added to the table needs this count
        // raised with it.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 14, sIncludes, sViewsWithIds));
    }
    private ApnConfigFourFragmentBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 0 says no observable fields are watched, which matches onFieldChange returning
        // false. The casts follow the parent's parameter order, not slot order, so slot 6 goes
        // first.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatImageView) bindings[6]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[9]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[12]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (com.google.android.material.button.MaterialButton) bindings[13]
            , (androidx.appcompat.widget.AppCompatButton) bindings[7]
            , (android.widget.TextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (android.widget.TextView) bindings[5]
            , (android.widget.ProgressBar) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            );
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on the root view so it can be found from that view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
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
        // Nothing is stored for any id, yet true is returned for each.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            mDirtyFlags = 0;
        }
    }
}
