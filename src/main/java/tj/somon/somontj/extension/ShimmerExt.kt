package tj.somon.somontj.extension

import com.facebook.shimmer.Shimmer
import com.facebook.shimmer.ShimmerFrameLayout

/**
 * The app's loading placeholder look: a highlight sweeping left to right once a second over the
 * dimmed content. The caller starts it with startShimmer().
 */
fun ShimmerFrameLayout.initDefaultSettings() {
    setShimmer(
        Shimmer.AlphaHighlightBuilder()
            .setBaseAlpha(0.6f)
            .setHighlightAlpha(1f)
            .setDirection(Shimmer.Direction.LEFT_TO_RIGHT)
            .setDuration(1000L)
            .setAutoStart(false)
            .build()
    )
}
