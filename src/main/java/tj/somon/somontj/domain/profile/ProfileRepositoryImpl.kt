/*
 * Implements ProfileRepository over three Retrofit services and returns their RxJava Singles.
 * Profile loading goes through ApiService, and each response is copied field by field into a
 * Profile entity. Phone sign-in, pin-code and account deletion go through AuthApiService, and the
 * document verification link comes from GlobalApiService. Most methods add subscribeOn with the io
 * scheduler from SchedulersProvider, so the request starts on that scheduler only when a caller
 * subscribes. The class keeps no state of its own between calls.
 */
package tj.somon.somontj.domain.profile

import io.reactivex.Single
import javax.inject.Inject
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.AuthApiService
import tj.somon.somontj.retrofit.GlobalApiService
import tj.somon.somontj.retrofit.request.IMAuthRequest
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.request.VerifyPhone
import tj.somon.somontj.retrofit.response.DocsVerificationResponse
import tj.somon.somontj.retrofit.response.IMStateResponse
import tj.somon.somontj.retrofit.response.SMS
import tj.somon.somontj.retrofit.response.VerificationCode
import tj.somon.somontj.retrofit.response.VoidResponse

class ProfileRepositoryImpl @Inject constructor(
    private val apiService: ApiService,
    private val authApiService: AuthApiService,
    private val globalApiService: GlobalApiService,
    private val schedulers: SchedulersProvider,
) : ProfileRepository {

    override fun profile(): Single<Profile> {
        // The response is mapped into a new Profile by copying each field by hand, so a field
        // added to the response reaches Profile only if a line is added in this block.
        return apiService.profile()
            .subscribeOn(schedulers.io())
            .map {
                Profile().apply {
                    this.id = it.id
                    this.email = it.email
                    this.accountType = it.accountType
                    this.balance = it.balance
                    // The boolean flags here and below use different names on each side (banned to
                    // isBanned, currencyFirst to isCurrencyFirst, newCarsUser to isNewCarsUser).
                    this.isBanned = it.banned
                    this.companyName = it.companyName
                    this.currency = it.currency
                    this.isCurrencyFirst = it.currencyFirst
                    this.isNewCarsUser = it.newCarsUser
                    this.adsLimit = it.adsLimit
                    this.facebook = it.facebook
                    this.instagram = it.instagram
                    this.joined = it.joined
                    this.legalName = it.legalName
                    this.logo = it.logo
                    this.name = it.name
                    this.ok = it.ok
                    this.phone = it.phone
                    this.telegram = it.telegram
                    this.viber = it.viber
                    this.website = it.website
                    this.whatsapp = it.whatsapp
                    this.contactPhone = it.contactPhone
                    // A null allPhones becomes an empty list, and each entry is reduced to its
                    // phone value, so two entries give a list of their two phone values.
                    this.allPhones = it.allPhones?.map { it.phone } ?: emptyList()
                }

            }
    }

    override fun authCall(phone: String): Single<SMS> {
        // authCall and authSms use the same authCodeRx endpoint and differ only in the second
        // argument, "call" here and "sms" there.
        return authApiService.authCodeRx(phone, "call")
            .subscribeOn(schedulers.io())
            .map { it }
    }

    /**
     * authIM and authState send the same IMAuthRequest of phone and state, but to different
     * endpoints.
     */
    override fun authIM(phone: String, state: String): Single<VerificationCode> {
        return authApiService.authIM(IMAuthRequest(phone, state))
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun authState(phone: String, state: String): Single<IMStateResponse> {
        return authApiService.authState(IMAuthRequest(phone, state))
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun authSms(phone: String): Single<SMS> {
        return authApiService.authCodeRx(phone, "sms")
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun authVerifyCode(phone: String, code: String, checkType: String): Single<VerificationCode> {
        // The caller chooses checkType here, and the first argument is always 1.
        return authApiService.verifyPhoneCode(1, VerifyPhone(phone, code, checkType))
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun authPinCode(phone: String, code: String): Single<VerificationCode> {
        // This builds the same VerifyPhone body as authVerifyCode, but the check type is fixed to
        // "pincode" and the body goes to the pin-code endpoint.
        return authApiService.authPinCode(VerifyPhone(phone, code, "pincode"))
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun isPinCodeAvailable(phone: String): Single<VoidResponse> {
        return authApiService.pinCodeAvailable(PhoneRemote(phone))
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun createPinCode(phone: String, pinCode: String): Single<VoidResponse> {
        // Only phone and pinCode are given, so VerifyPhone's third value is whatever its
        // two-argument form sets.
        return authApiService.createPinCode(VerifyPhone(phone, pinCode))
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun removePinCode(): Single<VoidResponse> {
        return authApiService.deletePinCode()
            .subscribeOn(schedulers.io())
            .map { it }
    }

    override fun deleteAccount(): Single<VoidResponse> {
        // The service's Single is returned as is, without the subscribeOn used above, so the
        // scheduler depends on the service and the subscriber.
        return authApiService.deleteAccount()
    }

    override fun passVerificationUrl(): Single<DocsVerificationResponse> {
        // Like deleteAccount, this passes the service's Single through with no scheduler added.
        return globalApiService.passVerification()
    }

}
