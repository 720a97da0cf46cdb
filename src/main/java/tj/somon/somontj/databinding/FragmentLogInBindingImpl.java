/*
 * Keeps the log-in screen's views in step with a LogInViewModel's LiveData fields: error text and
 * visibility, phone text, check icon, continue button state, terms switch and note color. Pending
 * work is kept as bits in mDirtyFlags. setModel, invalidateAll and each observed LiveData change
 * set a bit and ask for a rebind, all under the object's lock. executeBindings takes and clears
 * the bits, re-reads only the LiveData behind them, then writes only the views those bits cover.
 * Two inverse listeners push edited phone text and the switch state back into the model, and they
 * are installed only when the full-refresh bit is set.
 */
package tj.somon.somontj.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.content.res.AppCompatResources;
import androidx.databinding.InverseBindingListener;
import androidx.databinding.ViewDataBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.login.viewmodel.LogInViewModel;

public class FragmentLogInBindingImpl extends FragmentLogInBinding {

    /**
     * Stays null because the layout has no included sub-layouts for mapBindings to resolve.
     */
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    /**
     * Maps view ids to slots in the bindings array. It covers views that have an id but no binding
     * expression of their own.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Slots 7 to 11 are filled by id lookup. Slots 0 to 6 hold the root and the views that
        // carry expressions, which is why mapBindings is given 12 slots.
        sViewsWithIds.put(R.id.enterPhoneNumber, 7);
        sViewsWithIds.put(R.id.spPhonePrefix, 8);
        sViewsWithIds.put(R.id.view6, 9);
        sViewsWithIds.put(R.id.terms, 10);
        sViewsWithIds.put(R.id.tvBottomHint, 11);
    }

    /**
     * Runs on every phone text change and copies the field's current text into model.phone. It
     * does nothing when there is no model or model.phone is null.
     */
    private InverseBindingListener phoneInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.phone.value
            //         is viewModel.phone.setValue((java.lang.String) callbackArg_0)
            String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(phoneInput);
            // localize variables for thread safety
            // viewModel
            LogInViewModel viewModel = mModel;
            // viewModel.phone != null
            boolean viewModelPhoneJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.phone
            androidx.lifecycle.MutableLiveData<java.lang.String> viewModelPhone1 = null;



            // mModel is copied to a local first, so a setModel call during this callback cannot
            // switch models between the null check and the write.
            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelPhone1 = viewModel.getPhone();

