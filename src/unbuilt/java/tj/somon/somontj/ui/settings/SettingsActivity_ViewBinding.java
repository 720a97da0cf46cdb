/*
 * Fills SettingsActivity's view fields from its layout and later clears them. The one-argument
 * constructor searches from the activity window's decor view, so the content view must already be
 * set. The two-argument constructor looks up each id under the given root. Each lookup throws if
 * the view is missing and, for typed fields, if it is not of the expected class, so a layout
 * change that drops or retypes any of these ids fails at construction. unbind nulls every field,
 * and it may be called only once per binding.
 */
package tj.somon.somontj.ui.settings;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;
import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

public class SettingsActivity_ViewBinding implements Unbinder {

    /**
     * Non-null while the bindings are live. unbind sets it to null, and that null is what marks
     * the bindings as already released.
     */
    private SettingsActivity target;

    public SettingsActivity_ViewBinding(SettingsActivity target) {
        // The decor view is the root of the whole window, so views anywhere in the activity's
        // hierarchy can be found.
        this(target, target.getWindow().getDecorView());
    }

    public SettingsActivity_ViewBinding(SettingsActivity target, View source) {
        this.target = target;

        // The quoted field name is only text for the exception message if the view cannot be found
        // or cast.
        target.mPnlSelectCity = Utils.findRequiredViewAsType(source, R.id.pnlSelectCity, "field 'mPnlSelectCity'", PickerComponent.class);
        target.mPnlName = Utils.findRequiredViewAsType(source, R.id.pnlName, "field 'mPnlName'", EditTextComponent.class);
        target.mPnlEmail = Utils.findRequiredViewAsType(source, R.id.pnlEmail, "field 'mPnlEmail'", EditTextComponent.class);
        target.mPnlSelectPhone = Utils.findRequiredViewAsType(source, R.id.pnlSelectPhone, "field 'mPnlSelectPhone'", EditTextComponent.class);
        target.mPnlBlockedChatUsers = Utils.findRequiredViewAsType(source, R.id.pnlBlockedChatUsers, "field 'mPnlBlockedChatUsers'", PickerComponent.class);
        target.mBtnSave = Utils.findRequiredViewAsType(source, R.id.btnSave, "field 'mBtnSave'", Button.class);
        target.mNsvAdvert = Utils.findRequiredViewAsType(source, R.id.nsvAdvert, "field 'mNsvAdvert'", NestedScrollView.class);
        target.mTvToolbarTitle = Utils.findRequiredViewAsType(source, R.id.tvToolbarTitle, "field 'mTvToolbarTitle'", TextView.class);
        target.mTvLeaveAccount = Utils.findRequiredViewAsType(source, R.id.tvLeaveAccount, "field 'mTvLeaveAccount'", TextView.class);
        target.mPnlPhones = Utils.findRequiredViewAsType(source, R.id.pnlPhones, "field 'mPnlPhones'", LinearLayout.class);
        target.mPnlWhatsapp = Utils.findRequiredViewAsType(source, R.id.pnlWhatsapp, "field 'mPnlWhatsapp'", EditTextComponent.class);
        target.mPnlInstagram = Utils.findRequiredViewAsType(source, R.id.pnlInstagram, "field 'mPnlInstagram'", EditTextComponent.class);
        target.mPnlLegalName = Utils.findRequiredViewAsType(source, R.id.pnlLegalName, "field 'mPnlLegalName'", EditTextComponent.class);
        target.mPnlViber = Utils.findRequiredViewAsType(source, R.id.pnlViber, "field 'mPnlViber'", EditTextComponent.class);
        target.mPnlFacebook = Utils.findRequiredViewAsType(source, R.id.pnlFacebook, "field 'mPnlFacebook'", EditTextComponent.class);
        target.mPnlCompanyName = Utils.findRequiredViewAsType(source, R.id.pnlCompanyName, "field 'mPnlCompanyName'", EditTextComponent.class);
        target.mPnlContactPhone = Utils.findRequiredViewAsType(source, R.id.pnlContactPhone, "field 'mPnlContactPhone'", EditTextComponent.class);
        target.mPnlOk = Utils.findRequiredViewAsType(source, R.id.pnlOk, "field 'mPnlOk'", EditTextComponent.class);
        target.mPnlWebsite = Utils.findRequiredViewAsType(source, R.id.pnlWebsite, "field 'mPnlWebsite'", EditTextComponent.class);
        target.mPnlTelegram = Utils.findRequiredViewAsType(source, R.id.pnlTelegram, "field 'mPnlTelegram'", EditTextComponent.class);
        // The id is pnlPhoto while the field is mPnlLogo. findRequiredView checks only that the
        // view exists, with no type check, so any view class with that id is accepted.
        target.mPnlLogo = Utils.findRequiredView(source, R.id.pnlPhoto, "field 'mPnlLogo'");
        target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
        // This id comes from the com.syverix.uneguimn R class, not the app's own, so the layout
        // must contain a view with that id.
        target.mLoader = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.loader, "field 'mLoader'");
        // These last three are LinearLayout containers, so the layout must declare them as
        // LinearLayout or one of its subclasses for the cast to pass.
        target.mTvDeleteAccount = Utils.findRequiredViewAsType(source, R.id.tvDeleteAccount, "field 'mTvDeleteAccount'", TextView.class);
        target.mPnlEmailSettings = Utils.findRequiredViewAsType(source, R.id.pnlEmailSettings, "field 'mPnlEmailSettings'", LinearLayout.class);
        target.mPnlMessengerSettings = Utils.findRequiredViewAsType(source, R.id.pnlMessengerSettings, "field 'mPnlMessengerSettings'", LinearLayout.class);
        target.mPnlPushSettings = Utils.findRequiredViewAsType(source, R.id.pnlPushSettings, "field 'mPnlPushSettings'", LinearLayout.class);
    }

    @Override
    public void unbind() {
        SettingsActivity target = this.target;
        // A second call fails here instead of silently nulling fields that a later binding may
        // have set.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Cleared before the fields, so the binding stops pointing at the activity even though the
        // local copy is still used below.
        this.target = null;

        // After this point every bound field in the activity is null, so code that runs after
        // unbind must not touch these views.
        target.mPnlSelectCity = null;
        target.mPnlName = null;
        target.mPnlEmail = null;
        target.mPnlSelectPhone = null;
        target.mPnlBlockedChatUsers = null;
        target.mBtnSave = null;
        target.mNsvAdvert = null;
        target.mTvToolbarTitle = null;
        target.mTvLeaveAccount = null;
        target.mPnlPhones = null;
        target.mPnlWhatsapp = null;
        target.mPnlInstagram = null;
        target.mPnlLegalName = null;
        target.mPnlViber = null;
        target.mPnlFacebook = null;
        target.mPnlCompanyName = null;
        target.mPnlContactPhone = null;
        target.mPnlOk = null;
        target.mPnlWebsite = null;
        target.mPnlTelegram = null;
        target.mPnlLogo = null;
        target.mIvLogo = null;
        target.mLoader = null;
        target.mTvDeleteAccount = null;
        target.mPnlEmailSettings = null;
        target.mPnlMessengerSettings = null;
        target.mPnlPushSettings = null;
    }
}
