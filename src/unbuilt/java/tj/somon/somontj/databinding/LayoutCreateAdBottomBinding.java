/*
 * Binds layout_create_ad_bottom, whose views are inflated straight into a parent the caller
 * supplies rather than under a root of their own. The single inflate overload attaches the content
 * to parent and binds against parent, so getRoot returns that parent, not a view from this layout.
 * bind resolves six children by id in order and throws a NullPointerException naming the first one
 * missing.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutCreateAdBottomBinding implements ViewBinding {
  @NonNull
  private final View rootView;

  @NonNull
  public final TextView adInfoText1;

  @NonNull
  public final TextView adInfoText2;

  @NonNull
  public final TextView btnPreview;

  @NonNull
  public final Button btnSend;

  @NonNull
  public final ImageView imageView22;

  @NonNull
  public final TextView tvInfo;

  private LayoutCreateAdBottomBinding(@NonNull View rootView, @NonNull TextView adInfoText1,
      @NonNull TextView adInfoText2, @NonNull TextView btnPreview, @NonNull Button btnSend,
      @NonNull ImageView imageView22, @NonNull TextView tvInfo) {
    this.rootView = rootView;
    this.adInfoText1 = adInfoText1;
    this.adInfoText2 = adInfoText2;
    this.btnPreview = btnPreview;
    this.btnSend = btnSend;
    this.imageView22 = imageView22;
    this.tvInfo = tvInfo;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutCreateAdBottomBinding inflate(@NonNull LayoutInflater inflater,
      @NonNull ViewGroup parent) {
    // parent is required because the content has no root of its own to return, so a null parent is
    // rejected up front with the argument's name.
    if (parent == null) {
      throw new NullPointerException("parent");
    }
    // The two-argument inflate attaches the inflated content to parent, because a non-null root
    // means attaching.
    inflater.inflate(R.layout.layout_create_ad_bottom, parent);
    // Binding against parent means the lookups search the whole parent, including views it held
    // before this call.
    return bind(parent);
  }

  @NonNull
  public static LayoutCreateAdBottomBinding bind(@NonNull View rootView) {
    // Holds the id being looked up when the block is left by break.
    int id;
    missingId: {
      id = R.id.adInfoText1;
      TextView adInfoText1 = (TextView) rootView.findViewById(id);
      if (adInfoText1 == null) {
        break missingId;
      }

      id = R.id.adInfoText2;
      TextView adInfoText2 = (TextView) rootView.findViewById(id);
      if (adInfoText2 == null) {
        break missingId;
      }

      // btnPreview is typed as a TextView while btnSend is a Button; each cast must match the
      // widget in the layout or it throws ClassCastException.
      id = R.id.btnPreview;
      TextView btnPreview = (TextView) rootView.findViewById(id);
      if (btnPreview == null) {
        break missingId;
      }

      id = R.id.btnSend;
      Button btnSend = (Button) rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.imageView22;
      ImageView imageView22 = (ImageView) rootView.findViewById(id);
      if (imageView22 == null) {
        break missingId;
      }

      id = R.id.tvInfo;
      TextView tvInfo = (TextView) rootView.findViewById(id);
      if (tvInfo == null) {
        break missingId;
      }

      // rootView is stored uncast, as a plain View, since it is whatever parent the content was
      // bound to.
      return new LayoutCreateAdBottomBinding(rootView, adInfoText1, adInfoText2, btnPreview, btnSend,
          imageView22, tvInfo);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
