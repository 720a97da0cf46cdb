/*
 * Seller buttons; contact marks those that quickActionSet merges into CONTACT_SELLER.
 */
package tj.somon.somontj.ui.detail.viewmodel

enum class SellerAction(val contact: Boolean) {
    CV(contact = true),
    WHATSAPP(contact = true),
    CALL(contact = true),
    MSG(contact = true),
    CREDIT(contact = false),
    BUYNOW(contact = false),
    CONTACT_SELLER(contact = false)
}
