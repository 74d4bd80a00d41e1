package pt.soldatro.deliverywizard.DataModels

import android.os.Parcel
import android.os.Parcelable

/**
 * The article step's data. The wizard has no screen for this step yet, so it holds no fields.
 */
class ArticleDataModel : Parcelable {

    override fun describeContents(): Int = 0

    override fun writeToParcel(out: Parcel, flags: Int) {}

    companion object {
        @JvmField
        val CREATOR = object : Parcelable.Creator<ArticleDataModel> {
            override fun createFromParcel(parcel: Parcel) = ArticleDataModel()

            override fun newArray(size: Int): Array<ArticleDataModel?> = arrayOfNulls(size)
        }
    }
}
