/*
 * Hosts a payment flow inside a navigation host under a toolbar. Callers start it with getIntent,
 * which packs the ad item id, tariff and slug into extras under the keys below. Each onCreate logs
 * a wallet top-up screen view. The toolbar's back button walks back through the navigation stack
 * and closes the activity once nothing is left to pop. Hosted screens can change the toolbar title
 * through setToolbarTitle.
 */
package tj.somon.somontj.ui.payment

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.activity.viewModels
import androidx.navigation.findNavController
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import java.io.Serializable
import javax.inject.Inject
import tj.somon.somontj.databinding.ActivityPaymentBinding
import tj.somon.somontj.domain.entity.TariffEntity
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.menu.viewmodel.ProfileViewModel
import tj.somon.somontj.ui.BaseActivity

@AndroidEntryPoint(BaseActivity::class)
class NewPaymentActivity : Hilt_NewPaymentActivity() {

    companion object {
        private const val EXTRA_AD_ITEM_ID = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID"
        private const val EXTRA_TARIFF = "com.syverix.uneguimn.EXTRA_TARIFF"
        private const val EXTRA_SLUG = "com.syverix.uneguimn.SLUG"

        /**
         * The tariff and slug may be null. The ad item id is stored as an Int extra, so readers
         * must fetch it as an Int.
         */
        fun getIntent(context: Context?, adItemId: Int, tariff: TariffEntity?, slug: String?): Intent =
            Intent(context, NewPaymentActivity::class.java)
                .apply {
                    putExtra(EXTRA_AD_ITEM_ID, adItemId)
                    putExtra(EXTRA_TARIFF, tariff as Serializable?)
                    putExtra(EXTRA_SLUG, slug)
                }
    }

    @Inject
    lateinit var eventTracker: EventTracker

    private var binding: ActivityPaymentBinding? = null
    private val viewModel: ProfileViewModel by viewModels()
    /**
     * This is lazy because the nav host view exists only after setContentView. It is first
     * resolved when the toolbar's back button is tapped.
     */
    private val navController by lazy { findNavController(R.id.nav_host_fragment) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityPaymentBinding.inflate(layoutInflater)
        setContentView(binding?.root)

        // This runs on every onCreate, including when the activity is recreated, so one visit can
        // log more than one view.
        eventTracker.logEvent(Event.WalletTopupScreenView, AnalyticsType.DEFAULT)
        setSupportActionBar(binding?.toolbar)
        binding?.toolbar?.setNavigationOnClickListener {
            // popBackStack returns false when the current screen is the start destination, and in
            // that case the activity finishes instead.
            if (!navController.popBackStack()) finish()
        }
    }

    /**
     * This does nothing if the binding has not been set yet.
     */
    fun setToolbarTitle(title: String) {
        binding?.toolbar?.setTitle(title)
    }
}
