/*
 * Names the two channels through which a phone contact can be offered.
 */
package tj.somon.somontj.model

enum class PhoneType {
    PHONE, WHATSAPP
}
