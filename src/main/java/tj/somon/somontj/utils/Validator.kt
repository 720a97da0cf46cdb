package tj.somon.somontj.utils

/** Checks of user input made before it is sent; the server does the full check. */
object Validator {

    /** A name is valid when it has any character besides blanks. */
    fun validateName(name: String): Boolean = name.isNotBlank()
}
