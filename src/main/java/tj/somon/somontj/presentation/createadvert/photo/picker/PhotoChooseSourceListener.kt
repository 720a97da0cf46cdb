package tj.somon.somontj.presentation.createadvert.photo.picker

/** Receives the source picked in SourceChooserFragment (its parent fragment or activity). */
interface PhotoChooseSourceListener {
    fun photoSourceSelected(type: SourceType, source: SourceItem)
}
