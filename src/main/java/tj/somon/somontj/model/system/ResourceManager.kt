/*
 * Wraps the injected Context so callers can fetch resource strings, formatted strings and
 * integers, and the Resources object itself, without holding a Context.
 */
package tj.somon.somontj.model.system

import android.content.Context
import android.content.res.Resources

import javax.inject.Inject

class ResourceManager @Inject constructor(private val context: Context) {

    fun resources(): Resources = context.resources

    fun getString(resourceId: Int): String {
        return context.getString(resourceId)
    }

    fun getString(resourceId: Int, vararg formatArgs: Any?): String {
        return context.getString(resourceId, *formatArgs)
    }

    fun getInteger(resourceId: Int): Int {
        return resources().getInteger(resourceId)
    }

}
