/*
 * Declares the Retrofit endpoints for phone verification, pin codes, the items/im_auth/ flow and
 * account deletion. Each call returns an RxJava Single that emits one parsed response or an error.
 */
package tj.somon.somontj.retrofit

import io.reactivex.Single
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.POST
import retrofit2.http.Query
import tj.somon.somontj.retrofit.request.IMAuthRequest
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.request.VerifyPhone
import tj.somon.somontj.retrofit.response.IMStateResponse
import tj.somon.somontj.retrofit.response.SMS
import tj.somon.somontj.retrofit.response.VerificationCode
import tj.somon.somontj.retrofit.response.VoidResponse

interface AuthApiService {

    @GET("items/phone_verify/")
    fun smsCodeRx(@Query("phone") aPhone: String): Single<SMS>

    /**
     * Uses the same GET path as smsCodeRx and adds a check_type query value, e.g.
     * phone=X&check_type=Y.
     */
    @GET("items/phone_verify/")
    fun authCodeRx(@Query("phone") aPhone: String,
                   @Query("check_type") checkType: String): Single<SMS>

    /**
     * POSTs to the path the two GETs above read, with the token as a query parameter and
     * VerifyPhone as a JSON body.
     */
    @Headers("Content-Type: application/json")
    @POST("items/phone_verify/")
    fun verifyPhoneCode(
        @Query("token") aToken: Int,
        @Body aVerifyPhone: VerifyPhone
    ): Single<VerificationCode>

    /**
     * authPinCode and createPinCode both send a VerifyPhone body, but only authPinCode returns a
     * VerificationCode.
     */
    @POST("items/pincode/auth/")
    fun authPinCode(
        @Body pinCode: VerifyPhone
    ): Single<VerificationCode>

    @POST("items/pincode/create/")
    fun createPinCode(
        @Body pinCode: VerifyPhone
    ): Single<VoidResponse>

    /**
     * Takes no arguments, so the request carries no identifier beyond its headers.
     */
    @DELETE("items/pincode/delete/")
    fun deletePinCode(): Single<VoidResponse>

    @POST("items/pincode/check/")
    fun pinCodeAvailable(@Body phone: PhoneRemote): Single<VoidResponse>

    @POST("items/im_auth/")
    fun authIM(@Body request: IMAuthRequest): Single<VerificationCode>

    /**
     * Sends the same IMAuthRequest body as authIM but returns an IMStateResponse.
     */
    @POST("items/im_auth/state/")
    fun authState(@Body request: IMAuthRequest): Single<IMStateResponse>

    @DELETE("items/user_delete/")
    fun deleteAccount(): Single<VoidResponse>
}
