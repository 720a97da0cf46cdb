/*
 * Shows the first step of ad creation, a list of ad types, and routes the user onward from it. The
 * fragment and its presenter meet through Moxy: row clicks go to the presenter, which calls back
 * bindTypes, showLoadingProgress, openNextScreen or openAllCategoryScreen, and the navigation
 * calls use the injected Cicerone router. The view binding exists only between onCreateView and
 * onDestroyView, so every access to it is null-safe.
 */
package tj.somon.somontj.presentation.createadvert.rubric

import tj.somon.somontj.presentation.createadvert.base.BaseAdFragment
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.github.terrakok.cicerone.Router
import com.syverix.uneguimn.R
import com.xwray.groupie.Group
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import moxy.presenter.InjectPresenter
import moxy.presenter.ProvidePresenter
import org.json.JSONObject
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentAdRubricBinding
import tj.somon.somontj.domain.profile.ProfileCache
import tj.somon.somontj.model.advert.AdRubricItemNew
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.ScreenMode
import tj.somon.somontj.model.advert.Slug
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker

@AndroidEntryPoint(BaseAdFragment::class)
class AdRubricFragment : Hilt_AdRubricFragment(),
    AdRubricContract.View {

    private var binding: FragmentAdRubricBinding? = null

    private val groupAdapter = GroupieAdapter()

    /**
     * Hilt builds this instance, but Moxy only takes it through providePresenter when it creates a
     * new presenter; otherwise it keeps using the one it retained in presenter.
     */
    @Inject
    lateinit var ignoredPresenter: AdRubricPresenter
    @InjectPresenter
    lateinit var presenter: AdRubricPresenter

    @ProvidePresenter
    fun providePresenter() = ignoredPresenter

    @Inject
    lateinit var eventTracker: EventTracker

    @Inject
    lateinit var router: Router

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return FragmentAdRubricBinding.inflate(inflater).also { binding = it }.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initWidget()
        saveScreenMode(ScreenMode.FEATURE, 0)

        // The start event carries the cached profile id, or -1 when no profile is cached.
        val profile = ProfileCache.getInstance().profile
        eventTracker.logEvent(Event.PostAdStart(profile?.id ?: -1))
    }

    private fun initWidget() {
        binding?.ivClose?.setSingleOnClickListener {
            requireActivity().finish()
        }

        binding?.rvRubrics?.adapter = groupAdapter
        // Any row that is not an AdRubricItemNew is treated as the all-categories entry.
        groupAdapter.setOnItemClickListener { item, _ ->
            if (item is AdRubricItemNew) presenter.onTypeSelected(item.adType)
            else presenter.allCategoriesClicked()
        }
    }

    override fun getLayoutRes() = R.layout.fragment_ad_rubric

    override fun onDestroyView() {
        // Detaches from the presenter before the view is torn down, and drops the binding
        // afterwards so the inflated views are not held past this point.
        presenter.onDetach()
        super.onDestroyView()
        binding = null
    }

    override fun openAllCategoryScreen(draftItemId: Int) {
        router.navigateTo(Screens.AdCategoryScreen(draftItemId))
    }

    override fun openNextScreen(draftItemId: Int, type: AdType, isEditMode: Boolean) {
        // Each slug picks its next step: REAL_ESTATE opens the category screen scoped to type.id,
        // AUTO and THINGS go to photo upload, JOBS and SERVICES to the pair step; any other slug
        // gives null and nothing is navigated.
        when (type.slug) {
            Slug.REAL_ESTATE -> Screens.AdCategoryScreen(type.id, draftItemId, type)
            Slug.AUTO, Slug.THINGS -> Screens.AdAddPhotoScreen(draftItemId, type)
            Slug.JOBS, Slug.SERVICES -> Screens.AdPairStepScreen(draftItemId, type)
            else -> null
        }?.let { router.navigateTo(it) }
    }

    override fun bindTypes(items: List<Group>) {
        groupAdapter.update(items)
    }

    override fun showLoadingProgress(showProgress: Boolean) {
        // GONE rather than INVISIBLE, so the loader takes no layout space while hidden.
        progressLoader?.visibility = if (showProgress) View.VISIBLE else View.GONE
    }
    override val isToolbarVisible = false

    override fun onNextActionClick() {

    }

    companion object {
        /**
         * The edit flag travels in the fragment arguments under a fixed key string.
         */
        fun newInstance(isEditMode: Boolean): Fragment = AdRubricFragment().apply { arguments = Bundle().apply { putBoolean("tj.somon.somontj.is_edit_mode", isEditMode) } }
    }

    override fun showErrorDialog(msg: String) {
        // Shows nothing once the activity is gone or finishing; confirming the dialog closes the
        // activity, which ends the flow.
        if (activity != null && activity?.isFinishing == false)
            AlertDialogFactory.createDialog(activity, msg, "ok", null, null, null) {
                activity?.finish()
            }
    }

    override fun checkErrors(errorJson: JSONObject) {}
}
