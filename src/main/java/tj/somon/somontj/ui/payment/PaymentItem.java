/*
 * Renders one Payment as a row in a FastAdapter list of payments. withPayment stores the payment
 * and uses its primary key as the item identifier. bindView then fills the ViewHolder's text views
 * and button visibility from that payment, and unbindView clears them so a recycled holder starts
 * from a known blank state. withPayment must be called before the item is bound, because bindView
 * reads mPayment without checking for null.
 */
package tj.somon.somontj.ui.payment;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.mikepenz.fastadapter.items.AbstractItem;

import java.text.ParseException;
import java.util.List;

import timber.log.Timber;

import tj.somon.somontj.R;
import tj.somon.somontj.model.AppCustomization;
import tj.somon.somontj.model.Payment;
import tj.somon.somontj.model.helpers.FormatHelper;

public class PaymentItem extends AbstractItem<PaymentItem, PaymentItem.ViewHolder> {
    /**
     * Payment shown by this row; set only through withPayment and read by both bindView and the
     * activity's click handlers.
     */
    private Payment mPayment;

    public PaymentItem() {
    }

    @Override
    public int getLayoutRes() {
        return R.layout.item_payment;
    }

    @Override
    public int getType() {
        // Item type id that FastAdapter uses to tell this row kind from others when picking and
        // recycling view holders.
        return R.id.payment_item_id;
    }

    @Override
    public void bindView(ViewHolder holder, List<Object> payloads) {
        super.bindView(holder, payloads);

        Timber.v("bindView: %d:%s:%s:%s", mPayment.getPk(), mPayment.getAdvertId(), mPayment.getStatus(), mPayment.getStatusString());

        final Context context = holder.itemView.getContext();

        // The advert number and cancel button appear only for payments tied to an advert, e.g.
        // advertId 123 shows "№123". The cancel button additionally requires status "wait", so the
        // status must be non-null whenever an advert id is present.
        if (mPayment.getAdvertId() != null) {
            StringBuilder intBuilder = new StringBuilder("№").append(Long.toString(mPayment.getAdvertId()));
            holder.tvAdId.setText(intBuilder);
            holder.tvAdId.setVisibility(View.VISIBLE);

            if (mPayment.getStatus().equals("wait")) {
                holder.btnCancel.setVisibility(View.VISIBLE);
            } else {
                holder.btnCancel.setVisibility(View.GONE);
            }
        } else {
            holder.tvAdId.setVisibility(View.GONE);
            holder.btnCancel.setVisibility(View.GONE);
        }

        holder.tvName.setText(mPayment.getName());
        // TextUtils.isEmpty treats both null and "" as empty, so the pay-system line is hidden in
        // either case.
        if (!TextUtils.isEmpty(mPayment.getPaySystemName())) {
            holder.tvPaySystem.setVisibility(View.VISIBLE);
            holder.tvPaySystem.setText(mPayment.getPaySystemName());
        } else {
            holder.tvPaySystem.setVisibility(View.GONE);
        }
        // The server date string is turned into epoch millis by the API converter and then
        // formatted for display; if parsing fails the error is logged and tvDate keeps its
        // previous text, which is empty after unbindView.
        try {
            final long epoch = AppCustomization.getApiConverter().parseDateAsEpoch(mPayment.getDate());
            holder.tvDate.setText(FormatHelper.formatDate(context, epoch));
        } catch (ParseException e) {
            Timber.e(e, "PaymentItem bindView failed parsing %s", mPayment.getDate());
        }
        holder.tvStatus.setText(mPayment.getStatusString());
        holder.tvSum.setText(mPayment.getTotal());
    }

    @Override
    public void unbindView(ViewHolder holder) {
        // Restores the defaults a fresh holder expects; bindView sets every visibility and text
        // again, so these values matter only until the next bind.
        holder.btnCancel.setVisibility(View.GONE);
        holder.tvName.setText("");
        holder.tvStatus.setText("");
        holder.tvSum.setText("");
        holder.tvDate.setText("");
        holder.tvPaySystem.setText("");
        holder.tvPaySystem.setVisibility(View.VISIBLE);
        holder.tvAdId.setVisibility(View.GONE);

        super.unbindView(holder);
    }

    @Override
    public ViewHolder getViewHolder(View v) {
        return new ViewHolder(v);
    }

    public PaymentItem withPayment(Payment payment) {
        mPayment = payment;
        // The payment's primary key becomes the adapter identifier, letting FastAdapter match rows
        // across list replacements.
        withIdentifier(mPayment.getPk());
        return this;
    }

    public Payment getPayment() {
        return mPayment;
    }

    /**
     * Holds the row's views; ButterKnife fills the annotated fields by id in the constructor, and
     * the activity's click hooks reach btnCancel and tvAdId through this type.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tvName)
        TextView tvName;
        @BindView(R.id.tvAdId)
        TextView tvAdId;
        @BindView(R.id.tvPaySystem)
        TextView tvPaySystem;
        @BindView(R.id.tvDate)
        TextView tvDate;
        @BindView(R.id.tvSum)
        TextView tvSum;
        @BindView(R.id.tvStatus)
        TextView tvStatus;
        @BindView(R.id.btnCancel)
        Button btnCancel;

        public ViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }
}
