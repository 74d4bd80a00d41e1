/*
 * Defines parcelable root-level actions: three stateless objects parcelized through @Parcelize,
 * and OpenAd, which carries an ad and an optional brine dex through its own Parcelable
 * implementation. OpenAd's writeToParcel and OpenAdCreator must keep the same field order.
 */
package pt.soldatro.soldatro.root

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ModelBrineDex
import pt.soldatro.legacy.models.AdDetailsApiModel

sealed class RootAction : Parcelable {

    /**
     * ad is required, since the creator asserts non-null when reading it back, while brineDex may
     * be null and round-trips as null.
     */
    class OpenAd(val ad: AdDetailsApiModel, val brineDex: ModelBrineDex?) : RootAction() {

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OpenAd> = OpenAdCreator()
        }

        class OpenAdCreator : Parcelable.Creator<OpenAd> {

            /**
             * Fields must be read in the same order writeToParcel writes them: ad first, then
             * brineDex.
             */
            override fun createFromParcel(parcel: Parcel): OpenAd = OpenAd(
                parcel.readParcelable(OpenAd::class.java.classLoader)!!,
                parcel.readParcelable(OpenAd::class.java.classLoader)
            )

            override fun newArray(size: Int): Array<OpenAd?> = arrayOfNulls(size)
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeParcelable(ad, flags)
            out.writeParcelable(brineDex, flags)
        }
    }

    @Parcelize
    object OpenAdFailed : RootAction()

    @Parcelize
    object OpenInsertionTab : RootAction()

    @Parcelize
    object SignedOut : RootAction()
}
