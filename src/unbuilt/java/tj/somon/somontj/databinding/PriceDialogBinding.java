/*
 * Wraps the price_dialog layout so callers get typed references to its seventeen named child views
 * plus the root. Callers either call inflate, which builds the view tree and then hands it to
 * bind, or call bind directly on a tree inflated elsewhere. bind looks up each child by id in a
 * fixed order and stops at the first one it cannot find, turning that id into its resource name
 * for the exception message. The resulting object holds nothing beyond these final references into
 * that one view tree.
 */
package tj.somon.somontj.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import tj.somon.somontj.R;

public final class PriceDialogBinding implements ViewBinding {
  /**
   * Kept private and typed as RelativeLayout; getRoot exposes it with that narrowed type, so
   * callers need no cast.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final CheckBox CheckBoxExchange;

  @NonNull
  public final LinearLayout actionsContainer;

  @NonNull
  public final TextView cancel;

  @NonNull
  public final CheckBox cbFreeStuff;

  @NonNull
  public final ImageView clearPrice;

  @NonNull
  public final TextView done;

  @NonNull
  public final RelativeLayout exchangeLayout;

  @NonNull
  public final FrameLayout freeStuffLayout;

  @NonNull
  public final ImageView imageView25;

  @NonNull
  public final ImageView imageView26;

  @NonNull
  public final ImageView imageView33;

  @NonNull
  public final CheckBox isNegotiable;

  @NonNull
  public final LinearLayout listContainer;

  @NonNull
  public final EditText priceEditText;

  @NonNull
  public final TextView textView15;

  @NonNull
  public final TextView title;

  @NonNull
  public final RelativeLayout titleContainer;

  /**
   * Private, so an instance can only come from bind, which passes a checked non-null view for
   * every argument.
   */
  private PriceDialogBinding(@NonNull RelativeLayout rootView, @NonNull CheckBox CheckBoxExchange,
      @NonNull LinearLayout actionsContainer, @NonNull TextView cancel,
      @NonNull CheckBox cbFreeStuff, @NonNull ImageView clearPrice, @NonNull TextView done,
      @NonNull RelativeLayout exchangeLayout, @NonNull FrameLayout freeStuffLayout,
      @NonNull ImageView imageView25, @NonNull ImageView imageView26, @NonNull ImageView imageView33,
      @NonNull CheckBox isNegotiable, @NonNull LinearLayout listContainer,
      @NonNull EditText priceEditText, @NonNull TextView textView15, @NonNull TextView title,
      @NonNull RelativeLayout titleContainer) {
    this.rootView = rootView;
    this.CheckBoxExchange = CheckBoxExchange;
    this.actionsContainer = actionsContainer;
    this.cancel = cancel;
    this.cbFreeStuff = cbFreeStuff;
    this.clearPrice = clearPrice;
    this.done = done;
    this.exchangeLayout = exchangeLayout;
    this.freeStuffLayout = freeStuffLayout;
    this.imageView25 = imageView25;
    this.imageView26 = imageView26;
    this.imageView33 = imageView33;
    this.isNegotiable = isNegotiable;
    this.listContainer = listContainer;
    this.priceEditText = priceEditText;
    this.textView15 = textView15;
    this.title = title;
    this.titleContainer = titleContainer;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PriceDialogBinding inflate(@NonNull LayoutInflater inflater) {
    // Shorthand for inflate(inflater, null, false): no parent supplies layout params and nothing
    // is attached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PriceDialogBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passes false to the inflater even when attaching, so the parent is used only to build layout
    // params for the root. Attaching happens in the next step, where a true attachToParent with a
    // null parent fails with a NullPointerException.
    View root = inflater.inflate(R.layout.price_dialog, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // The freshly inflated root goes through the same lookups as a tree inflated elsewhere, so a
    // layout missing a required id fails here too.
    return bind(root);
  }

  @NonNull
  public static PriceDialogBinding bind(@NonNull View rootView) {
    // Set immediately before each lookup, so when the block is left early it still holds the id of
    // the first view that was not found.
    int id;
    // Labeled block used as an early exit: any failed lookup breaks out to the error path after
    // the block, and only a complete set of views reaches the return inside it.
    missingId: {
      id = R.id.CheckBoxExchange;
      // findViewById searches the root and its descendants and returns null when nothing matches,
      // which is what each following check tests.
      CheckBox CheckBoxExchange = rootView.findViewById(id);
      if (CheckBoxExchange == null) {
        break missingId;
      }

      id = R.id.actionsContainer;
      LinearLayout actionsContainer = rootView.findViewById(id);
      if (actionsContainer == null) {
        break missingId;
      }

      id = R.id.cancel;
      TextView cancel = rootView.findViewById(id);
      if (cancel == null) {
        break missingId;
      }

      id = R.id.cb_free_stuff;
      CheckBox cbFreeStuff = rootView.findViewById(id);
      if (cbFreeStuff == null) {
        break missingId;
      }

      id = R.id.clearPrice;
      ImageView clearPrice = rootView.findViewById(id);
      if (clearPrice == null) {
        break missingId;
      }

      id = R.id.done;
      TextView done = rootView.findViewById(id);
      if (done == null) {
        break missingId;
      }

      id = R.id.exchangeLayout;
      RelativeLayout exchangeLayout = rootView.findViewById(id);
      if (exchangeLayout == null) {
        break missingId;
      }

      id = R.id.freeStuffLayout;
      FrameLayout freeStuffLayout = rootView.findViewById(id);
      if (freeStuffLayout == null) {
        break missingId;
      }

      id = R.id.imageView25;
      ImageView imageView25 = rootView.findViewById(id);
      if (imageView25 == null) {
        break missingId;
      }

      id = R.id.imageView26;
      ImageView imageView26 = rootView.findViewById(id);
      if (imageView26 == null) {
        break missingId;
      }

      id = R.id.imageView33;
      ImageView imageView33 = rootView.findViewById(id);
      if (imageView33 == null) {
        break missingId;
      }

      id = R.id.isNegotiable;
      CheckBox isNegotiable = rootView.findViewById(id);
      if (isNegotiable == null) {
        break missingId;
      }

      id = R.id.listContainer;
      LinearLayout listContainer = rootView.findViewById(id);
      if (listContainer == null) {
        break missingId;
      }

      id = R.id.priceEditText;
      EditText priceEditText = rootView.findViewById(id);
      if (priceEditText == null) {
        break missingId;
      }

      id = R.id.textView15;
      TextView textView15 = rootView.findViewById(id);
      if (textView15 == null) {
        break missingId;
      }

      id = R.id.title;
      TextView title = rootView.findViewById(id);
      if (title == null) {
        break missingId;
      }

      id = R.id.titleContainer;
      RelativeLayout titleContainer = rootView.findViewById(id);
      if (titleContainer == null) {
        break missingId;
      }

      // The cast assumes the layout's root is a RelativeLayout; any other root type throws
      // ClassCastException here rather than the missing-view error.
      return new PriceDialogBinding((RelativeLayout) rootView, CheckBoxExchange, actionsContainer,
          cancel, cbFreeStuff, clearPrice, done, exchangeLayout, freeStuffLayout, imageView25,
          imageView26, imageView33, isNegotiable, listContainer, priceEditText, textView15, title,
          titleContainer);
    }
    // Example: if CheckBoxExchange and actionsContainer are found but cancel is not, id still
    // equals R.id.cancel, and getResourceName yields a name of the form package:id/cancel for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
