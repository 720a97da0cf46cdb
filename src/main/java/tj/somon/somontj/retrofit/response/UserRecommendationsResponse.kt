/*
 * Declares no fields or members, so equality is by reference, inherited from Any.
 */
package tj.somon.somontj.retrofit.response

class UserRecommendationsResponse
