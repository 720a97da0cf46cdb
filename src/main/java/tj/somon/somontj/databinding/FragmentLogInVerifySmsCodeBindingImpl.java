/*
 * Keeps the SMS-code verification views in step with two view models by watching nine LiveData
 * values and redrawing only the views whose inputs changed. Each LiveData change, setter call or
 * full invalidation ORs a bit into mDirtyFlags, and requestRebind then leads the library to call
 * executeBindings. That pass takes and clears the bits, re-reads the affected values, re-registers
 * observers on the current LiveData objects and pushes the results into the views. The code field
 * is two-way: text typed into codeInput flows back through an inverse listener into the model's
 * code LiveData.
 */
package tj.somon.somontj.databinding;

import android.graphics.drawable.Drawable;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.InverseBindingListener;

import tj.somon.somontj.R;

public class FragmentLogInVerifySmsCodeBindingImpl extends FragmentLogInVerifySmsCodeBinding  {

    @Nullable
    private static final androidx.databinding.ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Views that carry an id but no binding expression get fixed slots after the bound ones:
        // tvTopHint at 9, view6 at 10 and tvSignByCall at 11. This is why mapBindings is asked for
        // 12 slots in all.
        sViewsWithIds = new android.util.SparseIntArray();
        sViewsWithIds.put(R.id.tvTopHint, 9);
        sViewsWithIds.put(R.id.view6, 10);
        sViewsWithIds.put(R.id.tvSignByCall, 11);
    }
    // views
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // variables
    private long mDirtyFlags = -1L;

    public FragmentLogInVerifySmsCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings walks the inflated tree once and fills a 12-entry array: slots 0 to 8 come
        // from the views' binding tags, and slots 9 to 11 come from sViewsWithIds.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, sIncludes, sViewsWithIds));
    }
    private FragmentLogInVerifySmsCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 9 is the number of LiveData slots, ids 0 to 8, used by updateLiveDataRegistration and
        // onFieldChange. The array indices must match the layout: 0 is the root, 1 codeSendTo, 2
        // ivCheckCode, 3 codeInput, 4 error, 5 next, 6 tvHint, 7 tvSendAgain and 8
        // tvTimeSendAgain.
        super(bindingComponent, root, 9
            , (br.com.sapereaude.maskedEditText.MaskedEditText) bindings[3]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[1]
            , (android.widget.TextView) bindings[4]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[2]
            , (androidx.appcompat.widget.AppCompatButton) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[11]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        // The tags that let mapBindings find these views are cleared once the views are held in
        // fields, leaving the tags free.
        this.codeInput.setTag(null);
        this.codeSendTo.setTag(null);
        this.error.setTag(null);
        this.ivCheckCode.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        this.tvHint.setTag(null);
        this.tvSendAgain.setTag(null);
        this.tvTimeSendAgain.setTag(null);
        // Stores this binding on the root view, which is how a later lookup of the binding for the
        // same view finds this instance instead of creating a new one.
        setRootTag(root);
        // Schedules the first pass with every block marked, which also installs the codeInput text
        // watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x800 is the full-refresh bit, and every mask tested in executeBindings includes
                // it, so the next pass recomputes all views. Assigning rather than ORing drops the
                // finer bits, which 0x800 already covers.
                mDirtyFlags = 0x800L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one from a LiveData change not yet bound, means the views are
            // out of date.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // Ids 2 and 1 are the variable ids for model and activityViewModel, the same numbers
        // passed to notifyPropertyChanged. Any other id returns false so callers can tell it is
        // not a variable of this layout, and a value of the wrong type throws ClassCastException.
        if (2 == variableId) {
            setModel((tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel) variable);
        }
        else if (1 == variableId) {
            setActivityViewModel((tj.somon.somontj.ui.login.viewmodel.LogInViewModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    public void setModel(@Nullable tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // Bit 0x200 marks the model as replaced. Because it is in all seven model masks, 0xa01
            // through 0xa80, the next pass re-reads all seven model LiveData and moves the
            // observers to the new model's objects.
            mDirtyFlags |= 0x200L;
        }
        // Reports property 2 as changed to anyone listening on this binding before the rebind is
        // requested.
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    public void setActivityViewModel(@Nullable tj.somon.somontj.ui.login.viewmodel.LogInViewModel ActivityViewModel) {
        this.mActivityViewModel = ActivityViewModel;
        synchronized(this) {
            // 0x400 is in 0xc04 and 0xd00 but not in 0xafb, so a new activity view model
            // recomputes the phone text and the support-phone hint while leaving the model-driven
            // views alone.
            mDirtyFlags |= 0x400L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // localFieldId is the slot given to updateLiveDataRegistration when that LiveData was
        // registered, so the slot numbers here and in executeBindings must agree. Any unknown slot
        // returns false and schedules nothing.
        switch (localFieldId) {
            case 0 :
                return onChangeModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCounterText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeActivityViewModelPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 4 :
                return onChangeModelBtnContinueState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelAgainEnableState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 6 :
                return onChangeModelCounterShow((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 7 :
                return onChangeModelCodeInputState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 8 :
                return onChangeActivityViewModelAuthSupportPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        return false;
    }
    /**
     * Each handler sets its own bit only when fieldId is 0, meaning the whole value changed, and
     * returning true tells the library a rebind is needed. The bits are error 0x1, counterText
     * 0x2, phone 0x4, code 0x8, btnContinueState 0x10, againEnableState 0x20, counterShow 0x40,
     * codeInputState 0x80 and authSupportPhone 0x100.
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
    private boolean onChangeModelCounterText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCounterText, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityViewModelPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ActivityViewModelPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCode, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBtnContinueState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelBtnContinueState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAgainEnableState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAgainEnableState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCounterShow(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelCounterShow, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCodeInputState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelCodeInputState, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }
    /**
     * A change to the support phone only affects tvHint's visibility, through the 0xd00 mask.
     */
    private boolean onChangeActivityViewModelAuthSupportPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ActivityViewModelAuthSupportPhone, int fieldId) {
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x100L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // The bits are copied and cleared under the lock in one step. A change that arrives during
        // this pass therefore sets fresh bits and gets its own later pass instead of being lost.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        // The view models are read into locals once, so the whole pass uses the same pair of
        // objects.
        tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel model = mModel;
        tj.somon.somontj.ui.login.viewmodel.LogInViewModel activityViewModel = mActivityViewModel;
        java.lang.String modelErrorGetValue = null;
        java.lang.String modelCounterTextGetValue = null;
        java.lang.String activityViewModelPhoneGetValue = null;
        java.lang.String modelCodeGetValue = null;
        boolean modelBtnContinueStateGetValueBoolean = false;
        java.lang.Boolean modelBtnContinueStateGetValue = null;
        java.lang.String activityViewModelGetResourcesGetString3FromActivityViewModelPhoneAndActivityViewModelPhonePrefix = null;
        boolean activityViewModelAuthSupportPhoneGetValueIsEmpty = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelAgainEnableState = null;
        boolean modelAgainEnableStateGetValueBoolean = false;
        boolean modelErrorJavaLangStringIsEmptyGetValueTvTimeSendAgainAndroidVisibility = false;
        int modelErrorJavaLangStringIsEmptyGetValueView8View0 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> activityViewModelPhone = null;
        int modelAgainEnableStateGetValueLjavaLangObjectTvSendAgainAndroidColorColorPrimaryTvSendAgainAndroidColorColorPrimaryInactive = 0;
        int modelCounterShowGetValue = 0;
        int activityViewModelAuthSupportPhoneGetValueIsEmptyTvHintAndroidVisibility = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelCounterShow = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCode = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> activityViewModelAuthSupportPhone = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelError = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCounterText = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelCodeInputState = null;
        boolean modelCodeInputStateGetValueBoolean = false;
        Drawable androidxAppcompatContentResResourcesGetDrawableIvCheckCodeContextRModeDrawableIcCheckedGreen20dpIvCheckCodeContextRModeDrawableIcCheckGray20dp = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelBtnContinueState = null;
        java.lang.String activityViewModelPhonePrefix = null;

        // 0xafb gathers every bit that feeds a model-derived view: the seven model LiveData bits,
        // 0x200 and 0x800. For example, after setModel only 0x200 is set; 0x200 & 0xafb is
        // non-zero, so this section runs, while 0x200 & 0xd04 is zero, so the activity section is
        // skipped.
        if ((dirtyFlags & 0xafbL) != 0) {


            if ((dirtyFlags & 0xa01L) != 0) {

                    if (model != null) {
                        // read model.error
                        modelError = model.getError();
                    }
                    // Registering in slot 0 moves the observer onto the current error LiveData and
                    // drops any earlier one; with no model it passes null, and slot 0 is left
                    // unobserved.
                    updateLiveDataRegistration(0, modelError);


                    if (modelError != null) {
                        // read model.error.getValue()
                        modelErrorGetValue = modelError.getValue();
                    }

                    // A null error value leaves isEmpty false, so the error view stays visible
                    // with null text; only an empty string hides it.
                    if (modelErrorGetValue != null) {
                        // read model.error.getValue().isEmpty()
                        modelErrorJavaLangStringIsEmptyGetValueTvTimeSendAgainAndroidVisibility = modelErrorGetValue.isEmpty();
                    }
                // Bits 0x40000 and 0x80000 record which branch was taken, and they live only in
                // the local copy, never in mDirtyFlags.
                if((dirtyFlags & 0xa01L) != 0) {
                    if(modelErrorJavaLangStringIsEmptyGetValueTvTimeSendAgainAndroidVisibility) {
                            dirtyFlags |= 0x80000L;
                    }
                    else {
                            dirtyFlags |= 0x40000L;
                    }
                }


                    // read model.error.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    modelErrorJavaLangStringIsEmptyGetValueView8View0 = ((modelErrorJavaLangStringIsEmptyGetValueTvTimeSendAgainAndroidVisibility) ? (8) : (0));
            }
            // counterText feeds only the text of tvTimeSendAgain; a null model or a null value
            // sets that text to null.
            if ((dirtyFlags & 0xa02L) != 0) {

                    if (model != null) {
                        // read model.counterText
                        modelCounterText = model.getCounterText();
                    }
                    updateLiveDataRegistration(1, modelCounterText);


                    if (modelCounterText != null) {
                        // read model.counterText.getValue()
                        modelCounterTextGetValue = modelCounterText.getValue();
                    }
            }
            if ((dirtyFlags & 0xa08L) != 0) {

                    if (model != null) {
                        // read model.code
                        modelCode = model.getCode();
                    }
                    // code is watched in slot 3, and the same LiveData is written by
                    // codeInputandroidTextAttrChanged, so typed text comes back through here into
                    // codeInput.
                    updateLiveDataRegistration(3, modelCode);


                    if (modelCode != null) {
                        // read model.code.getValue()
                        modelCodeGetValue = modelCode.getValue();
                    }
            }
            // safeUnbox turns a null Boolean into false, so with no model or no value the next
            // button ends up disabled.
            if ((dirtyFlags & 0xa10L) != 0) {

                    if (model != null) {
                        // read model.btnContinueState
                        modelBtnContinueState = model.getBtnContinueState();
                    }
                    updateLiveDataRegistration(4, modelBtnContinueState);


                    if (modelBtnContinueState != null) {
                        // read model.btnContinueState.getValue()
                        modelBtnContinueStateGetValue = modelBtnContinueState.getValue();
                    }


                    // read model.btnContinueState.getValue().booleanValue()
                    modelBtnContinueStateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelBtnContinueStateGetValue);
            }
            // againEnableState drives both tvSendAgain's enabled flag and its color: true gives
            // colorPrimary, and false or null gives colorPrimaryInactive.
            if ((dirtyFlags & 0xa20L) != 0) {

                    if (model != null) {
                        // read model.againEnableState
                        modelAgainEnableState = model.getAgainEnableState();
                    }
                    updateLiveDataRegistration(5, modelAgainEnableState);


                    if (modelAgainEnableState != null) {
                        // read model.againEnableState.getValue()
                        java.lang.Boolean modelAgainEnableStateGetValue = modelAgainEnableState.getValue();

                        // read model.againEnableState.getValue().booleanValue()
                        modelAgainEnableStateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelAgainEnableStateGetValue);
                    }
                if((dirtyFlags & 0xa20L) != 0) {
                    if(modelAgainEnableStateGetValueBoolean) {
                            dirtyFlags |= 0x8000L;
                    }
                    else {
                            dirtyFlags |= 0x4000L;
                    }
                }


                    // read model.againEnableState.getValue().booleanValue() ? @color/colorPrimary : @color/colorPrimaryInactive
                    modelAgainEnableStateGetValueLjavaLangObjectTvSendAgainAndroidColorColorPrimaryTvSendAgainAndroidColorColorPrimaryInactive = ((modelAgainEnableStateGetValueBoolean) ? (getColorFromResource(tvSendAgain, R.color.colorPrimary)) : (getColorFromResource(tvSendAgain, R.color.colorPrimaryInactive)));
            }
            // counterShow's Integer is applied unchanged as tvTimeSendAgain's visibility, so it
            // must hold a View visibility constant. A null value unboxes to 0, which is
            // View.VISIBLE.
            if ((dirtyFlags & 0xa40L) != 0) {

                    if (model != null) {
                        // read model.counterShow
                        modelCounterShow = model.getCounterShow();
                    }
                    updateLiveDataRegistration(6, modelCounterShow);


                    if (modelCounterShow != null) {
                        // read model.counterShow.getValue()
                        java.lang.Integer modelCounterShowGetValueInt = modelCounterShow.getValue();

                        // read safeUnbox(model.counterShow.getValue())
                        modelCounterShowGetValue = androidx.databinding.ViewDataBinding.safeUnbox(modelCounterShowGetValueInt);
                    }
            }
            // codeInputState picks the check icon: true gives ic_checked_green_20dp, and false or
            // null gives ic_check_gray_20dp, both loaded through AppCompatResources with
            // ivCheckCode's context.
            if ((dirtyFlags & 0xa80L) != 0) {

                    if (model != null) {
                        // read model.codeInputState
                        modelCodeInputState = model.getCodeInputState();
                    }
                    updateLiveDataRegistration(7, modelCodeInputState);


                    if (modelCodeInputState != null) {
                        // read model.codeInputState.getValue()
                        java.lang.Boolean modelCodeInputStateGetValue = modelCodeInputState.getValue();

                        // read safeUnbox(model.codeInputState.getValue())
                        modelCodeInputStateGetValueBoolean = androidx.databinding.ViewDataBinding.safeUnbox(modelCodeInputStateGetValue);
                    }
                if((dirtyFlags & 0xa80L) != 0) {
                    if(modelCodeInputStateGetValueBoolean) {
                            dirtyFlags |= 0x2000L;
                    }
                    else {
                            dirtyFlags |= 0x1000L;
                    }
                }


                    // read model.codeInputState.getValue() ? @drawable/ic_checked_green_20dp : @drawable/ic_check_gray_20dp
                    androidxAppcompatContentResResourcesGetDrawableIvCheckCodeContextRModeDrawableIcCheckedGreen20dpIvCheckCodeContextRModeDrawableIcCheckGray20dp = ((modelCodeInputStateGetValueBoolean) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCheckCode.getContext(), R.drawable.ic_checked_green_20dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCheckCode.getContext(), R.drawable.ic_check_gray_20dp)));
            }
        }
        // 0xd04 covers the activity view model's two watched LiveData, phone 0x4 and
        // authSupportPhone 0x100, plus 0x400 and 0x800.
        if ((dirtyFlags & 0xd04L) != 0) {


            if ((dirtyFlags & 0xc04L) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.phone
                        activityViewModelPhone = activityViewModel.getPhone();
                        // read activityViewModel.phonePrefix
                        activityViewModelPhonePrefix = activityViewModel.getPhonePrefix();
                    }
                    // Only phone is observed. phonePrefix is a plain value that is re-read only
                    // when the activity view model is set, phone changes or everything is
                    // invalidated, so a change to the prefix alone does not update codeSendTo.
                    updateLiveDataRegistration(2, activityViewModelPhone);


                    if (activityViewModelPhone != null) {
                        // read activityViewModel.phone.getValue()
                        activityViewModelPhoneGetValue = activityViewModelPhone.getValue();
                    }

                // read @string/sms_code_has_been_sent_to(activityViewModel.phonePrefix, activityViewModel.phone.getValue())
                activityViewModelGetResourcesGetString3FromActivityViewModelPhoneAndActivityViewModelPhonePrefix = this.codeSendTo.getResources().getString(R.string.sms_code_has_been_sent_to, activityViewModelPhonePrefix, activityViewModelPhoneGetValue);
            }
            if ((dirtyFlags & 0xd00L) != 0) {

                    if (activityViewModel != null) {
                        // read activityViewModel.authSupportPhone
                        activityViewModelAuthSupportPhone = activityViewModel.getAuthSupportPhone();
                    }
                    updateLiveDataRegistration(8, activityViewModelAuthSupportPhone);


                    if (activityViewModelAuthSupportPhone != null) {
                        // read activityViewModel.authSupportPhone.getValue()
                        java.lang.String activityViewModelAuthSupportPhoneGetValue = activityViewModelAuthSupportPhone.getValue();

                        // A null support phone leaves isEmpty false, so tvHint stays visible; an
                        // empty string hides it with 8, View.GONE.
                        if (activityViewModelAuthSupportPhoneGetValue != null) {
                            // read activityViewModel.authSupportPhone.getValue().isEmpty()
                            activityViewModelAuthSupportPhoneGetValueIsEmpty = activityViewModelAuthSupportPhoneGetValue.isEmpty();
                        }
                    }
                if((dirtyFlags & 0xd00L) != 0) {
                    if(activityViewModelAuthSupportPhoneGetValueIsEmpty) {
                            dirtyFlags |= 0x20000L;
                    }
                    else {
                            dirtyFlags |= 0x10000L;
                    }
                }


                    // read activityViewModel.authSupportPhone.getValue().isEmpty() ? View.GONE : View.VISIBLE
                    activityViewModelAuthSupportPhoneGetValueIsEmptyTvHintAndroidVisibility = ((activityViewModelAuthSupportPhoneGetValueIsEmpty) ? (8) : (0));
            }
        }
        if ((dirtyFlags & 0xa08L) != 0) {
            if ((dirtyFlags & 0xa08L) != 0) {

                // The text is pushed only when code or the model changed.
                // TextViewBindingAdapter.setText skips the update when the text already matches,
                // which stops the two-way round trip with the inverse listener from repeating.
                androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, modelCodeGetValue);
            }
        }
        if ((dirtyFlags & 0x800L) != 0) {

            // The watcher is attached only on a full refresh, bit 0x800, which the constructor's
            // invalidateAll sets for the first pass. Only codeInputandroidTextAttrChanged is
            // supplied, and the other three callbacks are null.
            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
        }
        if ((dirtyFlags & 0xc04L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeSendTo, activityViewModelGetResourcesGetString3FromActivityViewModelPhoneAndActivityViewModelPhonePrefix);
        }
        if ((dirtyFlags & 0xa01L) != 0) {

            // The text and visibility of error are set together, both from the same error value
            // read above.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, modelErrorGetValue);
            this.error.setVisibility(modelErrorJavaLangStringIsEmptyGetValueView8View0);
        }
        if ((dirtyFlags & 0xa80L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckCode, androidxAppcompatContentResResourcesGetDrawableIvCheckCodeContextRModeDrawableIcCheckedGreen20dpIvCheckCodeContextRModeDrawableIcCheckGray20dp);
        }
        if ((dirtyFlags & 0xa10L) != 0) {

            // next is enabled only when btnContinueState holds true.
            this.next.setEnabled(modelBtnContinueStateGetValueBoolean);
        }
        if ((dirtyFlags & 0xd00L) != 0) {

            this.tvHint.setVisibility(activityViewModelAuthSupportPhoneGetValueIsEmptyTvHintAndroidVisibility);
        }
        if ((dirtyFlags & 0xa20L) != 0) {

            this.tvSendAgain.setEnabled(modelAgainEnableStateGetValueBoolean);
            this.tvSendAgain.setTextColor(modelAgainEnableStateGetValueLjavaLangObjectTvSendAgainAndroidColorColorPrimaryTvSendAgainAndroidColorColorPrimaryInactive);
        }
        if ((dirtyFlags & 0xa02L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeSendAgain, modelCounterTextGetValue);
        }
        if ((dirtyFlags & 0xa40L) != 0) {

            this.tvTimeSendAgain.setVisibility(modelCounterShowGetValue);
        }
    }
    /**
     * Runs when codeInput's text changes and copies the current text into model.code. That sets
     * bit 0x8 and leads to a pass that writes the value back to codeInput. With no model, or a
     * model whose code is null, the typed text is dropped. The field initializer runs before the
     * constructor body, so the listener exists before the first pass is scheduled.
     */
    private  InverseBindingListener codeInputandroidTextAttrChanged = new InverseBindingListener() {
        @Override
        public void onChange() {
            // Inverse of model.code
            //         is model.getCode().setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            // localize variables for thread safety
            // model.code
            androidx.lifecycle.MutableLiveData<java.lang.String> modelCode = null;
            // model
            tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel model = mModel;
            // model != null
            boolean modelJavaLangObjectNull = false;
            // model.code != null
            boolean modelCodeJavaLangObjectNull = false;



            modelJavaLangObjectNull = (model) != (null);
            if (modelJavaLangObjectNull) {



                modelCode = model.getCode();

                modelCodeJavaLangObjectNull = (modelCode) != (null);
                if (modelCodeJavaLangObjectNull) {




                    // MutableLiveData.setValue must be called on the main thread, and it is
                    // reached here from the view's text callback.
                    modelCode.setValue(((java.lang.String) callbackArg_0));
                }
            }
        }
    };
}
