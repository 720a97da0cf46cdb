/*
 * Declares the profile and login operations as Rx Single calls; each takes plain strings and
 * yields one response object or an error. ProfileInteractor calls them and adds profile caching,
 * token storage and follow-up uploads on top.
 */
package tj.somon.somontj.domain.profile

import io.reactivex.Single
import tj.somon.somontj.retrofit.response.DocsVerificationResponse
import tj.somon.somontj.retrofit.response.IMStateResponse
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.retrofit.response.SMS
import tj.somon.somontj.retrofit.response.VerificationCode
import tj.somon.somontj.retrofit.response.VoidResponse

interface ProfileRepository {

    fun profile(): Single<Profile>

    fun authCall(phone: String): Single<SMS>

    fun authSms(phone: String): Single<SMS>

    /**
     * Unlike authPinCode, this also takes a checkType string, which ProfileInteractor.authVerify
     * passes through unchanged.
     */
    fun authVerifyCode(
        phone: String,
        code: String,
        checkType: String
    ): Single<VerificationCode>

    fun authPinCode(
        phone: String,
        code: String
    ): Single<VerificationCode>

    fun isPinCodeAvailable(phone: String): Single<VoidResponse>

    fun createPinCode(phone: String, pinCode: String): Single<VoidResponse>

    fun removePinCode(): Single<VoidResponse>

    fun authIM(phone: String, state: String): Single<VerificationCode>

    fun authState(phone: String, state: String): Single<IMStateResponse>

    fun deleteAccount(): Single<VoidResponse>

    fun passVerificationUrl(): Single<DocsVerificationResponse>
}
