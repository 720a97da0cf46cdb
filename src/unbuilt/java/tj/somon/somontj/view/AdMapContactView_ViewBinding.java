/*
 * Connects an AdMapContactView to its child views and its next-action button, and later undoes
 * that. The constructor looks up each required child by id, checks its type and stores it in the
 * view's package-visible fields, then routes clicks on the button to the view's onClick. unbind
 * clears those fields and the click listener, and it may run only once per binding.
 */
package tj.somon.somontj.view;

import android.view.View;
import android.widget.RadioButton;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.text.StatelyEditText;
import tj.somon.somontj.view.text.StatelyPicker;

public class AdMapContactView_ViewBinding implements Unbinder {
  private AdMapContactView target;

  private View btnNextActionView;

  public AdMapContactView_ViewBinding(AdMapContactView target) {
    // Uses the view itself as the root in which its children are searched.
    this(target, target);
  }

  public AdMapContactView_ViewBinding(AdMapContactView target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws an exception naming the field when the id is absent or the
    // view has another type, so a layout mismatch shows up at bind time.
    target.pickerCity = Utils.findRequiredViewAsType(source, R.id.picker_city, "field 'pickerCity'", StatelyPicker.class);
    target.pickerGeoCoder = Utils.findRequiredViewAsType(source, R.id.picker_geo_coder, "field 'pickerGeoCoder'", StatelyPicker.class);
    target.etUserName = Utils.findRequiredViewAsType(source, R.id.et_user, "field 'etUserName'", StatelyEditText.class);
    target.etEmail = Utils.findRequiredViewAsType(source, R.id.et_email, "field 'etEmail'", StatelyEditText.class);
    target.pickerPhone = Utils.findRequiredViewAsType(source, R.id.picker_phone, "field 'pickerPhone'", StatelyPicker.class);
    target.tvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'tvInfo'", TextView.class);
    target.buttonOnlyEmail = Utils.findRequiredViewAsType(source, R.id.buttonOnlyEmail, "field 'buttonOnlyEmail'", RadioButton.class);
    target.buttonPhoneEmail = Utils.findRequiredViewAsType(source, R.id.buttonPhoneEmail, "field 'buttonPhoneEmail'", RadioButton.class);
    target.buttonPhoneChat = Utils.findRequiredViewAsType(source, R.id.buttonPhoneChat, "field 'buttonPhoneChat'", RadioButton.class);
    target.buttonOnlyPhone = Utils.findRequiredViewAsType(source, R.id.buttonOnlyPhone, "field 'buttonOnlyPhone'", RadioButton.class);
    target.buttonOnlyChat = Utils.findRequiredViewAsType(source, R.id.buttonOnlyChat, "field 'buttonOnlyChat'", RadioButton.class);
    view = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.btnNextAction, "method 'onClick'");
    btnNextActionView = view;
    // The debouncing listener drops clicks that arrive before it is re-enabled on the main thread
    // after a click, so rapid taps do not call onClick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View v) {
        target.onClick();
      }
    });
  }

  @Override
  public void unbind() {
    AdMapContactView target = this.target;
    // A second unbind throws because the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.pickerCity = null;
    target.pickerGeoCoder = null;
    target.etUserName = null;
    target.etEmail = null;
    target.pickerPhone = null;
    target.tvInfo = null;
    target.buttonOnlyEmail = null;
    target.buttonPhoneEmail = null;
    target.buttonPhoneChat = null;
    target.buttonOnlyPhone = null;
    target.buttonOnlyChat = null;

    // Removing the click listener also drops the anonymous listener's reference to the view.
    btnNextActionView.setOnClickListener(null);
    btnNextActionView = null;
  }
}