                viewModelPhoneJavaLangObjectNull = (viewModelPhone1) != (null);
                if (viewModelPhoneJavaLangObjectNull) {




                    // This write fires the observer registered under id 1, which sets 0x2 and
                    // schedules a rebind. That rebind writes the same text back, and
                    // TextViewBindingAdapter.setText leaves the view alone when the text is
                    // unchanged, so no loop starts.
                    viewModelPhone1.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * Runs when the terms switch is toggled and copies isChecked into model.termsAgree. Like the
     * phone listener, it skips a null model or a null termsAgree.
     */
    private InverseBindingListener sTermAgreeandroidCheckedAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of viewModel.termsAgree.value
            //         is viewModel.termsAgree.setValue((java.lang.Boolean) callbackArg_0)
            boolean callbackArg_0 = sTermAgree.isChecked();
            // localize variables for thread safety
            // viewModel
            LogInViewModel viewModel = mModel;
            // viewModel.termsAgree != null
            boolean viewModelTermsAgreeJavaLangObjectNull = false;
            // viewModel != null
            boolean viewModelJavaLangObjectNull = false;
            // viewModel.termsAgree
            androidx.lifecycle.MutableLiveData<java.lang.Boolean> viewModelTermsAgree1 = null;



            viewModelJavaLangObjectNull = (viewModel) != (null);
            if (viewModelJavaLangObjectNull) {


                viewModelTermsAgree1 = viewModel.getTermsAgree();

                viewModelTermsAgreeJavaLangObjectNull = (viewModelTermsAgree1) != (null);
                if (viewModelTermsAgreeJavaLangObjectNull) {




                    // The boolean is boxed to Boolean for the LiveData. The rebind that follows
                    // reaches setChecked, which does nothing when the switch already matches, so
                    // the loop stops there.
                    viewModelTermsAgree1.setValue(((boolean) (callbackArg_0)));
                }
            }
        }
    };

    /**
     * mapBindings walks the inflated tree and fills a 12-slot array with the tagged views and the
     * id-mapped views before the private constructor runs.
     */
    public FragmentLogInBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // The array is built inside this call so it can be handed to the private constructor,
        // which needs it for its super call.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    /**
     * The 5 passed to super is the number of observed fields, ids 0 to 4, matching the cases in
     * onFieldChange. The cast order binds each slot to the matching superclass field, so slot
     * numbers and argument order must change together.
     */
    private FragmentLogInBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 5
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatButton) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (br.com.sapereaude.maskedEditText.MaskedEditText) bindings[2]
            , (androidx.constraintlayout.widget.ConstraintLayout) bindings[0]
            , (androidx.appcompat.widget.SwitchCompat) bindings[4]
            , (android.widget.Spinner) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[10]
            , (android.widget.TextView) bindings[11]
            , (android.view.View) bindings[9]
            );
        // Clears the tags the mapping step used to find each bound view, leaving the tags free for
        // other use.
        this.error.setTag(null);
        this.ivCheckNumber.setTag(null);
        this.next.setTag(null);
        this.note.setTag(null);
        this.phoneInput.setTag(null);
        this.root.setTag(null);
        this.sTermAgree.setTag(null);
        // Stores this binding on the root view, so a later bind on the same view can find it.
        setRootTag(root);
        // Sets only the full-refresh flag and requests the first pass. Without it, no LiveData
        // would be observed and no listeners installed until setModel was called.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Replaces all pending bits with 0x40, the full-refresh flag. Every section mask
                // in executeBindings includes 0x40, so, for example, 0x40 & 0x62 is nonzero and
                // every value is re-read.
                mDirtyFlags = 0x40L;
        }
        // Queues executeBindings instead of running it now, so several flag changes can share one
        // pass.
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the full-refresh bit from the constructor, counts as pending
            // work.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Id 2 is the only variable id this binding knows, the model. For any other id nothing is
        // stored and false is returned, so callers can tell the variable was not taken.
        if (2 == variableId) {
            setModel((tj.somon.somontj.ui.login.viewmodel.LogInViewModel) variable);
        }
        else {
            variableSet = false;
        }
        return variableSet;
    }

    @Override
    public void setModel(@Nullable tj.somon.somontj.ui.login.viewmodel.LogInViewModel Model) {
        // The field is assigned before the lock is taken. Only the flag update is guarded.
        this.mModel = Model;
        synchronized(this) {
            // 0x20 appears in every section mask (0x61, 0x62, 0x64, 0x68, 0x70). A new model
            // therefore re-reads all five LiveData and moves every registration onto the new
            // model's objects, but it does not reinstall the listeners.
            mDirtyFlags |= 0x20L;
        }
        // Tells property-change observers that the model variable, id 2, changed.
        notifyPropertyChanged(2);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the id used when the LiveData was registered in executeBindings. For
        // example, model.phone is registered under 1, so its changes arrive here as case 1 and set
        // 0x2.
        switch (localFieldId) {
            case 0 :
                return onChangeModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelTermsAgree((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 3 :
                return onChangeModelPhoneInputState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelBtnContinueState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
        }
        // Ids outside 0 to 4 are not observed here and cause no rebind.
        return false;
    }
    /**
     * fieldId 0 means the LiveData's value changed. Returning true makes the base class request a
     * rebind, and setting 0x1 limits that pass to the error sections.
     */
    private boolean onChangeModelError(androidx.lifecycle.MutableLiveData<java.lang.String> ModelError, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for model.phone, which sets 0x2 so the next pass re-reads the phone text.
     */
    private boolean onChangeModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for model.termsAgree, which sets 0x4 for the switch and note color sections.
     */
    private boolean onChangeModelTermsAgree(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelTermsAgree, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for model.phoneInputState, which sets 0x8 for the check icon section.
     */
    private boolean onChangeModelPhoneInputState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelPhoneInputState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    /**
     * Same pattern for model.btnContinueState, which sets 0x10 for the continue button section.
     */
    private boolean onChangeModelBtnContinueState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelBtnContinueState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are taken and cleared in one locked step. A change that arrives while views are
        // being written sets fresh bits and schedules another pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        int currentViewStateGoneViewVISIBLE = 0;
        java.lang.String androidStringPhoneText = null;
        android.graphics.drawable.Drawable javaLangObjectNullableInVisibleCheckint = null;
        java.lang.Boolean modelPhoneInputStateGetValue = null;
        java.lang.String androidStringErrorText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelPhoneInputState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelBtnContinueState = null;
        boolean modelBtnContinueStateGetValue = false;
        java.lang.Boolean modelTermsAgreeGetValue = null;
        // One snapshot of the model is used for the whole pass, even if setModel runs at the same
        // time.
        tj.somon.somontj.ui.login.viewmodel.LogInViewModel model = mModel;
        boolean javaLangObjectNullableInVisibleCheckint1 = false;
        java.lang.Boolean androidDatabindingViewDataBindingSafeUnboxModelBtnContinueStateGetValue = null;
        boolean modelTermsAgreeGetValueJavaLangObjectNullableInVisibleCheckintColorGray = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelTermsAgree = null;
        int javaLangObjectRawTypeErrorColorColorTermsAgreedColorGrayColorTermsAgreedModelTermsAgreeGetValueGetColorFromResourceivCheckNumberGetColorFromResourceivCheckNumberColorGray = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelPhone = null;
        boolean modelPhoneInputStateGetValueJavaLangObjectNullableInVisibleCheckint = false;

        // 0x7f covers flags 0 to 6, the source flags. Flags 7 to 12 are only set later in this
        // method and never trigger reads.
        if ((dirtyFlags & 0x7fL) != 0) {


                // 0x61 is error (0x1), model (0x20) and full refresh (0x40). When only model.phone
                // changes, the flags are 0x2, 0x2 & 0x61 is 0, and this block is skipped.
                if ((dirtyFlags & 0x61L) != 0) {
                        if (model != null) {
                            // read model.error
                            modelError = model.getError();
                        }
                    // Registers the current error LiveData under id 0 in place of the previous
                    // one, so later changes reach case 0 of onFieldChange. This runs even when the
                    // model is null, with a null argument.
                    updateLiveDataRegistration(0, modelError);


                    if (modelError != null) {
                        // read model.error.getValue()
                        androidStringErrorText = modelError.getValue();
                    }
                    // read model.error.getValue().isEmpty()
                    javaLangObjectNullableInVisibleCheckint1 = androidx.databinding.ViewDataBinding.safeUnbox(androidStringErrorText != null ? androidStringErrorText.isEmpty() : null);
                    if((dirtyFlags & 0x61L) != 0) {
                        if(javaLangObjectNullableInVisibleCheckint1) {
                                dirtyFlags |= 0x1000L;
                        }
                        else {
                                dirtyFlags |= 0x800L;
                        }
                    }


                    // read model.error.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    currentViewStateGoneViewVISIBLE = ((javaLangObjectNullableInVisibleCheckint1) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
                }
                // 0x62 is phone (0x2), model and full refresh. This is the only block that reads
                // the phone text.
                if ((dirtyFlags & 0x62L) != 0) {

                        if (model != null) {
                            // read model.phone
                            modelPhone = model.getPhone();
                        }
                    // Registered under id 1. This is also the LiveData the phone inverse listener
                    // writes to.
                    updateLiveDataRegistration(1, modelPhone);


                    if (modelPhone != null) {
                        // read model.phone.getValue()
                        androidStringPhoneText = modelPhone.getValue();
                    }
                }
                // 0x68 is phoneInputState (0x8), model and full refresh. True picks the green
                // checked drawable. False or null picks the gray one, because safeUnbox turns null
                // into false.
                if ((dirtyFlags & 0x68L) != 0) {

                        if (model != null) {
                            // read model.phoneInputState
                            modelPhoneInputState = model.getPhoneInputState();
                        }
                    updateLiveDataRegistration(3, modelPhoneInputState);


                    if (modelPhoneInputState != null) {
                        // read model.phoneInputState.getValue()
                        modelPhoneInputStateGetValue = modelPhoneInputState.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.phoneInputState.getValue())
                    modelPhoneInputStateGetValueJavaLangObjectNullableInVisibleCheckint = androidx.databinding.ViewDataBinding.safeUnbox(modelPhoneInputStateGetValue);
                    if((dirtyFlags & 0x68L) != 0) {
                        if(modelPhoneInputStateGetValueJavaLangObjectNullableInVisibleCheckint) {
                                dirtyFlags |= 0x400L;
                        }
                        else {
                                dirtyFlags |= 0x200L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.phoneInputState.getValue()) ? @drawable/ic_checked_green_20dp : @drawable/ic_check_gray_20dp
                    javaLangObjectNullableInVisibleCheckint = AppCompatResources.getDrawable(this.ivCheckNumber.getContext(), ((modelPhoneInputStateGetValueJavaLangObjectNullableInVisibleCheckint) ? (R.drawable.ic_checked_green_20dp) : (R.drawable.ic_check_gray_20dp)));
                }
                // 0x70 is btnContinueState (0x10), model and full refresh. A null model, LiveData
                // or value unboxes to false and leaves the button disabled.
                if ((dirtyFlags & 0x70L) != 0) {

                        if (model != null) {
                            // read model.btnContinueState
                            modelBtnContinueState = model.getBtnContinueState();
                        }
                    updateLiveDataRegistration(4, modelBtnContinueState);


                    if (modelBtnContinueState != null) {
                        // read model.btnContinueState.getValue()
                        androidDatabindingViewDataBindingSafeUnboxModelBtnContinueStateGetValue = modelBtnContinueState.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.btnContinueState.getValue())
                    modelBtnContinueStateGetValue = androidx.databinding.ViewDataBinding.safeUnbox(androidDatabindingViewDataBindingSafeUnboxModelBtnContinueStateGetValue);
                }
                // 0x64 is termsAgree (0x4), model and full refresh. The one unboxed value both
                // checks the switch and picks the note's text color.
                if ((dirtyFlags & 0x64L) != 0) {

                        if (model != null) {
                            // read model.termsAgree
                            modelTermsAgree = model.getTermsAgree();
                        }
                    updateLiveDataRegistration(2, modelTermsAgree);


                    if (modelTermsAgree != null) {
                        // read model.termsAgree.getValue()
                        modelTermsAgreeGetValue = modelTermsAgree.getValue();
                    }
                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.termsAgree.getValue())
                    modelTermsAgreeGetValueJavaLangObjectNullableInVisibleCheckintColorGray = androidx.databinding.ViewDataBinding.safeUnbox(modelTermsAgreeGetValue);
                    if((dirtyFlags & 0x64L) != 0) {
                        if(modelTermsAgreeGetValueJavaLangObjectNullableInVisibleCheckintColorGray) {
                                dirtyFlags |= 0x100L;
                        }
                        else {
                                dirtyFlags |= 0x80L;
                        }
                    }


                    // read androidx.databinding.ViewDataBinding.safeUnbox(model.termsAgree.getValue()) ? @color/gray : @color/colorTermsAgreed
                    javaLangObjectRawTypeErrorColorColorTermsAgreedColorGrayColorTermsAgreedModelTermsAgreeGetValueGetColorFromResourceivCheckNumberGetColorFromResourceivCheckNumberColorGray = getColorFromResource(this.note, ((modelTermsAgreeGetValueJavaLangObjectNullableInVisibleCheckintColorGray) ? (R.color.gray) : (R.color.colorTermsAgreed)));
                }
        }
        // Each view is written under the same mask that guarded its read, so the computed local is
        // never used without having been filled.
        if ((dirtyFlags & 0x61L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, androidStringErrorText);
            // GONE when the text is empty, VISIBLE otherwise, including when it is null.
            this.error.setVisibility(currentViewStateGoneViewVISIBLE);
        }
        if ((dirtyFlags & 0x68L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckNumber, javaLangObjectNullableInVisibleCheckint);
        }
        if ((dirtyFlags & 0x70L) != 0) {

            // A null or false btnContinueState leaves the button disabled.
            this.next.setEnabled(modelBtnContinueStateGetValue);
        }
        if ((dirtyFlags & 0x64L) != 0) {

            this.note.setTextColor(javaLangObjectRawTypeErrorColorColorTermsAgreedColorGrayColorTermsAgreedModelTermsAgreeGetValueGetColorFromResourceivCheckNumberGetColorFromResourceivCheckNumberColorGray);
            // setChecked does nothing when the switch already has this state, so the inverse
            // listener is not fired again for a value that came from the model.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setChecked(this.sTermAgree, modelTermsAgreeGetValueJavaLangObjectNullableInVisibleCheckintColorGray);
        }
        if ((dirtyFlags & 0x62L) != 0) {

            // A null phone value is passed through to the field as it is.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.phoneInput, androidStringPhoneText);
        }
        // 0x40 is set only by invalidateAll, so the listeners are attached on the first pass and
        // after any later invalidateAll, not after setModel. They read mModel when they fire, so
        // they follow a model swap without being reattached.
        if ((dirtyFlags & 0x40L) != 0) {

            // Only the inverse listener is given. Each text change in phoneInput calls it, and it
            // writes the new text into model.phone.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.phoneInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, phoneInputandroidTextAttrChanged);
            // With no plain checked-change listener, each toggle only reaches the inverse
            // listener, which updates model.termsAgree.
            androidx.databinding.adapters.CompoundButtonBindingAdapter.setListeners(this.sTermAgree, (android.widget.CompoundButton.OnCheckedChangeListener)null, sTermAgreeandroidCheckedAttrChanged);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.error
        flag 1 (0x2L): model.phone
        flag 2 (0x4L): model.termsAgree
        flag 3 (0x8L): model.phoneInputState
        flag 4 (0x10L): model.btnContinueState
        flag 5 (0x20L): model
        flag 6 (0x40L): null
        flag 7 (0x80L): model.termsAgree.getValue()
        flag 8 (0x100L): model.termsAgree.getValue()
        flag 9 (0x200L): model.phoneInputState.getValue()
        flag 10 (0x400L): model.phoneInputState.getValue()
        flag 11 (0x800L): model.error.getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 12 (0x1000L): model.error.getValue().isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
