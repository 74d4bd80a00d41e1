/*
 * Holds an account's partner subscription: partner, CRM flag, package, expiry, and ad and credit
 * counts. It is a Parcelable: writeToParcel writes each field in constructor order and CREATOR
 * reads them back in that same order, so both sides must change together.
 */
package pt.soldatro.accountprivate.models

import android.os.Parcel
import android.os.Parcelable

/**
 * The partner subscription of an account. Parcelled field by field in constructor order.
 */
class ModelAccountSubscription(
        val partnerParentID: String,
        val partnerParentName: String,
        val crmEnabled: Boolean,
        val subscriptionPackage: String,
        val expireAt: String,
        val numberImageUploads: Int,
        val adsActive: Int,
        val adsTotal: Int,
        val adsLeft: Int,
        val adsActionsLeft: Int,
        val availableCredits: Int
) : Parcelable {

    fun isCrm(): Boolean = crmEnabled

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(partnerParentID)
        out.writeString(partnerParentName)
        // The Boolean goes as an int, 1 or 0; the reader takes any non-zero value as true.
        out.writeInt(if (crmEnabled) 1 else 0)
        out.writeString(subscriptionPackage)
        out.writeString(expireAt)
        out.writeInt(numberImageUploads)
        out.writeInt(adsActive)
        out.writeInt(adsTotal)
        out.writeInt(adsLeft)
        out.writeInt(adsActionsLeft)
        out.writeInt(availableCredits)
    }

    override fun describeContents(): Int = 0

    companion object {
        @JvmField val CREATOR: Parcelable.Creator<ModelAccountSubscription> =
                object : Parcelable.Creator<ModelAccountSubscription> {
                    // Each !! throws if the parcel holds a null where a string is expected.
                    override fun createFromParcel(parcel: Parcel) = ModelAccountSubscription(
                            parcel.readString()!!, parcel.readString()!!, parcel.readInt() != 0,
                            parcel.readString()!!, parcel.readString()!!, parcel.readInt(), parcel.readInt(),
                            parcel.readInt(), parcel.readInt(), parcel.readInt(), parcel.readInt()
                    )

                    // Used when a typed array of these is read from a parcel; its slots start
                    // null.
                    override fun newArray(size: Int): Array<ModelAccountSubscription?> = arrayOfNulls(size)
                }
    }
}
