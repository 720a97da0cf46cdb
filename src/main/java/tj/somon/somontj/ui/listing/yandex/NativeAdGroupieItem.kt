package tj.somon.somontj.ui.listing.yandex

import android.view.View
import androidx.core.view.isVisible
import androidx.viewbinding.ViewBinding
import com.xwray.groupie.Item
import com.xwray.groupie.viewbinding.BindableItem
import com.yandex.mobile.ads.nativeads.NativeAd
import com.yandex.mobile.ads.nativeads.template.NativeBannerView
import tj.somon.somontj.R
import tj.somon.somontj.databinding.WidgetNativeCardTemplateBinding
import tj.somon.somontj.databinding.WidgetNativeTemplateBinding
import tj.somon.somontj.helper.YandexAdQueue
import tj.somon.somontj.model.LiteAd

/**
 * A Yandex native ad in the place of the listing's ad placeholder [liteAd]. The ad is taken from
 * the queue on the first bind and kept; with none loaded the row stays empty. A grid listing uses
 * the card layout.
 */
open class NativeAdGroupieItem(
    private val liteAd: LiteAd,
    private val queue: YandexAdQueue,
    private val isGrid: Boolean,
) : BindableItem<ViewBinding>() {

    private var nativeAd: NativeAd? = null

    override fun bind(viewBinding: ViewBinding, position: Int) {
        val (banner, adView) = when (viewBinding) {
            is WidgetNativeCardTemplateBinding -> viewBinding.nativeTemplate to viewBinding.adView
            else -> (viewBinding as WidgetNativeTemplateBinding).let { it.nativeTemplate to it.adView }
        }
        adView.isVisible = false
        showAd(banner)
    }

    protected fun showAd(banner: NativeBannerView) {
        val ad = nativeAd ?: queue.poll()?.also { nativeAd = it }
        banner.setAd(ad)
        banner.isVisible = ad != null
    }

    override fun getId(): Long = liteAd.internalKey.hashCode().toLong()

    override fun hasSameContentAs(other: Item<*>): Boolean = true

    override fun getLayout(): Int =
        if (isGrid) R.layout.widget_native_card_template else R.layout.widget_native_template

    override fun getSpanSize(spanCount: Int, position: Int): Int = if (isGrid) 1 else spanCount

    override fun initializeViewBinding(view: View): ViewBinding =
        if (isGrid) WidgetNativeCardTemplateBinding.bind(view) else WidgetNativeTemplateBinding.bind(view)
}

/**
 * A Yandex native ad among premium and top ads: full width, and [onClick] reports a tap on it.
 */
class NativeAdPremiumGroupieItemv2(
    liteAd: LiteAd,
    queue: YandexAdQueue,
    private val onClick: () -> Unit,
) : NativeAdGroupieItem(liteAd, queue, false) {

    override fun bind(viewBinding: ViewBinding, position: Int) {
        super.bind(viewBinding, position)
        viewBinding.root.setOnClickListener { onClick() }
    }
}
