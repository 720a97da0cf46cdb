/*
 * Declares Rx access to adverts and their images. getAdItem returns a Maybe, so callers must
 * handle completion without an item. updateUploadedImages takes android.util.Pair values, each
 * matching a local AdImage with its UploadedImage.
 */
package tj.somon.somontj.domain.my.advert.repository

import android.util.Pair
import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.retrofit.response.UploadedImage

/** Local drafts and my adverts with their pictures. */
interface AdvertRepository {
    fun getAdItem(id: Int): Maybe<AdItem>
    fun getAdImages(advertId: Int, uploadedOnly: Boolean): Single<List<AdImage>>
    fun saveAdImages(advertId: Int, images: List<AdImage>): Completable
    fun updateUploadedImages(uploaded: List<Pair<AdImage, UploadedImage>>): Completable
}
