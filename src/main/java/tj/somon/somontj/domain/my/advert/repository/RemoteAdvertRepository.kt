/*
 * Declares the server calls for adverts: image upload, details, rubric types, search suggestions,
 * lifecycle changes (delete, restore, activate), phone lookups, car-check purchase and feedback.
 * Each call returns a Single, so it yields one result or one error. uploadAdImages pairs every
 * local AdImage with the server's UploadedImage. That is the shape
 * AdvertRepositoryImpl.updateUploadedImages consumes to mark rows as uploaded.
 */
package tj.somon.somontj.domain.my.advert.repository

import android.util.Pair

import io.reactivex.Single
import tj.somon.somontj.model.BaseServerModel
import tj.somon.somontj.retrofit.request.AdCounter

import okhttp3.ResponseBody

import tj.somon.somontj.domain.entity.HistoryLog
import tj.somon.somontj.domain.entity.MyAdvert
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.advert.AdType
import tj.somon.somontj.model.advert.AdTypeInfo
import tj.somon.somontj.model.data.server.response.RecentSearchesRemote
import tj.somon.somontj.model.data.server.response.SuggestCategoryRemote
import tj.somon.somontj.model.data.server.response.SuggestedRemote
import tj.somon.somontj.retrofit.request.CarCheckRequestBody
import tj.somon.somontj.retrofit.request.PhoneRemote
import tj.somon.somontj.retrofit.response.CarCheckBuyResponse
import tj.somon.somontj.retrofit.response.CreditLinkRemote
import tj.somon.somontj.retrofit.response.DeleteResponse
import tj.somon.somontj.retrofit.response.RestoreResponse
import tj.somon.somontj.retrofit.response.UploadedImage
import tj.somon.somontj.ui.personal.detail.FeedbackModel

interface RemoteAdvertRepository {

    /**
     * Each pair keeps the local image next to the server reply, so the caller can match rows by
     * timestamp and advert.
     */
    fun uploadAdImages(images: List<AdImage>): Single<List<Pair<AdImage, UploadedImage>>>

    fun getMyAdDetail(adId: Int): Single<MyAdvert>

    fun rubricTypes(): Single<List<AdType>>

    fun rubricTypeInfo(rubricId: Int): Single<AdTypeInfo>

    fun querySuggested(query: String): Single<SuggestCategoryRemote>

    /**
     * Unlike querySuggested, this narrows suggestions by rubric type.
     */
    fun suggestedByText(
        query: String,
        rubricType: Int,
    ): Single<SuggestCategoryRemote>

    fun recentSearches(): Single<List<RecentSearchesRemote>>

    /**
     * Takes an image id instead of text and returns a plain list rather than a
     * SuggestCategoryRemote.
     */
    fun suggestedByImage(
        imageId: Int,
        rubricType: Int,
    ): Single<List<SuggestedRemote>>

    /**
     * Declares reason and comment nullable, the same as activateAd.
     */
    fun delete(
        adId: Int,
        reason: Int?,
        comment: String?,
    ): Single<DeleteResponse>

    fun restore(adId: Int): Single<RestoreResponse>

    /**
     * Returns the raw ResponseBody, so callers parse the reply themselves.
     */
    fun pickUpAd(adId: Int): Single<ResponseBody>

    fun viewCounts(counter: AdCounter): Single<BaseServerModel>

    fun litAdsRecommendations(adId: Int): Single<List<LiteAd>>

    fun historyLog(adId: Int): Single<List<HistoryLog>>

    fun getPhone(adId: Int): Single<PhoneRemote>

    fun getWhatsAppPhone(adId: Int): Single<PhoneRemote>

    fun buyCarCheck(
        appId: String,
        token: String,
        paymentCodeId: String,
        trialPhone: String,
    ): Single<CarCheckBuyResponse>

    /**
     * Yields a plain String rather than a typed response model.
     */
    fun requestCarCheck(body: CarCheckRequestBody): Single<String>

    fun getCreditZeelmeLink(adId: Int): Single<CreditLinkRemote>

    /**
     * Both reason and comment may be null.
     */
    fun activateAd(
        adId: Int,
        reason: Int?,
        comment: String?,
    ): Single<MyAdvert>

    fun sendFeedbackRx(feedbackModel: FeedbackModel): Single<FeedbackModel>

}
