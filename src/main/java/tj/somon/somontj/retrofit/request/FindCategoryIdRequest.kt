/*
 * Request body sending a URL whose category id is looked up.
 */
package tj.somon.somontj.retrofit.request

data class FindCategoryIdRequest(val url: String)
