package tj.somon.somontj.ui.detail

import androidx.recyclerview.widget.GridLayoutManager

/**
 * RecommendationSpanSizeLookup provides span size for recommendation offers adapter items.
 * Every item takes one span.
 */
class RecommendationSpanSizeLookup : GridLayoutManager.SpanSizeLookup() {

    override fun getSpanSize(position: Int): Int {
        // Constant span, so with a span count of 2 each row holds two items.
        return 1
    }
}
