/*
 * Defines a closed set of ad list modes that can be passed through Android parcels. Modes without
 * data are singleton objects that write one placeholder int. On reading, they consume that int and
 * hand back the same instance. Modes with a payload are classes that write exactly one int or
 * string and rebuild a new instance from it. Each subclass has its own CREATOR, so a reader must
 * use the creator of the concrete type that was written.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * Declares no CREATOR of its own. When an instance goes through Parcel.writeParcelable, the
 * concrete class name is written ahead of the payload, and on reading that name selects the
 * matching subclass CREATOR.
 */
sealed class AdListManagerType: Parcelable {

    object Normal : AdListManagerType() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            // The 1 carries no meaning and is never checked on reading; it only gives the creator
            // a value to consume.
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Normal> = object : Parcelable.Creator<Normal> {
            override fun createFromParcel(source: Parcel): Normal {
                // Discards the placeholder so the parcel position moves past this entry; without
                // this read, whatever follows in the same parcel would be read one int too early.
                source.readInt()
                // Returns the existing singleton rather than a new object, so identity checks and
                // when branches on Normal still match after unparcelling.
                return Normal
            }

            override fun newArray(size: Int): Array<Normal?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Uses the same one-int layout as Normal, and so do MyAds and DaldaDor below.
     */
    object SimilarAd : AdListManagerType() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<SimilarAd> = object : Parcelable.Creator<SimilarAd> {
            override fun createFromParcel(source: Parcel): SimilarAd {
                source.readInt()
                return SimilarAd
            }

            override fun newArray(size: Int): Array<SimilarAd?> {
                return arrayOfNulls(size)
            }
        }

    }

    /**
     * Not a data class, so two instances with the same value are not equal; SavedSearch(42) writes
     * 42, and reading gives back a new SavedSearch(42).
     */
    class SavedSearch(val value: Int): AdListManagerType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SavedSearch> {
                override fun createFromParcel(source: Parcel): SavedSearch {
                    return SavedSearch(source.readInt())
                }

                override fun newArray(size: Int): Array<SavedSearch?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(value)
        }
    }

    class MyAdsV2(val type: String): AdListManagerType() {
        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<MyAdsV2> {
                // The property is non-null, so writeToParcel always writes a string here; the !!
                // throws only if the parcel holds null at this position.
                override fun createFromParcel(source: Parcel) = MyAdsV2(source.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<MyAdsV2>(size)
            }
        }

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(type)
        }
    }

    object MyAds : AdListManagerType() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<MyAds> = object : Parcelable.Creator<MyAds> {
            override fun createFromParcel(source: Parcel): MyAds {
                source.readInt()
                return MyAds
            }

            override fun newArray(size: Int): Array<MyAds?> {
                return arrayOfNulls(size)
            }
        }

    }

    object DaldaDor : AdListManagerType() {
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        override fun describeContents(): Int {
            return 0
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DaldaDor> = object : Parcelable.Creator<DaldaDor> {
            override fun createFromParcel(source: Parcel): DaldaDor {
                source.readInt()
                return DaldaDor
            }

            override fun newArray(size: Int): Array<DaldaDor?> {
                return arrayOfNulls(size)
            }
        }

    }

    class SingleAd(val adId: String) : AdListManagerType() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(adId)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<SingleAd> {
                override fun createFromParcel(source: Parcel) = SingleAd(source.readString()!!)

                override fun newArray(size: Int) = arrayOfNulls<SingleAd>(size)
            }
        }
    }

    /**
     * Unlike SingleAd and MyAdsV2, the code may be null; a null is written as such and readString
     * returns null, so it round-trips without !!.
     */
    class Partner(val code: String?) : AdListManagerType() {
        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(code)
        }

        companion object {
            @JvmField
            val CREATOR = object : Parcelable.Creator<Partner> {
                override fun createFromParcel(source: Parcel) = Partner(source.readString())

                override fun newArray(size: Int) = arrayOfNulls<Partner>(size)
            }
        }
    }
}
