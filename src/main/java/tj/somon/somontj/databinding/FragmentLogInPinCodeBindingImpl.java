/*
 * Binds a LogInVerifyViewModel's error LiveData to the error TextView of the PIN-code login
 * layout. Calling setModel, or a change to that LiveData, only sets a bit in mDirtyFlags and asks
 * for a rebind. executeBindings later takes those bits, re-registers the LiveData observer, reads
 * the current string and writes both the view's text and its visibility. mDirtyFlags is the only
 * state the setter, the change callback and the binding pass share, and each method here touches
 * it only inside synchronized(this).
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tj.somon.somontj.R;

public class FragmentLogInPinCodeBindingImpl extends FragmentLogInPinCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Maps the views found by id to their slots in the bindings array; slots 0 and 1 hold the
        // root and the error view, which the constructor clears the tags of.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.enterPinCodeText, 2);
        sViewsWithIds.put(R.id.pinCode, 3);
        sViewsWithIds.put(R.id.tvSignSmsCode, 4);
        sViewsWithIds.put(R.id.tvSignByCall, 5);
    }
    @NonNull
    private final android.widget.LinearLayout mboundView0;

    public FragmentLogInPinCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 6 is the size of the bindings array, one slot for each index from 0 to 5 used here.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private FragmentLogInPinCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 1 is the number of local field ids, matching the single LiveData registration under
        // id 0 in executeBindings.
        super(bindingComponent, root, 1
            , (android.widget.TextView) bindings[2]
            , (android.widget.TextView) bindings[1]
            , (com.poovam.pinedittextfield.CirclePinField) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[4]
            );
        this.error.setTag(null);
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        // Links the binding to its root view so the binding can later be looked up from that view.
        setRootTag(root);
        // Marks everything dirty so the first pass fills the error view even before any model is
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Plain assignment is enough because every check in executeBindings uses mask 0x7,
                // which includes 0x4.
                mDirtyFlags = 0x4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit means a pass is still owed, including bits set by a pass that has not
            // run yet.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of the "model" variable
        if (2 == variableId) {
            setModel((tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel) variable);
        }
        else {
            // Unknown ids return false, so the caller can tell that the variable does not belong
            // to this layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Only the model bit is set; the error LiveData is fetched again from the new model
            // during the next pass.
            mDirtyFlags |= 0x2L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        switch (localFieldId) {
            case 0 :
                // Local field 0 is the error LiveData registered in executeBindings, and nothing
                // else uses that id, so the cast holds.
                return onChangeModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    private boolean onChangeModelError(androidx.lifecycle.MutableLiveData<java.lang.String> ModelError, int fieldId) {
        // Only fieldId 0 marks the error dirty; any other id returns false and causes no rebind.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so a change that arrives during the pass
        // sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetErrorValueTvError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelError = null;
        tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel model = mModel;
        int modelGetErrorValueIsEmptyViewGONEViewVISIBLE = 0;
        boolean modelGetErrorValueTvErrorIsEmpty = false;

        // 0x7 covers an error change (0x1), a new model (0x2) and full invalidation (0x4); any of
        // them re-reads the whole chain.
        if ((dirtyFlags & 0x7L) != 0) {



                if (model != null) {
                    // read model.error
                    modelError = model.getError();
                }
                // Runs even when modelError is null, so that a previous model's LiveData is no
                // longer observed.
                updateLiveDataRegistration(0, modelError);


                if (modelError != null) {
                    // read model.getError().getValue()
                    modelGetErrorValueTvError = modelError.getValue();
                }


                // A null string leaves isEmpty false, so the view is shown; only an empty string
                // hides it. For example, "" gives GONE and a non-empty message gives VISIBLE.
                if (modelGetErrorValueTvError != null) {
                    // read model.getError().getValue().isEmpty()
                    modelGetErrorValueTvErrorIsEmpty = modelGetErrorValueTvError.isEmpty();
                }
            if((dirtyFlags & 0x7L) != 0) {
                if(modelGetErrorValueTvErrorIsEmpty) {
                        dirtyFlags |= 0x10L;
                }
                else {
                        dirtyFlags |= 0x8L;
                }
            }
                // read model.getError().getValue().isEmpty() ? View.GONE : View.VISIBLE
                modelGetErrorValueIsEmptyViewGONEViewVISIBLE = (modelGetErrorValueTvErrorIsEmpty) ? android.view.View.GONE : android.view.View.VISIBLE;
        }
        // Uses the same mask as above, so text and visibility are always written together from the
        // values just computed.
        if ((dirtyFlags & 0x7L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, modelGetErrorValueTvError);
            this.error.setVisibility(modelGetErrorValueIsEmptyViewGONEViewVISIBLE);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.error
        flag 1 (0x2L): model
        flag 2 (0x4L): null
        flag 3 (0x8L): model.getError().getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 4 (0x10L): model.getError().getValue().isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
