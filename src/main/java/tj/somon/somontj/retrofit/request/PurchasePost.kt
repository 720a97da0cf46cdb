package tj.somon.somontj.retrofit.request

/** A Google Play purchase sent for verification. */
data class PurchasePost(val sku: String?, val purchaseToken: String?)
