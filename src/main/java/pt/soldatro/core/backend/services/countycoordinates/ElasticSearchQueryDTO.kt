/*
 * Wraps one ElSearchMapApiDTO under the JSON key "query" so that it can cross Android parcels.
 * Jackson maps the field by its @JsonProperty name, and @Keep keeps the class when the code is
 * shrunk. Parceling hands straight to the inner object, so the parcel layout is exactly that of
 * ElSearchMapApiDTO.
 */
package pt.soldatro.core.backend.services.countycoordinates

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.backend.services.countycoordinates.api.ElSearchMapApiDTO
import pt.soldatro.legacy.models.DataModel

@Keep
class ElasticSearchQueryDTO(

    @JsonProperty("query")
    val query: ElSearchMapApiDTO

) : DataModel {

    override fun describeContents() = 0

    override fun writeToParcel(out: Parcel, flags: Int) {
        query.writeToParcel(out, flags)
    }

    companion object {

        @Suppress("unused")
        @JvmField
        val CREATOR =
            object : Parcelable.Creator<ElasticSearchQueryDTO> {

                // No marker or header comes before the inner object, which matches writeToParcel,
                // so both sides must stay in step.
                override fun createFromParcel(source: Parcel): ElasticSearchQueryDTO {
                    return ElasticSearchQueryDTO(
                        query = ElSearchMapApiDTO.CREATOR.createFromParcel(source)
                    )
                }

                override fun newArray(size: Int): Array<ElasticSearchQueryDTO?> {
                    return arrayOfNulls(size)
                }
            }
    }
}
