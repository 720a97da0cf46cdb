/*
 * Wraps ApiService calls for the user's own adverts and related lookups, and turns server models
 * into app models where a method needs it. Most methods pass the Single from ApiService straight
 * through. A few do extra work: they convert MyAdModel through AppCustomization's API converter,
 * write the advert detail back to Realm, look up each recommendation's city and districts in
 * LocalCityRepository, or upload images one at a time. No state is kept between calls apart from
 * the two injected collaborators.
 */
package tj.somon.somontj.domain.my.advert.repository

import android.util.Pair
import com.google.gson.FieldNamingPolicy
import com.google.gson.GsonBuilder
import io.reactivex.Observable
import io.reactivex.Single
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.retrofit.request.AdCounter
import io.reactivex.functions.BiFunction
import java.io.File
import javax.inject.Inject
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.RequestBody.Companion.asRequestBody
import okhttp3.ResponseBody
import tj.somon.somontj.domain.entity.HistoryLog
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.remote.AdModel
import tj.somon.somontj.domain.remote.MyAdModel
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AppCustomization
import tj.somon.somontj.model.City
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.AdTypeInfo
import tj.somon.somontj.model.data.server.response.DistrictRemote
import tj.somon.somontj.model.data.server.response.RecentSearchesRemote
import tj.somon.somontj.model.data.server.response.SuggestCategoryRemote
import tj.somon.somontj.model.data.server.response.SuggestedRemote
import tj.somon.somontj.model.interactor.toLiteAd
import tj.somon.somontj.model.interactor.toViewModel
import tj.somon.somontj.model.repository.city.LocalCityRepository
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.retrofit.ApiService
import tj.somon.somontj.retrofit.request.CarCheckBuyRequest
import tj.somon.somontj.retrofit.request.CarCheckRequestBody
import tj.somon.somontj.retrofit.request.CreditLinkRequest
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.request.RemoveReason
import tj.somon.somontj.retrofit.response.CarCheckBuyResponse
import tj.somon.somontj.retrofit.response.CreditLinkRemote
import tj.somon.somontj.retrofit.response.DeleteResponse
import tj.somon.somontj.retrofit.response.RestoreResponse
import tj.somon.somontj.retrofit.response.UploadedImage
import tj.somon.somontj.ui.personal.detail.FeedbackModel
import tj.somon.somontj.utils.FileUtil

