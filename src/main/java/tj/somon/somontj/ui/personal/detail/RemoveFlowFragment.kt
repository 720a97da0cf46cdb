/*
 * Hosts a nested navigation flow that hides or removes one advert, with its own Cicerone router
 * and a navigator over the child fragment manager. newInstance writes the advert, control and type
 * into the arguments, and every lifecycle method reads them back under the same keys. On first
 * creation onCreate replaces the container with the removal screen. onViewCreated then builds the
 * presenter and binds it to the flow's router. The navigator is attached only from onResume to
 * onPause. Back presses go first to the child in the container, and if that child does not handle
 * them, the host activity's chain is closed.
 */
package tj.somon.somontj.ui.personal.detail

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.github.terrakok.cicerone.BackTo
import com.github.terrakok.cicerone.Cicerone
import com.github.terrakok.cicerone.Command
import com.github.terrakok.cicerone.Navigator
import com.github.terrakok.cicerone.Replace
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.Screens
import tj.somon.somontj.databinding.FragmentRemoveFlowBinding
import tj.somon.somontj.domain.entity.Control
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.presentation.my.advert.delete.RemovePresenter
import tj.somon.somontj.ui.BackButtonListener
import tj.somon.somontj.ui.common.BaseFragment

@AndroidEntryPoint(BaseFragment::class)
internal class RemoveFlowFragment : Hilt_RemoveFlowFragment(), BackButtonListener {

    @Inject
    lateinit var presenterFactory: RemovePresenter.Factory

    private var binding: FragmentRemoveFlowBinding? = null
    /**
     * Child screens reach the presenter through this property. It stays null until onViewCreated,
     * and each new view gets a new presenter.
     */
    var mRemovePresenter: RemovePresenter? = null
        private set

    /** The flow's own navigation: child screens apply commands to mNavigator, the presenter uses router. */
    private val cicerone = Cicerone.create()
    val router: Router get() = cicerone.router
    lateinit var mNavigator: Navigator

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The navigator is built here rather than later because onCreate, which runs after
        // onAttach, applies a command to it directly, before any holder has it.
        mNavigator = object : AppNavigator(requireActivity(), R.id.container, childFragmentManager) {
            // A BackTo without a screen (the presenter's success) closes the whole flow.
            override fun backTo(command: BackTo) {
                if (command.screen == null) activityBack() else super.backTo(command)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Router commands only reach the child fragments while this navigator is set. Cicerone
        // keeps commands sent while paused and replays them once a navigator is set again.
        cicerone.getNavigatorHolder().setNavigator(mNavigator)
    }

    override fun onPause() {
        cicerone.getNavigatorHolder().removeNavigator()
        super.onPause()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        run {
            val arg = arguments ?: return@run
            // Both casts are nullable. A missing key yields null here, and the !! on use turns
            // that into an exception.
            val item = arg.getSerializable("com.syverix.uneguimn.advert") as MyAdvert?
            val tag = arg.getSerializable("com.syverix.uneguimn.tag") as Control?
            val typeName = arg.getString("com.syverix.uneguimn.type")
            // valueOf needs the exact enum name that newInstance stored. For example "TYPE_HIDE"
            // gives TYPE_HIDE, and any other spelling throws.
            val type = RemoveType.valueOf(typeName!!)
            // On recreation the restored child screen and its back stack stay.
            if (savedInstanceState == null) {
                // The first screen needs the advert, control and type together.
                mNavigator.applyCommands(arrayOf<Command>(Replace(Screens.RemoveScreen(item!!, tag!!, type))))
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentRemoveFlowBinding.inflate(layoutInflater)
        return binding!!.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val arg = arguments!!
        val item = arg.getSerializable("com.syverix.uneguimn.advert") as MyAdvert
        val typeName = arg.getString("com.syverix.uneguimn.type")
        val type = RemoveType.valueOf(typeName!!)

        // The presenter is keyed by the advert id and the removal type. The router is set right
        // away so the presenter can navigate this flow.
        mRemovePresenter = presenterFactory.create(item.id, type)
        mRemovePresenter!!.setRouter(router)

        // Only TYPE_HIDE gets the hide title. TYPE_REMOVE falls to the remove title.
        binding?.tvToolbarTitle?.setText(
            if (type == RemoveType.TYPE_HIDE) R.string.personal_advert_hide_activity_title
            else R.string.personal_advert_remove_activity_title
        )
        binding?.tvToolbarSubTitle?.text = item.title
    }

    override fun onBackPressed(): Boolean {
        val openedFragmentRef = childFragmentManager.findFragmentById(R.id.container)
        // Short-circuit: when the child is a BackButtonListener returning true, the back press
        // stays inside the flow. Otherwise the host, which is cast to RemoveActivity, finishes its
        // chain.
        if (!(openedFragmentRef is BackButtonListener && openedFragmentRef.onBackPressed())) {
            activity?.run { (this as RemoveActivity).mRouter.finishChain() }
        }
        // The back press is always reported as consumed, so the caller never handles it further.
        return true
    }

    companion object {
        /**
         * The argument keys here must match the ones that onCreate and onViewCreated read.
         */
        fun newInstance(
            aMyAdvert: MyAdvert,
            control: Control?,
            aRemoveType: RemoveType
        ): RemoveFlowFragment {
            val fragment = RemoveFlowFragment()
            val b = Bundle()
            b.putSerializable("com.syverix.uneguimn.advert", aMyAdvert)
            b.putSerializable("com.syverix.uneguimn.tag", control)
            b.putString("com.syverix.uneguimn.type", aRemoveType.name)
            fragment.arguments = b
            return fragment
        }
    }
}
