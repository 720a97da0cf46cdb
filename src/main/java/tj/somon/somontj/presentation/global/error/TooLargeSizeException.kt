package tj.somon.somontj.presentation.global.error

/** A picked file above the upload size limit. */
class TooLargeSizeException : Exception()
