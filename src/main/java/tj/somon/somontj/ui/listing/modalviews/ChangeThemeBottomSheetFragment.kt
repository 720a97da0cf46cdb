/*
 * Bottom sheet that lets the user pick a light, dark or system theme from a radio group. On setup
 * it checks the button matching the stored theme mode code, then listens for a new choice; a
 * choice is flagged as a theme or language change, saved to PrefManager, passed to onThemeChanged,
 * and the sheet closes. Hilt injects PrefManager through the generated class built on
 * ChangeThemeSheetBase.
 */
package tj.somon.somontj.ui.listing.modalviews

import android.os.Bundle
import android.widget.RadioButton
import androidx.appcompat.app.AppCompatDelegate
import com.google.gson.Gson
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import kotlin.LazyThreadSafetyMode
import tj.somon.somontj.databinding.FragmentChangeThemeBinding
import tj.somon.somontj.model.system.PrefManager

/**
 * The generic base with this sheet's binding bound, so the generated Hilt_ class can extend it.
 */
abstract class ChangeThemeSheetBase :
    BaseBottomSheetDialogFragment<FragmentChangeThemeBinding>(FragmentChangeThemeBinding::inflate)

@AndroidEntryPoint(ChangeThemeSheetBase::class)
class ChangeThemeBottomSheetFragment(
    /** Not kept in the state, so a sheet that the fragment manager re-creates gets it from its screen again. */
    var onThemeChanged: ((themeModeCode: Int) -> Unit)? = null
) : Hilt_ChangeThemeBottomSheetFragment() {

    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Read from a separately created PrefManager on first use and cached for the fragment
     * instance, so it needs an attached context and is not reread when the view is rebuilt.
     */
    private val currentNightMode by lazy(LazyThreadSafetyMode.NONE) {
        PrefManager(requireContext(), Gson()).themeModeCode
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun initWidget(binding: FragmentChangeThemeBinding) {
        // The stored choice is checked before the listener is set, so restoring it neither saves
        // nor dismisses.
        checkRadioTheme(currentNightMode, binding)

        binding.radioThemes.setOnCheckedChangeListener { group, checkedId ->
            val btn: RadioButton = group.findViewById<RadioButton>(checkedId)!!
            if (btn.isChecked) {
                // Each radio button's tag holds its mode code as text; a tag that is not a number
                // throws here.
                val themeModeCode = (btn.tag as String).toInt()

                prefManager.changedThemeModeOrLanguage(true)
                prefManager.changeThemeModeCode(themeModeCode)
                onThemeChanged?.invoke(themeModeCode)
                dismiss()
            }
        }
    }

    private fun checkRadioTheme(mode: Int, binding: FragmentChangeThemeBinding) {
        // Any code other than the three AppCompat modes, such as an unset value, falls back to the
        // system option.
        when (mode) {
            AppCompatDelegate.MODE_NIGHT_NO -> {
                binding.radioThemes.check(R.id.radioLight)
            }

            AppCompatDelegate.MODE_NIGHT_YES -> {
                binding.radioThemes.check(R.id.radioDark)
            }

            AppCompatDelegate.MODE_NIGHT_FOLLOW_SYSTEM -> {
                binding.radioThemes.check(R.id.radioSystem)
            }

            else -> {
                binding.radioThemes.check(R.id.radioSystem)
            }
        }
    }
}
