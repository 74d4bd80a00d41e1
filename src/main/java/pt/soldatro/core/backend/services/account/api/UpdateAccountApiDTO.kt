/*
 * Carries the account update fields sent to the backend, with JSON keys "phone_hidden" and
 * "tax_identifier" and null fields left out of the body. Parcelling writes every field in
 * declaration order. Nullable booleans and the locations array each get a leading presence flag,
 * and createFromParcel mirrors that sequence exactly. Adding, removing or reordering a field means
 * editing both sides in step.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import com.fasterxml.jackson.annotation.JsonInclude
import com.fasterxml.jackson.annotation.JsonProperty

import pt.soldatro.core.dtos.UpdateAccountDTO
import pt.soldatro.legacy.models.submodels.RegionNode

@Keep
@JsonInclude(JsonInclude.Include.NON_NULL)
class UpdateAccountApiDTO(
    override val name: String?,
    override val password: String?,
    override val phone: String?,
    @get:JsonProperty("phone_hidden")
    override val phoneHidden: Boolean?,
    @get:JsonProperty("tax_identifier")
    override val taxIdentifier: String?,
    override val ami: String?,
    override val professional: Boolean?,
    override val locations: Array<RegionNode>?,
    override val notifications: String,
) : UpdateAccountDTO, Parcelable {
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // The three nullable strings go straight to writeString, which can carry null on its own,
        // so they need no presence flag.
        out.writeString(name)
        out.writeString(password)
        out.writeString(phone)
        // Nullable values are preceded by a presence flag
        if (phoneHidden == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // Encoding example: null is written as 0; false as 1 then 0; true as 1 then 1.
            out.writeInt(if (phoneHidden) 1 else 0)
        }
        out.writeString(taxIdentifier)
        out.writeString(ami)
        if (professional == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            out.writeInt(if (professional) 1 else 0)
        }
        if (locations == null) {
            out.writeInt(0)
        } else {
            out.writeInt(1)
            // The length is written before the nodes so the reader knows how many to read. For two
            // nodes the stream is 1, 2, node, node; for an empty array it is 1, 0.
            out.writeInt(locations.size)
            for (node in locations) {
                // writeParcelable records each node's class along with its data, which is why the
                // reader needs a class loader to rebuild it.
                out.writeParcelable(node, flags)
            }
        }
        // notifications is written last and unflagged because it is non-null; the reader applies
        // !! to it.
        out.writeString(notifications)
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<UpdateAccountApiDTO> =
            UpdateAccountCreator()
    }

    class UpdateAccountCreator : Parcelable.Creator<UpdateAccountApiDTO> {
        override fun createFromParcel(parcel: Parcel): UpdateAccountApiDTO =
            UpdateAccountApiDTO(
                name = parcel.readString(),
                password = parcel.readString(),
                phone = parcel.readString(),
                phoneHidden =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // Any nonzero value reads as true, matching the 1 written for true.
                        parcel.readInt() != 0
                    },
                taxIdentifier = parcel.readString(),
                ami = parcel.readString(),
                professional =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        parcel.readInt() != 0
                    },
                locations =
                    if (parcel.readInt() == 0) {
                        null
                    } else {
                        // The size comes from the second int, after the presence flag has already
                        // been consumed above.
                        val size: Int = parcel.readInt()
                        val array = arrayOfNulls<RegionNode>(size)
                        for (i in 0..<size) {
                            // Uses this class's class loader to resolve the node class recorded by
                            // writeParcelable.
                            array[i] = parcel.readParcelable<Parcelable>(
                                UpdateAccountApiDTO::class.java.classLoader,
                            ) as RegionNode?
                        }
                        // The array is created as Array<RegionNode?> and cast to the non-null
                        // array type the constructor expects.
                        @Suppress("UNCHECKED_CAST")
                        array as Array<RegionNode>
                    },
                notifications = parcel.readString()!!,
            )

        override fun newArray(size: Int): Array<UpdateAccountApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
