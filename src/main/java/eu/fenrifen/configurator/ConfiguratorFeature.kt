/*
 * Describes a switchable feature by code, description and default state, and can be passed between
 * Android components as a Parcelable. All three values are written and read in the same order:
 * code, description, then the flag. Equality uses all three, so two features with the same code
 * but different descriptions are not equal.
 */
package eu.fenrifen.configurator

import android.os.Parcel
import android.os.Parcelable

class ConfiguratorFeature(
    val code: String,
    val description: String,
    val defaultSelected: Boolean
) : Parcelable {
    /**
     * Whether the feature is on in the running app: its stored override, else its default.
     */
    val isActive: Boolean
        get() = Configurator.getInstance()?.getStoredOverride(code) ?: defaultSelected

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(code)
        parcel.writeString(description)
        // The flag is written as 1 or 0, and createFromParcel reads any nonzero value as true.
        parcel.writeInt(if (defaultSelected) 1 else 0)
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is ConfiguratorFeature) return false

        if (code != other.code) return false
        if (description != other.description) return false
        if (defaultSelected != other.defaultSelected) return false

        return true
    }

    override fun hashCode(): Int {
        var result = code.hashCode()
        // Combines the values in the usual multiply-by-31 way, over the same three values that
        // equals compares, so equal features hash alike.
        result = 31 * result + description.hashCode()
        result = 31 * result + (if (defaultSelected) 1 else 0)
        return result
    }

    override fun toString(): String {
        return "ConfiguratorFeature(code=$code, description=$description, defaultSelected=$defaultSelected)"
    }

    companion object CREATOR : Parcelable.Creator<ConfiguratorFeature> {
        /**
         * Must read in writeToParcel's order. The !! throws if a string read back is null.
         */
        override fun createFromParcel(parcel: Parcel): ConfiguratorFeature {
            return ConfiguratorFeature(
                code = parcel.readString()!!,
                description = parcel.readString()!!,
                defaultSelected = parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<ConfiguratorFeature?> {
            return arrayOfNulls(size)
        }
    }
}
