package tj.somon.somontj.model

/** The remote setting "enableVinPhotoUpload": whether posting a car asks for VIN photos. */
enum class VinRemoteConfigType(val value: String) {
    WITH_VIN("with_vin"),
    WITHOUT_VIN("without_vin");

    companion object {
        @JvmStatic
        fun getType(value: String?): VinRemoteConfigType =
            values().firstOrNull { it.value.equals(value, true) } ?: WITHOUT_VIN
    }
}
