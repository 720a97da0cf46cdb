/*
 * Binds the content_rise_my_ad_item layout, whose root is a RelativeLayout, and exposes fourteen
 * of its views as final fields. The fields include three RelativeLayout containers and a
 * RadioButton. inflate produces the tree and delegates to bind. bind looks up every view in field
 * order and constructs the binding only when all of them are present. Otherwise it throws a
 * NullPointerException naming the first missing id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RadioButton;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentRiseMyAdItemBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final RelativeLayout afterRiseLayout;

  @NonNull
  public final Button applyButton;

  @NonNull
  public final Button doneButton;

  @NonNull
  public final ImageView imageView23;

  @NonNull
  public final ImageView imageView27;

  @NonNull
  public final RelativeLayout loader;

  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final RadioButton riseCheckBox;

  @NonNull
  public final TextView riseDate;

  @NonNull
  public final RelativeLayout riseLayout;

  @NonNull
  public final TextView text;

  @NonNull
  public final TextView textView19;

  @NonNull
  public final TextView tvRaiseAdDescription;

  @NonNull
  public final TextView tvRiseAd;

  private ContentRiseMyAdItemBinding(@NonNull RelativeLayout rootView,
      @NonNull RelativeLayout afterRiseLayout, @NonNull Button applyButton,
      @NonNull Button doneButton, @NonNull ImageView imageView23, @NonNull ImageView imageView27,
      @NonNull RelativeLayout loader, @NonNull ProgressBar progressBar,
      @NonNull RadioButton riseCheckBox, @NonNull TextView riseDate,
      @NonNull RelativeLayout riseLayout, @NonNull TextView text, @NonNull TextView textView19,
      @NonNull TextView tvRaiseAdDescription, @NonNull TextView tvRiseAd) {
    this.rootView = rootView;
    this.afterRiseLayout = afterRiseLayout;
    this.applyButton = applyButton;
    this.doneButton = doneButton;
    this.imageView23 = imageView23;
    this.imageView27 = imageView27;
    this.loader = loader;
    this.progressBar = progressBar;
    this.riseCheckBox = riseCheckBox;
    this.riseDate = riseDate;
    this.riseLayout = riseLayout;
    this.text = text;
    this.textView19 = textView19;
    this.tvRaiseAdDescription = tvRaiseAdDescription;
    this.tvRiseAd = tvRiseAd;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentRiseMyAdItemBinding inflate(@NonNull LayoutInflater inflater) {
    // Calls the three-argument overload with no parent and no attaching. The caller must place
    // getRoot() in a hierarchy.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentRiseMyAdItemBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Using false here means the inflater returns this layout's root, not the parent, and bind
    // searches the right tree.
    View root = inflater.inflate(R.layout.content_rise_my_ad_item, parent, false);
    if (attachToParent) {
      // Relies on parent being non-null; a null parent with attachToParent true throws
      // NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentRiseMyAdItemBinding bind(@NonNull View rootView) {
    // Kept outside the labeled block so its last value is still readable after a break.
    int id;
    // Fourteen lookups run in field order, and the first null result leaves the block. For
    // example, if afterRiseLayout, applyButton and doneButton are found but imageView23 is not, id
    // equals R.id.imageView23. The later eleven views are then never searched.
    missingId: {
      id = R.id.afterRiseLayout;
      RelativeLayout afterRiseLayout = (RelativeLayout) rootView.findViewById(id);
      if (afterRiseLayout == null) {
        break missingId;
      }

      id = R.id.applyButton;
      Button applyButton = (Button) rootView.findViewById(id);
      if (applyButton == null) {
        break missingId;
      }

      id = R.id.doneButton;
      Button doneButton = (Button) rootView.findViewById(id);
      if (doneButton == null) {
        break missingId;
      }

      id = R.id.imageView23;
      ImageView imageView23 = (ImageView) rootView.findViewById(id);
      if (imageView23 == null) {
        break missingId;
      }

      id = R.id.imageView27;
      ImageView imageView27 = (ImageView) rootView.findViewById(id);
      if (imageView27 == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.loader;
      RelativeLayout loader = (RelativeLayout) rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.progressBar;
      ProgressBar progressBar = (ProgressBar) rootView.findViewById(id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.riseCheckBox;
      // The view must be a RadioButton or subclass. A plain CheckBox with this id would throw
      // ClassCastException despite the field's name.
      RadioButton riseCheckBox = (RadioButton) rootView.findViewById(id);
      if (riseCheckBox == null) {
        break missingId;
      }

      id = R.id.riseDate;
      TextView riseDate = (TextView) rootView.findViewById(id);
      if (riseDate == null) {
        break missingId;
      }

      id = R.id.riseLayout;
      RelativeLayout riseLayout = (RelativeLayout) rootView.findViewById(id);
      if (riseLayout == null) {
        break missingId;
      }

      id = R.id.text;
      TextView text = (TextView) rootView.findViewById(id);
      if (text == null) {
        break missingId;
      }

      id = R.id.textView19;
      TextView textView19 = (TextView) rootView.findViewById(id);
      if (textView19 == null) {
        break missingId;
      }

      id = R.id.tvRaiseAdDescription;
      TextView tvRaiseAdDescription = (TextView) rootView.findViewById(id);
      if (tvRaiseAdDescription == null) {
        break missingId;
      }

      id = R.id.tvRiseAd;
      TextView tvRiseAd = (TextView) rootView.findViewById(id);
      if (tvRiseAd == null) {
        break missingId;
      }

      // Runs only after all fourteen lookups succeed. It also fails with ClassCastException if the
      // root is not a RelativeLayout.
      return new ContentRiseMyAdItemBinding((RelativeLayout) rootView, afterRiseLayout, applyButton,
          doneButton, imageView23, imageView27, loader, progressBar, riseCheckBox, riseDate,
          riseLayout, text, textView19, tvRaiseAdDescription, tvRiseAd);
    }
    // getResourceName gives the full package:id/name string for the saved id, so the message shows
    // which view the layout lacks.
    String missingId = rootView.getResources().getResourceName(id);
    // Throwing instead of returning null means callers never receive a partly filled binding.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
