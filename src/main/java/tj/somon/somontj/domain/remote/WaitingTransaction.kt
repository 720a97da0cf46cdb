package tj.somon.somontj.domain.remote

import com.google.gson.annotations.SerializedName
import io.realm.RealmObject
import io.realm.annotations.RealmClass
import java.io.Serializable

/** A payment for an advert's service that still waits to be completed. */
@RealmClass
open class WaitingTransaction(
    @SerializedName("id") var transactionId: Long? = null,
    @SerializedName("name") var name: String? = null
) : RealmObject(), Serializable
