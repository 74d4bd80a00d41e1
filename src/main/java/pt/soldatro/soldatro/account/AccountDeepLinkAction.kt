/*
 * Represents the possible results of an account deep link: opening an ad (AdDetailsApiModel plus
 * an optional ModelBrineDex), editing, renewing, highlighting or deleting a PrivateAd, or failing
 * with an integer code. Every subclass writes its fields in a fixed order and has a matching
 * creator that reads them back in that order. Nested models go through writeParcelable, which
 * records their class name, so each read passes a class loader that can resolve that class.
 */
package pt.soldatro.soldatro.account

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.legacy.models.AdDetailsApiModel
import pt.soldatro.legacy.models.submodels.PrivateAd

sealed class AccountDeepLinkAction : Parcelable {
    class OpenMyAd(
        private val requestCode: Int,
        val ad: AdDetailsApiModel,
        val brineDex: ModelBrineDex?,
    ) : AccountDeepLinkAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // The order requestCode, ad, brineDex must match the reads in OpenMyAdCreator.
            out.writeInt(requestCode)
            // writeParcelable also accepts null, but a null ad would make the creator's !! throw
            // on read.
            out.writeParcelable(ad, flags)
            // brineDex may be null; writeParcelable records the null and readParcelable gives it
            // back as null.
            out.writeParcelable(brineDex, flags)
        }

        class OpenMyAdCreator : Parcelable.Creator<OpenMyAd> {
            override fun createFromParcel(parcel: Parcel): OpenMyAd =
                OpenMyAd(
                    parcel.readInt(),
                    parcel.readParcelable(OpenMyAd::class.java.classLoader)!!,
                    parcel.readParcelable(OpenMyAd::class.java.classLoader),
                )

            override fun newArray(size: Int): Array<OpenMyAd?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpenMyAd> = OpenMyAdCreator()
        }
    }

    /**
     * EditMyAd, RenewMyAd, HighlightMyAd and DeleteMyAd share the same layout, a single nested
     * PrivateAd, and only the wrapping class tells which operation is requested.
     */
    class EditMyAd(
        val ad: PrivateAd,
    ) : AccountDeepLinkAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            // The ad is the only value written, so the creator does a single readParcelable.
            out.writeParcelable(ad, flags)
        }

        class EditMyAdCreator : Parcelable.Creator<EditMyAd> {
            /**
             * Throws if the stored ad was null.
             */
            override fun createFromParcel(parcel: Parcel): EditMyAd = EditMyAd(parcel.readParcelable(EditMyAd::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<EditMyAd?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<EditMyAd> = EditMyAdCreator()
        }
    }

    /**
     * Same single-PrivateAd layout as EditMyAd; only the class differs.
     */
    class RenewMyAd(
        val ad: PrivateAd,
    ) : AccountDeepLinkAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeParcelable(ad, flags)
        }

        class RenewMyAdCreator : Parcelable.Creator<RenewMyAd> {
            /**
             * The read mirrors the single writeParcelable and requires a non-null ad.
             */
            override fun createFromParcel(parcel: Parcel): RenewMyAd = RenewMyAd(parcel.readParcelable(RenewMyAd::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<RenewMyAd?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<RenewMyAd> = RenewMyAdCreator()
        }
    }

    /**
     * Has the same layout again, with only the PrivateAd written.
     */
    class HighlightMyAd(
        val ad: PrivateAd,
    ) : AccountDeepLinkAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeParcelable(ad, flags)
        }

        class HighlightMyAdCreator : Parcelable.Creator<HighlightMyAd> {
            override fun createFromParcel(parcel: Parcel): HighlightMyAd = HighlightMyAd(parcel.readParcelable(HighlightMyAd::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<HighlightMyAd?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<HighlightMyAd> = HighlightMyAdCreator()
        }
    }

    /**
     * Has the same layout again, with only the PrivateAd written.
     */
    class DeleteMyAd(
        val ad: PrivateAd,
    ) : AccountDeepLinkAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeParcelable(ad, flags)
        }

        class DeleteMyAdCreator : Parcelable.Creator<DeleteMyAd> {
            /**
             * As with the other ad actions, a null stored ad makes !! throw.
             */
            override fun createFromParcel(parcel: Parcel): DeleteMyAd = DeleteMyAd(parcel.readParcelable(DeleteMyAd::class.java.classLoader)!!)

            override fun newArray(size: Int): Array<DeleteMyAd?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<DeleteMyAd> = DeleteMyAdCreator()
        }
    }

    /**
     * Carries only an integer error code, written and read as one int.
     */
    class Failed(
        val errorCode: Int,
    ) : AccountDeepLinkAction() {
        override fun describeContents(): Int = 0

        override fun writeToParcel(
            out: Parcel,
            flags: Int,
        ) {
            out.writeInt(errorCode)
        }

        class AccountDeepLinkFailedCreator : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel): Failed = Failed(parcel.readInt())

            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Failed> = AccountDeepLinkFailedCreator()
        }
    }
}
