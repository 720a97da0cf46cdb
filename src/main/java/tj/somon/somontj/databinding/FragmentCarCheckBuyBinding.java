/*
 * Declares the fragment_car_check_buy binding's view fields and its one bindable variable;
 * FragmentCarCheckBuyBindingImpl supplies the setter and the view lookup. Callers get an instance
 * from inflate, which inflates the layout through the default binding component, or from bind,
 * which wraps a root that is already inflated. Either way the view fields are filled once in the
 * constructor and stay final.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.textfield.TextInputLayout;

import tj.somon.somontj.R;
import tj.somon.somontj.ui.detail.viewmodel.CarCheckViewModel;
import tj.somon.somontj.view.AutoScrollViewPager;
import tj.somon.somontj.view.PagerDotsView;

/**
 * Binding for fragment_car_check_buy: the sheet's views as fields and one variable, the car-check view
 * model, whose price and error texts the layout shows.
 */
public abstract class FragmentCarCheckBuyBinding extends ViewDataBinding {
  @NonNull
  public final Button buttonContinue;

  @NonNull
  public final PagerDotsView dots;

  @NonNull
  public final EditText etEmail;

  @NonNull
  public final EditText etName;

  @NonNull
  public final EditText etPhone;

  @NonNull
  public final AutoScrollViewPager pager;

  @NonNull
  public final TextInputLayout tilEmail;

  @NonNull
  public final TextInputLayout tilName;

  @NonNull
  public final TextInputLayout tilPhone;

  @Bindable
  protected CarCheckViewModel mCarCheckViewModel;

  /**
   * _localFieldCount is the number of observable slots the subclass watches;
   * FragmentCarCheckBuyBindingImpl passes 2, one for the price LiveData and one for the error
   * LiveData.
   */
  protected FragmentCarCheckBuyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      Button buttonContinue, PagerDotsView dots, EditText etEmail, EditText etName, EditText etPhone,
      AutoScrollViewPager pager, TextInputLayout tilEmail, TextInputLayout tilName, TextInputLayout tilPhone) {
    super(_bindingComponent, _root, _localFieldCount);
    this.buttonContinue = buttonContinue;
    this.dots = dots;
    this.etEmail = etEmail;
    this.etName = etName;
    this.etPhone = etPhone;
    this.pager = pager;
    this.tilEmail = tilEmail;
    this.tilName = tilName;
    this.tilPhone = tilPhone;
  }

  public abstract void setCarCheckViewModel(@Nullable CarCheckViewModel carCheckViewModel);

  @Nullable
  public CarCheckViewModel getCarCheckViewModel() {
    return mCarCheckViewModel;
  }

  @NonNull
  public static FragmentCarCheckBuyBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup root,
      boolean attachToRoot) {
    // With attachToRoot false the inflated view is not added to root, and root serves only to
    // supply layout params.
    return ViewDataBinding.<FragmentCarCheckBuyBinding>inflateInternal(inflater, R.layout.fragment_car_check_buy, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  public static FragmentCarCheckBuyBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root view gets no layout params from a container.
    return inflate(inflater, null, false);
  }

  public static FragmentCarCheckBuyBinding bind(@NonNull View view) {
    // The mapper rejects a view whose tag names another layout, so view must be the root of this
    // layout.
    return (FragmentCarCheckBuyBinding) bind(DataBindingUtil.getDefaultComponent(), view, R.layout.fragment_car_check_buy);
  }
}
