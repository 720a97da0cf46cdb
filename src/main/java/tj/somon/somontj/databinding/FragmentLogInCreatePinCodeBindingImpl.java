/*
 * Concrete binding for the PIN-creation layout. It finds the root LinearLayout and the four
 * id-mapped views, then runs one rebind pass. The layout has no variables and no observed fields,
 * so the dirty flags only record that the first pass is still pending, and executeBindings just
 * clears them.
 */
package tj.somon.somontj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tj.somon.somontj.R;

public class FragmentLogInCreatePinCodeBindingImpl extends FragmentLogInCreatePinCodeBinding {

    private static final ViewDataBinding.IncludedLayouts sIncludes;
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        // The four views have no binding expressions and are found by id into slots 1 to 4. Slot 0
        // is the root, which gives mapBindings its 5 slots.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.pageActionText, 1);
        sViewsWithIds.put(R.id.pinCode, 2);
        sViewsWithIds.put(R.id.note, 3);
        sViewsWithIds.put(R.id.skipPinCodeCreation, 4);
    }

    /**
     * The root LinearLayout, kept so its binding tag can be cleared once it has been mapped.
     */
    private final LinearLayout mboundView0;

    public FragmentLogInCreatePinCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private FragmentLogInCreatePinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 0 observed fields, since nothing in this layout is bound to LiveData or observables.
        super(bindingComponent, root, 0
            , (androidx.appcompat.widget.AppCompatTextView) bindings[3]
            , (android.widget.TextView) bindings[1]
            , (com.poovam.pinedittextfield.CirclePinField) bindings[2]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Clears the tag the mapping step used to find the root.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x1 is the single flag. It only marks that a pass is pending.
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
        // Nothing is stored for any id, because the layout declares no variables.
        return variableSet;
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // No fields are observed, so no change ever triggers a rebind.
        return false;
    }

    @Override
    protected void executeBindings() {
        synchronized(this) {
            // There are no views to update, so clearing the flag is the whole pass. Afterwards
            // hasPendingBindings returns false.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): null
    flag mapping end*/
}
