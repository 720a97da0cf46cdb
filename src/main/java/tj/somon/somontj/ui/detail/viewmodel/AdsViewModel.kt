/*
 * Fills the live data that an ad detail screen observes from one AdItem, and turns raw attribute
 * strings into labelled rows. setAd reads isPreview, which changes the title, the number shown and
 * the date it writes. getAttributeItemList stands apart. It matches each attribute key to its
 * description and resolves the value by value type. It then drops every row whose value comes out
 * empty.
 */
package tj.somon.somontj.ui.detail.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData
import com.google.gson.Gson
import com.google.gson.JsonParseException
import com.google.gson.reflect.TypeToken
import com.syverix.uneguimn.R
import timber.log.Timber
import tj.somon.somontj.model.AdAttributeDescription
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.LiteAd
import tj.somon.somontj.model.helpers.AdItemHelper
import tj.somon.somontj.model.helpers.FormatHelper
import tj.somon.somontj.model.system.ValueType
import tj.somon.somontj.presentation.categoies.Category
import tj.somon.somontj.ui.detail.adapter.AdAttributeItem
import tj.somon.somontj.utils.ServerTimeProvider

class AdsViewModel(application: Application) : AndroidViewModel(application) {

    val title = MutableLiveData<String>()
    val info = MutableLiveData<String>()
    val price = MutableLiveData<String>()
    private val images = MutableLiveData<List<AdImage>>()
    val description = MutableLiveData<String>()
    val categories = MutableLiveData<List<Category>>()
    val category = MutableLiveData<Category>()

    private val gson = Gson()
    val isBzrk = false
    val isPreview = MutableLiveData<Boolean>()

    val viewCount = MutableLiveData<String>()
    val carCheckDownloadBlock = MutableLiveData(false)
    val carCheckBuyBlock = MutableLiveData(false)
    val carCheckPrice = MutableLiveData("")

    val imageBlock = MutableLiveData(false)

    val imagesUrls = MutableLiveData<List<String>>(emptyList())
    val contentLoading = MutableLiveData(false)
    val recommendationAdverts = MutableLiveData<List<LiteAd>>()

    fun setAd(adItem: AdItem, category: Category?, parentCategories: List<Category>) {
        val context = getApplication<Application>()
        viewCount.value = adItem.hitCount.toString()

        // The placeholder title is used only when preview is explicitly true and the category has
        // autoTitle set. A null isPreview falls through to adItem.title.
        title.value = if (isPreview.value == true && category?.autoTitle == true) {
            context.getString(R.string.advertise_auto_title_placeholder)
        } else {
            adItem.title
        }

        description.value = adItem.description
        this.categories.value = parentCategories
        category?.let { this.category.value = it }

        // Only an explicit false shows adItem.id. Null or true takes the preview branch, which
        // shows originalId when it is positive and otherwise nothing. For example, originalId 0
        // gives "", and info then carries no number suffix.
        var somonId = if (isPreview.value == false) {
            adItem.id.toString()
        } else {
            if (adItem.originalId > 0) adItem.originalId.toString() else ""
        }

        val date =
            if (isPreview.value == true) ServerTimeProvider.now() else adItem.getLongCreatedDate()
        info.value =
            FormatHelper.formatDateTime(context, date).replace(" ", "\u00A0") +
            (if (somonId.isNotEmpty()) ", №\u00A0$somonId" else "")



        price.value = AdItemHelper.formatPrice(
            context,
            adItem.price,
            adItem.priceDescription,
            adItem.currencyId
        )

        images.value = adItem.images

        // Without a report, the three car-check fields keep whatever values they held before. A
        // purchased report shows the download block and hides the buy block, and a missing price
        // becomes "".
        adItem.carCheckReport?.let { report ->
            carCheckDownloadBlock.value = report.purchased
            carCheckBuyBlock.value = !report.purchased
            carCheckPrice.value = report.price ?: ""
        }

        // The block is shown when imagesUrls holds any URL or the ad has at least one panorama
        // link.
        imageBlock.value = imagesUrls.value.orEmpty().isNotEmpty() ||
            !adItem.getPanoramaLinks().isNullOrEmpty()
    }

    internal fun getAttributeItemList(
        attributes: Map<String, String>,
        adAttributeDescriptions: List<AdAttributeDescription>
    ): List<AdAttributeItem> {
        // Attributes with no description of the same name are dropped here. The remaining rows
        // follow the iteration order of the attributes map.
        return attributes.mapNotNull { entry ->
            adAttributeDescriptions.find { it.name == entry.key }
        }.map {

            val value = when (it.valueType) {

                ValueType.STRING, ValueType.INTEGER, ValueType.FLOAT -> attributes[it.name] ?: ""

                // The raw value is a key into filterChoices. An unknown or absent key yields "",
                // and the final filter then removes that row.
                ValueType.SINGLE_CHOICE,
                ValueType.SINGLE_INTEGER_CHOICE,
                ValueType.SINGLE_FLOAT_CHOICE ->
                    it.filterChoices[attributes[it.name]] ?: ""

                // The value is a JSON array of choice keys. For example, ["1","3"] with
                // filterChoices 1→Red and 3→Blue gives "Red, Blue" through the default ", "
                // separator. An empty, missing or unparsable value gives an empty list and so "".
                // An unknown key adds an empty segment.
                ValueType.MULTIPLE_CHOICE -> {
                    try {
                        // Unparsable JSON is treated as an empty list
                        val choices: List<String> = try {
                            attributes[it.name]
                                ?.takeIf { s -> s.isNotEmpty() }?.let { s -> gson.fromJson<List<String>>(s, object : TypeToken<List<String>>() {}.type) }
                                ?: emptyList()
                        } catch (e: Exception) {
                            emptyList()
                        }
                        choices.joinToString { value ->
                            it.filterChoices[value.toString()] ?: ""
                        }
                    } catch (e: JsonParseException) {
                        Timber.d("Attributes json array error %s", e.message)
                        ""
                    }
                }

                // The parsed integers are turned back into strings for lookup, so [2,5] looks up
                // "2" and "5" in filterChoices.
                ValueType.MULTIPLE_INTEGER_CHOICE -> {
                    try {
                        // Unparsable JSON is treated as an empty list
                        val choices: List<Int> = try {
                            attributes[it.name]
                                ?.takeIf { s -> s.isNotEmpty() }?.let { s -> gson.fromJson<List<Int>>(s, object : TypeToken<List<Int>>() {}.type) }
                                ?: emptyList()
                        } catch (e: Exception) {
                            emptyList()
                        }
                        choices.joinToString { value ->
                            it.filterChoices[value.toString()] ?: ""
                        }
                    } catch (e: JsonParseException) {
                        Timber.d("Attributes json array error %s", e.message)
                        ""
                    }
                }

                else -> ""
            }

            // Rows are built from verboseName and the resolved value. The filter below removes
            // rows whose value is empty.
            AdAttributeItem(it.verboseName, value)
        }.filter { it.value.isNotEmpty() }
    }
}
