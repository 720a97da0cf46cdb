/*
 * A thin layer over the main, static-version and payment API services, covering advert creation,
 * validation, editing and activation, CV sending, payments, chat tokens, image uploads and VIN
 * documents. Most methods hand back the service's Single, Call or Completable unchanged, which
 * leaves scheduling and error handling to callers. Only activateRx sets a scheduler itself. Advert
 * payloads go in as ready-made JSON strings and come back as raw ResponseBody for callers to
 * parse. sendVin is the one method that reads a local file and maps the response into a Vin.
 */
package tj.somon.somontj.model.repository

import android.net.Uri
import com.syverix.network.api.StaticVersionApiService
import io.reactivex.Completable
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.Response
import tj.somon.somontj.model.advert.Vin
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.PaymentApiService
import tj.somon.somontj.retrofit.createImagePart
import tj.somon.somontj.retrofit.request.RemoveReason
import tj.somon.somontj.retrofit.response.AccessToken
import tj.somon.somontj.retrofit.response.UploadedImage
import tj.somon.somontj.retrofit.response.UserSettings
import tj.somon.somontj.utils.FileUtils

/**
 * The deprecation carries an empty message, so callers get a warning but no replacement hint.
 */
@Deprecated("")
class CommonRepository @Inject constructor(
    private val apiService: ApiService,
    private val staticApiService: StaticVersionApiService,
    private val paymentApiService: PaymentApiService,
    private val fileUtils: FileUtils,
) {
    fun createAdRx(aJsonObject: String): Single<ResponseBody> =
            apiService.createAdItemRx(aJsonObject)

    fun validateAdItem(aJsonObject: String): Single<ResponseBody> =
            apiService.validateAdItem(aJsonObject)

    fun getAdvertRx(advertId: Int): Single<ResponseBody> =
            apiService.getAdvertRx(advertId)

    fun checkAdvert(advertId: Int): Single<Response<Unit>> =
            apiService.checkAdvert(advertId)

    fun editAdvert(advertId: Int, aJsonObject: String): Single<ResponseBody> =
            apiService.editAdItem(advertId, aJsonObject)

    /**
     * The optional reason id and text are wrapped together in a RemoveReason. The request is
     * subscribed on Schedulers.io directly rather than through an injected provider, and the
     * observing thread is left to the caller.
     */
    fun activateRx(advertId: Int, reasonId: Int?, reasonText: String?): Single<ResponseBody> =
            apiService.activateRx(
                    advertId,
                    RemoveReason(reasonId, reasonText))
                    .subscribeOn(Schedulers.io())

    fun saveUserName(aUserName: String): Single<Response<UserSettings>> =
            apiService.saveUserName(aUserName)

    fun sendCV(advertId: Int, aPhone: String, email: String?, comment: String?, file: File?): Single<ResponseBody> = apiService.sendCV(
            advertId,
            email,
            aPhone,
            comment,
            file?.run { MultipartBody.Part.createFormData("cv_file", file.name, file.asRequestBody("file/*".toMediaTypeOrNull()))}
    )

    fun myAdvertiseRx(advertId: Int): Single<ResponseBody> =
            apiService.myAdvertRx(advertId)

    /**
     * Returns a Retrofit Call that has not run yet, so the caller decides whether to execute or
     * enqueue it.
     */
    fun payments(): Call<ResponseBody> =
            paymentApiService.payments()

    fun cancelPayment(paymentId: Long): Call<ResponseBody> =
            paymentApiService.cancelPayment(paymentId)

    fun chatToken(): Call<AccessToken> =
            apiService.chatToken()

    fun uploadFloorPlanImage(aPhoto: RequestBody, isFloorPlan: Boolean): Single<UploadedImage> =
                    apiService.uploadFloorPlanImage(aPhoto, isFloorPlan)

    fun uploadImageRx(aPhoto: RequestBody): Single<UploadedImage> =
            apiService.uploadImageRx(aPhoto)

    fun uploadChatImageRx(aPhoto: RequestBody, chatId: String?): Single<UploadedImage> =
            apiService.uploadChatImageRx(aPhoto, chatId)

    /**
     * The uri is resolved to a File and turned into the image part photo as soon as sendVin is
     * called, not on subscription. The response's documentId, largeImage and previewImage are then
     * copied into a new Vin.
     */
    fun sendVin(uri: Uri): Single<Vin> =
            staticApiService.sendVin(fileUtils.getFileFromUri(uri).createImagePart("photo"))
                    .map {
                        Vin().apply {
                            documentId = it.documentId
                            largeImage = it.largeImage
                            previewImage = it.previewImage
                        }
                    }

    fun removeVin(vinId: Long): Completable =
            staticApiService.removeVin(vinId)
}
