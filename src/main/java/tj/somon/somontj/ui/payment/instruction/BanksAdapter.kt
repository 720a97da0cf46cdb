/*
 * Shows bank entries in a RecyclerView, each with a name and a logo loaded by Glide with rounded
 * corners. A tapped entry is passed to the click callback given at construction. The list only
 * grows, through addItems. blockClickWhileLoading sets a flag that every holder reads when it is
 * bound, and rebinds the whole list so visible rows pick up the new click state.
 */
package tj.somon.somontj.ui.payment.instruction

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import android.widget.ImageView
import android.widget.TextView
import tj.somon.somontj.R

class BanksAdapter(val itemClickListener: (BankLinkModel) -> Unit) : RecyclerView.Adapter<BanksAdapter.BanksHolder>() {

    private val items = mutableListOf<BankLinkModel>()
    private var needBlock = false

    /**
     * Appends rather than replaces, so passing the same list twice shows each bank twice.
     */
    fun addItems(items: List<BankLinkModel>) {
        this.items.addAll(items)
        notifyDataSetChanged()
    }


    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BanksHolder {
        return BanksHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_qpay_bank, parent, false))
    }

    override fun onBindViewHolder(holder: BanksHolder, position: Int) {
        holder.bind(items[position])
    }

    /**
     * Rebinding every row is what applies the flag, because each row keeps the listener it
     * received at its last bind.
     */
    fun blockClickWhileLoading(needBlock: Boolean) {
        this.needBlock = needBlock
        notifyDataSetChanged()
    }

    inner class BanksHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        fun bind(item: BankLinkModel) {

            itemView.requireViewById<TextView>(R.id.tvBankName).text = item.name

            val requestOptions =
                RequestOptions().transform(RoundedCorners(itemView.context.resources.getDimensionPixelOffset(R.dimen.corner_radius)))

            // Cancels any logo load still pending on a recycled view, so an earlier bank's logo
            // cannot land on this row.
            Glide.with(itemView.context).clear(itemView.requireViewById<ImageView>(R.id.ivBankLogo))

            Glide.with(itemView.context)
                    .load(item.logo)
                    .apply(requestOptions).into(itemView.requireViewById<ImageView>(R.id.ivBankLogo))

            // Clicks are ignored while a payment request is loading
            if (needBlock) {
                // With the listener removed, the row ignores taps until it is bound again with the
                // flag cleared.
                itemView.setOnClickListener(null)
            } else {
                itemView.setOnClickListener { itemClickListener.invoke(item) }
            }

        }
    }


}
