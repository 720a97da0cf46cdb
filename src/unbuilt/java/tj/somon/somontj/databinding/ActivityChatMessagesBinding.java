/*
 * Binds the activity_chat_messages layout: a LinearLayout root with a toolbar, message list, input
 * panel, suggestions list and an included progress layout. inflate builds the tree unattached,
 * attaches it when asked, then calls bind. bind finds twenty-two children by id in a fixed order
 * and builds the binding only if all of them are present, with the progress include wrapped by
 * LayoutProgressBinding. The first missing id ends the lookups with a NullPointerException that
 * names it.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import tj.somon.somontj.R;

public final class ActivityChatMessagesBinding implements ViewBinding {
  /**
   * rootView is private and reached only through getRoot, unlike the public child fields.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final AppBarLayout appBarLayout;

  @NonNull
  public final ImageView btnSend;

  @NonNull
  public final EditText etMessage;

  @NonNull
  public final FloatingActionButton fabScrollBottom;

  @NonNull
  public final LinearLayout llInputPanel;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final ProgressBar pbLoading;

  @NonNull
  public final RecyclerView rvItems;

  @NonNull
  public final Toolbar toolbar;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final TextView tvToolbarTitle;

  /**
   * A nested binding rather than a view: the included layout's children were checked by
   * LayoutProgressBinding.bind.
   */
  @NonNull
  public final LayoutProgressBinding progress;

  @NonNull
  public final TextView textTitle;

  @NonNull
  public final TextView textSubTitle;

  @NonNull
  public final ImageView iconAdvertPreview;

  @NonNull
  public final ImageView iconOnline;

  @NonNull
  public final ImageView emongoliaIcon;

  @NonNull
  public final LinearLayout mainArea;

  @NonNull
  public final TextView textSuggestedHeader;

  @NonNull
  public final RecyclerView rvSuggested;

  @NonNull
  public final LinearLayout suggestedGroup;

  @NonNull
  public final ImageView addImage;

  /**
   * Private, so instances come only from bind, which has already checked every argument; all
   * fields are non-null once built.
   */
  private ActivityChatMessagesBinding(@NonNull LinearLayout rootView,
      @NonNull AppBarLayout appBarLayout, @NonNull ImageView btnSend, @NonNull EditText etMessage,
      @NonNull FloatingActionButton fabScrollBottom, @NonNull LinearLayout llInputPanel,
      @NonNull LinearLayout llTitle, @NonNull ProgressBar pbLoading, @NonNull RecyclerView rvItems,
      @NonNull Toolbar toolbar, @NonNull TextView tvTitle, @NonNull TextView tvToolbarTitle,
      @NonNull LayoutProgressBinding progress, @NonNull TextView textTitle,
      @NonNull TextView textSubTitle, @NonNull ImageView iconAdvertPreview,
      @NonNull ImageView iconOnline, @NonNull ImageView emongoliaIcon,
      @NonNull LinearLayout mainArea, @NonNull TextView textSuggestedHeader,
      @NonNull RecyclerView rvSuggested, @NonNull LinearLayout suggestedGroup,
      @NonNull ImageView addImage) {
    this.rootView = rootView;
    this.appBarLayout = appBarLayout;
    this.btnSend = btnSend;
    this.etMessage = etMessage;
    this.fabScrollBottom = fabScrollBottom;
    this.llInputPanel = llInputPanel;
    this.llTitle = llTitle;
    this.pbLoading = pbLoading;
    this.rvItems = rvItems;
    this.toolbar = toolbar;
    this.tvTitle = tvTitle;
    this.tvToolbarTitle = tvToolbarTitle;
    this.progress = progress;
    this.textTitle = textTitle;
    this.textSubTitle = textSubTitle;
    this.iconAdvertPreview = iconAdvertPreview;
    this.iconOnline = iconOnline;
    this.emongoliaIcon = emongoliaIcon;
    this.mainArea = mainArea;
    this.textSuggestedHeader = textSuggestedHeader;
    this.rvSuggested = rvSuggested;
    this.suggestedGroup = suggestedGroup;
    this.addImage = addImage;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityChatMessagesBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attach, so the root gets no parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityChatMessagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attachToParent false gives layout params from parent without adding the root;
    // the addView below does that, and throws NullPointerException if attachToParent is true with
    // a null parent.
    View root = inflater.inflate(R.layout.activity_chat_messages, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityChatMessagesBinding bind(@NonNull View rootView) {
    int id;
    // One labeled block covers all twenty-two lookups; each sets id first, so a break carries the
    // failing id to the error path after the block.
    missingId: {
      // Ids for appBarLayout, pbLoading, rvItems and tvTitle come from com.syverix.uneguimn.R and
      // toolbar from com.facebook.ads.R; only their int values are used.
      id = com.syverix.uneguimn.R.id.appBarLayout;
      AppBarLayout appBarLayout = rootView.findViewById(id);
      if (appBarLayout == null) {
        break missingId;
      }

      id = R.id.btnSend;
      // findViewById takes its type from the variable; a view with this id of another class throws
      // ClassCastException on assignment.
      ImageView btnSend = rootView.findViewById(id);
      if (btnSend == null) {
        break missingId;
      }

      id = R.id.etMessage;
      EditText etMessage = rootView.findViewById(id);
      if (etMessage == null) {
        break missingId;
      }

      id = R.id.fabScrollBottom;
      FloatingActionButton fabScrollBottom = rootView.findViewById(id);
      if (fabScrollBottom == null) {
        break missingId;
      }

      id = R.id.llInputPanel;
      LinearLayout llInputPanel = rootView.findViewById(id);
      if (llInputPanel == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = rootView.findViewById(id);
      if (llTitle == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.pbLoading;
      ProgressBar pbLoading = rootView.findViewById(id);
      if (pbLoading == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.rvItems;
      RecyclerView rvItems = rootView.findViewById(id);
      if (rvItems == null) {
        break missingId;
      }

      id = com.facebook.ads.R.id.toolbar;
      Toolbar toolbar = rootView.findViewById(id);
      if (toolbar == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.tvTitle;
      TextView tvTitle = rootView.findViewById(id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.tvToolbarTitle;
      TextView tvToolbarTitle = rootView.findViewById(id);
      if (tvToolbarTitle == null) {
        break missingId;
      }

      id = R.id.progress;
      // The included layout is found as a plain View because its own binding, not this one, types
      // and checks its children.
      View progress = rootView.findViewById(id);
      if (progress == null) {
        break missingId;
      }
      // LayoutProgressBinding.bind may throw for its own missing child before the remaining
      // lookups run.
      LayoutProgressBinding binding_progress = LayoutProgressBinding.bind(progress);

      id = R.id.textTitle;
      TextView textTitle = rootView.findViewById(id);
      if (textTitle == null) {
        break missingId;
      }

      id = R.id.textSubTitle;
      TextView textSubTitle = rootView.findViewById(id);
      if (textSubTitle == null) {
        break missingId;
      }

      id = R.id.iconAdvertPreview;
      ImageView iconAdvertPreview = rootView.findViewById(id);
      if (iconAdvertPreview == null) {
        break missingId;
      }

      id = R.id.iconOnline;
      ImageView iconOnline = rootView.findViewById(id);
      if (iconOnline == null) {
        break missingId;
      }

      // Lookups continue in field order; if emongoliaIcon and addImage were both absent, the
      // message would name emongoliaIcon.
      id = R.id.emongoliaIcon;
      ImageView emongoliaIcon = rootView.findViewById(id);
      if (emongoliaIcon == null) {
        break missingId;
      }

      id = R.id.mainArea;
      LinearLayout mainArea = rootView.findViewById(id);
      if (mainArea == null) {
        break missingId;
      }

      id = R.id.textSuggestedHeader;
      TextView textSuggestedHeader = rootView.findViewById(id);
      if (textSuggestedHeader == null) {
        break missingId;
      }

      id = R.id.rvSuggested;
      RecyclerView rvSuggested = rootView.findViewById(id);
      if (rvSuggested == null) {
        break missingId;
      }

      id = R.id.suggestedGroup;
      LinearLayout suggestedGroup = rootView.findViewById(id);
      if (suggestedGroup == null) {
        break missingId;
      }

      // addImage is the last required view; passing this check means every child was found.
      id = R.id.addImage;
      ImageView addImage = rootView.findViewById(id);
      if (addImage == null) {
        break missingId;
      }

      // The root cast assumes the layout's top element is a LinearLayout, the type getRoot
      // returns.
      return new ActivityChatMessagesBinding((LinearLayout) rootView, appBarLayout, btnSend,
          etMessage, fabScrollBottom, llInputPanel, llTitle, pbLoading, rvItems, toolbar, tvTitle,
          tvToolbarTitle, binding_progress, textTitle, textSubTitle, iconAdvertPreview, iconOnline,
          emongoliaIcon, mainArea, textSuggestedHeader, rvSuggested, suggestedGroup, addImage);
    }
    // getResourceName converts the int id to its resource name, which concat appends to the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
