package tj.somon.somontj.presentation.global

import android.content.Context
import android.content.Intent
import androidx.activity.result.contract.ActivityResultContract
import androidx.activity.result.contract.ActivityResultContracts

/**
 * Requests the given permissions together; the result is true when every one is granted (also
 * when none is needed), false when any is denied or the request is cancelled.
 */
class MediaPermissionCallback : ActivityResultContract<Array<String>, Boolean>() {

    private val delegate = ActivityResultContracts.RequestMultiplePermissions()

    override fun createIntent(context: Context, input: Array<String>): Intent = delegate.createIntent(context, input)

    override fun getSynchronousResult(context: Context, input: Array<String>): SynchronousResult<Boolean>? =
        delegate.getSynchronousResult(context, input)?.let { result -> SynchronousResult(result.value.values.all { it }) }

    override fun parseResult(resultCode: Int, intent: Intent?): Boolean =
        delegate.parseResult(resultCode, intent).let { it.isNotEmpty() && it.values.all { granted -> granted } }
}
