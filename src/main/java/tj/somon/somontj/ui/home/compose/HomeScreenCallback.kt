/*
 * Declares the events a home screen hands to its host. These are taps on rubrics, galleries,
 * adverts, authors and the Emongolia entry, favorite toggles, and image scrolls. It also covers
 * requests to load more, search or retry.
 */
package tj.somon.somontj.ui.home.compose

import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User
import tj.somon.somontj.presentation.categoies.LiteCategory

interface HomeScreenCallback {

    fun onRubricClick(category: LiteCategory)

    fun onGalleryClick(gallery: CustomGallery)

    fun onAdvertClick(advert: LiteAd)

    fun onFavoriteChanged(adLite: LiteAd, isFavorite: Boolean)

    fun onEmongoliaClick(emongoliaInfo: EmongoliaInfo)

    fun onAuthorClick(user: User)

    fun onImageScrolled(advert: LiteAd)

    fun onLoadMore()

    fun onSearchClick()

    fun onRetry()
}
