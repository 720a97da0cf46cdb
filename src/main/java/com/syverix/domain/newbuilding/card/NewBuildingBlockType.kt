/*
 * Maps card block type strings to constants. getType returns the entry whose type equals the given
 * string, for example "video" to YOUTUBE, and any unmatched string falls back to NONE.
 */
package com.syverix.domain.newbuilding.card

enum class NewBuildingBlockType(
    val type: String,
) {

    CONSTRUCTION_PROGRESS("construction_progress"),
    FEATURES("features"),
    ADVERTISING_TEXT("advertising_text"),
    IMAGE_GALLERY("image_gallery"),
    OFFERS("offers"),
    LOCATION_FEATURES("location_features"),
    PROJECTS_GALLERY("projects_gallery"),
    YOUTUBE("video"),

    NONE("");

    companion object {
        fun getType(type: String): NewBuildingBlockType {
            return entries.find { it.type == type } ?: NONE
        }
    }
}
