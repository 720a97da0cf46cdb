/*
 * Holds direct references to the views of one personal ad row (title, price, image, status, view
 * count and top label), so binding data to a row needs no repeated view lookups.
 */
package tj.somon.somontj.ui.personal;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import tj.somon.somontj.R;

public class PersonalAdViewHolder extends RecyclerView.ViewHolder {
    @BindView(R.id.adItemTitle) public TextView adItemTitle;
    @BindView(R.id.adItemPrice) public TextView adItemPrice;
    @BindView(R.id.adItemImage) public ImageView adItemImage;
    @BindView(R.id.tvStatus) public TextView mTvStatus;
    @BindView(com.syverix.uneguimn.R.id.top_label) public View topView;
    @BindView(R.id.tvViewed) public TextView mTvViewed;

    public PersonalAdViewHolder(View itemView) {
        super(itemView);
        // Binding runs once per holder, after super has stored itemView, so every annotated field
        // is set before any adapter code uses it.
        ButterKnife.bind(this, itemView);
    }
}
