/*
 * Declares an empty class with only an empty companion object.
 */
package tj.somon.somontj.utils

class AppSignatureHelper {

    companion object
}
