/*
 * Models the buy-coins screen as one of three states, each written to and read back from a Parcel
 * by hand so it can be kept in saved state. Each subclass pairs its writeToParcel with a nested
 * Creator exposed as a static CREATOR field. The creator must read values in exactly the order
 * writeToParcel wrote them. Success writes a count followed by each pack, Loading writes a single
 * marker int, and Failed writes only its nullable message.
 */
package pt.soldatro.soldatro.tordanex.buycoins

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.ModelCoinsPack

sealed class BuyCoinsState private constructor() : Parcelable {

    internal class Success(val packs: List<ModelCoinsPack>) : BuyCoinsState() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            val list = packs
            // The size goes first so the creator knows how many packs follow; for three packs the
            // parcel holds 3 and then three parcelables in list order.
            dest.writeInt(list.size)
            for (pack in list) {
                dest.writeParcelable(
                    pack,
                    flags,
                )
            }
        }

        internal class SuccessCreator : Parcelable.Creator<Success> {
            override fun createFromParcel(source: Parcel): Success {
                val length = source.readInt()
                // Capacity is preset from the count just read, and entries are typed nullable
                // because readParcelable returns a nullable value.
                val list = ArrayList<ModelCoinsPack?>(length)
                repeat(length) {
                    list.add(
                        source.readParcelable<ModelCoinsPack>(
                            Success::class.java.classLoader,
                        ),
                    )
                }
                // The list of nullable packs is treated as a non-null list without checking its
                // entries, which is the type Success expects.
                @Suppress("UNCHECKED_CAST")
                return Success(list as List<ModelCoinsPack>)
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Success> = SuccessCreator()
        }
    }

    internal object Loading : BuyCoinsState() {
        override fun describeContents(): Int {
            return 0
        }

        // Only a marker is written; reading always yields the singleton.
        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        internal class LoadingCreator : Parcelable.Creator<Loading> {
            override fun createFromParcel(source: Parcel): Loading {
                // Reading the marker keeps the parcel position in step with what writeToParcel
                // wrote, and the existing object is returned rather than a new instance.
                return BuyCoinsState.Loading.also { source.readInt() }
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = LoadingCreator()
    }

    internal class Failed(private val message: String?) : BuyCoinsState() {

        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeString accepts null, and readString in the creator gives the null back, so a
            // missing message survives the round trip.
            dest.writeString(message)
        }

        internal class FailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(source: Parcel): Failed {
                return Failed(message = source.readString())
            }

            override fun newArray(size: Int): Array<Failed?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = FailedCreator()
        }
    }
}
