/*
 * Binds the layout_ad_buttons layout, which holds four AdDetailAction buttons, each with its own
 * FrameLayout block. bind looks up the four buttons and then the four blocks by id, and stops at
 * the first absent one with a NullPointerException naming it. The root is exposed twice, through
 * getRoot and through pnlButton, and both point at the same ConstraintLayout object.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;
import tj.somon.somontj.view.AdDetailAction;

public final class LayoutAdButtonsBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final AdDetailAction btnCV;

  @NonNull
  public final AdDetailAction btnCall;

  @NonNull
  public final AdDetailAction btnCredit;

  @NonNull
  public final AdDetailAction btnMessage;

  @NonNull
  public final FrameLayout callBlock;

  @NonNull
  public final FrameLayout creditBlock;

  @NonNull
  public final FrameLayout cvBlock;

  @NonNull
  public final FrameLayout msgBlock;

  /**
   * Not looked up by id: bind assigns the root view itself here. This field and getRoot therefore
   * return one object, and a change made through either affects both.
   */
  @NonNull
  public final ConstraintLayout pnlButton;

  private LayoutAdButtonsBinding(@NonNull ConstraintLayout rootView, @NonNull AdDetailAction btnCV,
      @NonNull AdDetailAction btnCall, @NonNull AdDetailAction btnCredit,
      @NonNull AdDetailAction btnMessage, @NonNull FrameLayout callBlock,
      @NonNull FrameLayout creditBlock, @NonNull FrameLayout cvBlock,
      @NonNull FrameLayout msgBlock, @NonNull ConstraintLayout pnlButton) {
    this.rootView = rootView;
    this.btnCV = btnCV;
    this.btnCall = btnCall;
    this.btnCredit = btnCredit;
    this.btnMessage = btnMessage;
    this.callBlock = callBlock;
    this.creditBlock = creditBlock;
    this.cvBlock = cvBlock;
    this.msgBlock = msgBlock;
    this.pnlButton = pnlButton;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutAdButtonsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutAdButtonsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Parent is given only for layout params. Attaching happens below and requires a non-null
    // parent when attachToParent is true.
    View root = inflater.inflate(R.layout.layout_ad_buttons, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutAdButtonsBinding bind(@NonNull View rootView) {
    // Each lookup records its id so that a missing view can be reported by name.
    int id;
    missingId: {
      id = R.id.btnCV;
      AdDetailAction btnCV = rootView.findViewById(id);
      // Buttons are checked before blocks, so if btnCall and callBlock were both missing the
      // message would name btnCall.
      if (btnCV == null) {
        break missingId;
      }

      id = R.id.btnCall;
      AdDetailAction btnCall = rootView.findViewById(id);
      if (btnCall == null) {
        break missingId;
      }

      id = R.id.btnCredit;
      AdDetailAction btnCredit = rootView.findViewById(id);
      if (btnCredit == null) {
        break missingId;
      }

      id = R.id.btnMessage;
      AdDetailAction btnMessage = rootView.findViewById(id);
      if (btnMessage == null) {
        break missingId;
      }

      // Blocks are checked in the order call, credit, cv, msg. This differs from the button order,
      // and it decides which missing block is reported first.
      id = R.id.callBlock;
      FrameLayout callBlock = rootView.findViewById(id);
      if (callBlock == null) {
        break missingId;
      }

      id = R.id.creditBlock;
      FrameLayout creditBlock = rootView.findViewById(id);
      if (creditBlock == null) {
        break missingId;
      }

      id = R.id.cvBlock;
      FrameLayout cvBlock = rootView.findViewById(id);
      if (cvBlock == null) {
        break missingId;
      }

      id = R.id.msgBlock;
      FrameLayout msgBlock = rootView.findViewById(id);
      if (msgBlock == null) {
        break missingId;
      }

      // The cast happens here, before the constructor, so a root that is not a ConstraintLayout
      // throws ClassCastException at this point.
      ConstraintLayout pnlButton = (ConstraintLayout) rootView;

      return new LayoutAdButtonsBinding((ConstraintLayout) rootView, btnCV, btnCall, btnCredit,
          btnMessage, callBlock, creditBlock, cvBlock, msgBlock, pnlButton);
    }
    // id holds the last id tried, which is the one whose lookup returned null.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
