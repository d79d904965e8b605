/*
 * Concrete binding for the activation help screen. mapBindings fills a 19-slot array: slot 0 is
 * the ScrollView root, slot 1 the ConstraintLayout background, and slots 2 to 18 the views listed
 * in sViewsWithIds. The private constructor hands those slots to the parent, keeps the root as
 * mboundView0 and marks the binding dirty. With no variables declared, a rebind only resets
 * mDirtyFlags.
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

public class ActivityActivationHelpBindingImpl extends ActivityActivationHelpBinding {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 0 and 1 have no entry here; mapBindings places the root and background by their
        // binding tags instead of by id.
        sViewsWithIds.put(R.id.include, 2);
        sViewsWithIds.put(R.id.helpTitle, 3);
        sViewsWithIds.put(R.id.whatsappLinear, 4);
        sViewsWithIds.put(R.id.whatsappLogo, 5);
        sViewsWithIds.put(R.id.whatsappTitle, 6);
        sViewsWithIds.put(R.id.whatsappDescription, 7);
        sViewsWithIds.put(R.id.whatsappArrow, 8);
        sViewsWithIds.put(R.id.callLinear, 9);
        sViewsWithIds.put(R.id.callLogo, 10);
        sViewsWithIds.put(R.id.callTitle, 11);
        sViewsWithIds.put(R.id.callDescription, 12);
        sViewsWithIds.put(R.id.callArrow, 13);
        sViewsWithIds.put(R.id.webLinear, 14);
        sViewsWithIds.put(R.id.webLogo, 15);
        sViewsWithIds.put(R.id.webTitle, 16);
        sViewsWithIds.put(R.id.webDescription, 17);
        sViewsWithIds.put(R.id.webArrow, 18);
    }
    private final android.widget.ScrollView mboundView0;
    /**
     * Non-zero means a rebind is pending. The value -1 makes that true from construction until
     * executeBindings sets it to 0.
     */
    private long mDirtyFlags = -1L;

    public ActivityActivationHelpBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 19, sIncludes, sViewsWithIds));
    }
    private ActivityActivationHelpBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // Argument order follows the parent's alphabetical parameters, so slot numbers jump
        // around; for example, callArrow comes from slot 13 and callDescription from slot 12.
        // include stays null if slot 2 was not found.
        super(bindingComponent, root, 0
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[1]
            , (android.widget.ImageView) bindings[13]
            , (android.widget.TextView) bindings[12]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[9]
            , (android.widget.ImageView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.widget.TextView) bindings[3]
            , bindings[2] != null ? WidgetToolbarBinding.bind((android.view.View) bindings[2]) : null
            , (android.widget.ImageView) bindings[18]
            , (android.widget.TextView) bindings[17]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[14]
            , (android.widget.ImageView) bindings[15]
            , (android.widget.TextView) bindings[16]
            , (android.widget.ImageView) bindings[8]
            , (android.widget.TextView) bindings[7]
            , (androidx.appcompat.widget.LinearLayoutCompat) bindings[4]
            , (android.widget.ImageView) bindings[5]
            , (android.widget.TextView) bindings[6]
            );
        // Clears the binding tags on background and the root once they are mapped.
        this.background.setTag(null);
        this.mboundView0 = (android.widget.ScrollView) bindings[0];
        this.mboundView0.setTag(null);
        // Stores this binding on root so it can be retrieved from the view later.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // All reads and writes of mDirtyFlags hold this object's lock, so a rebind
                // requested from another thread sees the flag that was set.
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
