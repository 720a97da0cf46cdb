/*
 * Finds the six row views by id in the item view and assigns them to the holder's fields. unbind
 * clears every field and throws if it is called a second time.
 */
package tj.somon.somontj.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import tj.somon.somontj.R;

public class PersonalAdViewHolder_ViewBinding implements Unbinder {
  private PersonalAdViewHolder target;

  public PersonalAdViewHolder_ViewBinding(PersonalAdViewHolder target, View source) {
    this.target = target;

    target.adItemTitle = Utils.findRequiredViewAsType(source, R.id.adItemTitle, "field 'adItemTitle'", TextView.class);
    target.adItemPrice = Utils.findRequiredViewAsType(source, R.id.adItemPrice, "field 'adItemPrice'", TextView.class);
    target.adItemImage = Utils.findRequiredViewAsType(source, R.id.adItemImage, "field 'adItemImage'", ImageView.class);
    target.mTvStatus = Utils.findRequiredViewAsType(source, R.id.tvStatus, "field 'mTvStatus'", TextView.class);
    // The top label is used only as a plain View, so it is fetched without a type cast.
    target.topView = Utils.findRequiredView(source, com.syverix.uneguimn.R.id.top_label, "field 'topView'");
    target.mTvViewed = Utils.findRequiredViewAsType(source, R.id.tvViewed, "field 'mTvViewed'", TextView.class);
  }

  @Override
  public void unbind() {
    PersonalAdViewHolder target = this.target;
    // The stored target doubles as the bound flag: null means the fields were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.adItemTitle = null;
    target.adItemPrice = null;
    target.adItemImage = null;
    target.mTvStatus = null;
    target.topView = null;
    target.mTvViewed = null;
  }
}
