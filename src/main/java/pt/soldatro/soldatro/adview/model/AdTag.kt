/*
 * Lists the amenity tags an ad can carry, each paired with a lowercase string value. Tags are
 * parcelled by constant name and can be looked up from their string value.
 */
package pt.soldatro.soldatro.adview.model

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

@Keep
enum class AdTag(val value: String) : Parcelable {
    ConveniencePool(value = "piscina"),
    ConvenienceKitchen(value = "cozinha"),
    ConveniencePets(value = "animais"),
    ConvenienceWifi(value = "wifi"),
    ConvenienceAc(value = "ac"),
    ConvenienceCentralHeating(value = "aquecimento_central"),
    ConvenienceGarden(value = "jardim"),
    ConvenienceTerrace(value = "terraco"),
    ConvenienceParking(value = "estacionamento"),
    ConvenienceDishMachine(value = "maquina_lavar_loica"),
    ConvenienceWashingMachine(value = "maquina_lavar_roupa");

    override fun describeContents() = 0

    /**
     * The parcel carries the constant name, not value, so the creator must restore it with valueOf
     * rather than fromValue.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    companion object {
        @JvmField
        val CREATOR = AdTagCreator()

        /**
         * Scans every constant and returns null when none matches. Matching is exact and
         * case-sensitive, so "wifi" gives ConvenienceWifi but "WiFi" gives null.
         */
        fun fromValue(value: String): AdTag? {
            return values().firstOrNull { it.value.contentEquals(value) }
        }
    }

    class AdTagCreator : Parcelable.Creator<AdTag> {
        override fun createFromParcel(parcel: Parcel) = valueOf(parcel.readString()!!)

        override fun newArray(size: Int): Array<out AdTag?> = arrayOfNulls<AdTag>(size)
    }
}
