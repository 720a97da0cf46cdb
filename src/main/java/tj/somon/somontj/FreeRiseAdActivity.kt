/*
 * Shows one stored ad and lets the user raise it for free once its waiting period has passed.
 * onCreate loads the ad from Realm by the id in the intent and closes the screen if none is found.
 * It then pairs the profile with the settings to fill in the countdown texts, and enables Apply
 * unless the profile is banned. Tapping Apply calls pickUpAd, and handleSuccessResult parses the
 * JSON body to switch the screen to its updated state and keep the returned advert. The loader
 * view is shown while that request runs and hidden again on every outcome.
 */
package tj.somon.somontj

import android.os.Bundle
import dagger.hilt.android.AndroidEntryPoint
import tj.somon.somontj.ui.BaseActivity
import android.util.Pair
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.core.view.isVisible
import com.syverix.uneguimn.R
import io.reactivex.functions.BiFunction
import io.reactivex.rxkotlin.subscribeBy
import io.sentry.Breadcrumb
import java.io.IOException
import javax.inject.Inject
import okhttp3.ResponseBody
import org.json.JSONException
import org.json.JSONObject
import tj.somon.somontj.databinding.ActivityRiseMyAdItemBinding
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.my.advert.interactor.AdvertInteractor
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.domain.settings.interactor.SettingsInteractor
import tj.somon.somontj.helper.ErrorHandling
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.interactor.setSingleOnClickListener
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.retrofit.response.ApiSetting
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.utils.ServerTimeProvider

@AndroidEntryPoint(BaseActivity::class)
class FreeRiseAdActivity : Hilt_FreeRiseAdActivity() {

    @Inject lateinit var advertInteractor: AdvertInteractor
    @Inject lateinit var settingsInteractor: SettingsInteractor
    @Inject lateinit var profileInteractor: ProfileInteractor
    @Inject lateinit var schedulers: SchedulersProvider
    @Inject lateinit var eventTracker: EventTracker

    /**
     * Null until onCreate finds the ad; handleSuccessResult later replaces it with the advert
     * returned by the server.
     */
    private var adItem: AdItem? = null
    private lateinit var binding: ActivityRiseMyAdItemBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        binding = ActivityRiseMyAdItemBinding.inflate(layoutInflater)
        setContentView(binding.root)

        setSupportActionBar(binding.toolbar)
        supportActionBar?.run {
            setDisplayHomeAsUpEnabled(true)
        }

        // A missing extra yields -1, which is passed to the Realm lookup like any other id.
        val adItemId = intent.getIntExtra("com.syverix.uneguimn.EXTRA_AD_ITEM_ID", -1)
        adItem = mRealm.where(AdItem::class.java).equalTo("id", adItemId).findFirst()

        // A local val keeps the non-null smart cast valid inside the lambdas below, which the
        // mutable field would not allow.
        val adItem = adItem
        if (adItem != null) {
            binding.adTitle.text = adItem.title
            binding.contentRiseAd.btnDone.setSingleOnClickListener {
                setResult(RESULT_OK)
                finish()
            }
        } else {
            // Returning here means no profile or settings request is made for a missing ad.
            closeScreen(adItemId)
            return
        }

        // zipWith waits for one profile and one settings result and pairs them, so the content
        // binds only once both are loaded; observeOn moves the pair to the UI thread for the view
        // updates.
        val combineObservable = profileInteractor.getProfile()
            .zipWith(
                settingsInteractor.settings(),
                BiFunction<Profile, ApiSetting, Pair<Profile, ApiSetting>> { profile, setting ->
                    Pair.create(profile, setting)
                }
            )
            .observeOn(schedulers.ui())

