package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

class ModelMyAdsTypeDetail(
    val label: String,
    val tabTypeCode: MyAdsTabType
): Parcelable {

    override fun describeContents(): Int = 0
    override fun writeToParcel(dest: Parcel, flags: Int) {
        // The enum is stored by constant name. valueOf throws IllegalArgumentException if the name
        // read back matches no MyAdsTabType constant, so renaming a constant breaks reading older
        // parcels.
        dest.writeString(label)
        dest.writeString(tabTypeCode.name)
    }

    companion object {
        @JvmField
        val CREATOR = object: Parcelable.Creator<ModelMyAdsTypeDetail> {
            override fun createFromParcel(source: Parcel): ModelMyAdsTypeDetail {
                return ModelMyAdsTypeDetail(
                    source.readString()!!,
                    MyAdsTabType.valueOf(source.readString()!!)
                )
            }

            override fun newArray(size: Int): Array<ModelMyAdsTypeDetail?> = arrayOfNulls(size)
        }
    }
}
