/*
 * Builds fixed sample home-screen states from literal strings and random numbers. It assembles two
 * parallel lists: an untyped one mixing rubric, gallery, header and advert objects, and a typed
 * HomeItem list. It then wraps them in a sequence of two UiState values, one filled with content
 * and one that is loading with a next page pending.
 */
package tj.somon.somontj.ui.home.compose

import io.realm.RealmList

import java.util.Date

import kotlin.random.Random
import kotlin.sequences.Sequence

import tj.somon.somontj.model.CustomGallery
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User
import tj.somon.somontj.presentation.categoies.LiteCategory
import tj.somon.somontj.ui.home.HomeInfo
import tj.somon.somontj.ui.home.HomeItem
import tj.somon.somontj.ui.home.HomeState

class HomeStateProvider {

    private val liteAdProvider = LiteAdProvider()

    /**
     * The whole run block is evaluated once, when a HomeStateProvider is constructed, so every ad
     * id and rubric id is fixed for that instance.
     */
    private val values: Sequence<HomeState.UiState> = run {
        // Typed as List<Any>, so this list can hold HomeItem entries, a GroupHeader and bare
        // LiteAd objects side by side.
        var homeInfo = emptyList<Any>()
        // Ids come from 0 until 200, so two of the six rubrics can get the same id.
        val rubrics = MutableList(6) {
            LiteCategory(
                id = Random.nextInt(200),
                name = "Name",
                imageUrl = null,
                imageRes = null,
                serverOrder = 0
            )
        }
        // Adding a single element makes a new list with that item at the end.
        homeInfo = homeInfo + HomeItem.RubricView(rubrics)
        val galleries = MutableList(3) {
            HomeItem.Gallery(
                title = "gallery ${Random.nextInt(200)}",
                content = CustomGallery(
                    title = "Gallery title",
                    adverts = MutableList(10) {
                        LiteAd().apply {
                            id = Random.nextInt()
                            title = "lite title"
                            setStartPrice("300.000")
                            thumbUrl = "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
                        }
                    }
                ),
            )
        }
        // Adding a list appends all three galleries in order after the rubric row.
        homeInfo = homeInfo + galleries
        homeInfo = homeInfo + listOf(GroupHeader("recommendation", false))
        val list1 = MutableList(10) {
            // Each of the ten entries starts from the provider's first sample ad and then gets a
            // fresh random id.
            liteAdProvider.values.first().apply {
                id = Random.nextInt()
            }
        }
        homeInfo = homeInfo + list1

        // This list becomes HomeInfo.items, while homeInfo above becomes UiState.items.
        var homeItems = emptyList<HomeItem>()
        val rubrics2 = MutableList(6) {
            LiteCategory(
                id = Random.nextInt(200),
                name = "Name",
                imageUrl = null,
                imageRes = null,
                serverOrder = 0
            )
        }
        homeItems = homeItems + HomeItem.RubricView(rubrics2)
        val galleries2 = MutableList(3) {
            HomeItem.Gallery(
                title = "gallery ${Random.nextInt(200)}",
                content = CustomGallery(
                    title = "Gallery title",
                    adverts = MutableList(3) {
                        LiteAd().apply {
                            id = Random.nextInt()
                            title = "lite title"
                            setStartPrice("300.000")
                        }
                    }
                ),
            )
        }
        homeItems = homeItems + galleries2
        val list = MutableList(10) {
            LiteAd().apply {
                id = Random.nextInt()
                title = "Title"
                setStartPrice("200")
                setPrice("100")
                thumbUrl = "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
                images = RealmList("https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png")
                // Each ad gets its own User with only the logo set, giving the author avatar an
                // image to load.
                user = User().apply {
                    logo =
                        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
                }
                raised = Date()
            }
        }
        // Plus-assign on a var List builds a new list and reassigns it; it does not mutate the old
        // one.
        homeItems += HomeItem.RecommendationAds(
            title = "Recommendation",
            count = 10,
            nextPage = "",
            adverts = list
        )
        // The second state sets only isLoad and hasNextPage, so every other field keeps the
        // UiState default.
        sequenceOf(
            HomeState.UiState(
                advertsCount = "293284 ads in Cyprus",
                homeInfo = HomeInfo(
                    advertsCount = "293284 ads in Cyprus",
                    items = homeItems
                ),
                items = homeInfo
            ),
            HomeState.UiState(
                isLoad = true,
                hasNextPage = true
            )
        )
    }
}
