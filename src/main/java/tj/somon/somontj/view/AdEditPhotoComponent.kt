/*
 * Builds a tappable photo strip for an ad-editing form: init inflates the layout and wires a
 * horizontal GroupieAdapter, then bind (with photos) or initEmptyView (no photos) sets the field
 * key and the title count. Every tap, whether on the root, the list, a photo item or the add-photo
 * view, goes to editListener as onEditBtnClicked(key), so the host decides what editing means.
 */
package tj.somon.somontj.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.xwray.groupie.GroupieAdapter


import tj.somon.somontj.R
import tj.somon.somontj.model.advert.AdEditPhotoItem
import tj.somon.somontj.model.advert.FieldKey
import tj.somon.somontj.model.interactor.invisible
import tj.somon.somontj.model.interactor.visible
import tj.somon.somontj.view.util.AddPhotoView
import tj.somon.somontj.view.util.OnFeatureEditBtnClickListener

class AdEditPhotoComponent : FrameLayout {
    // View lookups of the ad_edit_photo_component layout.
    private val root get() = findViewById<androidx.constraintlayout.widget.ConstraintLayout>(R.id.root)!!
    /**
     * Like the lookup above, each access searches the view tree again and throws if the id is
     * missing, so these work only after init has inflated the layout.
     */
    private val rvPhotos get() = findViewById<androidx.recyclerview.widget.RecyclerView>(R.id.rvPhotos)!!
    private val tvTitle get() = findViewById<android.widget.TextView>(R.id.tvTitle)!!
    private val viewAddPhoto get() = findViewById<tj.somon.somontj.view.util.AddPhotoView>(R.id.viewAddPhoto)!!

    private lateinit var adapter: GroupieAdapter
    var editListener: OnFeatureEditBtnClickListener? = null
    /**
     * Must be set by bind or initEmptyView before any tap reaches a non-null editListener, or
     * reading it throws UninitializedPropertyAccessException.
     */
    lateinit var key: FieldKey

    constructor(context: Context) : super(context) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init()
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(
        context,
        attrs,
        defStyleAttr
    ) {
        init()
    }

    fun init() {
        // Inflation comes first because every lookup below finds its view inside the layout
        // attached to this FrameLayout.
        View.inflate(context, R.layout.ad_edit_photo_component, this)

        adapter = GroupieAdapter().apply {
            // A tap on any photo reports the whole field's key, not the item.
            setOnItemClickListener { _, _ -> editListener?.onEditBtnClicked(key) }
        }
        rvPhotos.setHasFixedSize(true)
        rvPhotos.isNestedScrollingEnabled = false
        rvPhotos.layoutManager = LinearLayoutManager(rvPhotos.context, RecyclerView.HORIZONTAL, false)
        rvPhotos.adapter = adapter
        root.setOnClickListener { editListener?.onEditBtnClicked(key) }
        rvPhotos.setOnClickListener { editListener?.onEditBtnClicked(key) }

        viewAddPhoto.setOnClickListener { editListener?.onEditBtnClicked(key) }
    }

    fun bind(photos: List<AdEditPhotoItem>, key: FieldKey) {
        this.key = key
        viewAddPhoto.invisible(false)
        rvPhotos.invisible(true)
        // For example, three photos pass 3 as the format argument, while initEmptyView passes 0.
        tvTitle.text = context.getString(R.string.uploaded_photos_format, photos.size)
        // Hands the new list to the adapter created in init, so init must have run first.
        adapter.update(photos)
    }

    fun initEmptyView(key: FieldKey) {
        this.key = key
        tvTitle.text = context.getString(R.string.uploaded_photos_format, 0)
        viewAddPhoto.bind(R.string.addPhoto)
        viewAddPhoto.visible(true)
        rvPhotos.invisible(false)
        // The list ends up INVISIBLE, which keeps its layout space, unlike GONE.
        rvPhotos.visibility = View.INVISIBLE
    }
}
