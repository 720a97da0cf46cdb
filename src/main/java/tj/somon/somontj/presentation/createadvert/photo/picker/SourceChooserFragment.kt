/*
 * Offers the sources for an advert image or video: camera, gallery, from device and delete.
 * newInstance stores the media type and the rows to offer as a serialized SourceInfo in the
 * arguments. initWidget reads it back, relabels the camera and gallery rows for the media type,
 * and reveals the other two rows when they are listed. Every row tap goes through selectSource,
 * which passes the type and item on to any listeners and then calls dismiss.
 */
package tj.somon.somontj.presentation.createadvert.photo.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.databinding.AdSourceDialogBinding

@AndroidEntryPoint(BaseFragment::class)
class SourceChooserFragment : Hilt_SourceChooserFragment<AdSourceDialogBinding>(AdSourceDialogBinding::inflate) {

    /**
     * Set in initWidget and read in selectSource, so a click can only be handled after initWidget
     * has run.
     */
    private lateinit var info: SourceInfo
    /**
     * Held only in this field, unlike info, which is rebuilt from the arguments.
     */
    private var onSourceSelectListener: ((SourceType, SourceItem) -> Unit)? = null

    fun setOnSourceSelectListener(onSourceSelectListener: ((SourceType, SourceItem) -> Unit)?) {
        this.onSourceSelectListener = onSourceSelectListener
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the returned root is attached by the caller of
        // onCreateView.
        val binding = AdSourceDialogBinding.inflate(inflater, container, false)
        setBinding(binding)
        return binding.root
    }

    override fun initWidget(binding: AdSourceDialogBinding) {
        // With no argument, it falls back to IMAGE with the camera and gallery rows.
        info = if (arguments?.containsKey(ARG_SOURCE_PICK_TYPE) == true) {
            arguments?.getSerializable(ARG_SOURCE_PICK_TYPE) as SourceInfo
        } else {
            SourceInfo(
                SourceType.IMAGE,
                defaultItems
            )
        }

        // Only rows whose item is listed change here, and nothing here hides a row.
        info.items.forEach { item ->
            when (item) {
                SourceItem.CAMERA -> {
                    binding.textCreatePhoto.setText(
                        getString(
                            when (info.type) {
                                // For example, VIDEO with CAMERA gives the label
                                // ad_video_camera_source.
                                SourceType.IMAGE -> R.string.addImageCamera
                                SourceType.VIDEO -> R.string.ad_video_camera_source
                            }
                        )
                    )
                }

                SourceItem.GALLERY -> {
                    binding.textGallery.setText(
                        getString(
                            when (info.type) {
                                SourceType.IMAGE -> R.string.addImageGallery
                                SourceType.VIDEO -> R.string.ad_video_gallery_source
                            }
                        )
                    )
                }

                SourceItem.FROM_DEVICE -> {
                    binding.textFromDevice.visibility = View.VISIBLE
                }

                SourceItem.DELETE -> {
                    binding.textDeletePhoto.visibility = View.VISIBLE
                }
            }
        }

        // All four rows get handlers whatever items were listed.
        binding.textCreatePhoto.setOnClickListener {
            selectSource(SourceItem.CAMERA)
        }
        binding.textGallery.setOnClickListener {
            selectSource(SourceItem.GALLERY)
        }
        binding.textFromDevice.setOnClickListener {
            selectSource(SourceItem.FROM_DEVICE)
        }
        binding.textDeletePhoto.setOnClickListener {
            selectSource(SourceItem.DELETE)
        }
    }

    /**
     * Up to three receivers hear of the choice, in this order: the parent fragment, the activity
     * and the lambda. If both the parent and the activity implement the interface, both get the
     * call.
     */
    private fun selectSource(item: SourceItem) {
        val parent = parentFragment
        if (parent is PhotoChooseSourceListener) {
            parent.photoSourceSelected(info.type, item)
        }
        val activity = activity
        if (activity is PhotoChooseSourceListener) {
            activity.photoSourceSelected(info.type, item)
        }
        onSourceSelectListener?.invoke(info.type, item)
        dismiss()
    }

    companion object {
        /**
         * Bundle key that newInstance and initWidget share.
         */
        private const val ARG_SOURCE_PICK_TYPE = ".arg_source_pick_type"

        /**
         * Used by both newInstance and the fallback in initWidget.
         */
        private val defaultItems = listOf(
            SourceItem.CAMERA,
            SourceItem.GALLERY,
        )
        @JvmStatic
        fun newInstance(
            type: SourceType = SourceType.IMAGE,
            items: List<SourceItem> = defaultItems
        ): SourceChooserFragment {
            return SourceChooserFragment().apply {
                arguments = Bundle().apply {
                    putSerializable(ARG_SOURCE_PICK_TYPE, SourceInfo(type, items))
                }
            }
        }
    }


}
