/*
 * Bottom sheet showing a title and one block of description text. newInstance packs both into an
 * AdvertisingText in the fragment arguments. initWidget reads it back, sets the title, wires the
 * close icon and shows the description as the only list item.
 */
package com.syverix.presentation.newbuilding.bottomsheets

import android.os.Build
import com.syverix.coreui.items.newbuilding.card.AdvertisingTextFullTextItem
import com.xwray.groupie.GroupieAdapter
import tj.somon.somontj.databinding.FragmentAdvertisingTextBinding
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.ui.listing.modalviews.BaseBottomSheetDialogFragment

class AdvertisingTextBottomSheetFragment : BaseBottomSheetDialogFragment<FragmentAdvertisingTextBinding>(FragmentAdvertisingTextBinding::inflate) {

    private val adapter = GroupieAdapter()

    companion object {
        fun newInstance(title: String, description: String): AdvertisingTextBottomSheetFragment {
            return AdvertisingTextBottomSheetFragment().apply {
                // Arguments, not constructor fields, carry the data so it survives the system
                // recreating the fragment.
                arguments = AdvertisingText(title, description).toBundle()
            }
        }
    }

    override fun initWidget(binding: FragmentAdvertisingTextBinding) {
        // Throws if the arguments hold no AdvertisingText under its class name, so toBundle must
        // store it under that key.
        val info = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(AdvertisingText::class.java.name, AdvertisingText::class.java)
            } else {
                @Suppress("DEPRECATION")
                arguments?.getParcelable<AdvertisingText>(AdvertisingText::class.java.name)
            }
        )

        binding.textTitle.text = info.title
        binding.iconClose.setSingleOnClickListener {
            dismissAllowingStateLoss()
        }

        binding.rvAdvertising.adapter = adapter
        adapter.update(listOf(AdvertisingTextFullTextItem(info.description)))
    }
}
