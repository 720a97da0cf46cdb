/*
 * Declares the typed views and the view-model setter that FragmentAuthorSheetBindingImpl
 * implements, plus factories that inflate fragment_author_sheet. The one-argument inflate uses the
 * default binding component and delegates to the deprecated overload, which inflates with no
 * parent and no attachment.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.syverix.uneguimn.R;

import tj.somon.somontj.ui.detail.viewmodel.AuthorViewModel;

public abstract class FragmentAuthorSheetBinding extends ViewDataBinding {
  @NonNull
  public final LayoutAdButtonsBinding layoutAdButtons;

  @NonNull
  public final LayoutAdAuthorBinding layoutAuthor;

  @NonNull
  public final TextView textScammersAlert;

  /**
   * Holds the model last passed to setAuthorViewModel; the implementing class reads it when it
   * binds.
   */
  protected AuthorViewModel mAuthorViewModel;

  protected FragmentAuthorSheetBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LayoutAdButtonsBinding layoutAdButtons, LayoutAdAuthorBinding layoutAuthor,
      TextView textScammersAlert) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutAdButtons = layoutAdButtons;
    this.layoutAuthor = layoutAuthor;
    this.textScammersAlert = textScammersAlert;
  }

  public abstract void setAuthorViewModel(AuthorViewModel authorViewModel);

  @NonNull
  public static FragmentAuthorSheetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentAuthorSheetBinding inflate(@NonNull LayoutInflater inflater, Object component
      ) {
    return ViewDataBinding.<FragmentAuthorSheetBinding>inflateInternal(inflater, R.layout.fragment_author_sheet, null, false, component);
  }
}
