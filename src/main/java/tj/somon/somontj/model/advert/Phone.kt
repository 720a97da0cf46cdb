package tj.somon.somontj.model.advert

import java.io.Serializable

/** The phone an advert is shown with. */
class Phone(var phone: String? = null) : Serializable
