/*
 * Shows a dialog listing languages and applies the one the user taps. The list comes in through
 * the fragment arguments and becomes selectable items in onCreate. Each item's tap handler
 * rebuilds the list with the new selection and saves it. After half a second it may restart the
 * activity, then it reports back and dismisses.
 */
package tj.somon.somontj.ui.settings.presentation.selectlanguage

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.Single
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tj.somon.somontj.Application
import tj.somon.somontj.databinding.DialogSelectLanguageBinding
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.response.Lang
import tj.somon.somontj.utils.ServerTimeProvider
import androidx.fragment.app.DialogFragment

@AndroidEntryPoint(DialogFragment::class)
class SelectLanguageDialog() : Hilt_SelectLanguageDialog() {

    /** The list is kept in the arguments, so a dialog that the fragment manager re-creates has it again. */
    constructor(langList: List<Lang>) : this() {
        arguments = Bundle().apply { putSerializable(ARG_LANGUAGES, ArrayList(langList)) }
    }

    /**
     * Called after the delay with the chosen language and whether it counted as a change; the
     * dialog dismisses itself right after.
     */
    var onSelectLanguage: ((Lang, Boolean) -> Unit)? = null

    @Inject lateinit var prefManager: PrefManager

    private val adapter = GroupieAdapter()
    /**
     * Each tap adds one entry, so repeated taps within the delay each schedule their own callback
     * and dismiss.
     */
    private val disposable = mutableListOf<Disposable>()
    private var binding: DialogSelectLanguageBinding? = null

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val dialog = super.onCreateDialog(savedInstanceState)
        // With a transparent window background, only the inflated layout draws a background.
        dialog.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))

        return dialog
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A missing argument gives an empty list, because buildItems returns empty for null.
        @Suppress("UNCHECKED_CAST")
        adapter.update(buildItems(arguments?.getSerializable(ARG_LANGUAGES) as List<Lang>?))
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return DialogSelectLanguageBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding?.recyclerLanguages?.adapter = adapter
        binding?.recyclerLanguages?.setHasFixedSize(true)

        // Width is 80% of the screen, so 1080 px gives 864 px, and height follows the content; by
        // this point the dialog window exists.
        dialog?.window?.setLayout(
            (resources.displayMetrics.widthPixels * 0.8).toInt(),
            ViewGroup.LayoutParams.WRAP_CONTENT
        )
    }

    /**
     * Each item's click calls buildItems again with the same list and the clicked language, so
     * entries equal to the clicked one become selected.
     */
    fun buildItems(
        list: List<Lang>?,
        selectedLang: Lang? = null,
    ): List<SelectLanguageItem> = list?.map { item ->
        SelectLanguageItem(
            lang = item,
            isSelected = item == selectedLang,
        ) { selectedItem ->
            adapter.update(buildItems(list, selectedItem))
            // Changed only if it differs from both the saved and the current system language
            val isLangChanged = selectedItem.key != prefManager.language
                    && selectedItem.key != Application.instance.resources.configuration.locale.language
            // Saving must come after the comparison above. Saving first would make the key match
            // the saved language, and isLangChanged would always be false.
            prefManager.saveLanguage(selectedItem)
            if (isLangChanged) {
                prefManager.changedThemeModeOrLanguage(true)
                prefManager.clearCitiesUpdateTime()
            }
            // Waits 500 ms, then continues on the main thread, so the new highlight is visible
            // before any restart or dismiss.
            disposable.add(Single.just(true).delay(500, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe {
                    if (isLangChanged) {
                        Application.instance.changeLang()
                        // View models are cleared before recreate, so the recreated screens build
                        // new ones instead of keeping state from the old language.
                        requireActivity().viewModelStore.clear()
                        requireActivity().recreate()
                        ServerTimeProvider.clearTreeTime()
                    }
                    onSelectLanguage?.invoke(selectedItem, isLangChanged)
                    dismiss()
                }
            )
        }
    }.orEmpty()

    override fun onDestroy() {
        // Disposing pending delays stops their callbacks from running on a destroyed dialog.
        disposable.forEach { it.dispose() }
        disposable.clear()
        super.onDestroy()
    }

    private companion object {
        const val ARG_LANGUAGES = "languages"
    }
}
