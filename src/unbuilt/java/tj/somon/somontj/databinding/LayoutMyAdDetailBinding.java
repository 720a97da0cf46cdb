/*
 * Holds typed references to the views of the detail layout for a user's own ad: nine buttons,
 * three linear panels and nine text views. The root LinearLayout also serves as the content panel.
 * The inflate overloads create the layout and delegate to bind. bind finds each of the twenty
 * children by ID in a fixed order and stops at the first one missing, throwing with its resource
 * name. Only when all are found does it construct the holder, whose public final fields give
 * direct access to every view.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class LayoutMyAdDetailBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final Button btnEdit;

  @NonNull
  public final Button btnHide;

  @NonNull
  public final Button btnPay;

  @NonNull
  public final Button btnPostponedDelete;

  @NonNull
  public final Button btnPublish;

  @NonNull
  public final Button btnRefresh;

  @NonNull
  public final Button btnRestore;

  @NonNull
  public final Button btnTop;

  @NonNull
  public final Button btnView;

  /**
   * pnlContent is the same object as the root; bind takes it by casting the root view, not by an
   * ID lookup.
   */
  @NonNull
  public final LinearLayout pnlContent;

  @NonNull
  public final LinearLayout pnlInfo;

  @NonNull
  public final LinearLayout pnlStatus;

  @NonNull
  public final TextView tvAdNumber;

  @NonNull
  public final TextView tvCategory;

  @NonNull
  public final TextView tvDateTime;

  @NonNull
  public final TextView tvEmail;

  @NonNull
  public final TextView tvPhone;

  @NonNull
  public final TextView tvStatusAdditional;

  @NonNull
  public final TextView tvStatusDate;

  @NonNull
  public final TextView tvViews;

  @NonNull
  public final TextView tvViewsPhone;

  /**
   * The parameters must stay in the same order as the arguments at the single call in bind. Since
   * many parameters share a type, swapping two of them would still compile but would wire the
   * wrong views.
   */
  private LayoutMyAdDetailBinding(@NonNull LinearLayout rootView, @NonNull Button btnEdit,
      @NonNull Button btnHide, @NonNull Button btnPay, @NonNull Button btnPostponedDelete,
      @NonNull Button btnPublish, @NonNull Button btnRefresh, @NonNull Button btnRestore,
      @NonNull Button btnTop, @NonNull Button btnView, @NonNull LinearLayout pnlContent,
      @NonNull LinearLayout pnlInfo, @NonNull LinearLayout pnlStatus, @NonNull TextView tvAdNumber,
      @NonNull TextView tvCategory, @NonNull TextView tvDateTime, @NonNull TextView tvEmail,
      @NonNull TextView tvPhone, @NonNull TextView tvStatusAdditional,
      @NonNull TextView tvStatusDate, @NonNull TextView tvViews, @NonNull TextView tvViewsPhone) {
    this.rootView = rootView;
    this.btnEdit = btnEdit;
    this.btnHide = btnHide;
    this.btnPay = btnPay;
    this.btnPostponedDelete = btnPostponedDelete;
    this.btnPublish = btnPublish;
    this.btnRefresh = btnRefresh;
    this.btnRestore = btnRestore;
    this.btnTop = btnTop;
    this.btnView = btnView;
    this.pnlContent = pnlContent;
    this.pnlInfo = pnlInfo;
    this.pnlStatus = pnlStatus;
    this.tvAdNumber = tvAdNumber;
    this.tvCategory = tvCategory;
    this.tvDateTime = tvDateTime;
    this.tvEmail = tvEmail;
    this.tvPhone = tvPhone;
    this.tvStatusAdditional = tvStatusAdditional;
    this.tvStatusDate = tvStatusDate;
    this.tvViews = tvViews;
    this.tvViewsPhone = tvViewsPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutMyAdDetailBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutMyAdDetailBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent only supplies layout params here. Attaching is a separate step, so a true flag
    // with a null parent throws at addView.
    View root = inflater.inflate(R.layout.layout_my_ad_detail, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Any missing child makes bind throw, so a layout edited to drop one of these IDs fails here
    // at inflation time.
    return bind(root);
  }

  @NonNull
  public static LayoutMyAdDetailBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Lookups run buttons first, then the panels, then the text views. id is reassigned before
    // each one, so the error path reports only the first view not found. For example, if btnPay
    // and tvEmail were both missing, only btnPay would be named.
    missingId: {
      id = R.id.btnEdit;
      Button btnEdit = rootView.findViewById(id);
      if (btnEdit == null) {
        break missingId;
      }

      id = R.id.btnHide;
      Button btnHide = rootView.findViewById(id);
      if (btnHide == null) {
        break missingId;
      }

      id = R.id.btnPay;
      Button btnPay = rootView.findViewById(id);
      if (btnPay == null) {
        break missingId;
      }

      id = R.id.btnPostponedDelete;
      Button btnPostponedDelete = rootView.findViewById(id);
      if (btnPostponedDelete == null) {
        break missingId;
      }

      id = R.id.btnPublish;
      Button btnPublish = rootView.findViewById(id);
      if (btnPublish == null) {
        break missingId;
      }

      id = R.id.btnRefresh;
      Button btnRefresh = rootView.findViewById(id);
      if (btnRefresh == null) {
        break missingId;
      }

      id = R.id.btnRestore;
      Button btnRestore = rootView.findViewById(id);
      if (btnRestore == null) {
        break missingId;
      }

      id = R.id.btnTop;
      Button btnTop = rootView.findViewById(id);
      if (btnTop == null) {
        break missingId;
      }

      id = R.id.btnView;
      Button btnView = rootView.findViewById(id);
      if (btnView == null) {
        break missingId;
      }

      // This cast comes after the nine button lookups. So a root that is not a LinearLayout
      // surfaces as ClassCastException only once those buttons have all been found, and a missing
      // button is reported first.
      LinearLayout pnlContent = (LinearLayout) rootView;

      id = R.id.pnlInfo;
      LinearLayout pnlInfo = rootView.findViewById(id);
      if (pnlInfo == null) {
        break missingId;
      }

      id = R.id.pnlStatus;
      LinearLayout pnlStatus = rootView.findViewById(id);
      if (pnlStatus == null) {
        break missingId;
      }

      id = R.id.tvAdNumber;
      TextView tvAdNumber = rootView.findViewById(id);
      if (tvAdNumber == null) {
        break missingId;
      }

      id = R.id.tvCategory;
      TextView tvCategory = rootView.findViewById(id);
      if (tvCategory == null) {
        break missingId;
      }

      id = R.id.tvDateTime;
      TextView tvDateTime = rootView.findViewById(id);
      if (tvDateTime == null) {
        break missingId;
      }

      id = R.id.tvEmail;
      TextView tvEmail = rootView.findViewById(id);
      if (tvEmail == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = rootView.findViewById(id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvStatusAdditional;
      TextView tvStatusAdditional = rootView.findViewById(id);
      if (tvStatusAdditional == null) {
        break missingId;
      }

      id = R.id.tvStatusDate;
      TextView tvStatusDate = rootView.findViewById(id);
      if (tvStatusDate == null) {
        break missingId;
      }

      id = R.id.tvViews;
      TextView tvViews = rootView.findViewById(id);
      if (tvViews == null) {
        break missingId;
      }

      id = R.id.tvViewsPhone;
      TextView tvViewsPhone = rootView.findViewById(id);
      if (tvViewsPhone == null) {
        break missingId;
      }

      // The root is passed twice, once as rootView and once as pnlContent, so getRoot() and
      // pnlContent return the same view.
      return new LayoutMyAdDetailBinding((LinearLayout) rootView, btnEdit, btnHide, btnPay, btnPostponedDelete, btnPublish, btnRefresh, btnRestore, btnTop, btnView, pnlContent, pnlInfo, pnlStatus, tvAdNumber, tvCategory, tvDateTime, tvEmail, tvPhone, tvStatusAdditional, tvStatusDate, tvViews, tvViewsPhone);
    }
    // Resolves the numeric ID to its resource name so the thrown message identifies the missing
    // view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
