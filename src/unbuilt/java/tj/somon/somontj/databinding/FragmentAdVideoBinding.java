/*
 * Binds the fourteen views of a video step layout under a ConstraintLayout root. Among them are a
 * StatelyEditText, two ConstraintLayout Group views, image previews, upload progress widgets and
 * an included progress layout held as a nested binding. The inflate overloads create the tree and
 * pass it to bind. bind resolves each view in declaration order and constructs the object only
 * when every lookup succeeded. Otherwise it throws with the resource name of the first id it could
 * not find.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.NestedScrollView;
import androidx.viewbinding.ViewBinding;

import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import androidx.constraintlayout.widget.Group;
import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;

@SuppressWarnings("all")
public final class FragmentAdVideoBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final Button btnNextAction;

  @NonNull
  public final StatelyEditText etYoutubeRef;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final FrameLayout addPhotoContainer;

  /**
   * A ConstraintLayout Group applies its visibility to the views it references, so toggling this
   * one field can show or hide several views at once.
   */
  @NonNull
  public final Group groupAddVideo;

  @NonNull
  public final Group groupPreview;

  @NonNull
  public final ImageView iconRemove;

  @NonNull
  public final ImageView ivPreview;

  /**
   * Nested binding over the included progress layout, created in bind from the view found under
   * the loader id.
   */
  @NonNull
  public final LayoutProgressBinding loader;

  @NonNull
  public final TextView textDuration;

  @NonNull
  public final TextView tvAddVideoDesc;

  @NonNull
  public final LinearLayout uploadLoader;

  @NonNull
  public final ProgressBar uploadProgressBar;

  @NonNull
  public final TextView uploadText;

  /**
   * Private: reached only from bind, after all fourteen child views are resolved.
   */
  private FragmentAdVideoBinding(@NonNull ConstraintLayout rootView, @NonNull Button btnNextAction,
      @NonNull StatelyEditText etYoutubeRef, @NonNull NestedScrollView scrollView,
      @NonNull FrameLayout addPhotoContainer, @NonNull Group groupAddVideo,
      @NonNull Group groupPreview, @NonNull ImageView iconRemove, @NonNull ImageView ivPreview,
      @NonNull LayoutProgressBinding loader, @NonNull TextView textDuration,
      @NonNull TextView tvAddVideoDesc, @NonNull LinearLayout uploadLoader,
      @NonNull ProgressBar uploadProgressBar, @NonNull TextView uploadText) {
    this.rootView = rootView;
    this.btnNextAction = btnNextAction;
    this.etYoutubeRef = etYoutubeRef;
    this.scrollView = scrollView;
    this.addPhotoContainer = addPhotoContainer;
    this.groupAddVideo = groupAddVideo;
    this.groupPreview = groupPreview;
    this.iconRemove = iconRemove;
    this.ivPreview = ivPreview;
    this.loader = loader;
    this.textDuration = textDuration;
    this.tvAddVideoDesc = tvAddVideoDesc;
    this.uploadLoader = uploadLoader;
    this.uploadProgressBar = uploadProgressBar;
    this.uploadText = uploadText;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentAdVideoBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentAdVideoBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that bind receives this layout's root rather than the parent. Attaching
    // afterwards needs a non-null parent.
    View root = inflater.inflate(R.layout.fragment_ad_video, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentAdVideoBinding bind(@NonNull View rootView) {
    int id;
    // Each lookup first stores its id, so breaking out of this block leaves the id of the missing
    // view for the error message.
    missingId: {
      id = com.syverix.uneguimn.R.id.btnNextAction;
      Button btnNextAction = (Button) rootView.findViewById(id);
      if (btnNextAction == null) {
        break missingId;
      }

      id = com.syverix.uneguimn.R.id.etYoutubeRef;
      StatelyEditText etYoutubeRef = (StatelyEditText) rootView.findViewById(id);
      if (etYoutubeRef == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) rootView.findViewById(id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.addPhotoContainer;
      // The generic findViewById infers the target type from the assignment. A view of another
      // class under this id throws ClassCastException instead of taking the missing-view path.
      FrameLayout addPhotoContainer = rootView.findViewById(id);
      if (addPhotoContainer == null) {
        break missingId;
      }

      id = R.id.groupAddVideo;
      Group groupAddVideo = rootView.findViewById(id);
      if (groupAddVideo == null) {
        break missingId;
      }

      id = R.id.groupPreview;
      Group groupPreview = rootView.findViewById(id);
      if (groupPreview == null) {
        break missingId;
      }

      id = R.id.iconRemove;
      ImageView iconRemove = rootView.findViewById(id);
      if (iconRemove == null) {
        break missingId;
      }

      id = R.id.iv_preview;
      ImageView ivPreview = rootView.findViewById(id);
      if (ivPreview == null) {
        break missingId;
      }

      id = R.id.loader;
      // Only presence is checked here. The include's inner views are resolved by the nested bind
      // on the next step.
      View loader = rootView.findViewById(id);
      if (loader == null) {
        break missingId;
      }
      // A view missing inside the included layout is reported by LayoutProgressBinding.bind, not
      // by this method's error path.
      LayoutProgressBinding binding_loader = LayoutProgressBinding.bind(loader);

      id = R.id.textDuration;
      TextView textDuration = rootView.findViewById(id);
      if (textDuration == null) {
        break missingId;
      }

      id = R.id.tvAddVideoDesc;
      TextView tvAddVideoDesc = rootView.findViewById(id);
      if (tvAddVideoDesc == null) {
        break missingId;
      }

      id = R.id.uploadLoader;
      LinearLayout uploadLoader = rootView.findViewById(id);
      if (uploadLoader == null) {
        break missingId;
      }

      id = R.id.uploadProgressBar;
      ProgressBar uploadProgressBar = rootView.findViewById(id);
      if (uploadProgressBar == null) {
        break missingId;
      }

      id = R.id.uploadText;
      TextView uploadText = rootView.findViewById(id);
      if (uploadText == null) {
        break missingId;
      }

      // Reached only when all fourteen lookups succeeded. rootView is cast to ConstraintLayout,
      // which fails for any other root type.
      return new FragmentAdVideoBinding((ConstraintLayout) rootView, btnNextAction, etYoutubeRef,
          scrollView, addPhotoContainer, groupAddVideo, groupPreview, iconRemove, ivPreview,
          binding_loader, textDuration, tvAddVideoDesc, uploadLoader, uploadProgressBar,
          uploadText);
    }
    // Example: if every view up to iv_preview is found but loader is absent, id holds the loader
    // id here and its resource name is put into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
