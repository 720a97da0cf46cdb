package tj.somon.somontj.presentation.global.error

/** A video upload that Cloudinary answered with an error. */
class CloudinaryErrorException : Exception()
