/*
 * Binds views of a PreviewOrEditAdActivity to its fields using ButterKnife. The constructors look
 * up each view by id in a source view and assign it, and unbind clears the same fields afterwards.
 * Every lookup is a required one, so a layout that lacks any of these ids, or holds a view of a
 * different type, fails during construction rather than later on use. The binding keeps a
 * reference to its activity until unbind, which may be called only once.
 */
package tj.somon.somontj;

import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.view.EditTextComponent;
import tj.somon.somontj.view.PickerComponent;

public class PreviewOrEditAdActivity_ViewBinding implements Unbinder {
  /**
   * Non-null from construction until unbind; null afterwards marks the bindings as released.
   */
  private PreviewOrEditAdActivity target;

  /**
   * Searches the whole window through the decor view, so the activity's content view must be set
   * before this constructor runs.
   */
  public PreviewOrEditAdActivity_ViewBinding(PreviewOrEditAdActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * The string arguments name the field only for the exception message raised when a view is
   * missing or has the wrong type.
   */
  public PreviewOrEditAdActivity_ViewBinding(PreviewOrEditAdActivity target, View source) {
    this.target = target;

    target.mSvContent =
        Utils.findRequiredViewAsType(source, R.id.nsvAdvert, "field 'mSvContent'", NestedScrollView.class);
    // This id and the rvImages id come from a fully qualified R class in another package, not this
    // package's R, so they must still match views in the layout inflated here.
    target.mLoader = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.loader, "field 'mLoader'");
    target.photoCheck = Utils.findRequiredViewAsType(
        source, R.id.ivPhotoCheckMark, "field 'photoCheck'", ImageView.class);
    target.mPnlAdTittle =
        Utils.findRequiredViewAsType(source, R.id.pnlAdTittle, "field 'mPnlAdTittle'", EditTextComponent.class);
    target.mPnlDescription =
        Utils.findRequiredViewAsType(source, R.id.pnlDescription, "field 'mPnlDescription'", EditTextComponent.class);
    target.mPnlUserName =
        Utils.findRequiredViewAsType(source, R.id.pnlUserName, "field 'mPnlUserName'", EditTextComponent.class);
    target.mPnlEmail =
        Utils.findRequiredViewAsType(source, R.id.pnlEmail, "field 'mPnlEmail'", EditTextComponent.class);
    target.mTvInfo = Utils.findRequiredViewAsType(source, R.id.tvInfo, "field 'mTvInfo'", TextView.class);
    target.adInfoText1 = Utils.findRequiredViewAsType(source, R.id.adInfoText1, "field 'adInfoText1'", TextView.class);
    target.adInfoText2 = Utils.findRequiredViewAsType(source, R.id.adInfoText2, "field 'adInfoText2'", TextView.class);
    target.mPnlSelectCategory =
        Utils.findRequiredViewAsType(source, R.id.pnlSelectCategory, "field 'mPnlSelectCategory'", PickerComponent.class);
    target.mPnlSelectPrice =
        Utils.findRequiredViewAsType(source, R.id.pnlSelectPrice, "field 'mPnlSelectPrice'", PickerComponent.class);
    target.mPnlSelectGeoPoint =
        Utils.findRequiredViewAsType(source, R.id.pnlSelectGeoPoint, "field 'mPnlSelectGeoPoint'", PickerComponent.class);
    target.mPnlSelectCity =
        Utils.findRequiredViewAsType(source, R.id.pnlSelectCity, "field 'mPnlSelectCity'", PickerComponent.class);
    target.mPnlSelectPhone =
        Utils.findRequiredViewAsType(source, R.id.pnlSelectPhone, "field 'mPnlSelectPhone'", PickerComponent.class);
    target.mSendButton = Utils.findRequiredViewAsType(source, R.id.btnSend, "field 'mSendButton'", Button.class);
    target.mAttributesContainer = Utils.findRequiredViewAsType(source, R.id.attributesContainer, "field 'mAttributesContainer'", LinearLayout.class);
    target.mPnlEditAd = Utils.findRequiredViewAsType(source, R.id.pnlEditAd, "field 'mPnlEditAd'", LinearLayout.class);
    target.mRvImages = Utils.findRequiredViewAsType(source, com.syverix.uneguimn.R.id.rvImages, "field 'mRvImages'", RecyclerView.class);
    target.mLlEditors = Utils.findRequiredViewAsType(source, R.id.llEditors, "field 'mLlEditors'", LinearLayout.class);
    target.mPnlCompanyName =
        Utils.findRequiredViewAsType(source, R.id.pnlCompanyName, "field 'mPnlCompanyName'", EditTextComponent.class);
    target.mIvLogo = Utils.findRequiredViewAsType(source, R.id.ivLogo, "field 'mIvLogo'", ImageView.class);
    target.buttonOnlyEmail = Utils.findRequiredViewAsType(source, R.id.buttonOnlyEmail, "field 'buttonOnlyEmail'", RadioButton.class);
    target.buttonPhoneEmail = Utils.findRequiredViewAsType(source, R.id.buttonPhoneEmail, "field 'buttonPhoneEmail'", RadioButton.class);
    target.buttonPhoneChat = Utils.findRequiredViewAsType(source, R.id.buttonPhoneChat, "field 'buttonPhoneChat'", RadioButton.class);
    target.buttonOnlyPhone = Utils.findRequiredViewAsType(source, R.id.buttonOnlyPhone, "field 'buttonOnlyPhone'", RadioButton.class);
    target.buttonOnlyChat = Utils.findRequiredViewAsType(source, R.id.buttonOnlyChat, "field 'buttonOnlyChat'", RadioButton.class);
    target.mPnlVideo = Utils.findRequiredViewAsType(source, R.id.pnlVideo, "field 'mPnlVideo'", EditTextComponent.class);

    // Bound as a plain View, so no type is checked here, unlike the typed lookups around it.
    target.containerFloorPlan = Utils.findRequiredView(source, R.id.containerFloorPlan, "field 'containerFloorPlan'");
    // The field name differs from its id, iconStatus, so renaming either one must keep this
    // pairing.
    target.iconFloorPlanStatus = Utils.findRequiredViewAsType(source, R.id.iconStatus, "field 'iconFloorPlanStatus'", ImageView.class);
    target.rvFloorPlanImages = Utils.findRequiredViewAsType(source, R.id.rvFloorPlanImages, "field 'rvFloorPlanImages'", RecyclerView.class);
    target.textFloorPlanDescription = Utils.findRequiredViewAsType(source, R.id.textFloorPlanDescription, "field 'textFloorPlanDescription'", TextView.class);

    // Groups seven views that are already bound above into one list, so they can be handled as a
    // single collection. Each is looked up again instead of reusing the fields. listFilteringNull
    // would drop null entries, but required lookups never return null, so the list always has
    // seven items in this order: images, send, city, phone, category, price, geo point.
    target.mViews =
        Utils.listFilteringNull(
            Utils.findRequiredView(source, com.syverix.uneguimn.R.id.rvImages, "field 'mViews'"),
            Utils.findRequiredView(source, R.id.btnSend, "field 'mViews'"),
            Utils.findRequiredView(source, R.id.pnlSelectCity, "field 'mViews'"),
            Utils.findRequiredView(source, R.id.pnlSelectPhone, "field 'mViews'"),
            Utils.findRequiredView(source, R.id.pnlSelectCategory, "field 'mViews'"),
            Utils.findRequiredView(source, R.id.pnlSelectPrice, "field 'mViews'"),
            Utils.findRequiredView(source, R.id.pnlSelectGeoPoint, "field 'mViews'"));
  }

