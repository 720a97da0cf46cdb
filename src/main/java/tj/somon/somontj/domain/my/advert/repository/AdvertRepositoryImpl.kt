/*
 * Keeps adverts and their images in the local Realm database behind Rx wrappers, and every method
 * runs its query only when subscribed. Reads return one item or a sorted list of non-floor-plan
 * images. Writes either replace an advert's images wholesale or mark images as uploaded once the
 * server has answered. All methods share the single Realm taken at construction, and Realm
 * instances are confined to one thread, so subscriptions must stay on that thread.
 */
package tj.somon.somontj.domain.my.advert.repository

import android.util.Pair

import io.reactivex.Completable
import io.reactivex.Maybe
import io.reactivex.Single
import io.realm.Realm
import io.realm.kotlin.where

import javax.inject.Inject

import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.realm.SafeRealm
import tj.somon.somontj.retrofit.response.UploadedImage

class AdvertRepositoryImpl @Inject constructor() : AdvertRepository {

    private val realm: Realm = SafeRealm.get().realm

    override fun getAdItem(id: Int): Maybe<AdItem> = Maybe
        .fromCallable {
            // The result is a managed object, not a copy. Any error, whether the not-found throw
            // or a query failure, ends as an empty Maybe through onErrorResumeNext.
            realm.where(AdItem::class.java)
                .equalTo("id", id)
                .findFirst()
                ?: throw IllegalStateException("Item not found")
        }
        .onErrorResumeNext(Maybe.empty())

    override fun getAdImages(advertId: Int, uploadedOnly: Boolean): Single<List<AdImage>> =
        Single.fromCallable {
            // Floor plans are always excluded, and uploadedOnly=true adds a filter on mUploaded.
            // copyFromRealm returns unmanaged copies, so callers can edit them outside a
            // transaction.
            realm.where<AdImage>()
                .equalTo("mAdvertId", advertId)
                .equalTo("isFloorPlan", false)
                .apply { if (uploadedOnly) equalTo("mUploaded", true) }
                .sort("localOrder")
                .findAll()
                .let { realm.copyFromRealm(it) }
        }

    override fun saveAdImages(advertId: Int, images: List<AdImage>): Completable = Completable
        .fromCallable {
            // Delete and insert share one transaction, so readers never see a half-replaced set.
            // Floor-plan rows are left untouched.
            realm.executeTransaction {
                realm.where<AdImage>()
                    .equalTo("mAdvertId", advertId)
                    .equalTo("isFloorPlan", false)
                    .findAll()
                    .deleteAllFromRealm()

                images.forEach { realm.copyToRealm(it) }
            }
        }

    override fun updateUploadedImages(uploaded: List<Pair<AdImage, UploadedImage>>): Completable = Completable
        .fromCallable {
            realm.beginTransaction()
            uploaded.forEach { pair ->
                val adImage = pair.first
                val id = pair.second.id
                val local = adImage.timestamp

                // A row is matched by timestamp and advert among not-yet-uploaded rows, and only
                // the first match is updated. When none matches, the caller's own object is
                // changed and inserted.
                val existing = realm.where<AdImage>()
                    .equalTo("timestamp", local)
                    .equalTo("mAdvertId", adImage.advertId)
                    .equalTo("mUploaded", false)
                    .findFirst()

                if (existing != null) {
                    existing.imageId = id
                    existing.isUploaded = true
                    existing.local = false
                    existing.localOrder = adImage.localOrder
                } else {
                    adImage.imageId = id
                    adImage.isUploaded = true
                    adImage.local = false

                    realm.copyToRealm(adImage)
                }
            }
            realm.commitTransaction()
        }
}
