/*
 * Each value has its own clickable row in the chooser.
 */
package tj.somon.somontj.presentation.createadvert.photo.picker

enum class SourceItem {
    CAMERA, GALLERY, FROM_DEVICE, DELETE
}
