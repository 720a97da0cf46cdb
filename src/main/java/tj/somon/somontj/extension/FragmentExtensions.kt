/*
 * Fragment helpers for creating ViewModels lazily, showing the keyboard, loading drawables,
 * turning vector drawables into map marker icons and checking permissions. Most helpers call
 * requireContext, so they must run while the fragment is attached. lazyViewModel defers resolving
 * the owner, its extras and the factory until the ViewModel is first read.
 */
package tj.somon.somontj.extension

import android.content.pm.PackageManager
import android.graphics.Bitmap
import android.graphics.Canvas
import android.view.View
import androidx.annotation.DrawableRes
import androidx.annotation.MainThread
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.viewmodel.CreationExtras
import com.google.android.gms.maps.model.BitmapDescriptor
import com.google.android.gms.maps.model.BitmapDescriptorFactory
import tj.somon.somontj.presentation.common.providesFactory

/**
 * Lazily provides a [ViewModel] built by [createAction] and kept in the store of the owner from [ownerProducer].
 */
@MainThread
inline fun <reified VM : ViewModel> Fragment.lazyViewModel(
    noinline ownerProducer: () -> ViewModelStoreOwner = { this },
    noinline extrasProducer: (() -> CreationExtras)? = null,
    noinline createAction: () -> VM
): Lazy<VM> {
    // Lazy, so ownerProducer runs only when the ViewModel is first requested, not when the
    // delegate is declared.
    val owner by lazy { ownerProducer() }
    return createViewModelLazy(
        VM::class,
        { owner.viewModelStore },
        {
            // Extras resolve in order: the explicit producer, then the owner's default extras if
            // it has a default factory, otherwise empty.
            extrasProducer?.invoke()
                ?: (owner as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
        { providesFactory(createAction) }
    )
}

@MainThread
internal inline fun Fragment.showKeyboard(view: View) = requireContext().showKeyboard(view)
internal fun Fragment.drawable(@DrawableRes resId: Int) = requireContext().drawable(resId)

internal fun Fragment.getBitmapDescriptorFromVector(@DrawableRes vectorDrawableResourceId: Int): BitmapDescriptor {
    val vectorDrawable = drawable(vectorDrawableResourceId)
    // A missing drawable falls back to the standard map marker instead of failing.
    if (vectorDrawable == null) {
        return BitmapDescriptorFactory.defaultMarker()
    }
    // The bounds must match the bitmap size so the drawable fills it exactly; intrinsic width and
    // height must be positive, because createBitmap rejects zero or negative sizes.
    vectorDrawable.setBounds(0, 0, vectorDrawable.intrinsicWidth, vectorDrawable.intrinsicHeight)
    val bitmap = Bitmap.createBitmap(
        vectorDrawable.intrinsicWidth,
        vectorDrawable.intrinsicHeight,
        Bitmap.Config.ARGB_8888
    )
    val canvas = Canvas(bitmap)
    vectorDrawable.draw(canvas)
    return BitmapDescriptorFactory.fromBitmap(bitmap)
}

internal fun Fragment.isPermissionGranted(permission: String): Boolean {
    return ContextCompat.checkSelfPermission(requireContext(), permission) == PackageManager.PERMISSION_GRANTED
}
