/*
 * Holds one device record as twelve nullable, mutable strings; every field defaults to null, so an
 * instance can be built empty and filled in later.
 */
package tj.somon.somontj.model.data.server

data class DeviceInfo(
    var id: String? = null,
    var user: String? = null,
    var push_token: String? = null,
    var created: String? = null,
    var last_modified: String? = null,
    var ip: String? = null,
    var platform: String? = null,
    var manufacturer: String? = null,
    var model: String? = null,
    var os: String? = null,
    var app: String? = null,
    var phone: String? = null
)
