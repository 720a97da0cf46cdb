/*
 * Fills the abstract binding's fields from the views mapBindings collects under the root, then
 * keeps two TextViews in step with the view model. A new view model from setCarCheckViewModel and
 * a LiveData update reported to onFieldChange both set the same single dirty bit. The first asks
 * for a rebind itself; after the second, the base class asks for one. executeBindings then clears
 * the bit, re-registers both LiveData objects and rewrites both texts.
 */
package tj.somon.somontj.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.adapters.TextViewBindingAdapter;
import androidx.lifecycle.MutableLiveData;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.detail.viewmodel.CarCheckViewModel;

/**
 * Binds carCheckViewModel.carCheckPrice (observed slot 0) to the price text and carCheckViewModel.error
 * (slot 1) to the error text, which is hidden while the error is empty. Any change rebinds both.
 */
public class FragmentCarCheckBuyBindingImpl extends FragmentCarCheckBuyBinding {

    /**
     * Maps each view id to its index in the array mapBindings fills; the two bound TextViews have
     * no entry here and are found by their tags, which the constructor then clears.
     */
    private static final SparseIntArray sViewsWithIds;

    static {
        // Slot 0 is the root, 1 and 2 the bound texts, 3 to 11 the views with ids.
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.buttonContinue, 3);
        sViewsWithIds.put(R.id.dots, 4);
        sViewsWithIds.put(R.id.et_email, 5);
        sViewsWithIds.put(R.id.etName, 6);
        sViewsWithIds.put(R.id.etPhone, 7);
        sViewsWithIds.put(R.id.pager, 8);
        sViewsWithIds.put(R.id.tilEmail, 9);
        sViewsWithIds.put(R.id.tilName, 10);
        sViewsWithIds.put(R.id.tilPhone, 11);
    }

    @NonNull
    private final TextView mboundView1;
    @NonNull
    private final TextView mboundView2;
    /**
     * Starts with every bit set; invalidateAll in the constructor narrows it to bit 0, the only
     * bit this class uses.
     */
    private long mDirtyFlags = -1L;

    public FragmentCarCheckBuyBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        // 12 is the length of the bindings array, indexes 0 to 11.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 12, null, sViewsWithIds));
    }

    private FragmentCarCheckBuyBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The 2 must match the two updateLiveDataRegistration slots in executeBindings; a third
        // observed field would need it raised.
        super(bindingComponent, root, 2
            , (android.widget.Button) bindings[3]
            , (tj.somon.somontj.view.PagerDotsView) bindings[4]
            , (android.widget.EditText) bindings[5]
            , (android.widget.EditText) bindings[6]
            , (android.widget.EditText) bindings[7]
            , (tj.somon.somontj.view.AutoScrollViewPager) bindings[8]
            , (com.google.android.material.textfield.TextInputLayout) bindings[9]
            , (com.google.android.material.textfield.TextInputLayout) bindings[10]
            , (com.google.android.material.textfield.TextInputLayout) bindings[11]
            );
        ((View) bindings[0]).setTag(null);
        this.mboundView1 = (TextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (TextView) bindings[2];
        this.mboundView2.setTag(null);
        // Stores this binding on the root so DataBindingUtil can later find it from the view.
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        // Assigns instead of ORing because bit 0 is the only flag, so setting it marks everything
        // for rebinding.
        synchronized(this) {
            mDirtyFlags = 0x1L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            return mDirtyFlags != 0;
        }
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable) {
        // 3 is carCheckViewModel's id in the app's DataBinderMapperImpl.
        if (variableId != 3) return false;
        // A value of another type throws ClassCastException. Null is accepted: on the next pass
        // both texts become null and the error view goes GONE.
        setCarCheckViewModel((CarCheckViewModel) variable);
        return true;
    }

    @Override
    public void setCarCheckViewModel(@Nullable CarCheckViewModel carCheckViewModel) {
        this.mCarCheckViewModel = carCheckViewModel;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        // notifyPropertyChanged(3) tells this binding's observers that carCheckViewModel changed;
        // requestRebind schedules executeBindings rather than running it now.
        notifyPropertyChanged(3);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        // LiveData changes arrive with fieldId 0, and either observed slot sets the same bit.
        // Returning true lets the base class schedule the rebind.
        if (fieldId != 0) return false;
        synchronized(this) {
            mDirtyFlags |= 0x1L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        // Reading and clearing the flags under the lock means a change that lands while the views
        // are being updated sets the bit again and causes one more pass instead of being lost.
        synchronized(this) {
            if (mDirtyFlags == 0) return;
            mDirtyFlags = 0;
        }
        CarCheckViewModel model = mCarCheckViewModel;
        MutableLiveData<String> price = model == null ? null : model.getCarCheckPrice();
        MutableLiveData<String> error = model == null ? null : model.getError();
        // Registering again on each pass moves the observer when the view model or its LiveData
        // objects change; a null argument drops the old observer.
        updateLiveDataRegistration(0, price);
        updateLiveDataRegistration(1, error);
        String errorText = error == null ? null : error.getValue();
        TextViewBindingAdapter.setText(mboundView1, price == null ? null : price.getValue());
        TextViewBindingAdapter.setText(mboundView2, errorText);
        // Example: an error of null or "" hides the text with GONE, so it takes no space; "Invalid
        // phone" shows it.
        mboundView2.setVisibility(errorText == null || errorText.isEmpty() ? View.GONE : View.VISIBLE);
    }
}
