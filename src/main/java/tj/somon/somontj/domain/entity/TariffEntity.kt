/*
 * Holds one paid tariff option as Gson reads it from the JSON keys named in the annotations,
 * keeping amounts both as display strings and as numbers. Equality and hashing use only days,
 * daysStr, price, priceStr, name and toPay, so id, discounts and flags never affect them. The
 * companion's NO instance, with id -1, acts as a marker tariff.
 */
package tj.somon.somontj.domain.entity

import com.google.gson.annotations.SerializedName

import java.io.Serializable
import java.math.BigDecimal

import tj.somon.somontj.domain.remote.AllDiscountsModel

open class TariffEntity : Serializable {
    @SerializedName("id")
    var id: Long = 0
    @SerializedName("days")
    var days: Int? = null
    @SerializedName("days_str")
    var daysStr: String? = null
    @SerializedName("discount")
    var discount: String? = null
    @SerializedName("price")
    var price: String? = null
    @SerializedName("base_price")
    var basePrice: String? = null
    @SerializedName("price_str")
    var priceStr: String = ""
    @SerializedName("tariff_base_price")
    var tariffBasePrice: Double? = null
    @SerializedName("name")
    var name: String? = null
    @SerializedName("price_per_day_str")
    var pricePerDayStr: String? = null
    @SerializedName("to_pay")
    var toPayStr: String? = null
    @SerializedName("all_discounts")
    var allDiscounts: AllDiscountsModel? = null
    @SerializedName("is_default")
    var isDefault: Boolean = false
    @SerializedName("to_pay_digit")
    var toPay: Double = 0.toDouble()

    var error: String = ""

    /**
     * Parses the raw price string. It throws if price is null, and BigDecimal throws
     * NumberFormatException if the text is not a decimal number; for example, "12.50" gives 12.50
     * with scale 2.
     */
    fun getPriceBigDecimal(): BigDecimal {
        return BigDecimal(price!!)
    }

    /**
     * The classes must match exactly, so the anonymous subclass behind NO never equals a plain
     * TariffEntity, even when every compared field is identical.
     */
    override fun equals(item: Any?): Boolean {
        if (this === item)
            return true
        if (item == null || javaClass != item.javaClass)
            return false
        val itemTariff = item as TariffEntity?

        if (days != itemTariff!!.days)
            return false
        if (daysStr != itemTariff.daysStr)
            return false
        if (price != itemTariff.price)
            return false
        if (priceStr != itemTariff.priceStr)
            return false
        if (name != itemTariff.name)
            return false
        return toPay == itemTariff.toPay

    }

    /**
     * Hashes the same six fields as equals in the usual multiply-by-31 chain. The 64 bits of toPay
     * are folded into an Int by XOR-ing the high and low halves.
     */
    override fun hashCode(): Int {
        val temp = java.lang.Double.doubleToLongBits(toPay)
        var result: Int
        result = 0
        result = 31 * result + (days ?: 0)
        result = 31 * result + if (daysStr != null) daysStr!!.hashCode() else 0
        result = 31 * result + if (price != null) price!!.hashCode() else 0
        result = 31 * result + priceStr.hashCode()
        result = 31 * result + (temp xor temp.ushr(32)).toInt()
        result = 31 * result + if (name != null) name!!.hashCode() else 0
        return result
    }

    companion object {

        var NO: TariffEntity = object : TariffEntity() {
            init {
                id = -1L
            }
        }
    }
}
