/*
 * Describes a selectable option, possibly a tree of nested options, and carries it between Android
 * components through Parcel. writeToParcel emits the fields in a fixed order. Nullable numbers and
 * lists are preceded by an int presence flag, and each list is followed by its size and then each
 * element written recursively. ModelSelectableValueCreator reads that same sequence back and
 * rebuilds nested elements through CREATOR, so both sides must change together.
 */
package pt.soldatro.parametersshared.models

import android.os.Parcel
import android.os.Parcelable

class ModelSelectableValue(

    @JvmField val value: String?,

    val name: String?,

    private val hint: String?,

    private val minimum: Int?,

    private val maximum: Int?,

    private val unit: String?,

    private val code: Int?,

    private val description: String?,

    private val children: List<ModelSelectableValue>?,

    private val subOptions: List<ModelSelectableValue>?,

    private val extraOptions: List<ModelSelectableValue>?

) : Parcelable {
    // Falls back to the numeric code when no string value is set
    fun getValue(): String? = this.value ?: code?.toString()

    fun getCode(): Int? = this.code

    fun getDescription(): String? = this.description

    fun getMaximum(): Int? = this.maximum

    fun getMinimum(): Int? = this.minimum

    /**
     * Returns 0 because no special contents such as file descriptors are written.
     */
    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int
    ) {
        // Write order must match createFromParcel exactly, since a Parcel holds no field names.
        // Adding, removing or reordering a write without the matching read shifts every later
        // value.
        out.writeString(this.value)
        out.writeString(this.name)
        out.writeString(this.hint)
        // Nullable ints use a presence flag so that null and 0 stay distinct: a minimum of 5
        // writes 1 then 5, while null writes a single 0 and nothing else.
        if (this.minimum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.minimum)
        }
        if (this.maximum == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.maximum)
        }
        out.writeString(this.unit)
        if (this.code == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.code)
        }
        out.writeString(this.description)
        // Lists write the flag, the size, then each element recursively with the same flags, so a
        // two-item list writes 1, 2 and two complete nested records. An empty list writes 1, 0 and
        // reads back as empty rather than null.
        if (this.children == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.children.size)
            this.children.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (this.subOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.subOptions.size)
            this.subOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }

        if (this.extraOptions == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(this.extraOptions.size)
            this.extraOptions.forEach {
                it.writeToParcel(out, flags)
            }
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelSelectableValue> = ModelSelectableValueCreator()
    }

    class ModelSelectableValueCreator : Parcelable.Creator<ModelSelectableValue> {
        override fun createFromParcel(parcel: Parcel): ModelSelectableValue {
            // Reads mirror writeToParcel step for step: a nonzero flag means the value follows,
            // and zero means null.
            val value: String? = parcel.readString()
            val name: String? = parcel.readString()
            val hint: String? = parcel.readString()
            val hasMinimum = parcel.readInt() != 0
            val minimum: Int? = if (hasMinimum) parcel.readInt() else null
            val hasMaximum = parcel.readInt() != 0
            val maximum: Int? = if (hasMaximum) parcel.readInt() else null
            val unit: String? = parcel.readString()
            val hasCode = parcel.readInt() != 0
            val code: Int? = if (hasCode) parcel.readInt() else null
            val description: String? = parcel.readString()
            val hasChildren = parcel.readInt() != 0
            // The size read here decides how many nested records are consumed, each parsed by the
            // same creator, so the nesting depth follows the written tree.
            val children: List<ModelSelectableValue>? = if (hasChildren) {
                val size = parcel.readInt()
                ArrayList<ModelSelectableValue>(size).also { list ->
                    repeat(size) {
                        list.add(ModelSelectableValue.CREATOR.createFromParcel(parcel))
                    }
                }
            } else {
                null
            }

            val hasSubOptions = parcel.readInt() != 0
            val subOptions: List<ModelSelectableValue>? =
                if (hasSubOptions) {
                    val size = parcel.readInt()
                    ArrayList<ModelSelectableValue>(size).also { list ->
                        repeat(size) {
                            list.add(ModelSelectableValue.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }

            val hasExtraOptions = parcel.readInt() != 0
            val extraOptions: List<ModelSelectableValue>? =
                if (hasExtraOptions) {
                    val size = parcel.readInt()
                    ArrayList<ModelSelectableValue>(size).also { list ->
                        repeat(size) {
                            list.add(ModelSelectableValue.CREATOR.createFromParcel(parcel))
                        }
                    }
                } else {
                    null
                }

            return ModelSelectableValue(value, name, hint, minimum, maximum, unit, code, description, children, subOptions, extraOptions)
        }

        /**
         * Supports parceling arrays of this type; every slot starts as null.
         */
        override fun newArray(size: Int): Array<ModelSelectableValue?> = arrayOfNulls(size)
    }
}
