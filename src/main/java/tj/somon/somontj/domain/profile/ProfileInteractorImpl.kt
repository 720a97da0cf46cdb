/*
 * Coordinates profile loading and the phone login flows on top of ProfileRepository, with
 * ProfileCache holding the last loaded profile as state shared across calls. getProfile returns
 * the cached profile when there is one and otherwise loads it, and loadProfile writes each fetched
 * profile to the cache and its id to AppSettings. Each login method first checks a code with the
 * server. Only on success does it store the token and then request a fresh profile, so the profile
 * request always comes after the token is saved. With both results in hand it saves the phone,
 * updates analytics, starts the upload workers and emits the verification and profile as a pair.
 */
package tj.somon.somontj.domain.profile

import io.reactivex.Observable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import javax.inject.Inject
import tj.somon.somontj.cloudMessaging.PushTokenUploadWorker
import tj.somon.somontj.domain.DocsVerification
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.favorite.FavoritesUploadWorker
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.response.IMStateResponse
import tj.somon.somontj.retrofit.response.SMS
import tj.somon.somontj.retrofit.response.VerificationCode
import tj.somon.somontj.retrofit.response.VoidResponse
import tj.somon.somontj.ui.login.LoginException
import tj.somon.somontj.utils.AnalyticsUtils
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.RxUtils
import tj.somon.somontj.workers.DeviceInfoUploadWorker

