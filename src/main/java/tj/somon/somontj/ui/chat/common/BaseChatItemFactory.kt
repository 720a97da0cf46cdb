package tj.somon.somontj.ui.chat.common

import android.content.res.Resources
import org.kefirsf.bb.BBProcessorFactory
import org.kefirsf.bb.TextProcessor
import timber.log.Timber

/**
 * Holds the BB-code processor for admin messages, built once from the config.xml asset. When the
 * asset can't be read the processor is null and admin text is shown raw.
 */
abstract class BaseChatItemFactory(resources: Resources) {

    protected val processor: TextProcessor? = try {
        resources.assets.open("config.xml").use { BBProcessorFactory.getInstance().create(it) }
    } catch (e: Exception) {
        Timber.e(e, "Unable to read the BB-code config from assets")
        null
    }
}
