/*
 * Holds the data of one ad submission, turns it into the API request DTO and carries it across
 * Android Parcels with hand-written code. writeToParcel writes the fields in a fixed order and
 * Creator.createFromParcel reads them back in that same order, so the two must always change
 * together. The params map goes into the parcel as an entry count followed by key/value pairs. The
 * static CREATOR field is what Android looks up to rebuild instances.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcel
import android.os.Parcelable
import kotlinx.parcelize.parcelableCreator
import pt.soldatro.adinsertionprivate.services.api.AdInsertionSubmitApiDTO
import pt.soldatro.global.core.models.ModelLocationIds

class ModelAdInsertionSubmit(
    private val author: ModelAdInsertionAuthor,
    private val location: ModelLocationIds,
    private val partner: ModelAdInsertionPartner,
    private val type: String,
    private val images: List<String>,
    private val category: String,
    private val subject: String,
    private val body: String,
    private val code: Int,
    private val params: Map<String, ModelAdInsertionParametersValue>,
) : Parcelable {

    /**
     * Arguments are passed by position, so their order must match the DTO constructor's parameter
     * order. Each param value is converted with toDto and its key is kept as it is.
     */
    fun toApiDto(): AdInsertionSubmitApiDTO = AdInsertionSubmitApiDTO(
        author.toApiDto(),
        location.toExternalModel(),
        partner.toApiDto(),
        type,
        images,
        category,
        subject,
        body,
        code,
        params.map { it.key to it.value.toDto() }.toMap(),
    )

    override fun describeContents(): Int = 0

    /**
     * Author and partner are written inline through their own writeToParcel, with no class name
     * stored. The reader must therefore call their creators directly. Location and param values go
     * through writeParcelable, which stores the class name first.
     */
    override fun writeToParcel(out: Parcel, flags: Int) = out.run {
        author.writeToParcel(out, flags)
        writeParcelable(location, flags)
        partner.writeToParcel(out, flags)
        writeString(type)
        writeStringList(images)
        writeString(category)
        writeString(subject)
        writeString(body)
        writeInt(code)
        // The count comes before the entries so the reader knows how many pairs to read. For
        // example, two params produce 2, key1, value1, key2, value2.
        writeInt(params.size)
        params.forEach {
            writeString(it.key)
            writeParcelable(it.value, flags)
        }
    }

    @Suppress("UNCHECKED_CAST")
    class Creator : Parcelable.Creator<ModelAdInsertionSubmit> {
        override fun createFromParcel(parcel: Parcel): ModelAdInsertionSubmit = parcel.run {
            val author = parcelableCreator<ModelAdInsertionAuthor>().createFromParcel(parcel)
            // The class loader is needed to resolve the stored class name; the !! throws if a null
            // was written.
            val location = readParcelable<ModelLocationIds>(ModelAdInsertionSubmit::class.java.classLoader)!!
            val partner = parcelableCreator<ModelAdInsertionPartner>().createFromParcel(parcel)
            val type = readString()!!
            // Reads back the list that writeStringList wrote.
            val images = parcel.createStringArrayList()!!
            val category = readString()!!
            val subject = readString()!!
            val body = readString()!!
            val code = readInt()
            val paramsSize = readInt()
            // Keys and values are nullable because readString and readParcelable return nullable
            // types. A key that repeats overwrites the earlier entry.
            val params = mutableMapOf<String?, ModelAdInsertionParametersValue?>()
            repeat(paramsSize) {
                params[readString()] = readParcelable(ModelAdInsertionSubmit::class.java.classLoader)
            }
            ModelAdInsertionSubmit(
                author = author,
                location = location,
                partner = partner,
                type = type,
                images = images,
                category = category,
                subject = subject,
                body = body,
                code = code,
                // Entries are taken as read from the parcel, without null checks.
                params = params as Map<String, ModelAdInsertionParametersValue>,
            )
        }

        override fun newArray(size: Int): Array<ModelAdInsertionSubmit?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<ModelAdInsertionSubmit> = Creator()
    }
}
