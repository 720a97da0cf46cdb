/*
 * Shows an ad's floor plan image, or an add-photo placeholder, and reports taps on the row or the
 * image to editListener along with the field key. init inflates the layout and wires the clicks.
 * bind or initEmptyView must run before any tap, because the click handlers read the lateinit key.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.bumptech.glide.request.RequestOptions
import tj.somon.somontj.R
import tj.somon.somontj.model.AdImage
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.view.util.OnFeatureEditBtnClickListener

class AdEditFloorPlanComponent : FrameLayout {
    // View lookups of the ad_edit_floor_plan_component layout.
    private val root get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root)!!
    private val tvTitle get() = findViewById<android.widget.TextView>(R.id.tvTitle)!!
    private val ivFloorPlan get() = findViewById<android.widget.ImageView>(R.id.ivFloorPlan)!!
    private val viewEmptyPhoto get() = findViewById<tj.somon.somontj.view.util.AddPhotoView>(R.id.viewEmptyPhoto)!!

  /**
   * Set only by bind or initEmptyView, so a tap before either call throws.
   */
  lateinit var key: FieldKey
  var editListener: OnFeatureEditBtnClickListener? = null

  constructor(context: Context) : super(context) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
    init()
  }

  constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs,
      defStyleAttr) {
    init()
  }

  fun init() {
    inflate(context, R.layout.ad_edit_floor_plan_component, this)
    root.setOnClickListener {
      editListener?.onEditBtnClicked(key)
    }
    ivFloorPlan.setOnClickListener {
      editListener?.onEditBtnClicked(key)
    }
  }

  fun applyTitle(titleRes: Int) {
    tvTitle.setText(titleRes)
  }

  fun bind(adItem: AdImage, key: FieldKey) {
    this.key = key
    ivFloorPlan.visibility = View.VISIBLE
    viewEmptyPhoto.visibility = View.GONE
    // With memory and disk caching both off, each bind fetches the image from its URL again.
    val options = RequestOptions
        .skipMemoryCacheOf(true)
        .diskCacheStrategy(DiskCacheStrategy.NONE)
        .transform(RoundedCorners(resources.getDimensionPixelOffset(R.dimen.corner_8dp_radius)))
    val manager = Glide.with(context)
    // Cancels any earlier request on this ImageView before the new load starts.
    manager.clear(ivFloorPlan)
    manager.load(adItem.url)
        .apply(options)
        .into(ivFloorPlan)
  }

  fun initEmptyView(key: FieldKey) {
    this.key = key
    ivFloorPlan.visibility = View.VISIBLE
    viewEmptyPhoto.bind(R.string.ad_component_add_floor_plan)
    viewEmptyPhoto.visibility = View.VISIBLE
  }
}
