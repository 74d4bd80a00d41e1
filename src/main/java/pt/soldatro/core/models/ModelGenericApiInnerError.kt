/*
 * Holds an API error code with its list of causes and moves it through a Parcel, handing each
 * cause to ModelGenericApiErrorCauses to write and read. The parcel layout is the cause count,
 * then each cause's four strings, then the code, so writeToParcel and CREATOR must change
 * together.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

@Keep
class ModelGenericApiInnerError(
    @get:JsonProperty("causes") val causes: List<ModelGenericApiErrorCauses>,
    @get:JsonProperty("code") val code: String,
) : DataModel {

    @Suppress("unused")
    constructor() : this(emptyList(), "")

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(out: Parcel, flags: Int) {
        // The count goes first so the reader knows how many causes to read before the code, and an
        // empty list writes just 0.
        out.writeInt(causes.size)
        for (cause: ModelGenericApiErrorCauses in causes) {
            cause.writeToParcel(out, flags)
        }
        out.writeString(code)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ModelGenericApiInnerError> =
            object : Parcelable.Creator<ModelGenericApiInnerError> {
                override fun createFromParcel(`in`: Parcel): ModelGenericApiInnerError {
                    // For example, a count of 2 reads two causes and then the code string, and the
                    // count also presizes the ArrayList.
                    val causesSize = `in`.readInt()
                    val causes = ArrayList<ModelGenericApiErrorCauses>(causesSize)
                    for (i in 0 until causesSize) {
                        causes.add(ModelGenericApiErrorCauses.CREATOR.createFromParcel(`in`))
                    }
                    val code: String = `in`.readString()!!

                    return ModelGenericApiInnerError(
                        causes,
                        code
                    )
                }

                override fun newArray(size: Int): Array<ModelGenericApiInnerError?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
