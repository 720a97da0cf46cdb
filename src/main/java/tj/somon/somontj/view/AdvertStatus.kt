/*
 * Three advert status values: PREMIUM, TOP and REGULAR.
 */
package tj.somon.somontj.view

enum class AdvertStatus {
    PREMIUM, TOP, REGULAR
}
