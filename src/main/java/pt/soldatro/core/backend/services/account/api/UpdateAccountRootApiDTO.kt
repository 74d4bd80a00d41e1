/*
 * Wraps an account update in a single account field, whose object is parcelled as a nested
 * Parcelable. Its two factories build that update from either the stored account model or the edit
 * form. In each factory one boolean decides whether the tax identifier and ami are sent, and that
 * same boolean is sent as the professional flag. Locations are trimmed with removeSubArea before
 * their list is taken. Notifications are flattened to a comma-joined string of their values.
 */
package pt.soldatro.core.backend.services.account.api

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import pt.soldatro.core.dtos.UpdateAccountDTO
import pt.soldatro.core.dtos.UpdateAccountRootDTO
import pt.soldatro.core.models.ModelAccount
import pt.soldatro.core.models.ModelEditAccount
import pt.soldatro.legacy.models.RegionPathApiModel

@Keep
class UpdateAccountRootApiDTO(
    override val account: UpdateAccountDTO,
) : UpdateAccountRootDTO, Parcelable {

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(
        out: Parcel,
        flags: Int,
    ) {
        // writeParcelable stores the nested object's class name with its data, so the reader must
        // supply a class loader that can find that class.
        out.writeParcelable(account, flags)
    }

    companion object {

        @JvmField
        val CREATOR: Parcelable.Creator<UpdateAccountRootApiDTO> =
            UpdateAccountRootCreator()

        /**
         * data.isEnabled gates taxIdentifier and ami and is also sent as professional, while
         * data.isBusiness fills phoneHidden.
         */
        fun fromAccountModel(
            data: ModelAccount,
            locations: RegionPathApiModel?,
        ): UpdateAccountRootApiDTO =
            UpdateAccountRootApiDTO(
                account = UpdateAccountApiDTO(
                    name = data.name,
                    password = data.password,
                    phone = data.phone,
                    phoneHidden = data.isBusiness,
                    taxIdentifier = if (data.isEnabled) {
                        data.nif
                    } else {
                        null
                    },
                    ami = if (data.isEnabled) {
                        data.ami
                    } else {
                        null
                    },
                    professional = data.isEnabled,
                    locations = locations?.removeSubArea()?.locations,
                    notifications = data.notifications.joinToString(",") {
                        it.value
                    },
                ),
            )

        /**
         * This has the same shape as fromAccountModel, with isBusinessAccount as the switch. A null
         * isBusinessAccount counts as off for taxIdentifier and ami, but is passed on unchanged as a
         * null professional.
         */
        fun fromAccountForm(
            data: ModelEditAccount,
            locations: RegionPathApiModel?,
        ): UpdateAccountRootApiDTO =
            UpdateAccountRootApiDTO(
                account = UpdateAccountApiDTO(
                    name = data.name,
                    password = data.password,
                    phone = data.phone,
                    phoneHidden = data.hidePhoneNumber,
                    taxIdentifier = if (data.isBusinessAccount == true) {
                        data.nif
                    } else {
                        null
                    },
                    ami = if (data.isBusinessAccount == true) {
                        data.ami
                    } else {
                        null
                    },
                    professional = data.isBusinessAccount,
                    locations = locations?.removeSubArea()?.locations,
                    notifications = data.notifications.joinToString(",") {
                        it.value
                    },
                ),
            )
    }

    class UpdateAccountRootCreator :
        Parcelable.Creator<UpdateAccountRootApiDTO> {
        override fun createFromParcel(parcel: Parcel): UpdateAccountRootApiDTO =
            UpdateAccountRootApiDTO(
                account = parcel.readParcelable(UpdateAccountRootApiDTO::class.java.classLoader)!!,
            )

        override fun newArray(size: Int): Array<UpdateAccountRootApiDTO?> {
            return arrayOfNulls(size)
        }
    }
}
