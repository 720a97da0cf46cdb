package com.syverix.data.emongolia

import com.google.gson.annotations.SerializedName
import tj.somon.somontj.model.EmongoliaInfoUser

/** A user's e-Mongolia verification as the server sends it (also kept in Room as an embedded row). */
data class EmongoliaInfoRemote(
    @SerializedName("is_emongolia_verify") val isEmongoliaVerify: Boolean,
    @SerializedName("verification_message") val verificationMessage: String?,
)

/** The answer of the e-Mongolia status request for a list of users. */
data class EmongoliaInfoUserWrapper(@SerializedName("detail") val detail: List<EmongoliaInfoUser>)
