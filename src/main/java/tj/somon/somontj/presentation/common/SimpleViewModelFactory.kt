/*
 * Declares a factory contract producing one ViewModel type without arguments.
 */
package tj.somon.somontj.presentation.common

import androidx.lifecycle.ViewModel

interface SimpleViewModelFactory<T : ViewModel> {
    fun create(): T
}
