/*
 * Shows the given tariffs as a list of selectable rows and reports the tapped one back to a
 * listener. create fills the listener, the tariff list and the selected id on a new instance, and
 * show can then display it. onViewCreated wraps each tariff in a DiscountTypeItem and flags the
 * row whose id equals selectedTariffId. A tap passes the tariff to the listener and then closes
 * the dialog. onStart widens the window to full width.
 */
package tj.somon.somontj.presentation.pay

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.FragmentSelectDiscountBinding
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.ui.payment.DiscountTypeItem

class SelectDiscountDialog : DialogFragment() {

    var listener: OnDiscountSelectListener? = null
    private val groupAdapter = GroupieAdapter()
    private var binding: FragmentSelectDiscountBinding? = null

    var discounts: List<TariffEntity> = emptyList()
    /**
     * -1L is the default, and create also stores it when no tariff is passed in.
     */
    var selectedTariffId: Long = -1L

    companion object {

        fun create(
            discounts: List<TariffEntity>,
            selectedTariff: TariffEntity?,
            listener: OnDiscountSelectListener?
        ): SelectDiscountDialog {

            val dialog = SelectDiscountDialog()
            dialog.listener = listener
            dialog.discounts = discounts
            // A null selectedTariff stores -1L, the same value as the default.
            dialog.selectedTariffId = selectedTariff?.id ?: -1L
            return dialog
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        dialog?.window?.requestFeature(Window.FEATURE_NO_TITLE)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentSelectDiscountBinding.inflate(inflater)
        // binding was assigned on the line above, so the non-null assertion holds here.
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.rvDiscounts?.apply {
            adapter = groupAdapter
            layoutManager = LinearLayoutManager(requireContext())
        }

        // The click callback notifies the listener before calling dismiss. An empty discounts list
        // gives an empty adapter.
        groupAdapter.update(buildDiscountItems(discounts) {
            listener?.discountSelected(it)
            dismiss()
        })
    }

    private fun buildDiscountItems(
        discounts: List<TariffEntity>,
        onDiscountSelected: (TariffEntity) -> Unit
    ): List<Group> {
        val discountItems: MutableList<Group> = mutableListOf()
        discounts.forEach {
            // For example, with selectedTariffId 5 and tariffs with ids 3 and 5, only the second
            // item is built with true.
            discountItems.add(DiscountTypeItem(it, it.id == selectedTariffId, onDiscountSelected))
        }
        return discountItems
    }

    fun show(manager: FragmentManager) {
        // The tag is the class's simple name.
        super.show(manager, SelectDiscountDialog::class.java.simpleName)
    }

    override fun onStart() {
        super.onStart()
        // This runs in onStart, after the dialog window exists. It sets full width and a height
        // that fits the content.
        dialog?.window?.apply {
            setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT
            )
        }
    }

    interface OnDiscountSelectListener {
        fun discountSelected(tariff: TariffEntity)
    }
}
