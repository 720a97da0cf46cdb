/*
 * Represents one place in a FastAdapter list, keyed by an integer place id and configured fluently
 * through the with methods. bindView shows the name and picks one icon by precedence: a next arrow
 * when the place has subitems, else the selected icon when selected, else none; the row background
 * separately marks selection. unbindView resets a recycled row. Equality and hashing combine the
 * superclass's state with the name only.
 */
package tj.somon.somontj.ui.city;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.DrawableRes;
import androidx.annotation.IdRes;
import androidx.annotation.LayoutRes;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.commons.utils.FastAdapterUIUtils;
import com.mikepenz.fastadapter.items.AbstractItem;
import com.mikepenz.materialize.holder.ImageHolder;
import com.mikepenz.materialize.holder.StringHolder;

import java.util.List;

import tj.somon.somontj.R;

class PlaceItem extends AbstractItem<PlaceItem, PlaceItem.ViewHolder> {

  /**
   * Shared arrow shown for places that have children; it wins over the selected icon.
   */
  private ImageHolder mHasSubitemIcon = new ImageHolder(R.drawable.ic_navigate_next_black_24dp);

  /**
   * Only set by withName; bindView dereferences it, so withName must be called before the item is
   * bound.
   */
  private StringHolder mName;

  /**
   * If never set, a selected item without subitems passes null and its icon stays hidden, as in
   * the unselected case.
   */
  private ImageHolder mSelectedIcon;
  private boolean mHasSubitems;
  private int mPlaceId;

  public PlaceItem(int placeId) {
    mPlaceId = placeId;
  }

  @Override
  public void bindView(ViewHolder holder, List<Object> payloads) {
    super.bindView(holder, payloads);

    mName.applyTo(holder.tvName);

    // Example: a selected place with subitems shows the arrow, yet still gets the selected
    // background below.
    if (mHasSubitems) {

      ImageHolder.applyToOrSetInvisible(mHasSubitemIcon, holder.mIvIcon);

    } else if (isSelected()) {
      ImageHolder.applyToOrSetInvisible(mSelectedIcon, holder.mIvIcon);
    } else {
      ImageHolder.applyToOrSetInvisible(null, holder.mIvIcon);
    }

    Context ctx = holder.itemView.getContext();

    if (isSelected()) {
      holder.itemView.setBackgroundColor(ContextCompat.getColor(ctx, R.color.selectedPlaceBackgroundColor));
    } else {
      // Unselected rows get the theme's selectable background so touch feedback still shows.
      holder.itemView.setBackgroundResource(FastAdapterUIUtils.getSelectableBackground(ctx));
    }
  }

  @Override
  public void unbindView(ViewHolder holder) {
    // Clearing text, icon and background keeps a recycled holder from showing the previous place's
    // content.
    holder.tvName.setText(null);
    holder.mIvIcon.setVisibility(View.INVISIBLE);
    holder.itemView.setBackgroundResource(FastAdapterUIUtils.getSelectableBackground(holder.itemView.getContext()));
  }

  @Override
  @LayoutRes
  public int getLayoutRes() {
    return R.layout.place_item;
  }

  @IdRes
  @Override
  public int getType() {
    // Serves as the view type, so every PlaceItem shares one holder pool.
    return R.id.place_item_id;
  }

  @Override
  public ViewHolder getViewHolder(View v) {
    return new ViewHolder(v);
  }

  @Override
  public boolean equals(Object o) {
    if (this == o) return true;
    if (o == null || getClass() != o.getClass()) return false;
    if (!super.equals(o)) return false;

    PlaceItem placeItem = (PlaceItem) o;

    // The place id is not compared: two items with equal superclass state and the same name are
    // equal even with different ids.
    return mName != null ? mName.equals(placeItem.mName) : placeItem.mName == null;

  }

  @Override
  public int hashCode() {
    int result = super.hashCode();
    // Uses the same fields as equals, keeping equal items at equal hash codes.
    result = 31 * result + (mName != null ? mName.hashCode() : 0);
    return result;
  }

  public PlaceItem withName(String name) {
    this.mName = new StringHolder(name);
    return this;
  }

  public PlaceItem withHasSubitems(boolean hasSubitems) {
    mHasSubitems = hasSubitems;
    return this;
  }

  public PlaceItem withSelectedIcon(Drawable selectedIcon) {
    this.mSelectedIcon = new ImageHolder(selectedIcon);
    return this;
  }

  public PlaceItem withSelectedIcon(@DrawableRes int selectedIconRes) {
    this.mSelectedIcon = new ImageHolder(selectedIconRes);
    return this;
  }

  public StringHolder getName() {
    return mName;
  }

  public ImageHolder getSelectedIcon() {
    return mSelectedIcon;
  }

  public boolean hasSubitems() {
    return mHasSubitems;
  }

  public int getPlaceId() {
    return mPlaceId;
  }

  /**
   * Fields are filled by ButterKnife.bind when the holder is created.
   */
  static class ViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.tvName)
    TextView tvName;

    @BindView(R.id.ivIcon)
    ImageView mIvIcon;

    ViewHolder(View view) {
      super(view);
      ButterKnife.bind(this, view);
    }

  }


}
