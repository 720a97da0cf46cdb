/*
 * Wraps ProfileRepository with a shared profile cache and the sign-in flow. Profile reads go
 * through getProfile, which serves ProfileCache unless told to skip it, while loadProfile
 * refreshes that cache and the user analytics. Both sign-in methods follow one path: check the
 * code, store its token, load a fresh profile with retries, then save the phone, set the profile
 * id and start the device info, favorites and push token uploads. The other calls go straight to
 * the repository.
 */
package tj.somon.somontj.domain.profile

import io.reactivex.Observable
import io.reactivex.ObservableSource
import io.reactivex.Single
import io.reactivex.disposables.Disposable
import io.reactivex.functions.BiFunction
import io.reactivex.functions.Function
import tj.somon.somontj.cloudMessaging.PushTokenUploadWorker
import tj.somon.somontj.deviceinfo.DeviceInfoUploadWorker
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.favorite.FavoritesUploadWorker
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.retrofit.response.SMS
import tj.somon.somontj.retrofit.response.VerificationCode
import tj.somon.somontj.retrofit.response.VoidResponse
import tj.somon.somontj.ui.login.LoginException
import tj.somon.somontj.utils.AnalyticsUtils
import tj.somon.somontj.utils.AppSettings
import tj.somon.somontj.utils.RxUtils
import java.util.concurrent.TimeUnit
import javax.inject.Inject

class ProfileInteractor @Inject constructor(
    private val repository: ProfileRepository,
    private val preference: PrefManager
) {

    /**
     * The branch is chosen once, when the interactor is built. If no user was logged in then, this
     * emits false even after a later login. Otherwise it reads the profile, which may come from
     * the cache, and any load error also gives false.
     */
    val isUserBanned: Single<Boolean> = if (!AppSettings.isLogged()) {
        Single.just(false)
    } else {
        profile
            .map(Profile::isBanned)
            .onErrorReturnItem(false)
    }

    val profile: Single<Profile>
        get() = getProfile(skipCache = false)

    /**
     * With skipCache false, a cached profile is emitted at once, and the repository is called only
     * when the cache holds null.
     */
    fun getProfile(skipCache: Boolean): Single<Profile> {
        return if (skipCache) {
            loadProfile()
        } else {
            ProfileCache.getInstance().profile
                ?.let { Single.just(it) } ?: loadProfile()
        }
    }

    fun loadProfile(): Single<Profile> {
        return repository.profile()
            .map { profile ->
                AppSettings.setProfileId(profile.id)

                // This is read before the cache is overwritten below. On the first load it is
                // null, so analytics are always updated then; later they are updated only when the
                // new profile is not equal to the cached one.
                val prevProfile = ProfileCache.getInstance().profile
                if (profile != prevProfile) {
                    AnalyticsUtils.updateUserLogData(profile, AppSettings.getToken())
                }

                ProfileCache.getInstance().profile = profile
                profile
            }
    }

    fun authByCall(phone: String): Single<SMS> {
        return repository.authCall(phone)
    }

    fun authSms(phone: String): Single<SMS> {
        return repository.authSms(phone)
    }

    fun authVerify(
        phone: String,
        code: String,
        checkType: String
    ): Observable<Pair<VerificationCode, Profile>> {
        // This is flatMap with a result selector. The BiFunction pairs the verification code with
        // the profile loaded for it, so it runs only after a valid code and a successful profile
        // load.
        return repository.authVerifyCode(phone, code, checkType)
            .toObservable()
            .flatMap(
                Function<VerificationCode, ObservableSource<Profile>> { verificationCode ->
                    if (verificationCode.isValid) {
                        // The token is stored before the profile load starts. The cache is skipped
                        // so the profile comes from the repository and not from an earlier
                        // session, and a failed load is resubscribed through RxUtils.retryCount.
                        AppSettings.setToken(verificationCode.token)
                        getProfile(true)
                            .toObservable()
                            .retryWhen { errors ->
                                RxUtils.retryCount(errors, 5, 2, TimeUnit.SECONDS)
                            }
                    } else {
                        // An invalid code ends the stream with a LoginException that holds only
                        // the errors, so none of the follow-up work runs.
                        Observable.error<Profile>(LoginException(verificationCode.errors))
                    }
                },
                BiFunction { verificationCode: VerificationCode, profile: Profile ->
                    preference.saveLogInPhone(phone)
                    val authorization = verificationCode.token
                    AppSettings.setProfileId(profile.id)
                    AnalyticsUtils.updateUserLogData(profile, authorization)
                    DeviceInfoUploadWorker.startNow()
                    FavoritesUploadWorker.startNow()
                    PushTokenUploadWorker.resendToken()
                    verificationCode to profile
                }
            )
    }

    /**
     * Same flow as authVerify but without a check type; here the LoginException also carries the
     * response status.
     */
    fun authPinCode(phone: String, code: String): Observable<Pair<VerificationCode, Profile>> {
        return repository.authPinCode(phone, code)
            .toObservable()
            .flatMap(
                Function<VerificationCode, ObservableSource<Profile>> { verificationCode ->
                    if (verificationCode.isValid) {
                        AppSettings.setToken(verificationCode.token)
                        getProfile(true)
                            .toObservable()
                            .retryWhen { errors ->
                                RxUtils.retryCount(errors, 5, 2, TimeUnit.SECONDS)
                            }
                    } else {
                        Observable.error<Profile>(
                            LoginException(verificationCode.status, verificationCode.errors)
                        )
                    }
                },
                BiFunction { verificationCode: VerificationCode, profile: Profile ->
                    preference.saveLogInPhone(phone)
                    val authorization = verificationCode.token
                    AppSettings.setProfileId(profile.id)
                    AnalyticsUtils.updateUserLogData(profile, authorization)
                    DeviceInfoUploadWorker.startNow()
                    FavoritesUploadWorker.startNow()
                    PushTokenUploadWorker.resendToken()
                    verificationCode to profile
                }
            )
    }

    fun isPinCodeAvailable(phone: String): Single<VoidResponse> {
        return repository.isPinCodeAvailable(phone)
    }

    fun createPinCode(phone: String, code: String): Single<VoidResponse> {
        return repository.createPinCode(phone, code)
    }

    fun removePinCode(): Disposable {
        // Subscribes at once with empty handlers, so the result and any error are dropped. The
        // caller receives only the Disposable, which can cancel the request.
        return repository.removePinCode().subscribe({ }, { })
    }
}