        disposeOnStop(
            combineObservable.subscribe(
                { pair ->
                    bindContent(adItem, pair.second)
                    binding.contentRiseAd.btnApply.apply {
                        isEnabled = !pair.first.isBanned
                        setOnClickListener {
                            // Blocks repeated taps while the request runs; only showRaiseFailure
                            // makes the button clickable again.
                            it.isClickable = false
                            riseMyAdItem(adItemId)
                        }
                    }
                },
                { throwable ->
                    binding.contentRiseAd.textFreeRiseDate.text =
                        getString(R.string.nextDateUp, 0)
                    // On failure both texts fall back to 0 as the period argument.
                    binding.contentRiseAd.textFreeRaiseAdDescription.text =
                        getString(R.string.raiseDescriptionTitle, 0)

                    ErrorHandling.handleWarningException(throwable)
                }
            )
        )
    }

    /**
     * Records a navigation breadcrumb with the missing id before showing the toast and finishing.
     */
    private fun closeScreen(adItemId: Int) {
        ErrorHandling.addBreadcrumb(
            Breadcrumb.navigation(
                "Can find ad: $adItemId",
                ""
            )
        )
        Toast.makeText(this, getString(R.string.ad_not_found), Toast.LENGTH_SHORT).show()
        finish()
    }

    /**
     * A non-empty followingLifting means the free raise is still waiting, so only Done is shown
     * and the remaining time is written as days plus hours, or as hours alone when under a day;
     * otherwise the text reads rise-now and only Apply is shown.
     */
    private fun bindContent(adItem: AdItem, response: ApiSetting) {
        var raiseTxt = ""
        if (adItem.followingLifting?.isNotEmpty() == true) {
            bindActionButtons(false)
            val timeBeforeNextLifting = adItem.longFollowingLifting - ServerTimeProvider.now()
            // Integer division: with 129,600,000 ms left (1.5 days), days is 1 and hours is 36 %
            // 24 = 12, giving the one-day text followed by the twelve-hour text.
            val days = (timeBeforeNextLifting / (24 * 60 * 60 * 1000)).toInt()
            // Hours left over after the whole days
            val hours = (timeBeforeNextLifting / (60 * 60 * 1000) % 24).toInt()
            val res = resources

            if (0 != days) {
                raiseTxt =
                    res.getQuantityString(R.plurals.numberOfDaysToRiseInRiseActivity, days, days)
                // Whole days with zero spare hours show only the days text, so exactly 2 days has
                // no hours part.
                if (hours > 0) {
                    raiseTxt = String.format(
                        "%s %s",
                        raiseTxt,
                        res.getQuantityString(R.plurals.numberOfHours, hours, hours)
                    )
                }
            } else {
                // Under one day only hours are shown, and with less than an hour left this count
                // is 0.
                raiseTxt =
                    res.getQuantityString(R.plurals.numberOfHoursToRiseInRiseActivity, hours, hours)
            }
        } else {
            raiseTxt = getString(R.string.riseNow)
            bindActionButtons(true)
        }

        binding.contentRiseAd.textFreeRiseDate.text = raiseTxt
        binding.contentRiseAd.textFreeRaiseAdDescription.text =
            getString(R.string.raiseDescriptionTitle, response.free_up_period)
        binding.contentRiseAd.textFreRiseUpdatedDesc.text =
            getString(R.string.nextDateUp, response.free_up_period)

        binding.contentRiseAd.groupFreeRise.visibility = View.VISIBLE
    }

    /**
     * Apply and Done are never visible together: true shows only Apply, false shows only Done.
     */
    private fun bindActionButtons(isEnabled: Boolean) {
        binding.contentRiseAd.btnApply.isVisible = isEnabled
        binding.contentRiseAd.btnDone.isVisible = !isEnabled
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar up arrow simply finishes this activity.
        if (item.itemId == android.R.id.home) {
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Shows the loader while pickUpAd runs and hides it when the call ends. A failed request shows
     * a dialog whose OK button sets RESULT_OK and calls finishOrLogout, while a returned body goes
     * to handleSuccessResult.
     */
    private fun riseMyAdItem(adItemId: Int) {
        disposeOnDestroy(
            advertInteractor.pickUpAd(adItemId)
                .doOnSubscribe {
                    binding.contentRiseAd.viewLoader.visibility = View.VISIBLE
                }
                .doFinally {
                    binding.contentRiseAd.viewLoader.visibility = View.GONE
                }
                .subscribeBy(
                    onError = {
                        binding.contentRiseAd.viewLoader.visibility = View.GONE
                        AlertDialogFactory.createDialog(
                            this,
                            getString(R.string.raiseError),
                            getString(R.string.alertOKButton),
                            { _, _ ->
                                setResult(RESULT_OK)
                                finishOrLogout()
                            },
                            null,
                            null,
                            null
                        )
                    },
                    onSuccess = {
                        handleSuccessResult(it)
                    }
                )
        )
    }

    /**
     * Status 0 means the raise succeeded. Status 1 shows an error dialog, and any other status
     * changes nothing on screen. Parse and read errors show the error dialog and allow another tap.
     */
    private fun handleSuccessResult(success: ResponseBody) {
        try {
            // string() reads the whole body in one pass; a read failure surfaces as the
            // IOException caught below.
            val jsonObject = JSONObject(success.string())
            // getInt throws JSONException when status is missing or not a number, which leads to
            // showRaiseFailure.
            when (jsonObject.getInt("status")) {
                0 -> {
                    eventTracker.logEvent(Event.UpdateAdFree, AnalyticsType.DEFAULT)

                    binding.contentRiseAd.groupFreeRiseUpdated.visibility = View.VISIBLE
                    binding.contentRiseAd.groupFreeRise.visibility = View.INVISIBLE
                    // Hides Apply and shows Done, so the same ad cannot be raised twice from this
                    // screen.
                    bindActionButtons(false)
                    // Keeps the field in step with the advert object sent back in the response.
                    adItem = Advertises.createOrUpdateAd(jsonObject.getJSONObject("advert"))
                }
                1 -> {
                    AlertDialogFactory.createDialog(
                        this,
                        getString(R.string.raiseError),
                        getString(R.string.alertOKButton),
                        null
                    )
                }
            }
        } catch (e: JSONException) {
            showRaiseFailure(e)
        } catch (e: IOException) {
            showRaiseFailure(e)
        }
        // Reached on every path, including the caught exceptions.
        binding.contentRiseAd.viewLoader.visibility = View.GONE
    }

    /**
     * Logs the exception as a warning and undoes the click lock set by the Apply listener before
     * showing the error dialog.
     */
    private fun showRaiseFailure(e: Exception) {
        ErrorHandling.handleWarningException(e)
        binding.contentRiseAd.btnApply.isClickable = true
        AlertDialogFactory.createDialog(
            this,
            getString(R.string.raiseError),
            getString(R.string.alertOKButton),
            null
        )
    }
}
