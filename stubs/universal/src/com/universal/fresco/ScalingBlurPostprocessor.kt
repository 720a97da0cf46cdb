// Stand-in for the maker's com.universal.fresco.ScalingBlurPostprocessor (a Fresco postprocessor): shrinks
// the image by scaleRatio, box-blurs it `iterations` times with blurRadius, and hands back the small
// blurred bitmap (the view scales it up), in plain code with no native blur library.
package com.universal.fresco

import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import com.facebook.cache.common.CacheKey
import com.facebook.cache.common.SimpleCacheKey
import com.facebook.common.references.CloseableReference
import com.facebook.imagepipeline.bitmaps.PlatformBitmapFactory
import com.facebook.imagepipeline.request.BasePostprocessor

class ScalingBlurPostprocessor(
    private val blurRadius: Int,
    private val iterations: Int,
    private val scaleRatio: Int
) : BasePostprocessor() {

    override fun getName() = "ScalingBlurPostprocessor"

    override fun getPostprocessorCacheKey(): CacheKey =
        SimpleCacheKey("scaling-blur;$blurRadius;$iterations;$scaleRatio")

    override fun process(sourceBitmap: Bitmap, bitmapFactory: PlatformBitmapFactory): CloseableReference<Bitmap> {
        val scale = scaleRatio.coerceAtLeast(1)
        val w = (sourceBitmap.width / scale).coerceAtLeast(1)
        val h = (sourceBitmap.height / scale).coerceAtLeast(1)
        val ref = bitmapFactory.createBitmap(w, h, Bitmap.Config.ARGB_8888)
        val target = ref.get()
        Canvas(target).drawBitmap(sourceBitmap, null, Rect(0, 0, w, h), Paint(Paint.FILTER_BITMAP_FLAG))
        val pixels = IntArray(w * h)
        target.getPixels(pixels, 0, w, 0, 0, w, h)
        val radius = (blurRadius / scale).coerceIn(1, maxOf(w, h))
        repeat(iterations.coerceAtLeast(1)) {
            boxBlur(pixels, w, h, radius, horizontal = true)
            boxBlur(pixels, w, h, radius, horizontal = false)
        }
        target.setPixels(pixels, 0, w, 0, 0, w, h)
        return ref
    }

    /** One pass of a running-sum box blur along rows or columns, channel by channel. */
    private fun boxBlur(px: IntArray, w: Int, h: Int, r: Int, horizontal: Boolean) {
        val len = if (horizontal) w else h
        val lines = if (horizontal) h else w
        val line = IntArray(len)
        for (l in 0 until lines) {
            fun index(i: Int) = if (horizontal) l * w + i else i * w + l
            for (i in 0 until len) line[i] = px[index(i)]
            val sums = LongArray(4)
            fun add(c: Int, sign: Int) {
                for (ch in 0 until 4) sums[ch] += sign * ((c ushr (ch * 8)) and 0xFF).toLong()
            }
            for (i in -r..r) add(line[i.coerceIn(0, len - 1)], 1)
            val n = 2 * r + 1
            for (i in 0 until len) {
                var out = 0
                for (ch in 0 until 4) out = out or (((sums[ch] / n).toInt() and 0xFF) shl (ch * 8))
                px[index(i)] = out
                add(line[(i + r + 1).coerceAtMost(len - 1)], 1)
                add(line[(i - r).coerceAtLeast(0)], -1)
            }
        }
    }
}
