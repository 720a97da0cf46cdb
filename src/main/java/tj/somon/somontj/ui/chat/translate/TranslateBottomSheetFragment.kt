/*
 * A bottom sheet that translates one chat message. The message arrives as a parcelable
 * TranslateModel in the arguments and is read from there each time model is used. The view is
 * built in code, and the view model's languages, translated text and loading flag are observed
 * into it. Picking a chip stores it in selected, redraws every chip, and asks the view model to
 * translate, with a toast as the error callback.
 */
package tj.somon.somontj.ui.chat.translate

import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.retrofit.response.Translate
import tj.somon.somontj.ui.detail.viewmodel.TranslateViewModel

/**
 * Translates one chat message: a row of language chips and the translated text below them. The
 * first chip shows the original; the message starts untranslated.
 */
@AndroidEntryPoint(BottomSheetDialogFragment::class)
class TranslateBottomSheetFragment : Hilt_TranslateBottomSheetFragment() {

    private val viewModel: TranslateViewModel by viewModels()
    private val adapter = GroupieAdapter()
    private var selected: Translate? = null

    /**
     * API 33 and newer use the typed getParcelable, older versions the form below. requireNotNull
     * throws if the argument is missing, so the fragment must be made through newInstance.
     */
    private val model: TranslateModel
        get() = requireNotNull(
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                requireArguments().getParcelable(ARG_MODEL, TranslateModel::class.java)
            } else {
                @Suppress("DEPRECATION")
                requireArguments().getParcelable(ARG_MODEL)
            }
        )

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val context = inflater.context
        // 16 dp in pixels, so a density of 2.0 gives 32 px.
        val padding = resources.displayMetrics.density.times(16).toInt()
        val chips = RecyclerView(context).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = this@TranslateBottomSheetFragment.adapter
        }
        // Without a layout file, these ids are how onViewCreated finds the views again.
        val text = TextView(context).apply { id = R.id.tvDescription; setPadding(0, padding, 0, 0) }
        val progress = ProgressBar(context).apply { id = R.id.progressBar; isVisible = false }
        return LinearLayout(context).apply {
            orientation = LinearLayout.VERTICAL
            setPadding(padding, padding, padding, padding)
            addView(chips)
            // The progress bar sits between the chips and the text.
            addView(progress)
            addView(text)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val text = requireNotNull(view.findViewById<TextView>(R.id.tvDescription))
        val progress = requireNotNull(view.findViewById<ProgressBar>(R.id.progressBar))
        // Shows the original text until a translation replaces it through the observer.
        text.text = model.message.text
        viewModel.languages.observe(viewLifecycleOwner) { languages ->
            if (selected == null) selected = languages.firstOrNull()
            showChips(languages)
        }
        viewModel.translateDescription.observe(viewLifecycleOwner) { text.text = it }
        viewModel.loading.observe(viewLifecycleOwner) { progress.isVisible = it }
    }

    private fun showChips(languages: List<Translate>) {
        // Every update rebuilds all items against the current selected value, so the chosen chip
        // is the one marked.
        adapter.update(languages.map { language ->
            TranslateItem(language, language == selected) { chosen ->
                selected = chosen
                showChips(languages)
                // The lambda is the error callback and shows a generic error toast.
                viewModel.translateChatMessage(chosen, model) {
                    Toast.makeText(requireContext(), R.string.common_error_description, Toast.LENGTH_SHORT).show()
                }
            }
        })
    }

    fun show(manager: FragmentManager) {
        // The class's simple name is used as the tag.
        show(manager, TranslateBottomSheetFragment::class.java.simpleName)
    }

    companion object {
        private const val ARG_MODEL = "com.syverix.uneguimn.EXTRA_TRANSLATE_MODEL"

        /**
         * The model goes into the arguments, where the model getter reads it back.
         */
        fun newInstance(model: TranslateModel): TranslateBottomSheetFragment =
            TranslateBottomSheetFragment().apply { arguments = bundleOf(ARG_MODEL to model) }
    }
}
