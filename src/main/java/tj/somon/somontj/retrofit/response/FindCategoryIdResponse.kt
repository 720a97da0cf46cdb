/*
 * Reply carrying the rubric id that was found for the requested URL.
 */
package tj.somon.somontj.retrofit.response

data class FindCategoryIdResponse(val rubricId: Int)
