/*
 * Keeps the call-code verification screen in step with two view models. Seven LiveData fields of
 * LogInVerifyViewModel and one of LogInViewModel drive the code field, error text, check icon,
 * continue button, call-again link, countdown text and support hint. Setters and LiveData
 * callbacks only set bits in mDirtyFlags and request a rebind. executeBindings then takes and
 * clears those bits, re-registers each LiveData whose own bit or parent variable changed, reads
 * the current values and writes only the views whose masks match. Typed text flows the other way,
 * through an inverse listener that writes into the model's code LiveData, which then marks the
 * code bit dirty.
 */
package tj.somon.somontj.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import tj.somon.somontj.R;

public class FragmentLogInVerifyCallCodeBindingImpl extends FragmentLogInVerifyCallCodeBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final android.util.SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new android.util.SparseIntArray();
        // Slots 8 to 12 are located by view id; slots 0 to 7 are the views whose tags the
        // constructor clears and that this class writes to.
        sViewsWithIds.put(R.id.tvCallYouHint, 8);
        sViewsWithIds.put(R.id.tvTopHint, 9);
        sViewsWithIds.put(R.id.view6, 10);
        sViewsWithIds.put(R.id.ivHand, 11);
        sViewsWithIds.put(R.id.tvSignSmsCode, 12);
    }
    @NonNull
    private final androidx.constraintlayout.widget.ConstraintLayout mboundView0;
    // Writes the typed code back into model.code
    private androidx.databinding.InverseBindingListener codeInputandroidTextAttrChanged = new androidx.databinding.InverseBindingListener() {
        // Fires on each text change of codeInput once executeBindings has attached the watcher.
        @Override
        public void onChange() {
            // Inverse of model.code
            //         is model.code.setValue((java.lang.String) callbackArg_0)
            java.lang.String callbackArg_0 = androidx.databinding.adapters.TextViewBindingAdapter.getTextString(codeInput);
            boolean activityViewModelJavaLangObjectNull = false;
            androidx.lifecycle.MutableLiveData<java.lang.String> activityViewModelCode = null;
            // Despite its local name, this reads mModel, the LogInVerifyViewModel, so typed text
            // goes to the verification model.
            tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel activityViewModel = mModel;
            boolean activityViewModelCodeJavaLangObjectNull = false;



            // Each link of model.getCode() is null-checked; with no model or no code LiveData, the
            // typed text is simply not written back.
            activityViewModelJavaLangObjectNull = (activityViewModel) != (null);
            if (activityViewModelJavaLangObjectNull) {


                activityViewModelCode = activityViewModel.getCode();

                activityViewModelCodeJavaLangObjectNull = (activityViewModelCode) != (null);
                if (activityViewModelCodeJavaLangObjectNull) {




                    // LiveData.setValue must run on the main thread, which holds here because the
                    // call comes from the view's own text callback.
                    activityViewModelCode.setValue(((java.lang.String) (callbackArg_0)));
                }
            }
        }
    };

    public FragmentLogInVerifyCallCodeBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 13 is the size of the bindings array, covering slots 0 to 12.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 13, sIncludes, sViewsWithIds));
    }
    private FragmentLogInVerifyCallCodeBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // 8 is the number of local LiveData ids, 0 through 7, matching the cases in onFieldChange.
        super(bindingComponent, root, 8
            , (br.com.sapereaude.maskedEditText.MaskedEditText) bindings[2]
            , (android.widget.TextView) bindings[3]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[1]
            , (androidx.appcompat.widget.AppCompatImageView) bindings[11]
            , (androidx.appcompat.widget.AppCompatButton) bindings[4]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[6]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[8]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[5]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[12]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[7]
            , (androidx.appcompat.widget.AppCompatTextView) bindings[9]
            , (android.view.View) bindings[10]
            );
        this.codeInput.setTag(null);
        this.error.setTag(null);
        this.ivCheckNumber.setTag(null);
        this.mboundView0 = (androidx.constraintlayout.widget.ConstraintLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.next.setTag(null);
        this.tvCallAgain.setTag(null);
        this.tvHint.setTag(null);
        this.tvTimeCallAgain.setTag(null);
        // Links the binding to its root view so the binding can be looked up from that view later.
        setRootTag(root);
        // Full invalidation on construction makes the first pass write every view and attach the
        // text watcher.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x400 is part of every mask tested in executeBindings, so this forces all views
                // to be written; it is also the only bit that installs the text watcher.
                mDirtyFlags = 0x400L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including one left for a pass that has not run yet, means bindings are
            // pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // 2 is the id of "model", 1 of "activityViewModel"
        if (2 == variableId) {
            setModel((tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel) variable);
        }
        else if (1 == variableId) {
            setActivityViewModel((tj.somon.somontj.ui.login.viewmodel.LogInViewModel) variable);
        }
        else {
            // Unknown ids return false so the caller knows the variable is not part of this
            // layout.
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setModel(@Nullable tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel Model) {
        this.mModel = Model;
        synchronized(this) {
            // 0x100 is part of every model mask (0x501 to 0x540), so a new model re-reads and
            // re-registers all seven of its LiveData fields.
            mDirtyFlags |= 0x100L;
        }
        notifyPropertyChanged(2);
        super.requestRebind();
    }
    @Override
    public void setActivityViewModel(@Nullable tj.somon.somontj.ui.login.viewmodel.LogInViewModel ActivityViewModel) {
        this.mActivityViewModel = ActivityViewModel;
        synchronized(this) {
            // 0x200 appears only in mask 0x680, so a new activity view model refreshes just the
            // support-phone hint.
            mDirtyFlags |= 0x200L;
        }
        notifyPropertyChanged(1);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // Local ids follow the registration calls in executeBindings, and each handler sets the
        // matching flag, from 0x1 for id 0 up to 0x80 for id 7.
        switch (localFieldId) {
            case 0 :
                return onChangeModelError((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 1 :
                return onChangeModelCounterText((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 2 :
                return onChangeModelCode((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
            case 3 :
                return onChangeModelBtnContinueState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 4 :
                return onChangeModelAgainEnableState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 5 :
                return onChangeModelCounterShow((androidx.lifecycle.MutableLiveData<java.lang.Integer>) object, fieldId);
            case 6 :
                return onChangeModelCodeInputState((androidx.lifecycle.MutableLiveData<java.lang.Boolean>) object, fieldId);
            case 7 :
                return onChangeActivityViewModelAuthSupportPhone((androidx.lifecycle.MutableLiveData<java.lang.String>) object, fieldId);
        }
        // Ids with no registration return false, so no rebind follows.
        return false;
    }
    private boolean onChangeModelError(androidx.lifecycle.MutableLiveData<java.lang.String> ModelError, int fieldId) {
        // A LiveData change arrives with fieldId 0; returning true lets the base class request the
        // rebind, which rewrites the error text and visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x1L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCounterText(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCounterText, int fieldId) {
        // Sets 0x2, which matches only mask 0x502, so only tvTimeCallAgain's text is refreshed.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x2L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCode(androidx.lifecycle.MutableLiveData<java.lang.String> ModelCode, int fieldId) {
        // Sets 0x4, so codeInput's text is rewritten from model.code on the next pass; typing
        // reaches here through the inverse listener.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x4L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelBtnContinueState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelBtnContinueState, int fieldId) {
        // Sets 0x8, which only affects the enabled state of the continue button.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x8L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelAgainEnableState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelAgainEnableState, int fieldId) {
        // Sets 0x10, which refreshes both the enabled state and the text colour of tvCallAgain.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x10L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCounterShow(androidx.lifecycle.MutableLiveData<java.lang.Integer> ModelCounterShow, int fieldId) {
        // Sets 0x20, which only changes tvTimeCallAgain's visibility.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x20L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeModelCodeInputState(androidx.lifecycle.MutableLiveData<java.lang.Boolean> ModelCodeInputState, int fieldId) {
        // Sets 0x40, which swaps the icon on ivCheckNumber.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x40L;
            }
            return true;
        }
        return false;
    }
    private boolean onChangeActivityViewModelAuthSupportPhone(androidx.lifecycle.MutableLiveData<java.lang.String> ActivityViewModelAuthSupportPhone, int fieldId) {
        // Sets 0x80, which refreshes tvHint's visibility from the support phone.
        if (fieldId == 0) {
            synchronized(this) {
                    mDirtyFlags |= 0x80L;
            }
            return true;
        }
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        // Copies and clears the flags under the lock, so changes that arrive during the pass set
        // new bits and schedule another pass.
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        java.lang.String modelGetErrorValueTvError = null;
        int modelGetErrorIsEmptyViewGONEViewVISIBLE = 0;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelError = null;
        // Both variables are read into locals once, so the whole pass works from a single pair of
        // values.
        tj.somon.somontj.ui.login.viewmodel.LogInViewModel activityViewModel = mActivityViewModel;
        java.lang.String activityViewModelGetAuthSupportPhoneValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCounterText = null;
        boolean modelGetErrorIsEmptySetVisibilityTvError = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> activityViewModelAuthSupportPhone = null;
        int modelGetAgainEnableStateValueColorPrimaryColorPrimaryInactiveConstColorPrimary = 0;
        boolean activityViewModelGetAuthSupportPhoneIsEmptySetVisibilityTvHint = false;
        androidx.lifecycle.MutableLiveData<java.lang.String> modelCode = null;
        java.lang.String modelCodeGetValue = null;
        tj.somon.somontj.ui.login.viewmodel.LogInVerifyViewModel model = mModel;
        java.lang.String modelGetCounterTextValue = null;
        java.lang.Boolean modelGetAgainEnableStateValue = null;
        boolean modelGetAgainEnableStateValue1 = false;
        int viewTvHintVisibilityTvHint = 0;
        int modelGetCounterShowValue1 = 0;
        androidx.lifecycle.MutableLiveData<java.lang.Integer> modelCounterShow = null;
        java.lang.Boolean modelGetCodeInputStateValue = null;
        boolean modelGetCodeInputStateValue1 = false;
        boolean modelGetBtnContinueStateValue1 = false;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelBtnContinueState = null;
        java.lang.Integer modelGetCounterShowValue = null;
        android.graphics.drawable.Drawable modelGetCodeInputStateValueCheckedGreen20dpDrawableIvCheckNumberCheckGray20dp = null;
        java.lang.Boolean modelGetBtnContinueStateValue = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelAgainEnableState = null;
        androidx.lifecycle.MutableLiveData<java.lang.Boolean> modelCodeInputState = null;

        // 0x57f is the union of all model masks; the activity view model's bits are handled in a
        // separate block below.
        if ((dirtyFlags & 0x57fL) != 0) {


            // Runs when the error LiveData changed (0x1), a new model was set (0x100) or
            // everything was invalidated (0x400).
            if ((dirtyFlags & 0x501L) != 0) {
                    if (model != null) {
                        // read model.error
                        modelError = model.getError();
                    }
                    // Runs even when modelError is null, so a previous model's error LiveData is
                    // no longer observed.
                    updateLiveDataRegistration(0, modelError);


                    if (modelError != null) {
                        // read model.getError().getValue()
                        modelGetErrorValueTvError = modelError.getValue();
                    }


                    // A null message leaves isEmpty false, so the error view is shown; only ""
                    // hides it.
                    if (modelGetErrorValueTvError != null) {
                        // read model.getError().getValue().isEmpty()
                        modelGetErrorIsEmptySetVisibilityTvError = modelGetErrorValueTvError.isEmpty();
                    }
                if((dirtyFlags & 0x501L) != 0) {
                    if(modelGetErrorIsEmptySetVisibilityTvError) {
                            dirtyFlags |= 0x40000L;
                    }
                    else {
                            dirtyFlags |= 0x20000L;
                    }
                }
                    // read model.getError().getValue().isEmpty() ? View.GONE : View.VISIBLE
                    modelGetErrorIsEmptyViewGONEViewVISIBLE = ((modelGetErrorIsEmptySetVisibilityTvError) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
            }

            if ((dirtyFlags & 0x502L) != 0) {


                    if (model != null) {
                        // read model.counterText
                        modelCounterText = model.getCounterText();
                    }
                    updateLiveDataRegistration(1, modelCounterText);


                    if (modelCounterText != null) {
                        // read model.getCounterText().getValue()
                        modelGetCounterTextValue = modelCounterText.getValue();
                    }
            }

            if ((dirtyFlags & 0x504L) != 0) {


                    if (model != null) {
                        // read model.code
                        modelCode = model.getCode();
                    }
                    // Registering the code LiveData is what turns the inverse listener's setValue
                    // into flag 0x4 and a rewrite of codeInput.
                    updateLiveDataRegistration(2, modelCode);


                    if (modelCode != null) {
                        // read model.code.getValue()
                        modelCodeGetValue = modelCode.getValue();
                    }
            }

            // safeUnbox turns a null Boolean into false, so the continue button stays disabled
            // until the model holds true.
            if ((dirtyFlags & 0x508L) != 0) {

                    if (model != null) {
                        // read model.btnContinueState
                        modelBtnContinueState = model.getBtnContinueState();
                    }
                    updateLiveDataRegistration(3, modelBtnContinueState);


                    if (modelBtnContinueState != null) {
                        // read model.getBtnContinueState().getValue()
                        modelGetBtnContinueStateValue = modelBtnContinueState.getValue();
                    }


                    // read safeUnbox(model.getBtnContinueState().getValue())
                    modelGetBtnContinueStateValue1 = androidx.databinding.ViewDataBinding.safeUnbox(modelGetBtnContinueStateValue);
            }

            // The enabled state and the colour come from one Boolean: true gives colorPrimary,
            // while false or null gives colorPrimaryInactive, resolved with tvCallAgain's context.
            if ((dirtyFlags & 0x510L) != 0) {

                    if (model != null) {
                        // read model.againEnableState
                        modelAgainEnableState = model.getAgainEnableState();
                    }
                    updateLiveDataRegistration(4, modelAgainEnableState);


                    if (modelAgainEnableState != null) {
                        // read model.getAgainEnableState().getValue()
                        modelGetAgainEnableStateValue = modelAgainEnableState.getValue();
                    }


                    // read safeUnbox(model.getAgainEnableState().getValue())
                    modelGetAgainEnableStateValue1 = androidx.databinding.ViewDataBinding.safeUnbox(modelGetAgainEnableStateValue);
                if((dirtyFlags & 0x510L) != 0) {
                    if(modelGetAgainEnableStateValue1) {
                            dirtyFlags |= 0x4000L;
                    }
                    else {
                            dirtyFlags |= 0x2000L;
                    }
                }
                    // read safeUnbox(model.getAgainEnableState().getValue()) ? @color/colorPrimary : @color/colorPrimaryInactive
                    modelGetAgainEnableStateValueColorPrimaryColorPrimaryInactiveConstColorPrimary = ((modelGetAgainEnableStateValue1) ? (getColorFromResource(tvCallAgain, R.color.colorPrimary)) : (getColorFromResource(tvCallAgain, R.color.colorPrimaryInactive)));
            }

            // The Integer is used directly as a visibility constant; safeUnbox maps null to 0,
            // which equals View.VISIBLE, so the countdown shows until the model holds GONE or
            // INVISIBLE.
            if ((dirtyFlags & 0x520L) != 0) {

                    if (model != null) {
                        // read model.counterShow
                        modelCounterShow = model.getCounterShow();
                    }
                    updateLiveDataRegistration(5, modelCounterShow);


                    if (modelCounterShow != null) {
                        // read model.getCounterShow().getValue()
                        modelGetCounterShowValue = modelCounterShow.getValue();
                    }


                    // read safeUnbox(model.getCounterShow().getValue())
                    modelGetCounterShowValue1 = androidx.databinding.ViewDataBinding.safeUnbox(modelGetCounterShowValue);
            }

            // true picks ic_checked_green_20dp, while false or null picks ic_check_gray_20dp; both
            // are loaded through AppCompatResources with ivCheckNumber's context.
            if ((dirtyFlags & 0x540L) != 0) {

                    if (model != null) {
                        // read model.codeInputState
                        modelCodeInputState = model.getCodeInputState();
                    }
                    updateLiveDataRegistration(6, modelCodeInputState);


                    if (modelCodeInputState != null) {
                        // read model.getCodeInputState().getValue()
                        modelGetCodeInputStateValue = modelCodeInputState.getValue();
                    }


                    // read safeUnbox(model.getCodeInputState().getValue())
                    modelGetCodeInputStateValue1 = androidx.databinding.ViewDataBinding.safeUnbox(modelGetCodeInputStateValue);
                if((dirtyFlags & 0x540L) != 0) {
                    if(modelGetCodeInputStateValue1) {
                            dirtyFlags |= 0x1000L;
                    }
                    else {
                            dirtyFlags |= 0x800L;
                    }
                }


                    // read safeUnbox(model.getCodeInputState().getValue()) ? @drawable/ic_checked_green_20dp : @drawable/ic_check_gray_20dp
                    modelGetCodeInputStateValueCheckedGreen20dpDrawableIvCheckNumberCheckGray20dp = ((modelGetCodeInputStateValue1) ? (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCheckNumber.getContext(), R.drawable.ic_checked_green_20dp)) : (androidx.appcompat.content.res.AppCompatResources.getDrawable(ivCheckNumber.getContext(), R.drawable.ic_check_gray_20dp)));
            }
        }

        // 0x680 covers a support-phone change (0x80), a new activity view model (0x200) or full
        // invalidation (0x400).
        if ((dirtyFlags & 0x680L) != 0) {


                if (activityViewModel != null) {
                    // read activityViewModel.authSupportPhone
                    activityViewModelAuthSupportPhone = activityViewModel.getAuthSupportPhone();
                }
                // Runs even when the LiveData is null, so a previous activity view model's phone
                // LiveData stops being observed.
                updateLiveDataRegistration(7, activityViewModelAuthSupportPhone);


                if (activityViewModelAuthSupportPhone != null) {
                    // read activityViewModel.getAuthSupportPhone().getValue()
                    activityViewModelGetAuthSupportPhoneValue = activityViewModelAuthSupportPhone.getValue();
                }


                // An empty phone string hides tvHint; a null one leaves isEmpty false, so tvHint
                // stays VISIBLE.
                if (activityViewModelGetAuthSupportPhoneValue != null) {
                    // read activityViewModel.getAuthSupportPhone().getValue().isEmpty()
                    activityViewModelGetAuthSupportPhoneIsEmptySetVisibilityTvHint = activityViewModelGetAuthSupportPhoneValue.isEmpty();
                }
            if((dirtyFlags & 0x680L) != 0) {
                if(activityViewModelGetAuthSupportPhoneIsEmptySetVisibilityTvHint) {
                        dirtyFlags |= 0x10000L;
                }
                else {
                        dirtyFlags |= 0x8000L;
                }
            }
                // read activityViewModel.getAuthSupportPhone().getValue().isEmpty() ? View.GONE : View.VISIBLE
                viewTvHintVisibilityTvHint = ((activityViewModelGetAuthSupportPhoneIsEmptySetVisibilityTvHint) ? (android.view.View.GONE) : (android.view.View.VISIBLE));
        }
        // On the first pass this runs before the watcher is attached, so the initial model text is
        // not echoed back through the inverse listener.
        if ((dirtyFlags & 0x504L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.codeInput, modelCodeGetValue);
        }
        // Only full invalidation attaches the watcher, so it is installed on the first pass and
        // not again on each LiveData change.
        if ((dirtyFlags & 0x400L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setTextWatcher(this.codeInput, (androidx.databinding.adapters.TextViewBindingAdapter.BeforeTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.OnTextChanged)null, (androidx.databinding.adapters.TextViewBindingAdapter.AfterTextChanged)null, codeInputandroidTextAttrChanged);
        }
        // Text and visibility share mask 0x501 and are written together from the values read
        // above.
        if ((dirtyFlags & 0x501L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.error, modelGetErrorValueTvError);
            this.error.setVisibility(modelGetErrorIsEmptyViewGONEViewVISIBLE);
        }
        if ((dirtyFlags & 0x540L) != 0) {

            androidx.databinding.adapters.ImageViewBindingAdapter.setImageDrawable(this.ivCheckNumber, modelGetCodeInputStateValueCheckedGreen20dpDrawableIvCheckNumberCheckGray20dp);
        }
        // Each view is written only when its own mask matches, so a change to an unrelated
        // LiveData leaves it untouched.
        if ((dirtyFlags & 0x508L) != 0) {

            this.next.setEnabled(modelGetBtnContinueStateValue1);
        }
        if ((dirtyFlags & 0x510L) != 0) {

            this.tvCallAgain.setEnabled(modelGetAgainEnableStateValue1);
            this.tvCallAgain.setTextColor(modelGetAgainEnableStateValueColorPrimaryColorPrimaryInactiveConstColorPrimary);
        }
        if ((dirtyFlags & 0x680L) != 0) {

            this.tvHint.setVisibility(viewTvHintVisibilityTvHint);
        }
        // tvTimeCallAgain's text (0x502) and visibility (0x520) come from separate LiveData, so
        // either can update without the other.
        if ((dirtyFlags & 0x502L) != 0) {

            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.tvTimeCallAgain, modelGetCounterTextValue);
        }
        if ((dirtyFlags & 0x520L) != 0) {

            this.tvTimeCallAgain.setVisibility(modelGetCounterShowValue1);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): model.error
        flag 1 (0x2L): model.counterText
        flag 2 (0x4L): model.code
        flag 3 (0x8L): model.btnContinueState
        flag 4 (0x10L): model.againEnableState
        flag 5 (0x20L): model.counterShow
        flag 6 (0x40L): model.codeInputState
        flag 7 (0x80L): activityViewModel.authSupportPhone
        flag 8 (0x100L): model
        flag 9 (0x200L): activityViewModel
        flag 10 (0x400L): null
        flag 11 (0x800L): safeUnbox(model.getCodeInputState().getValue()) ? @drawable/ic_checked_green_20dp : @drawable/ic_check_gray_20dp
        flag 12 (0x1000L): safeUnbox(model.getCodeInputState().getValue()) ? @drawable/ic_checked_green_20dp : @drawable/ic_check_gray_20dp
        flag 13 (0x2000L): safeUnbox(model.getAgainEnableState().getValue()) ? @color/colorPrimary : @color/colorPrimaryInactive
        flag 14 (0x4000L): safeUnbox(model.getAgainEnableState().getValue()) ? @color/colorPrimary : @color/colorPrimaryInactive
        flag 15 (0x8000L): activityViewModel.getAuthSupportPhone().getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 16 (0x10000L): activityViewModel.getAuthSupportPhone().getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 17 (0x20000L): model.getError().getValue().isEmpty() ? View.GONE : View.VISIBLE
        flag 18 (0x40000L): model.getError().getValue().isEmpty() ? View.GONE : View.VISIBLE
    flag mapping end*/
}
