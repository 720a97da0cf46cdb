/*
 * Shows the app's version and build lines through an activity-scoped AboutViewModel. Observers on
 * the model's LiveData are registered in onCreateView. onViewCreated then passes the localized
 * labels to setupData, and the observers write the results into the texts. The home button pops
 * the navigation back stack.
 */
package tj.somon.somontj.ui.about

import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.activityViewModels
import androidx.navigation.fragment.findNavController
import com.syverix.uneguimn.R
import tj.somon.somontj.databinding.FragmentAboutBinding
import tj.somon.somontj.ui.about.viewmodel.AboutViewModel
import tj.somon.somontj.ui.common.BaseFragment

class AboutFragment : BaseFragment() {

    /**
     * Scoped to the host activity, so the values outlive this fragment's view.
     */
    private val viewModel: AboutViewModel by activityViewModels()
    /**
     * Set in onCreateView and cleared in onDestroyView so the fragment does not keep the destroyed
     * view.
     */
    private var binding: FragmentAboutBinding? = null

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentAboutBinding.inflate(layoutInflater).apply {
            setHasOptionsMenu(true)
            // The texts follow the LiveData in the model while the view lives.
            viewModel.version.observe(viewLifecycleOwner) { textVersion.text = it }
            viewModel.code.observe(viewLifecycleOwner) { textCode.text = it }
        }

        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs after the observers are registered, so both texts are filled on every view
        // creation.
        viewModel.setupData(
            getString(R.string.about_screen_version_text),
            getString(R.string.about_screen_assembling_text)
        )
    }

    @Deprecated("Deprecated in Java")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == android.R.id.home) {
            // Returning true marks the home press as handled after going back.
            findNavController().popBackStack()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        binding = null
        super.onDestroyView()
    }
}
