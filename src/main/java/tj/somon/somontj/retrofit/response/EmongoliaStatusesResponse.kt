package tj.somon.somontj.retrofit.response

import tj.somon.somontj.model.EmongoliaInfoUser

/** e-Mongolia verification state of several users. */
data class EmongoliaStatusesResponse(val detail: List<EmongoliaInfoUser> = emptyList())
