package tj.somon.somontj.presentation.createadvert.photo.picker

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import tj.somon.somontj.presentation.pay.docs.BaseBottomSheetFragment

/** The base of the source chooser sheet. */
abstract class BaseFragment<VB : ViewBinding>(
    inflate: (LayoutInflater, ViewGroup?, Boolean) -> VB
) : BaseBottomSheetFragment<VB>(inflate)
