package tj.somon.somontj.presentation.pay

/** Where the publish/promote screen was opened from. */
enum class PublishScreenOpenSource {
    CREATE_NEW_AD, DETAIL_AD, EDIT_AD, PUSH
}
