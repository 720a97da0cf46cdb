package tj.somon.somontj.ui.detail.cv;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;

public class SendCVActivity_ViewBinding implements Unbinder {
  private SendCVActivity target;

  private View ivClearAttachFileView;

  private View btnAttachCvView;

  private View btnSendCvView;

  public SendCVActivity_ViewBinding(SendCVActivity target) {
    // Uses the window's decor view as the search root, so it only works after setContentView has
    // run.
    this(target, target.getWindow().getDecorView());
  }

  public SendCVActivity_ViewBinding(final SendCVActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup fails at once if the id is missing or has the wrong type; the quoted text names
    // the field in that error.
    target.mTvInfoCV = Utils.findRequiredViewAsType(source, R.id.tvInfoCv, "field 'mTvInfoCV'", TextView.class);
    target.mPnlMessage = Utils.findRequiredViewAsType(source, R.id.pnlMessage, "field 'mPnlMessage'", EditTextComponent.class);
    target.mPnlPhone = Utils.findRequiredViewAsType(source, R.id.pnlPhone, "field 'mPnlPhone'", EditTextComponent.class);
    target.mPnlEmail = Utils.findRequiredViewAsType(source, R.id.pnlEmail, "field 'mPnlEmail'", EditTextComponent.class);
    target.mTvAttachCv = Utils.findRequiredViewAsType(source, R.id.tvAttachCv, "field 'mTvAttachCv'", TextView.class);
    target.mTvAttachCvInfo = Utils.findRequiredViewAsType(source, R.id.tvAttachCvInfo, "field 'mTvAttachCvInfo'", TextView.class);
    target.mTvTitle = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.tvTitle, "field 'mTvTitle'", TextView.class);
    target.mTvSubTitle = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.tvSubTitle, "field 'mTvSubTitle'", TextView.class);
    // This view is both a field and a click target, so it is also kept in ivClearAttachFileView,
    // letting unbind detach its listener.
    view = Utils.findRequiredView(source, R.id.ivClearAttachFile, "field 'ivClearAttachFile' and method 'clearAddedCvFile'");
    target.ivClearAttachFile = Utils.castView(view, R.id.ivClearAttachFile, "field 'ivClearAttachFile'", ImageView.class);
    ivClearAttachFileView = view;
    // The debouncing listener ignores repeat taps that arrive in quick succession.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.clearAddedCvFile();
      }
    });
    target.mProgress = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.loader, "field 'mProgress'");
    // The attach and send buttons have no fields, only listeners, so their views are kept solely
    // for unbind.
    view = Utils.findRequiredView(source, R.id.btnAttachCv, "method 'onAttachCV'");
    btnAttachCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onAttachCV();
      }
    });
    view = Utils.findRequiredView(source, R.id.btnSendCV, "method 'sendCV'");
    btnSendCvView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.sendCV();
      }
    });
  }

  @Override
  public void unbind() {
    SendCVActivity target = this.target;
    // A second unbind throws. target is nulled first so that only one call can pass this check.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvInfoCV = null;
    target.mPnlMessage = null;
    target.mPnlPhone = null;
    target.mPnlEmail = null;
    target.mTvAttachCv = null;
    target.mTvAttachCvInfo = null;
    target.mTvTitle = null;
    target.mTvSubTitle = null;
    target.ivClearAttachFile = null;
    target.mProgress = null;

    // Removing the listeners drops the view-to-activity references that the anonymous listener
    // classes hold.
    ivClearAttachFileView.setOnClickListener(null);
    ivClearAttachFileView = null;
    btnAttachCvView.setOnClickListener(null);
    btnAttachCvView = null;
    btnSendCvView.setOnClickListener(null);
    btnSendCvView = null;
  }
}
