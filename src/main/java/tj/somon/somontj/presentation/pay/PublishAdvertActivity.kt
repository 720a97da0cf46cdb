/*
 * Hosts the publish-advert flow. It reads the advert id, open source and payment analytics from
 * intent extras, and on first creation only it navigates to PublishAdvertScreen with them. An
 * AppNavigator drawing into R.id.container is attached to the NavigatorHolder in onResumeFragments
 * and detached in onPause, so router commands reach fragments only between those calls. Back pops
 * fragments while more than one is stacked, then finishes the activity, reopening the main
 * activity when it was opened from a push. createIntent builds the matching extras.
 */
package tj.somon.somontj.presentation.pay

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import javax.inject.Inject
import tj.somon.somontj.AppActivity
import tj.somon.somontj.Screens
import tj.somon.somontj.extension.BundleExtractorDelegate

@AndroidEntryPoint(AppCompatActivity::class)
class PublishAdvertActivity : Hilt_PublishAdvertActivity() {

    @Inject
    lateinit var navigationHolder: NavigatorHolder

    @Inject
    lateinit var router: Router

    // Each extra is read from the intent; a missing value or a value of another type fails
    private val advertId: Int by BundleExtractorDelegate { thisRef: Activity ->
        val key = "com.syverix.uneguimn.EXTRA_AD_ITEM_ID"
        val value: Any? = thisRef.intent?.extras?.get(key)
        if (value != null && value !is Int) {
            throw ClassCastException("Property $key has different class type")
        }
        value as Int
    }

    /**
     * The navigator is built when the activity is constructed but is used only once setNavigator
     * hands it to the holder.
     */
    private val navigator =
        AppNavigator(
            this,
            R.id.container,
            supportFragmentManager
        )

    private val screenOpenSource: PublishScreenOpenSource by BundleExtractorDelegate { thisRef: Activity ->
        val key = "com.syverix.uneguimn.EXTRA_AD_AFTER_CREATING"
        val value: Any? = thisRef.intent?.extras?.get(key)
        if (value != null && value !is PublishScreenOpenSource) {
            throw ClassCastException("Property $key has different class type")
        }
        value as PublishScreenOpenSource
    }

    private val paymentAnalyticsData: PaymentAnalyticsData by BundleExtractorDelegate { thisRef: Activity ->
        val key = "com.syverix.uneguimn.EXTRA_PAYMENT_ANALYTICS"
        val value: Any? = thisRef.intent?.extras?.get(key)
        if (value != null && value !is PaymentAnalyticsData) {
            throw ClassCastException("Property $key has different class type")
        }
        value as PaymentAnalyticsData
    }

    override fun onBackPressed() {
        // For example, with two entries on the stack back pops one, and with one or none the
        // activity closes instead.
        if (supportFragmentManager.backStackEntryCount > 1) {
            supportFragmentManager.popBackStack()
        } else {
            // This reads the same extra as screenOpenSource, but tolerates a missing or mistyped
            // value by yielding null, which takes the plain finish branch.
            val source = intent.extras?.let {
                // From API 33 the typed getSerializable overload is used, and older versions fall
                // back to the untyped call with a safe cast.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    it.getSerializable("com.syverix.uneguimn.EXTRA_AD_AFTER_CREATING", PublishScreenOpenSource::class.java)
                } else {
                    it.getSerializable("com.syverix.uneguimn.EXTRA_AD_AFTER_CREATING") as? PublishScreenOpenSource
                }
            }

            if (source == PublishScreenOpenSource.PUSH) {
                finish()
                startActivity(AppActivity.startIntent(this))
            } else {
                finish()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_success_advert_redesign)
        // A non-null saved state means the system restores the fragment stack, so navigating again
        // would add a duplicate screen.
        if (savedInstanceState == null) {
            router.navigateTo(
                Screens.PublishAdvertScreen(
                    advertId,
                    screenOpenSource,
                    paymentAnalyticsData
                )
            )
        }
    }

    /**
     * Detaching before super.onPause keeps router commands off fragments while paused; Cicerone
     * holds them until a navigator is set again.
     */
    override fun onPause() {
        navigationHolder.removeNavigator()
        super.onPause()
    }

    /**
     * Attaching after super.onResumeFragments applies any held commands once the fragments are
     * resumed.
     */
    override fun onResumeFragments() {
        super.onResumeFragments()
        navigationHolder.setNavigator(navigator)
    }

    companion object {
        @JvmStatic
        @JvmOverloads
        fun createIntent(
            context: Context,
            adId: Int,
            screenOpenSource: PublishScreenOpenSource = PublishScreenOpenSource.DETAIL_AD,
            paymentAnalyticsData: PaymentAnalyticsData = PaymentAnalyticsData(),
            fromPush: String = ""
        ): Intent {
            // These keys must match the ones read by the property delegates and by onBackPressed.
            val intent = Intent(context, PublishAdvertActivity::class.java)
            intent.putExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", adId)
            intent.putExtra("com.syverix.uneguimn.EXTRA_AD_AFTER_CREATING", screenOpenSource)
            intent.putExtra("com.syverix.uneguimn.EXTRA_PAYMENT_ANALYTICS", paymentAnalyticsData)
            intent.putExtra("extra_from_push_key", fromPush)
            return intent
        }
    }
}