  @Override
  public void unbind() {
    // Copying target to a local and clearing the field first means a second call finds null and
    // throws IllegalStateException instead of clearing the fields twice.
    PreviewOrEditAdActivity target = this.target;
    if (target == null) {
      throw new IllegalStateException("Bindings already cleared.");
    }
    this.target = null;

    // Releasing every view reference lets the view hierarchy be collected while the activity
    // object may still be alive; any field left out here would keep its view reachable.
    target.mSvContent = null;
    target.mLoader = null;
    target.photoCheck = null;
    target.mPnlAdTittle = null;
    target.mPnlDescription = null;
    target.mPnlUserName = null;
    target.mPnlEmail = null;
    target.mTvInfo = null;
    target.adInfoText1 = null;
    target.adInfoText2 = null;
    target.mPnlSelectCategory = null;
    target.mPnlSelectPrice = null;
    target.mPnlSelectGeoPoint = null;
    target.mPnlSelectCity = null;
    target.mPnlSelectPhone = null;
    target.mSendButton = null;
    target.mAttributesContainer = null;
    target.mPnlEditAd = null;
    target.mRvImages = null;
    target.mLlEditors = null;
    target.mPnlCompanyName = null;
    target.mIvLogo = null;
    target.buttonOnlyEmail = null;
    target.buttonPhoneEmail = null;
    target.buttonPhoneChat = null;
    target.buttonOnlyPhone = null;
    target.buttonOnlyChat = null;
    target.mPnlVideo = null;

    target.containerFloorPlan = null;
    target.iconFloorPlanStatus = null;
    target.rvFloorPlanImages = null;
    target.textFloorPlanDescription = null;

    // The grouped list is cleared too, since it holds the same seven views.
    target.mViews = null;
  }
}
