/*
 * A parcelable description of UI text that becomes a String only once a Context is given. It can
 * be a literal, a string resource, or a format resource whose arguments are themselves
 * descriptors. Each subclass writes its fields to a Parcel and its CREATOR reads them back in the
 * same order. resolve handles nested FormatRes arguments recursively.
 */
package pt.soldatro.uicomponents.models

import android.content.Context
import android.os.Parcel
import android.os.Parcelable

sealed class StringDescriptorUIModel : Parcelable {
    class Value(val value: String) : StringDescriptorUIModel() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Value> = ValueCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(value)
        }

        class ValueCreator : Parcelable.Creator<Value> {
            /**
             * The !! holds as long as the parcel was written by writeToParcel, because value is a
             * non-null String.
             */
            override fun createFromParcel(parcel: Parcel) = Value(parcel.readString()!!)
            override fun newArray(size: Int) = arrayOfNulls<Value>(size)
        }
    }

    class Resource(val resId: Int) : StringDescriptorUIModel() {
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<Resource> = ResourceCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(resId)
        }

        class ResourceCreator : Parcelable.Creator<Resource> {
            override fun createFromParcel(parcel: Parcel) = Resource(parcel.readInt())
            override fun newArray(size: Int) = arrayOfNulls<Resource>(size)
        }
    }

    class FormatRes(
        val resId: Int,
        val replacements: List<StringDescriptorUIModel>
    ) : StringDescriptorUIModel() {

        companion object {
            @JvmField val CREATOR: Parcelable.Creator<FormatRes> = FormatResCreator()
        }

        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The layout is resId, then the count, then each replacement as a parcelable. For
            // example, FormatRes(id, [Value("a"), Resource(r)]) writes id, 2, and then the two
            // entries. writeParcelable also records each entry's class, so the right subclass is
            // rebuilt.
            out.writeInt(resId)

            out.writeInt(replacements.size)
            replacements.forEach { out.writeParcelable(it, flags) }
        }

        class FormatResCreator : Parcelable.Creator<FormatRes> {
            override fun createFromParcel(parcel: Parcel): FormatRes {
                val resId = parcel.readInt()

                val size = parcel.readInt()
                val replacements = ArrayList<StringDescriptorUIModel>(size).apply {
                    repeat(size) {
                        // FormatRes's class loader is used to find the CREATOR of each nested
                        // subclass.
                        this@apply += parcel.readParcelable<StringDescriptorUIModel>(FormatRes::class.java.classLoader)!!
                    }
                }

                return FormatRes(resId, replacements)
            }
            override fun newArray(size: Int) = arrayOfNulls<FormatRes>(size)
        }
    }

    fun resolve(context: Context): String {
        return when (this) {
            is Value -> value
            is Resource -> context.getString(resId)
            is FormatRes -> {
                // Arguments are resolved depth first into plain strings, and then they fill the
                // resource's format placeholders in order.
                val resolvedReplacements = replacements.map { it.resolve(context) }
                context.getString(resId, *resolvedReplacements.toTypedArray())
            }
        }
    }
}
