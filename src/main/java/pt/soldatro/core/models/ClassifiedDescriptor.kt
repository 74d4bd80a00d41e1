/*
 * Models the different kinds of entry a classifieds listing can hold: a single Ad, another single
 * Ad, a list of Ads with a Boolean flag, two types holding one string, a count, and two stateless
 * singletons. Each variant is Parcelable on its own and writes only its own fields, with no tag
 * naming the variant. Each CREATOR must therefore read back exactly what its writeToParcel wrote,
 * in the same order. The stateless variants are Kotlin objects, and their creators return that
 * same singleton instead of building a new instance.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.legacy.models.submodels.Ad

/**
 * Because the class is sealed, every subtype is declared in this file. A when over a
 * ClassifiedDescriptor can then be exhaustive without an else branch, and adding a variant makes
 * such when expressions stop compiling until they cover it.
 */
sealed class ClassifiedDescriptor: Parcelable {
    class Classified constructor(var classified: Ad) : ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(classified, flags)
        }

        companion object CREATOR : Parcelable.Creator<Classified> {
            override fun createFromParcel(parcel: Parcel): Classified {
                return Classified(parcel.readParcelable(Classified::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Classified?> {
                return arrayOfNulls(size)
            }

        }
    }

    object EmptyAdsTextHeader : ClassifiedDescriptor() {

        override fun describeContents(): Int {
            return 0
        }

        // The singleton carries no state; a placeholder int is written and skipped on read
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<EmptyAdsTextHeader> = EmptyAdsTextHeaderCreator()

        class EmptyAdsTextHeaderCreator : Parcelable.Creator<EmptyAdsTextHeader> {
            override fun createFromParcel(parcel: Parcel): EmptyAdsTextHeader {
                // Reading the placeholder keeps the parcel's read position where writeToParcel
                // left it, so values read after this entry stay aligned.
                parcel.readInt()
                return EmptyAdsTextHeader
            }

            override fun newArray(s: Int): Array<EmptyAdsTextHeader?> {
                return arrayOfNulls(s)
            }

        }
    }

    class Gallery(val listAds: List<Ad>, val hasMore: Boolean) : ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        /**
         * The layout is the count, then each Ad, then hasMore as 1 or 0. For two ads with hasMore
         * true, the parcel holds 2, ad, ad, 1. The leading count tells the creator how many Ads to
         * read before it reaches the flag.
         */
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(listAds.size)
            listAds.forEach { it.let { out.writeParcelable(it, flags) } }
            out.writeInt(if (hasMore) 1 else 0)
        }

        companion object CREATOR : Parcelable.Creator<Gallery> {
            override fun createFromParcel(parcel: Parcel): Gallery {
                val size = parcel.readInt()
                val ads = mutableListOf<Ad>()
                repeat(size) {
                    // The loop runs size times, each read using Gallery's class loader. With a
                    // size of 0 the list stays empty and the next int read is the flag.
                    ads.add(parcel.readParcelable(Gallery::class.java.classLoader)!!)
                }

                // Any non-zero value counts as true, which matches the 1 written for true.
                val hasMore = parcel.readInt() != 0

                return Gallery(ads, hasMore)
            }

            override fun newArray(size: Int): Array<Gallery?> {
                return arrayOfNulls(size)
            }

        }
    }

    class PartnerTextHeader constructor(var text: String) :
        ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<PartnerTextHeader> = PartnerTextHeaderCreator()
        }

        class PartnerTextHeaderCreator : Parcelable.Creator<PartnerTextHeader> {
            override fun createFromParcel(parcel: Parcel): PartnerTextHeader {
                // readString may return null, and !! turns that into a NullPointerException.
                // writeToParcel never writes null here, because text is non-null.
                return PartnerTextHeader(parcel.readString()!!)
            }

            override fun newArray(s: Int): Array<PartnerTextHeader?> {
                return arrayOfNulls(s)
            }

        }
    }

    /**
     * Like EmptyAdsTextHeader, this is a stateless singleton whose creator returns the same
     * instance, so an identity check (===) against Pub still holds after a parcel round trip.
     */
    object Pub : ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        // The singleton carries no state; a placeholder int is written and skipped on read
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Pub> = PubCreator()

        class PubCreator : Parcelable.Creator<Pub> {
            override fun createFromParcel(parcel: Parcel): Pub {
                parcel.readInt()
                return Pub
            }

            override fun newArray(s: Int): Array<Pub?> {
                return arrayOfNulls(s)
            }

        }
    }

    class ResultsNumber constructor(var number: Int) : ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(number)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<ResultsNumber> = ResultsNumberCreator()
        }

        class ResultsNumberCreator : Parcelable.Creator<ResultsNumber> {
            override fun createFromParcel(parcel: Parcel): ResultsNumber {
                return ResultsNumber(parcel.readInt())
            }

            override fun newArray(s: Int): Array<ResultsNumber?> {
                return arrayOfNulls(s)
            }

        }
    }

    class SavedSearchTextHeader constructor(var text: String) :
        ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(text)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SavedSearchTextHeader> =
                SavedSearchTextHeaderCreator()
        }

        class SavedSearchTextHeaderCreator : Parcelable.Creator<SavedSearchTextHeader> {
            override fun createFromParcel(parcel: Parcel): SavedSearchTextHeader {
                return SavedSearchTextHeader(
                    parcel.readString()!!
                )
            }

            override fun newArray(s: Int): Array<SavedSearchTextHeader?> {
                return arrayOfNulls(s)
            }

        }
    }

    /**
     * In a parcel this is laid out exactly like Classified, as one Ad. Here, though, the field is
     * a val, so the wrapped Ad cannot be replaced after construction, unlike Classified's var.
     */
    class SimilarAd constructor(val ad: Ad) : ClassifiedDescriptor() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(ad, flags)
        }

        companion object CREATOR : Parcelable.Creator<SimilarAd> {
            override fun createFromParcel(parcel: Parcel): SimilarAd {
                return SimilarAd(parcel.readParcelable(SimilarAd::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<SimilarAd?> {
                return arrayOfNulls(size)
            }

        }
    }
}
