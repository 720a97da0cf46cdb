/*
 * Wires the ad detail screen's click and long-click handlers to AdActivity methods without storing
 * any views in the activity. Four buttons get debounced clicks; the call button also gets a long
 * click, and six more views get only long clicks, all sent to onLongClickForCopy. Each view is
 * kept in a field of this binding so unbind can detach its listeners; a second unbind throws.
 */
package tj.somon.somontj.ui.detail;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public final class AdActivity_ViewBinding implements Unbinder {
  private AdActivity target;

  /**
   * These references exist only so unbind can remove the listeners; the activity never receives
   * them.
   */
  private View creditView;

  private View callView;

  private View messageView;

  private View cvView;

  private View adTitleView;

  private View adPriceView;

  private View adInfoView;

  private View cityContainerView;

  private View adDescriptionView;

  private View hitCountView;

  private View reportView;

  @UiThread
  public AdActivity_ViewBinding(AdActivity target) {
    // Without an explicit root, views are looked up in the activity window's decor view.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AdActivity_ViewBinding(final AdActivity target, View source) {
    this.target = target;

    View view;
    // Missing views cause an exception naming the method to be bound, which makes layout
    // mismatches show at bind time.
    view = Utils.findRequiredView(source, R.id.btnCredit, "method 'onCreditClick'");
    creditView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCreditClick();
      }
    });
    // The call button is the only view here with both a tap and a long-press handler.
    view = Utils.findRequiredView(source, R.id.btnCall, "method 'onCallClick' and method 'onLongClickForCopy'");
    callView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCallClick();
      }
    });
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        // Returning true from onLongClick consumes the press, so Android does not also deliver a
        // click and onCallClick does not run.
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnMessage, "method 'onMessageClick'");
    messageView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onMessageClick();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnCV, "method 'onSendCV'");
    cvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onSendCV();
      }
    });
    // The remaining views have long-press handlers only, all sharing onLongClickForCopy; its
    // return value again decides whether the press is consumed.
    view = Utils.findRequiredView(source, R.id.adTitle, "method 'onLongClickForCopy'");
    adTitleView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.adPrice, "method 'onLongClickForCopy'");
    adPriceView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.adInfo, "method 'onLongClickForCopy'");
    adInfoView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.cityContainer, "method 'onLongClickForCopy'");
    cityContainerView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.adDesciption, "method 'onLongClickForCopy'");
    adDescriptionView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.hitCount, "method 'onLongClickForCopy'");
    hitCountView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
    view = Utils.findRequiredView(source, R.id.report, "method 'onLongClickForCopy'");
    reportView = view;
    view.setOnLongClickListener(new View.OnLongClickListener() {
      @Override
      public boolean onLongClick(View p0) {
        return target.onLongClickForCopy();
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AdActivity target = this.target;
    // Dropping the target first makes a later second call throw here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    creditView.setOnClickListener(null);
    creditView = null;
    // Both listeners on the call button must be cleared, unlike the single-listener views.
    callView.setOnClickListener(null);
    callView.setOnLongClickListener(null);
    callView = null;
    messageView.setOnClickListener(null);
    messageView = null;
    cvView.setOnClickListener(null);
    cvView = null;
    adTitleView.setOnLongClickListener(null);
    adTitleView = null;
    adPriceView.setOnLongClickListener(null);
    adPriceView = null;
    adInfoView.setOnLongClickListener(null);
    adInfoView = null;
    cityContainerView.setOnLongClickListener(null);
    cityContainerView = null;
    adDescriptionView.setOnLongClickListener(null);
    adDescriptionView = null;
    hitCountView.setOnLongClickListener(null);
    hitCountView = null;
    reportView.setOnLongClickListener(null);
    reportView = null;
  }
}
