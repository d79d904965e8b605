/*
 * Concrete binding for the activation error screen. The public constructor has mapBindings gather
 * the root and the six views with ids into a seven-slot array. The private constructor passes
 * those slots to the parent in its field order, then marks everything dirty. The layout has no
 * variables, so the invalidateAll, executeBindings and hasPendingBindings cycle only sets and
 * clears mDirtyFlags.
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

public class ActivityActivationErrorBindingImpl extends ActivityActivationErrorBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps each view id to its slot in the mapBindings array. Slot 0 is the root, so the
        // highest slot, 6, gives the array size 7 passed below.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.include, 1);
        sViewsWithIds.put(R.id.imageButton, 2);
        sViewsWithIds.put(R.id.simcardTitle, 3);
        sViewsWithIds.put(R.id.textView2, 4);
        sViewsWithIds.put(R.id.linearLayoutCompat, 5);
        sViewsWithIds.put(R.id.chat_button, 6);
    }
    /**
     * Any non-zero value means a rebind is pending. Starting at -1 makes that true from
     * construction, and executeBindings resets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityActivationErrorBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 7, sIncludes, sViewsWithIds));
    }
    private ActivityActivationErrorBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The include slot is wrapped with WidgetToolbarBinding.bind only when mapBindings found
        // it; otherwise include is null despite its annotation.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (com.google.android.material.button.MaterialButton) bindings[6]
            , (android.widget.ImageButton) bindings[2]
            , bindings[1] != null ? WidgetToolbarBinding.bind((android.view.View) bindings[1]) : null
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[5]
            , (android.widget.TextView) bindings[3]
            , (android.widget.TextView) bindings[4]
            );
        // Clears the root's mapping tag, then records this binding on root so that looking up the
        // binding from that view again finds this object.
        this.background.setTag(null);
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
