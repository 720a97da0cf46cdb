/*
 * Builds sample LiteAd data: one ad with every field the home list cards read filled in, including
 * price texts, images, a verified business user with emongolia info, credit, attributes, flags and
 * a label. The ad is created once, when a provider is constructed, because sequenceOf takes its
 * elements eagerly, so each pass over values yields that same instance.
 */
package tj.somon.somontj.ui.home.compose

import com.syverix.domain.Label

import io.realm.RealmList

import java.util.Date

import kotlin.random.Random

import tj.somon.somontj.domain.entity.CreditAttribute
import tj.somon.somontj.model.AttributeVisible
import tj.somon.somontj.model.EmongoliaInfo
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.User

class LiteAdProvider {

    /**
     * Holds seven identical image entries in a RealmList, since the ad's images field is assigned
     * from it directly.
     */
    private val imageList: RealmList<String> = RealmList(
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png",
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png",
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png",
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png",
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png",
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png",
        "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
    )

    val values: Sequence<LiteAd> = sequenceOf(
        LiteAd().apply {
            // A new random id is drawn for each provider instance, so two providers almost always
            // give ads with different ids.
            id = Random.nextInt()
            title = "Title"
            setStartPrice("200")
            setPrice("100")
            // Assigned after the numeric setters, so this literal is the price text the card
            // shows, whatever those setters compute.
            priceText = "100$"
            thumbUrl =
                "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
            images = imageList
            user = User().apply {
                logo =
                    "https://upload.wikimedia.org/wikipedia/commons/b/b6/Image_created_with_a_mobile_phone.png"
                companyName = "Company name"
                verified = true
                accountType = "business"
                // Verified emongolia info, so cards that read it have a message to show.
                emongolia = EmongoliaInfo(
                    isEmongoliaVerify = true,
                    verificationMessage = "Verified since November 2024"
                )
            }
            creditAttrs = CreditAttribute().apply {
                monthlyPayment = "some pay"
            }
            attrsVisible = RealmList<AttributeVisible>(
                AttributeVisible(
                    value = "5",
                    measureUnit = "м",
                    splitter = "·"
                ),
                AttributeVisible(
                    value = "Attribute 2",
                    splitter = ":"
                ),
                AttributeVisible(
                    value = "Attribute 3",
                    splitter = ":_"
                )
            )
            viewed = true
            description =
                "lorem ipsum dolor sit amet, consectetur adipiscing elit, sed do eiusmod tempor incididunt ut"
            // Set to the moment the provider is built.
            raised = Date()
            inTop = true
            newAd = true
            labels = listOf(Label("Рассрочка", "#00BA10"))

            startPriceText = "50$"
            cityAndTimeText = "time, city"
        }
    )
}
