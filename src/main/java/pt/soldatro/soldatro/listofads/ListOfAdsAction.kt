/*
 * Defines the results the list-of-ads screen can receive (ads for a region, a region error, map
 * details, the outcome of saving a search, a login request), each written by hand to an Android
 * Parcel. Every subtype's writeToParcel writes its fields in a fixed order, and its nested Creator
 * reads them back in exactly that order, so the two must always be changed together. The framework
 * finds each Creator through a static CREATOR field, made static here with @JvmField. Nullable
 * lists are written as a 0/1 presence flag, then a count, then the items.
 */
package pt.soldatro.soldatro.listofads

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.backend.services.countycoordinates.api.CoordinatesApiDTO
import pt.soldatro.soldatro.filters.LoginAction
import pt.soldatro.legacy.models.AdDetailsApiModel

sealed class ListOfAdsAction : Parcelable {
    class RegionAdsInfo(
        val list_ads: List<AdDetailsApiModel>?,
        private val counter_map: Map<String, Int>,
        val coordinates: List<CoordinatesApiDTO>?,
        val flagged: Boolean,
        val ad: AdDetailsApiModel?
    ) : ListOfAdsAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // A null list writes only 0. A list of two ads writes 1, 2, then two parcelables. An
            // empty list writes 1, 0, so null and empty stay distinct after reading.
            if (list_ads == null) out.writeInt(0) else {
                val size = list_ads.size
                out.writeInt(1)
                out.writeInt(size)
                list_ads.forEach { out.writeParcelable(it, flags) }
            }
            // The map is never null, so it has no presence flag, only a count followed by
            // key/value pairs in the map's iteration order.
            val sizeMap = counter_map.size
            out.writeInt(sizeMap)
            counter_map.forEach { (key, value) ->
                out.writeString(key)
                out.writeInt(value)
            }
            if (coordinates == null) out.writeInt(0) else {
                val size = coordinates.size
                out.writeInt(1)
                out.writeInt(size)
                coordinates.forEach { out.writeParcelable(it, flags) }
            }
            // The Boolean is stored as an int, 1 or 0.
            out.writeInt(if (flagged) 1 else 0)
            // writeParcelable records null by itself, so the nullable ad needs no presence flag.
            out.writeParcelable(ad, flags)
        }

        class RegionAdsInfoCreator : Parcelable.Creator<RegionAdsInfo> {
            // Items and keys are read back as written, without null checks
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RegionAdsInfo {
                // Reads mirror the writer: the flag, then the count, then each item. The class
                // loader of RegionAdsInfo is passed so the framework can resolve each item's
                // Creator.
                val list = (if (parcel.readInt() == 0) null else ArrayList<AdDetailsApiModel?>().apply {
                    repeat(parcel.readInt()) { add(parcel.readParcelable<AdDetailsApiModel>(RegionAdsInfo::class.java.classLoader)) }
                }) as List<AdDetailsApiModel>?
                val map = LinkedHashMap<String?, Int>().apply {
                    // Pairs go into a LinkedHashMap, so the entries keep the order in which they
                    // were written.
                    repeat(parcel.readInt()) {
                        put(parcel.readString(), parcel.readInt())
                    }
                } as Map<String, Int>
                val coords = (if (parcel.readInt() == 0) null else ArrayList<CoordinatesApiDTO?>().apply {
                    repeat(parcel.readInt()) { add(parcel.readParcelable<CoordinatesApiDTO>(RegionAdsInfo::class.java.classLoader)) }
                }) as List<CoordinatesApiDTO>?
                val flag = parcel.readInt() != 0
                val ad = parcel.readParcelable<AdDetailsApiModel>(RegionAdsInfo::class.java.classLoader)
                return RegionAdsInfo(list, map, coords, flag, ad)
            }

            /**
             * Returns an array of nulls of the requested size, for the framework to fill.
             */
            override fun newArray(size: Int): Array<RegionAdsInfo?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegionAdsInfo> = RegionAdsInfoCreator()
        }
    }

    /**
     * RegionError is a singleton and carries no data. It writes one int, which its creator reads
     * and discards, so both sides consume the same amount of data.
     */
    object RegionError : ListOfAdsAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        class RegionErrorCreator : Parcelable.Creator<RegionError> {
            override fun createFromParcel(parcel: Parcel): RegionError {
                parcel.readInt()
                // Reading returns the same object instance, so identity checks against RegionError
                // still hold after a parcel round trip.
                return RegionError
            }

            override fun newArray(size: Int): Array<RegionError?> = arrayOfNulls(size)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RegionError> = RegionErrorCreator()
    }

    class RegionMapInfo(
        private val zoomLevel: Int,
        private val caption: String,
        val center: CoordinatesApiDTO,
        val poly: List<CoordinatesApiDTO>?
    ) : ListOfAdsAction() {
        override fun describeContents(): Int = 0

        /**
         * Write order is zoom, caption, center, then the flagged polygon list. The creator below
         * reads in the same sequence.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(zoomLevel)
            out.writeString(caption)
            out.writeParcelable(center, flags)
            if (poly == null) out.writeInt(0) else {
                val size = poly.size
                out.writeInt(1)
                out.writeInt(size)
                poly.forEach { out.writeParcelable(it, flags) }
            }
        }

        class RegionMapInfoCreator : Parcelable.Creator<RegionMapInfo> {
            @Suppress("UNCHECKED_CAST")
            override fun createFromParcel(parcel: Parcel): RegionMapInfo {
                val zoom = parcel.readInt()
                // The !! makes reading throw a NullPointerException if the caption or center read
                // back as null.
                val caption = parcel.readString()!!
                val center = parcel.readParcelable<CoordinatesApiDTO>(RegionMapInfo::class.java.classLoader)!!
                val poly = (if (parcel.readInt() == 0) null else ArrayList<CoordinatesApiDTO?>().apply {
                    repeat(parcel.readInt()) { add(parcel.readParcelable<CoordinatesApiDTO>(RegionMapInfo::class.java.classLoader)) }
                }) as List<CoordinatesApiDTO>?
                return RegionMapInfo(zoom, caption, center, poly)
            }

            override fun newArray(size: Int): Array<RegionMapInfo?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RegionMapInfo> = RegionMapInfoCreator()
        }
    }

    class SaveSearchErrorResponse(val errorCode: Int, val errorSubcode: Int, private val retryable: Boolean) : ListOfAdsAction() {
        override fun describeContents(): Int = 0
        /**
         * Three ints, with retryable encoded as 1 or 0.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(errorCode)
            out.writeInt(errorSubcode)
            out.writeInt(if (retryable) 1 else 0)
        }

        class SaveSearchErrorResponseCreator : Parcelable.Creator<SaveSearchErrorResponse> {
            override fun createFromParcel(parcel: Parcel): SaveSearchErrorResponse {
                // Kotlin evaluates the arguments left to right, so the three reads line up with
                // the write order.
                return SaveSearchErrorResponse(parcel.readInt(), parcel.readInt(), parcel.readInt() != 0)
            }

            override fun newArray(size: Int): Array<SaveSearchErrorResponse?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveSearchErrorResponse> = SaveSearchErrorResponseCreator()
        }
    }

    class SaveSearchSuccessResponse(private val savedSearchId: Int, private val resultCount: Int) : ListOfAdsAction() {
        override fun describeContents(): Int = 0
        /**
         * Two ints, id first, then count, matching the creator's constructor argument order.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(savedSearchId)
            out.writeInt(resultCount)
        }

        class SaveSearchSuccessResponseCreator : Parcelable.Creator<SaveSearchSuccessResponse> {
            override fun createFromParcel(parcel: Parcel): SaveSearchSuccessResponse {
                return SaveSearchSuccessResponse(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<SaveSearchSuccessResponse?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveSearchSuccessResponse> = SaveSearchSuccessResponseCreator()
        }
    }

    class Login(val loginAction: LoginAction) : ListOfAdsAction() {

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable writes the object's class name before its contents, so the reader
            // can pick the right Creator with Login's class loader.
            out.writeParcelable(loginAction, flags)
        }

        class LoginCreator : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                // If the parcel held a null, the cast to the non-null LoginAction throws instead
                // of building a Login.
                val loginAction = parcel.readParcelable<LoginAction>(Login::class.java.classLoader) as LoginAction
                return Login(loginAction)
            }

            override fun newArray(size: Int): Array<Login?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Login> = LoginCreator()
        }
    }
}
