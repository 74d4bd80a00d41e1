/*
 * Adapts one ad record, read by Jackson from the JSON keys id, subject, image, price, userId,
 * categoryIds and companyAd, to the messaging ItemDataUi contract, and lets it be passed through
 * an Android Parcel. The ItemDataUi getters read the private constructor fields and reshape some
 * of them: price gains a euro sign and the companyAd boolean becomes an owner-type string.
 * writeToParcel writes seven values in a fixed order, and MessagingAdInfoCreator reads them back
 * in that same order, so the two must always be changed together.
 */
package pt.soldatro.core.models.messaging

import android.os.Parcel
import android.os.Parcelable
import com.fenlelia.messaging.core.conversation.data.model.ItemDataUi
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.legacy.models.DataModel

class MessagingAdInfo(
    @param:JsonProperty("id") private val adId: String,
    @param:JsonProperty("subject") private val adTitle: String,
    @param:JsonProperty("image") private val adImage: String,
    @param:JsonProperty("price") private val adPrice: String,
    @param:JsonProperty("userId") private val adUserId: String,
    @param:JsonProperty("categoryIds") override val categoryIds: List<String>,
    @param:JsonProperty("companyAd") private val professional: Boolean,
) : DataModel,
    ItemDataUi {
    override val id: String
        get() = adId
    override val name: String
        get() = adTitle
    override val image: String
        get() = adImage
    /**
     * Appends the euro sign to the raw price text, so "25" becomes "25€"; String.format returns a
     * string, so this getter never yields null despite its nullable type.
     */
    override val price: String?
        get() = String.format("%s€", adPrice)
    override val ownerId: String
        get() = adUserId
    /**
     * A companyAd of true maps to "professional", and any other value maps to "private".
     */
    override val ownerType: String
        get() = if (professional) {
            "professional"
        } else {
            "private"
        }
    override val type: String
        get() = "ad"
    /**
     * Each access builds a new, empty list.
     */
    override val integrationNames: List<String>
        get() = ArrayList<String>()

    override fun describeContents(): Int = 0

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        out.writeString(adId)
        out.writeString(adTitle)
        out.writeString(adImage)
        out.writeString(adPrice)
        out.writeString(adUserId)
        out.writeStringList(categoryIds)
        // The Boolean is stored as 1 or 0, and createFromParcel turns any non-zero value back into
        // true.
        out.writeInt(if (professional) 1 else 0)
    }

    class MessagingAdInfoCreator : Parcelable.Creator<MessagingAdInfo> {
        /**
         * Reads the values in exactly the order writeToParcel wrote them; each !! throws a
         * NullPointerException if a string or the list came back null.
         */
        override fun createFromParcel(parcel: Parcel): MessagingAdInfo =
            MessagingAdInfo(
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.readString()!!,
                parcel.createStringArrayList()!!,
                parcel.readInt() != 0,
            )

        override fun newArray(size: Int): Array<MessagingAdInfo?> = arrayOfNulls(size)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<MessagingAdInfo> = MessagingAdInfoCreator()
    }
}
