// Stand-in for Mapbox Maps' camera animation plugin (not served): flyTo/easeTo move the camera to the
// target at once (a plain renderer has nothing to show in between) and report the "animation" to the
// optional listener as started and ended.
package com.mapbox.maps.plugin.animation

import android.animation.Animator
import android.animation.ValueAnimator
import com.mapbox.common.Cancelable
import com.mapbox.maps.CameraOptions
import com.mapbox.maps.MapboxMap

class MapAnimationOptions private constructor(val duration: Long?, val startDelay: Long?) {
    class Builder {
        private var duration: Long? = null
        private var startDelay: Long? = null
        fun duration(duration: Long) = apply { this.duration = duration }
        fun startDelay(delay: Long) = apply { startDelay = delay }
        fun build() = MapAnimationOptions(duration, startDelay)
    }

    companion object {
        fun mapAnimationOptions(block: Builder.() -> Unit) = Builder().apply(block).build()
    }
}

fun MapboxMap.flyTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null
): Cancelable = moveCamera(cameraOptions, animatorListener)

fun MapboxMap.easeTo(
    cameraOptions: CameraOptions,
    animationOptions: MapAnimationOptions? = null,
    animatorListener: Animator.AnimatorListener? = null
): Cancelable = moveCamera(cameraOptions, animatorListener)

private fun MapboxMap.moveCamera(cameraOptions: CameraOptions, listener: Animator.AnimatorListener?): Cancelable {
    val animator = ValueAnimator.ofFloat(0f, 1f).setDuration(0)
    listener?.onAnimationStart(animator)
    setCamera(cameraOptions)
    listener?.onAnimationEnd(animator)
    return Cancelable { }
}
