// Stand-in for FishBun's GlideAdapter: loads the picker's images with Glide.
package com.sangcomz.fishbun.adapter.image.impl

import android.net.Uri
import android.widget.ImageView
import com.bumptech.glide.Glide
import com.sangcomz.fishbun.adapter.image.ImageAdapter

class GlideAdapter : ImageAdapter {
    override fun loadImage(target: ImageView, loadUrl: Uri) {
        Glide.with(target).load(loadUrl).centerCrop().into(target)
    }

    override fun loadDetailImage(target: ImageView, loadUrl: Uri) {
        Glide.with(target).load(loadUrl).fitCenter().into(target)
    }
}
