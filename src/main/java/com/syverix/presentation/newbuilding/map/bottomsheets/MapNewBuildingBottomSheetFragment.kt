/*
 * Shows one NewBuilding as a transparent card pinned to the bottom of the screen, drawn with
 * Compose inside a frameless dialog. newInstance packs the building into the fragment arguments,
 * onCreate picks the transparent style, onCreateView returns an empty ComposeView, onViewCreated
 * reads the building back and fills that view, and onStart reshapes the window. Tapping the card
 * passes the building to onClick and dismisses. Tapping the close control or the spacers above and
 * below the card goes through closeDialog instead.
 */
package com.syverix.presentation.newbuilding.map.bottomsheets

import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.ComposeView
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentManager
import com.syverix.domain.newbuilding.NewBuilding
import com.syverix.presentation.newbuilding.map.bottomsheets.components.MapNewBuildingScreen
import com.syverix.theme.Dimens
import com.syverix.theme.SyverixAppTheme
import com.syverix.uneguimn.R

class MapNewBuildingBottomSheetFragment : DialogFragment() {

    var onClick: ((NewBuilding) -> Unit)? = null
    var onCloseClick: (() -> Unit)? = null
    /**
     * Starts as NewBuilding.DEFAULT and is replaced in onViewCreated before setContent runs, so
     * the first composition already shows the building from the arguments.
     */
    private val newBuilding: MutableState<NewBuilding> = mutableStateOf(NewBuilding.DEFAULT)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The typed two-argument getParcelable exists only from API 33, so older devices use the
        // untyped form. A missing bundle or entry throws rather than leaving the default in place.
        newBuilding.value =
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                arguments?.getParcelable(
                    NewBuilding::class.java.name,
                    NewBuilding::class.java
                )
            } else {
                arguments?.getParcelable(NewBuilding::class.java.name)
            } ?: throw IllegalArgumentException("Required value was null.")
        (view as ComposeView).setContent {
            SyverixAppTheme {
                Column(
                    modifier = Modifier.fillMaxSize(),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Weight 1 lets this spacer take all the height the card leaves above it, so
                    // taps in that space close the dialog.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .weight(1f)
                            .clickable {
                                closeDialog()
                            }
                    )

                    MapNewBuildingScreen(
                        newBuilding = newBuilding.value,
                        modifier = Modifier
                            .fillMaxWidth()
                            .wrapContentHeight(), onClick = {
                            onClick?.invoke(newBuilding.value)
                            dismiss()
                        },
                        onCloseClick = {
                            closeDialog()
                        }
                    )

                    // A fixed gap below the card; tapping it also closes the dialog.
                    Spacer(
                        modifier = Modifier
                            .fillMaxWidth()
                            .height(Dimens.size16x)
                            .clickable {
                                closeDialog()
                            }
                    )
                }
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // STYLE_NO_FRAME drops the dialog frame and title, so only the Compose content and the
        // given style are drawn.
        setStyle(STYLE_NO_FRAME, R.style.Dialog_Transparent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(requireContext())
    }

    /**
     * Used by the close control and both spacers; the callback runs before dismiss.
     */
    private fun closeDialog() {
        onCloseClick?.invoke()
        dismiss()
    }

    override fun onStart() {
        super.onStart()
        dialog?.apply {
            window?.apply {

                // Not-touch-modal lets touches outside the window reach the windows behind it, so
                // the screen below stays usable while the card is open.
                setFlags(
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL,
                    WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL
                )

                // Removing the dim keeps the content behind fully visible.
                clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)

                setBackgroundDrawable(
                    ColorDrawable(
                        Color.TRANSPARENT
                    )
                )

                // Anchors the window to the bottom at full width, with its height following the
                // content.
                attributes = this.attributes.apply {
                    gravity = Gravity.BOTTOM
                    width = ViewGroup.LayoutParams.MATCH_PARENT
                    height = ViewGroup.LayoutParams.WRAP_CONTENT
                }
            }
        }
        // Outside touches never cancel the dialog; with the flag above, they go to the screen
        // behind instead.
        dialog?.setCanceledOnTouchOutside(false)
    }

    fun show(fragmentManager: FragmentManager) {
        super.show(fragmentManager, "_new_building_map_card_tag")
    }

    companion object {
        /**
         * Builds the fragment with the building packed into its arguments. A fragment created
         * without these arguments throws in onViewCreated.
         */
        fun newInstance(newBuilding: NewBuilding): MapNewBuildingBottomSheetFragment =
            MapNewBuildingBottomSheetFragment().apply {
                arguments = newBuilding.toBundle()
            }
    }
}
