/*
 * The media kind decides the camera and gallery labels.
 */
package tj.somon.somontj.presentation.createadvert.photo.picker

enum class SourceType {
    IMAGE, VIDEO
}
