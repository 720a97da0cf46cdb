package tj.somon.somontj.model

/**
 * Declares no fields or members, so instances differ only by identity.
 */
class PaymentPrice
