package tj.somon.somontj.extension

import android.app.Activity
import android.content.Context

/** Glide must not start or clear loads for a missing context or an activity that is finishing or destroyed. */
fun Context?.isValidContextForGlide(): Boolean =
    this != null && !(this is Activity && (isDestroyed || isFinishing))
