/*
 * Embeds a lite ad and its nullable city as columns of one result row.
 */
package tj.somon.somontj.model.data.room

import androidx.room.Embedded
import tj.somon.somontj.model.data.server.response.CityRemote
import tj.somon.somontj.model.data.server.response.LiteAdRemote

data class LiteAdEntity(
    @Embedded
    val liteAd: LiteAdRemote,
    @Embedded
    val city: CityRemote?
)
