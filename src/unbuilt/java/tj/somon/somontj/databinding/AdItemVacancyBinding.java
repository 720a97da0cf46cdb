package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.VacancyAdView;

/**
 * The ad_item_vacancy root is itself the VacancyAdView, so rootView and vacancyView are the same
 * object.
 */
public final class AdItemVacancyBinding implements ViewBinding {
  @NonNull
  private final VacancyAdView rootView;

  @NonNull
  public final VacancyAdView vacancyView;

  private AdItemVacancyBinding(@NonNull VacancyAdView rootView, @NonNull VacancyAdView vacancyView) {
    this.rootView = rootView;
    this.vacancyView = vacancyView;
  }

  @Override
  @NonNull
  public VacancyAdView getRoot() {
    return rootView;
  }

  @NonNull
  public static AdItemVacancyBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static AdItemVacancyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.ad_item_vacancy, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static AdItemVacancyBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // There is no lookup by ID. A different root type throws ClassCastException here rather than
    // the missing-view exception.
    VacancyAdView vacancyView = (VacancyAdView) rootView;

    return new AdItemVacancyBinding((VacancyAdView) rootView, vacancyView);
  }
}
