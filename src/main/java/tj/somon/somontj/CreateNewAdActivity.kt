/*
 * Runs the create-ad flow for a logged-in user and otherwise hands off to finishOrLogout before
 * any layout exists. On a fresh start it makes the rubric screen the root of the Cicerone router,
 * and it also starts a remote config fetch and a background city load. Router commands reach the
 * fragment container only while the navigator is attached, from onResume to onPause. The toolbar
 * click and the home menu item both go back.
 */
package tj.somon.somontj

import tj.somon.somontj.ui.BaseActivity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.core.view.isVisible
import com.github.terrakok.cicerone.NavigatorHolder
import com.github.terrakok.cicerone.Router
import com.github.terrakok.cicerone.androidx.AppNavigator
import com.google.firebase.ktx.Firebase
import com.google.firebase.remoteconfig.ktx.remoteConfig
import com.syverix.uneguimn.R
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.rxkotlin.subscribeBy
import javax.inject.Inject
import tj.somon.somontj.databinding.ActivityCreateNewAdBinding
import tj.somon.somontj.model.interactor.fetchWithLog
import tj.somon.somontj.model.interactor.city.CityInteractor
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.Strings
import timber.log.Timber

@AndroidEntryPoint(BaseActivity::class)
class CreateNewAdActivity : Hilt_CreateNewAdActivity() {

    companion object {
        fun getIntent(context: Context) = Intent(context, CreateNewAdActivity::class.java)
    }

    @Inject
    lateinit var cityInteractor: CityInteractor
    @Inject
    lateinit var navigatorHolder: NavigatorHolder
    @Inject
    lateinit var router: Router
    @Inject
    lateinit var eventTracker: EventTracker

    /**
     * Built when the activity is constructed and bound to this activity's fragment manager, but it
     * only acts on commands while it is set in navigatorHolder.
     */
    private val navigator = AppNavigator(this, R.id.container, supportFragmentManager)

    private lateinit var binding: ActivityCreateNewAdBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Returning here leaves binding uninitialized, so calling setScreenTitle or showToolbar
        // after this branch would throw because binding is a lateinit property.
        if (!AppSettings.isLogged) {
            finishOrLogout()
            return
        }
        binding = ActivityCreateNewAdBinding.inflate(layoutInflater)
        setContentView(binding.root)

        Firebase.remoteConfig.fetchWithLog()

        // After recreation the fragment manager restores its own back stack, so setting a new root
        // again would throw away the user's progress.
        if (savedInstanceState == null) {
            router.newRootScreen(Screens.AdRubricScreen())
        }

        binding.toolbar.setOnClickListener { onBackPressed() }

        loadCities()
    }

    /**
     * The loaded data is not used here, and errors are only logged; the subscription is handed to
     * disposeOnDestroy so it ends with the activity.
     */
    private fun loadCities() {
        disposeOnDestroy(
            cityInteractor.loadCities()
                .subscribeBy(
                    onError = { Timber.d(Strings.errorText(it)) },
                    onComplete = { }
                )
        )
    }

    fun setScreenTitle(title: String) {
        binding.textTitle.text = title
    }

    override fun showToolbar(show: Boolean) {
        binding.toolbar.isVisible = show
    }

    /**
     * Only the home item is handled; returning false for any other item leaves it to default
     * handling.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            android.R.id.home -> {
                onBackPressed()
                return true
            }
        }
        return false
    }

    override fun onResume() {
        super.onResume()
        navigatorHolder.setNavigator(navigator)
    }

    override fun onPause() {
        // The navigator is detached before super.onPause, and Cicerone keeps commands issued while
        // paused until onResume sets the navigator again.
        navigatorHolder.removeNavigator()
        super.onPause()
    }
}
