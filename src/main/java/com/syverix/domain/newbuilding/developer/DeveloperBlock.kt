package com.syverix.domain.newbuilding.developer

import com.syverix.domain.newbuilding.card.NewBuildingContact

/** One block of a developer's card; which fields matter depends on type. */
data class DeveloperBlock(
    val type: DeveloperBlockType,
    val title: String,
    val description: String,
    val logo: String,
    val preview: String,
    val color: String,
    val infos: List<DeveloperInfo>,
    val contacts: List<DeveloperContact>,
    val generalContact: NewBuildingContact?,
)

/** A "name: value" row of the INFO block. */
data class DeveloperInfo(val title: String, val description: String)

/** A link of the CONTACTS block (site, social page); description is the text shown, url the link. */
data class DeveloperContact(val title: String, val description: String, val url: String)

enum class DeveloperBlockType(val type: String) {
    PREVIEW("preview"),
    DESCRIPTION("description"),
    INFO("info"),
    CONTACTS("contacts"),
    GENERAL_CONTACTS("general_contacts"),
    NONE("");

    companion object {
        fun getType(type: String?): DeveloperBlockType = entries.find { it.type == type } ?: NONE
    }
}
