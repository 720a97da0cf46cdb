/*
 * Shows a dialog that lists labelled options and reports the tapped option's key and label to a
 * callback set by the caller, then closes. newInstance wraps the title and choices in a RangeData
 * parcelable stored in the arguments. onViewCreated reads it back, sets the toolbar title and
 * turns each choice into a clickable row. RangeData writes and reads its own parcel by hand, which
 * keeps the choices in the order the caller gave them.
 */
package tj.somon.somontj.ui.listing.modalviews

import android.app.AlertDialog
import android.app.Dialog
import android.os.Build
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.DialogFragment
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import com.xwray.groupie.viewbinding.BindableItem
import java.io.Serializable
import java.util.LinkedHashMap
import tj.somon.somontj.databinding.FragmentOptionDialogChoiceBinding
import tj.somon.somontj.databinding.RangeDialogItemBinding
import tj.somon.somontj.domain.DomainModel
import tj.somon.somontj.model.interactor.setSingleOnClickListener

class OptionChoiceDialogFragment : DialogFragment() {

    private var binding: FragmentOptionDialogChoiceBinding? = null

    private val adapter = GroupieAdapter()

    /**
     * Held only on the instance and never put in the arguments, so whoever creates the dialog must
     * set it; while it is null, a tap just closes the dialog.
     */
    var onClickListener: ((key: String, value: String) -> Unit)? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return AlertDialog.Builder(context).setCancelable(true).create().apply {
            show()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {

        return FragmentOptionDialogChoiceBinding.inflate(layoutInflater, container, false)
            .also { binding = it }
            .root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding?.rvItems?.adapter = adapter

        arguments?.let { args ->
            // The typed getParcelable overload exists only from API 33 on
            val data = requireNotNull(
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    args.getParcelable(RangeData::class.java.name, RangeData::class.java)
                } else {
                    args.getParcelable<RangeData>(RangeData::class.java.name)
                }
            )
            binding?.toolbar?.title = data.title
            adapter.update(
                data.choices.map { choice ->
                    RangeItem(
                        key = choice.key,
                        value = choice.value
                    ) { key: String, value: String ->
                        onClickListener?.invoke(key, value)
                        // The callback runs before the dismissal, so the caller receives the
                        // choice while the dialog is still attached.
                        dismissAllowingStateLoss()
                    }
                }
            )
        }
    }

    private class RangeData(
        val title: String, val choices: Map<String, String>
    ): Serializable, DomainModel {

        override fun describeContents() = 0
        /**
         * Parcel layout: the title, the entry count, then the key and value of each entry in map
         * iteration order. For example, "Rooms" with {"1":"One","2":"Two"} writes "Rooms", 2, "1",
         * "One", "2", "Two". createFromParcel has to read in exactly this order.
         */
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(title)
            dest.writeInt(choices.size)
            for (choice in choices) {
                dest.writeString(choice.key)
                dest.writeString(choice.value)
            }
        }

        companion object {

            @JvmField
            val CREATOR: Parcelable.Creator<RangeData?> =
                object : Parcelable.Creator<RangeData?> {
                    override fun createFromParcel(source: Parcel): RangeData {
                        // These non-null assertions hold because writeToParcel writes only the
                        // non-null title, keys and values.
                        val title = source.readString()!!
                        val size = source.readInt()
                        // A LinkedHashMap sized to the count keeps the entries in the order they
                        // were written, so the rows keep the caller's ordering.
                        val choices = LinkedHashMap<String, String>(size)
                        repeat(size) {
                            choices[source.readString()!!] = source.readString()!!
                        }
                        return RangeData(title, choices)
                    }

                    override fun newArray(size: Int) = arrayOfNulls<RangeData>(size)

                }
        }
    }

    companion object {

        fun newInstance(title: String, choices: Map<String, String>) = OptionChoiceDialogFragment().apply {
            arguments = RangeData(title, choices).toBundle()
        }
    }

    /**
     * Each row passes its key and label to the lambda built in onViewCreated, which adds the
     * optional outer callback and the dismissal.
     */
    private class RangeItem(
        private val key: String,
        private val value: String,
        private val onClickListener: ((key: String, value: String) -> Unit)?
    ): BindableItem<RangeDialogItemBinding>() {

        override fun initializeViewBinding(view: View) = RangeDialogItemBinding.bind(view)
        override fun getLayout() = R.layout.range_dialog_item
        override fun bind(viewBinding: RangeDialogItemBinding, position: Int) {

            viewBinding.textItem.text = value
            viewBinding.root.setSingleOnClickListener {
                onClickListener?.invoke(key, value)
            }
        }
    }
}
