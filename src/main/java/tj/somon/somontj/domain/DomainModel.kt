package tj.somon.somontj.domain

import android.os.Bundle
import android.os.Parcelable

/** Marker of the app's domain models: each can travel in a Bundle, under its class name. */
interface DomainModel : Parcelable {
    fun toBundle(): Bundle = Bundle().apply { putParcelable(this@DomainModel::class.java.name, this@DomainModel) }
}
