/*
 * Lists the ways an ad can be shared and makes each value parcelable by writing its constant name
 * as a string, which CREATOR turns back into the same constant with valueOf.
 */
package pt.soldatro.soldatro.adview.sections.share

import android.os.Parcel
import android.os.Parcelable

enum class AdViewShareType : Parcelable {
    WhatsApp,
    Facebook,
    Twitter,
    NativeShare;

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(name)
    }

    class ShareTypeCreator : Parcelable.Creator<AdViewShareType> {
        override fun createFromParcel(parcel: Parcel): AdViewShareType {
            // valueOf throws if the name matches no constant.
            return valueOf(parcel.readString()!!)
        }

        override fun newArray(size: Int): Array<AdViewShareType?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AdViewShareType> = ShareTypeCreator()
    }
}
