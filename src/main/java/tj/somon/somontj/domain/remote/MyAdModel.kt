package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.domain.entity.CreditAttribute
import tj.somon.somontj.model.Placement
import tj.somon.somontj.model.advert.CloudinaryVideo
import tj.somon.somontj.model.advert.PublishBlock
import tj.somon.somontj.retrofit.UserPermissionsRemote

/** One of the user's own adverts as the server sends it (GET items/my/{id}/). */
data class MyAdModel(
    val id: Int = 0,
    val title: String? = null,
    val slug: String? = null,
    val rubric: Int = 0,
    val description: String? = null,
    val city: Int = 0,
    val cityDistricts: List<Long> = emptyList(),
    val user: UserRemote? = null,
    val price: String? = null,
    val startPrice: String? = null,
    @SerializedName("currency_id") val currencyId: Int = -1,
    val priceDescription: String? = null,
    val placement: List<Placement> = emptyList(),
    val waitingTransactions: List<WaitingTransaction> = emptyList(),
    val hitCount: Int = 0,
    val phoneHitcount: Int = 0,
    @SerializedName("raise_dt") val raiseDate: String? = null,
    @SerializedName("created_dt") val createdDate: String? = null,
    @SerializedName("in_top") val isInTop: Boolean = false,
    val topPostingBefore: String? = null,
    @SerializedName("in_premium") val isInPremium: Boolean = false,
    val premiumPostingBefore: String? = null,
    @SerializedName("in_paid_posting") val isInPaidPosing: Boolean = false,
    val paidPostingBefore: String? = null,
    val addPostingBefore: String? = null,
    @SerializedName("in_paid") val isInPaid: Boolean = false,
    @SerializedName("not_paid") val isNotPaid: Boolean = false,
    val images: List<ImagesModel> = emptyList(),
    val status: Int = 0,
    @SerializedName("status_description") val statusDescription: List<String> = emptyList(),
    val moderatorComment: String? = null,
    val followingLifting: String? = null,
    @SerializedName("is_editable") val isEditable: Boolean = false,
    @SerializedName("allow_deferred_remove") val isAllowDeferredRemove: Boolean = false,
    val deferredRemoveInfo: String? = null,
    @SerializedName("allow_cancel_remove") val isAllowCancelRemove: Boolean = false,
    @SerializedName("disallow_chat") val isDisallowChat: Boolean = false,
    val chosenPhone: String? = null,
    @SerializedName("phone_hide") val isPhoneHide: Boolean = false,
    val controls: List<ControlRemote>? = null,
    @SerializedName("publish_block") val publishBlocks: List<PublishBlock> = emptyList(),
    val creditType: String? = null,
    val creditLink: String? = null,
    @SerializedName("credit_attrs") val creditAttribute: CreditAttribute? = null,
    val hasDelivery: Boolean = false,
    val hasOnlineViewing: Boolean = false,
    val whatsapp: String? = null,
    @SerializedName("flatplan") val isFloorPlanEnabled: Boolean = false,
    @SerializedName("is_imei_checked") val isImeiChecked: Boolean = false,
    val virtualTourLink: String? = null,
    val cloudinaryVideo: CloudinaryVideo? = null,
    @SerializedName("video_link") val youtubeLink: String? = null,
    val permissions: UserPermissionsRemote? = null,
    val surveyApiUrl: String? = null,
    val viewType: String? = null
)
