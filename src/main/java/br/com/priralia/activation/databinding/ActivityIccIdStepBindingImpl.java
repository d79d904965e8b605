/*
 * Builds the concrete binding for activity_icc_id_step by walking the inflated tree once. The walk
 * places views into an array by id, and the private constructor passes that array's slots to the
 * parent constructor in its parameter order. Construction then tags the root with this binding and
 * marks the binding dirty, which schedules one executeBindings pass. mDirtyFlags is the only
 * mutable state, and it is read and written under the instance lock.
 */
package br.com.priralia.activation.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import br.com.priralia.activation.R;
import br.com.priralia.common.databinding.WidgetToolbarBinding;

/**
 * Concrete binding for activity_icc_id_step. The layout declares no variables, so a rebind only
 * clears the dirty flag.
 */
public class ActivityIccIdStepBindingImpl extends ActivityIccIdStepBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps each view id to its slot in the array that mapBindings fills. Slot 0 is the root, so
     * the 15 ids take slots 1 to 15.
     */
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.progress_bar, 2);
        sViewsWithIds.put(R.id.loading, 3);
        sViewsWithIds.put(R.id.scrollView, 4);
        sViewsWithIds.put(R.id.imageButton, 5);
        sViewsWithIds.put(R.id.iccTitle, 6);
        sViewsWithIds.put(R.id.iccSubtitle, 7);
        sViewsWithIds.put(R.id.iccIdText, 8);
        sViewsWithIds.put(R.id.iccIdInputLinearLayout, 9);
        sViewsWithIds.put(R.id.iccIdFullInput, 10);
        sViewsWithIds.put(R.id.iccErrorText, 11);
        sViewsWithIds.put(R.id.iccErrorTextAttempt, 12);
        sViewsWithIds.put(R.id.cameraButtonTitle, 13);
        sViewsWithIds.put(R.id.cameraButton, 14);
        sViewsWithIds.put(R.id.continueButton, 15);
    }
    /**
     * Starts with every bit set, so the binding counts as dirty even before invalidateAll narrows
     * the value to the single bit 0x1.
     */
    private long mDirtyFlags = -1L;

    public ActivityIccIdStepBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // 16 slots: the root at index 0 plus the 15 ids in sViewsWithIds. A view missing from the
        // tree leaves its slot null.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 16, sIncludes, sViewsWithIds));
    }
    private ActivityIccIdStepBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Arguments follow the parent constructor's order, not the slot numbers. For example,
        // cameraButton comes from slot 14 because R.id.cameraButton was put at 14, and
        // relativeLayout2 comes from slot 0, the root itself. Slot 1 is wrapped in a
        // WidgetToolbarBinding only when that view was found; otherwise null is passed.
        super(bindingComponent, root, 0
            , (com.google.android.material.button.MaterialButton) bindings[14]
            , (android.widget.TextView) bindings[13]
            , (com.google.android.material.button.MaterialButton) bindings[15]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[12]
            , (com.google.android.material.textfield.TextInputEditText) bindings[10]
            , (android.widget.LinearLayout) bindings[9]
            , (android.widget.TextView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (android.widget.TextView) bindings[6]
            , (android.widget.ImageView) bindings[5]
            , bindings[1] != null ? WidgetToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (com.google.android.material.progressindicator.CircularProgressIndicator) bindings[3]
            , (android.widget.ProgressBar) bindings[2]
            , (android.widget.RelativeLayout) bindings[0]
            , (android.widget.ScrollView) bindings[4]
            );
        // Clears the tag that mapBindings read to recognise the root of this layout.
        this.relativeLayout2.setTag(null);
        // Stores this binding on the root view, so a later lookup from that view returns this
        // instance instead of building a second one.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // One bit is enough, since no variable or observable field is tracked.
                mDirtyFlags = 0x1L;
        }
        // Schedules executeBindings instead of running it now. hasPendingBindings keeps returning
        // true until that pass zeroes the flag.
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
        // Stores nothing and reports success for every id.
        boolean variableSet = true;
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // The binding registers no observable fields (local field count 0), so nothing can arrive
        // here that needs a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // Zeroing under the lock makes a concurrent hasPendingBindings call see either the old
            // flag or 0, never a partial update.
            mDirtyFlags = 0;
        }
    }
}
