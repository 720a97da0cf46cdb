package tj.somon.somontj.domain.my.advert.interactor

import android.net.Uri
import io.reactivex.Completable
import io.reactivex.Observable
import io.reactivex.Single
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.retrofit.request.AdCounter
import javax.inject.Inject
import okhttp3.ResponseBody
import tj.somon.somontj.domain.BaseInteractor
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.domain.my.advert.repository.AdvertRepository
import tj.somon.somontj.domain.my.advert.repository.CloudinaryRepository
import tj.somon.somontj.domain.my.advert.repository.RemoteAdvertRepository
import tj.somon.somontj.domain.remote.CloudinaryVideoRemote
import tj.somon.somontj.domain.toDomain
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.model.advert.SuggestCategory
import tj.somon.somontj.model.data.server.response.RecentSearchesRemote
import tj.somon.somontj.model.data.server.response.SuggestCategoryRemote
import tj.somon.somontj.model.data.server.response.SuggestedRemote
import tj.somon.somontj.model.system.SchedulersProvider
import tj.somon.somontj.retrofit.request.CarCheckRequestBody
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.response.CreditLinkRemote
import tj.somon.somontj.retrofit.response.RestoreResponse
import tj.somon.somontj.ui.personal.detail.FeedbackModel

/**
 * schedulers is not kept as a property here; it goes to BaseInteractor, and the schedulers used in
 * uploadAdImages is the inherited member.
 */
class AdvertInteractor @Inject constructor(
    private val remoteRepository: RemoteAdvertRepository,
    private val localRepository: AdvertRepository,
    private val cloudinaryRepository: CloudinaryRepository,
    schedulers: SchedulersProvider
) : BaseInteractor(schedulers) {

    /**
     * Fetches the advert detail from the server, not from the local repository used by getAdItem.
     */
    fun getMyAd(adId: Int): Single<MyAdvert> =
        remoteRepository.getMyAdDetail(adId).applySchedulers()

    /**
     * A null reason or comment is passed to the repository unchanged.
     */
    fun activateAd(adId: Int, reasonId: Int?, comment: String?) =
        remoteRepository.activateAd(adId, reasonId, comment).applySchedulers()

    /**
     * The server's reply comes back as a FeedbackModel, the same type as the request.
     */
    fun sendFeedbackRx(
        request: FeedbackModel
    ): Single<FeedbackModel> =
        remoteRepository.sendFeedbackRx(request).applySchedulers()

    /** Counts views of adverts or of their phones. */
    fun viewCounts(counter: AdCounter): Single<BaseServerModel> =
        remoteRepository.viewCounts(counter).applySchedulers()

    /**
     * The raw ResponseBody is returned without being mapped to a model.
     */
    fun pickUpAd(adId: Int): Single<ResponseBody> {
        return remoteRepository.pickUpAd(adId).applySchedulers()
    }

    /**
     * The four arguments are packed into a CarCheckRequestBody. buyCarCheck instead passes its
     * arguments to the repository separately.
     */
    fun requestCarCheck(phone: String, name: String, year: Int, email: String) =
        remoteRepository.requestCarCheck(CarCheckRequestBody(phone, name, year, email))
            .applySchedulers()

    fun buyCarCheck(reportId: String, email: String, phone: String, name: String) =
        remoteRepository.buyCarCheck(reportId, email, phone, name).applySchedulers()

    fun restoreAd(adId: Int): Single<RestoreResponse> =
        remoteRepository.restore(adId).applySchedulers()

    /**
     * Like activateAd, reasonId and comment may be null and are forwarded as given.
     */
    fun removeAd(adId: Int, reasonId: Int?, comment: String?) =
        remoteRepository.delete(adId, reasonId, comment).applySchedulers()

    fun getHistory(id: Int) =
        remoteRepository.historyLog(id).applySchedulers()

    /**
     * Reads from the local repository, so it uses applyMainSchedulers rather than applySchedulers.
     */
    fun getAdItem(adId: Int) =
        localRepository.getAdItem(adId).applyMainSchedulers()

    /**
     * Images not yet uploaded are left out only when uploadedOnly is passed as true.
     */
    fun getAdImages(adId: Int, uploadedOnly: Boolean = false) =
        localRepository.getAdImages(adId, uploadedOnly).applyMainSchedulers()

    /**
     * The Completable finishes once the local repository has stored the list for adId.
     */
    fun saveAdImages(adId: Int, images: List<AdImage>): Completable =
        localRepository.saveAdImages(adId, images).applyMainSchedulers()

    /**
     * The scheduler helpers are not used here. The upload subscribes on io, and its result is
     * observed on ui, so updateUploadedImages is called and subscribed from ui. The returned
     * Completable finishes only after that local update finishes. If the upload fails, the local
     * update never runs.
     */
    fun uploadAdImages(images: List<AdImage>) =
        remoteRepository.uploadAdImages(images)
            .subscribeOn(schedulers.io())
            .observeOn(schedulers.ui())
            .flatMapCompletable(localRepository::updateUploadedImages)

    fun liteAdRecommendations(adId: Int): Single<List<LiteAd>> =
        remoteRepository.litAdsRecommendations(adId)
            .applySchedulers()

    /**
     * The server returns a list, so each element is converted on its own. suggestedByText converts
     * a single object.
     */
    fun suggestedByImage(imageId: Int, rubricType: Int) =
        remoteRepository.suggestedByImage(imageId, rubricType)
            .map { it.map(SuggestedRemote::toDomain) }
            .applySchedulers()

    fun suggestedByText(query: String, rubricType: Int) =
        remoteRepository.suggestedByText(query, rubricType)
            .map(SuggestCategoryRemote::toDomain)
            .applySchedulers()

    fun querySuggested(query: String): Single<SuggestCategory> =
        remoteRepository.querySuggested(query)
            .map(SuggestCategoryRemote::toDomain)
            .applySchedulers()

    fun recentSearches() =
        remoteRepository.recentSearches()
            .applySchedulers()
            .map { it.map(RecentSearchesRemote::toDomain) }

    fun rubricTypes() =
        remoteRepository.rubricTypes().applySchedulers()

    fun rubricTypeInfo(adRubricId: Int) =
        remoteRepository.rubricTypeInfo(adRubricId).applySchedulers()

    //region Video
    fun uploadVideoToCloudinary(
        fileUri: Uri,
        apiKey: String?,
        publicId: String,
        timestamp: Long,
    ): Observable<CloudinaryVideo> =
        cloudinaryRepository.uploadVideo(
            fileUri,
            apiKey.orEmpty(),
            publicId,
            timestamp
        )
            .map(CloudinaryVideoRemote::toDomain)
            .applySchedulers()

    /**
     * Emits Unit once the repository reports the video under publicId as deleted.
     */
    fun removeCloudinaryVideo(publicId: String): Single<Unit> =
        cloudinaryRepository.deleteVideo(publicId).applySchedulers()
    //endregion

    //region Phone
    fun getPhone(adId: Int) =
        remoteRepository.getPhone(adId)
            .map(PhoneRemote::toDomain)
            .applySchedulers()

    /**
     * Uses the same PhoneRemote conversion as getPhone, but reads from the repository's WhatsApp
     * endpoint.
     */
    fun getWhatsAppPhone(adId: Int) =
        remoteRepository.getWhatsAppPhone(adId)
            .map(PhoneRemote::toDomain)
            .applySchedulers()
    //endregion


    //region Credit
    fun getCreditZeelmeLink(adId: Int) =
        remoteRepository.getCreditZeelmeLink(adId)
            .map(CreditLinkRemote::toDomain)
            .applySchedulers()

    //endregion
}
