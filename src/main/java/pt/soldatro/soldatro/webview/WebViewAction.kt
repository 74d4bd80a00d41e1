/*
 * Defines actions for the web view as a parcelable sealed class. Retry is its only case, and it is
 * parcelled as a single int marker.
 */
package pt.soldatro.soldatro.webview

import android.os.Parcel
import android.os.Parcelable

sealed class WebViewAction : Parcelable {
    object Retry : WebViewAction() {
        override fun describeContents(): Int = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Retry?> = object : Parcelable.Creator<Retry?> {
            override fun createFromParcel(parcel: Parcel): Retry {
                // Reading the int keeps the parcel position in step with writeToParcel; the value
                // is discarded and the singleton is returned.
                parcel.readInt()
                return Retry
            }

            override fun newArray(size: Int): Array<Retry?> = arrayOfNulls(size)
        }
    }
}