class ProfileInteractorImpl @Inject constructor(
    private val repository: ProfileRepository,
    private val preference: PrefManager,
    private val schedulers: SchedulersProvider
) : ProfileInteractor {

    /**
     * Chosen once in the constructor from AppSettings.isLogged(), so logging in later does not
     * change which branch this instance uses.
     */
    private val isUserBanned: Single<Boolean>

    init {
        // Errors from the profile lookup become false, so a failed request reports the user as not
        // banned.
        isUserBanned = if (AppSettings.isLogged()) {
            getProfile()
                .map { it.isBanned }
                .onErrorReturnItem(false)
        } else {
            Single.just(false)
        }
    }

    override fun isUserBanned(): Single<Boolean> {
        return isUserBanned
    }

    override fun getProfile(): Single<Profile> {
        return getProfile(false)
    }

    /**
     * With fromApi true the cache is skipped. Otherwise a cached profile is returned with no
     * network call, and the profile is loaded only when the cache is empty.
     */
    override fun getProfile(fromApi: Boolean): Single<Profile> {
        if (fromApi) {
            return loadProfile()
        } else {
            val profile = ProfileCache.getInstance().profile

            if (profile != null) {
                return Single.just(profile)
            }

            return loadProfile()
        }
    }

    override fun loadProfile(): Single<Profile> {
        return repository.profile()
            .map { profile ->
                AppSettings.setProfileId(profile.id)
                // Kotlin's != uses Profile's equals, so analytics are updated only when the
                // fetched profile differs from the cached one. Refetching an unchanged profile
                // does not resend user data.
                if (profile != ProfileCache.getInstance().profile) {
                    val token = AppSettings.getToken()
                    AnalyticsUtils.updateUserLogData(profile, token)
                }
                // The cache is written after the comparison. If these steps were swapped, the
                // check would always compare the new profile with itself.
                ProfileCache.getInstance().profile = profile
                profile
            }
    }

    override fun authByCall(phone: String): Single<SMS> {
        return repository.authCall(phone)
    }

    override fun authSms(phone: String): Single<SMS> {
        return repository.authSms(phone)
    }

    override fun authIM(
        phone: String,
        state: String
    ): Observable<Pair<VerificationCode, Profile>> {
        return repository.authIM(phone, state)
            .toObservable()
            .flatMap({ verification ->
                if (verification.success) {
                    // The token is saved before getProfile(true), which bypasses the cache, so the
                    // profile is requested only after login succeeds.
                    AppSettings.setToken(verification.token)
                    // Errors from the profile request go to RxUtils.retryCount with 5, 2 and
                    // seconds instead of failing the login at once.
                    getProfile(true)
                        .toObservable()
                        .retryWhen { observableError ->
                            RxUtils.retryCount(
                                observableError,
                                5,
                                2,
                                TimeUnit.SECONDS
                            )
                        }
                } else {
                    // A failed check ends the stream with a LoginException that carries the
                    // server's errors, so the combiner below never runs.
                    Observable.error(LoginException(verification.errors))
                }
            }) { verification: VerificationCode, profile: Profile? ->
                preference.saveLogInPhone(phone)
                val token = verification.token
                // The !! throws if profile is null. The profile Observable is built from an RxJava
                // Single, and a Single cannot emit null.
                AppSettings.setProfileId(profile!!.id)
                AnalyticsUtils.updateUserLogData(profile, token)
                // These side effects happen only after a login succeeds: the device-info and
                // favorites uploads start, and the push token is sent again.
                DeviceInfoUploadWorker.startNow()
                FavoritesUploadWorker.startNow()
                PushTokenUploadWorker.resendToken()
                verification to profile
            }
    }

    override fun authIMState(
        phone: String,
        state: String
    ): Single<IMStateResponse> {
        return repository.authState(phone, state)
    }

    /**
     * Follows the same flow as authIM, but success is judged by isValid instead of success, and
     * checkType is passed on to the repository.
     */
    override fun authVerify(
        phone: String,
        code: String,
        checkType: String
    ): Observable<Pair<VerificationCode, Profile>> {
        return repository.authVerifyCode(phone, code, checkType)
            .toObservable()
            .flatMap({ verification ->
                if (verification.isValid) {
                    // The token must be stored before the fresh profile is requested, as in
                    // authIM.
                    AppSettings.setToken(verification.token)
                    getProfile(true)
                        .toObservable()
                        .retryWhen { observableError ->
                            RxUtils.retryCount(
                                observableError,
                                5,
                                2,
                                TimeUnit.SECONDS
                            )
                        }
                } else {
                    Observable.error(LoginException(verification.errors))
                }
            }) { verification: VerificationCode, profile: Profile? ->
                preference.saveLogInPhone(phone)
                val token = verification.token
                AppSettings.setProfileId(profile!!.id)
                AnalyticsUtils.updateUserLogData(profile, token)
                DeviceInfoUploadWorker.startNow()
                FavoritesUploadWorker.startNow()
                PushTokenUploadWorker.resendToken()

                verification to profile
            }
    }

    /**
     * Follows the same flow again, checking isValid. On failure, the LoginException also carries
     * verification.status.
     */
    override fun authPinCode(
        phone: String,
        code: String
    ): Observable<Pair<VerificationCode, Profile>> {
        return repository.authPinCode(phone, code)
            .toObservable()
            .flatMap({ verification ->
                if (verification.isValid) {
                    AppSettings.setToken(verification.token)
                    getProfile(true)
                        .toObservable()
                        .retryWhen { observableError ->
                            RxUtils.retryCount(
                                observableError,
                                5,
                                2,
                                TimeUnit.SECONDS
                            )
                        }
                } else {
                    // The status is passed along with the errors so that callers can tell apart
                    // kinds of failed PIN logins.
                    Observable.error(LoginException(verification.status, verification.errors))
                }
            }) { verification: VerificationCode, profile: Profile? ->
                preference.saveLogInPhone(phone)
                val token = verification.token
                AppSettings.setProfileId(profile!!.id)
                AnalyticsUtils.updateUserLogData(profile, token)
                DeviceInfoUploadWorker.startNow()
                FavoritesUploadWorker.startNow()
                PushTokenUploadWorker.resendToken()
                verification to profile
            }
    }

    override fun isPinCodeAvailable(phone: String): Single<VoidResponse> {
        return repository.isPinCodeAvailable(phone)
    }

    override fun createPinCode(phone: String, code: String): Single<VoidResponse> {
        return repository.createPinCode(phone, code)
    }

    override fun removePinCode(): Single<VoidResponse> {
        return repository.removePinCode()
    }

    /**
     * Of all the methods here, only this one and passVerificationUrl set a scheduler. This one
     * uses Schedulers.io() directly instead of the injected provider and leaves the observing
     * thread to the caller.
     */
    override fun deleteAccount(): Single<VoidResponse> {
        return repository.deleteAccount()
            .subscribeOn(Schedulers.io())
    }

    /**
     * Converts the response to a domain model, runs the request on the provider's io scheduler and
     * delivers the result on its ui scheduler.
     */
    override fun passVerificationUrl(): Single<DocsVerification> {
        return repository.passVerificationUrl()
            .map { response ->
                response.toDomain()
            }
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
    }
}
