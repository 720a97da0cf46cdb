/*
 * Binds the content_paid_top layout, whose root is a RelativeLayout, and holds eight of its views,
 * including a RecyclerView, as final fields. inflate creates the tree and hands it to bind. bind
 * finds each view in turn and builds the instance only if none is missing. Otherwise it throws
 * with the name of the first absent id.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class ContentPaidTopBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final Button btnIncreaseBalance;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final LinearLayout pnlTopBalance;

  @NonNull
  public final LinearLayout pnlTopLayout;

  @NonNull
  public final RecyclerView rvTariffs;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvCategoryTitle;

  @NonNull
  public final TextView tvError;

  private ContentPaidTopBinding(@NonNull RelativeLayout rootView,
      @NonNull Button btnIncreaseBalance, @NonNull Button btnPay,
      @NonNull LinearLayout pnlTopBalance, @NonNull LinearLayout pnlTopLayout,
      @NonNull RecyclerView rvTariffs, @NonNull TextView tvCategory,
      @NonNull TextView tvCategoryTitle, @NonNull TextView tvError) {
    this.rootView = rootView;
    this.btnIncreaseBalance = btnIncreaseBalance;
    this.btnPay = btnPay;
    this.pnlTopBalance = pnlTopBalance;
    this.pnlTopLayout = pnlTopLayout;
    this.rvTariffs = rvTariffs;
    this.tvCategory = tvCategory;
    this.tvCategoryTitle = tvCategoryTitle;
    this.tvError = tvError;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ContentPaidTopBinding inflate(@NonNull LayoutInflater inflater) {
    // Leaves the root unattached and without parent-derived layout parameters; adding getRoot() to
    // a hierarchy is up to the caller.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ContentPaidTopBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToRoot false keeps the returned view as the layout root. Attaching is
    // done by hand below, so bind never receives the parent.
    View root = inflater.inflate(R.layout.content_paid_top, parent, false);
    // When this is true, parent must not be null, since addView is called on it.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ContentPaidTopBinding bind(@NonNull View rootView) {
    int id;
    // The label lets any failed lookup jump straight to the error path. id is updated before each
    // search, so it holds the first missing id in field order.
    missingId: {
      id = R.id.btnIncreaseBalance;
      Button btnIncreaseBalance = (Button) rootView.findViewById(id);
      if (btnIncreaseBalance == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = (Button) rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.pnlTopBalance;
      LinearLayout pnlTopBalance = (LinearLayout) rootView.findViewById(id);
      if (pnlTopBalance == null) {
        break missingId;
      }

      id = R.id.pnlTopLayout;
      LinearLayout pnlTopLayout = (LinearLayout) rootView.findViewById(id);
      if (pnlTopLayout == null) {
        break missingId;
      }

      id = R.id.rvTariffs;
      // The cast requires the view with this id to be a RecyclerView (or subclass); any other
      // class throws ClassCastException.
      RecyclerView rvTariffs = (RecyclerView) rootView.findViewById(id);
      if (rvTariffs == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = (TextView) rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvCategoryTitle;
      TextView tvCategoryTitle = (TextView) rootView.findViewById(id);
      if (tvCategoryTitle == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvError;
      TextView tvError = (TextView) rootView.findViewById(id);
      if (tvError == null) {
        break missingId;
      }

      // Reached only when all eight lookups returned non-null. The root itself must also cast to
      // RelativeLayout.
      return new ContentPaidTopBinding((RelativeLayout) rootView, btnIncreaseBalance, btnPay,
          pnlTopBalance, pnlTopLayout, rvTariffs, tvCategory, tvCategoryTitle, tvError);
    }
    // getResourceName yields the id's full name, e.g. one ending in id/rvTariffs when the tariffs
    // list is absent, and the following NullPointerException carries it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
