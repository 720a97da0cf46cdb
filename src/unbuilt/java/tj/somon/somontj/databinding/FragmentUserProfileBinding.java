/*
 * Declares the data-binding class for fragment_user_profile, which pairs a UserProfileViewModel
 * with the layout's views. Those views are seven item blocks, each an ItemFragmentSettingsBinding,
 * and a phone RecyclerView. The class is abstract, so a concrete subclass must implement setVm.
 * Callers obtain instances through the static inflate methods, which go through
 * ViewDataBinding.inflateInternal.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.syverix.uneguimn.R;

import tj.somon.somontj.ui.settings.viewmodel.UserProfileViewModel;

public abstract class FragmentUserProfileBinding extends ViewDataBinding {
  @NonNull
  public final ItemFragmentSettingsBinding companyNameBlock;

  @NonNull
  public final ItemFragmentSettingsBinding contactPhoneBlock;

  @NonNull
  public final ItemFragmentSettingsBinding legalNameBlock;

  @NonNull
  public final ItemFragmentSettingsBinding locationBlock;

  @NonNull
  public final ItemFragmentSettingsBinding mailBlock;

  @NonNull
  public final ItemFragmentSettingsBinding nameBlock;

  @NonNull
  public final RecyclerView phoneList;

  @NonNull
  public final ItemFragmentSettingsBinding websiteBlock;

  /**
   * The view model set through setVm; the annotation on setVm allows it to be null.
   */
  protected UserProfileViewModel mVm;

  /**
   * Protected, so instances come only from a subclass; ViewDataBinding keeps the component, the
   * root and the local field count.
   */
  protected FragmentUserProfileBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ItemFragmentSettingsBinding companyNameBlock, ItemFragmentSettingsBinding contactPhoneBlock,
      ItemFragmentSettingsBinding legalNameBlock, ItemFragmentSettingsBinding locationBlock,
      ItemFragmentSettingsBinding mailBlock, ItemFragmentSettingsBinding nameBlock,
      RecyclerView phoneList, ItemFragmentSettingsBinding websiteBlock) {
    super(_bindingComponent, _root, _localFieldCount);
    this.companyNameBlock = companyNameBlock;
    this.contactPhoneBlock = contactPhoneBlock;
    this.legalNameBlock = legalNameBlock;
    this.locationBlock = locationBlock;
    this.mailBlock = mailBlock;
    this.nameBlock = nameBlock;
    this.phoneList = phoneList;
    this.websiteBlock = websiteBlock;
  }

  /**
   * Abstract, so each concrete binding decides how the view model reaches the views.
   */
  public abstract void setVm(@Nullable UserProfileViewModel vm);

  /**
   * Uses the app-wide default binding component from DataBindingUtil.
   */
  @NonNull
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentUserProfileBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent and no attaching, so the caller must place the returned root. The
    // one-argument inflate routes through this deprecated overload.
    return ViewDataBinding.<FragmentUserProfileBinding>inflateInternal(inflater, R.layout.fragment_user_profile, null, false, component);
  }
}