class RemoteAdvertRepositoryImpl @Inject constructor(
        private val apiService: ApiService,
        private val cityRepository: LocalCityRepository
) : RemoteAdvertRepository {
    override fun buyCarCheck(
            reportId: String,
            email: String,
            phone: String,
            name: String
    ): Single<CarCheckBuyResponse> {
        // CarCheckBuyRequest takes its arguments in the order reportId, phone, name, email, which
        // is not the order of this method's parameters.
        return apiService.buyCarCheckReport(CarCheckBuyRequest(reportId, phone, name, email))
    }

    /**
     * A null reasonId or text is passed on unchanged inside RemoveReason; activateAd builds the
     * same request body.
     */
    override fun delete(id: Int, reasonId: Int?, text: String?): Single<DeleteResponse> {
        val reasons = RemoveReason(reasonId, text)
        return apiService.removeAdRx(id, reasons)
    }

    override fun sendFeedbackRx(request: FeedbackModel): Single<FeedbackModel> {
        return apiService.sendFeedbackRx(request)
    }

    override fun restore(id: Int): Single<RestoreResponse> {
        return apiService.cancelRemovingAdRx(id)
    }

    override fun activateAd(id: Int, reasonId: Int?, text: String?): Single<MyAdvert> {
        val reasons = RemoveReason(reasonId, text)
        return apiService
                .activateAd(id, reasons)
                .map { ad ->
                    mapToAdvert(ad)
                }
    }

    /**
     * The subscriber gets the mapped MyAdvert first. The raw model is saved afterwards, because
     * doAfterSuccess runs its action only after the success has gone downstream through map.
     */
    override fun getMyAdDetail(id: Int): Single<MyAdvert> {
        return apiService
                .getMyAd(id)
                .doAfterSuccess { ad ->
                    mapToRealmAdAndSave(ad)
                }
                .map { ad ->
                    mapToAdvert(ad)
                }
    }

    override fun viewCounts(counter: AdCounter): Single<BaseServerModel> = apiService.viewCountsRx(counter)

    override fun pickUpAd(id: Int): Single<ResponseBody> {
        return apiService.pickUpAd(id)
    }

    /**
     * Each server log entry is copied field by field into a new HistoryLog. The result keeps the
     * response's order and size, and an empty response gives an empty list.
     */
    override fun historyLog(id: Int): Single<List<HistoryLog>> {
        return apiService.history(id)
                .map {
                    val historyLogs = mutableListOf<HistoryLog>()
                    it.forEach { log ->
                        val historyLog = HistoryLog()
                        historyLog.action = log.action
                        historyLog.created = log.created
                        historyLog.moderator = log.moderator
                        historyLog.isOwnEvent = log.ownEvent
                        historyLog.text = log.text

                        historyLogs.add(historyLog)
                    }
                    historyLogs
                }
    }

    /** Written back in the server's own form (snake_case keys, ISO dates), which Advertises parses. */
    private fun mapToRealmAdAndSave(ad: MyAdModel) {
        // A new Gson is built on every save. The XXX pattern writes the zone as an offset such as
        // +05:00.
        val adString = GsonBuilder()
                .setFieldNamingPolicy(FieldNamingPolicy.LOWER_CASE_WITH_UNDERSCORES)
                .setDateFormat("yyyy-MM-dd'T'HH:mm:ssXXX")
                .create()
                .toJson(ad)
        Advertises.createOrUpdateAd(adString)
    }

    /**
     * The converter is read from AppCustomization on every call, not cached.
     */
    private fun mapToAdvert(ad: MyAdModel): MyAdvert {
        val apiConverter = AppCustomization.getApiConverter()
        return ad.toViewModel(apiConverter)
    }

    /**
     * Each ad is mapped in turn, in response order. For every ad, two repository lookups are made
     * with blockingGet, which blocks the emitting thread until they finish. An error in any lookup
     * fails the whole Single.
     */
    override fun litAdsRecommendations(id: Int): Single<List<LiteAd>> {
        return apiService.recommendations(id)
                                .flattenAsObservable { it }
                .map { ad: AdModel ->
                    val city: City? =
                            cityRepository.getCity(ad.city).blockingGet()?.city?.toDomain()
                    val districts: List<DistrictRemote> = cityRepository.getDistricts(ad.cityDistricts).blockingGet()
                    val districtsDomain = districts.map { district ->
                        district.toDomain()
                    }

                    val apiConverter = AppCustomization.getApiConverter()
                    ad.toLiteAd(apiConverter, city, districtsDomain)
                }
                .toList()
    }

    /**
     * A rubricType of -1 leaves the query map empty, so the parameter is not sent at all. For
     * example, 3 gives {"rubric_type": "3"} and -1 gives {}.
     */
    override fun suggestedByImage(imageId: Int, rubricType: Int): Single<List<SuggestedRemote>> {
        val map = mutableMapOf<String, String>()
        if (rubricType != -1) {
            map["rubric_type"] = rubricType.toString()
        }
        return apiService.suggestedByImage(imageId, map)
    }

    override fun requestCarCheck(body: CarCheckRequestBody): Single<String> {
        return apiService.requestCarCheck(body)
    }

    override fun suggestedByText(query: String, rubricType: Int): Single<SuggestCategoryRemote> {
        return apiService.suggestedByText(query, rubricType)
    }

    override fun querySuggested(query: String): Single<SuggestCategoryRemote> {
        return apiService.querySuggested(query)
    }

    override fun recentSearches(): Single<List<RecentSearchesRemote>> {
        return apiService.recentSearches()
    }

    override fun rubricTypes(): Single<List<AdType>> {
        return apiService.rubricTypes()
    }

    override fun rubricTypeInfo(id: Int): Single<AdTypeInfo> {
        return apiService.rubricTypeInfo(id)
    }

    /**
     * concatMap uploads the images one after another, in list order, so the result pairs line up
     * with the input. If one upload fails, the Single ends with that error. An empty list gives an
     * empty result.
     */
    override fun uploadAdImages(images: List<AdImage>): Single<List<Pair<AdImage, UploadedImage>>> {
        return Observable.fromIterable(images)
                .concatMap { image: AdImage ->
                    uploadImage(image, File(FileUtil.convertFilePathToPath(image.url)))
                }
                .toList()
    }

    override fun getPhone(id: Int): Single<PhoneRemote> {
        return apiService.getPhone(id)
    }

    override fun getWhatsAppPhone(id: Int): Single<PhoneRemote> {
        return apiService.getWhatsAppPhone(id)
    }

    override fun getCreditZeelmeLink(adId: Int): Single<CreditLinkRemote> {
        return apiService.getCreditZeelmeLink(CreditLinkRequest(adId))
    }

    /**
     * zipWith ties the server's UploadedImage to the AdImage it came from. In the
     * android.util.Pair, first is the AdImage and second is the UploadedImage.
     */
    private fun uploadImage(image: AdImage, file: File): Observable<Pair<AdImage, UploadedImage>> {
        // The file body is sent with the media type text/plain, whatever the file's contents.
        val requestFile = file.asRequestBody("text/plain".toMediaType())
        return apiService.uploadImageRx(requestFile)
                .zipWith(
                        Single.just(image),
                        BiFunction { uploadedImage: UploadedImage, adImage: AdImage -> Pair(adImage, uploadedImage) },
                )
                .toObservable()
    }
}
