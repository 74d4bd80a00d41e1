/*
 * Holds a user account as an immutable Parcelable. Each set method copies every field into a new
 * instance with one value replaced, so callers must keep the returned object. The private token is
 * carried through these copies and through parcels but cannot be read from outside the class.
 * writeToParcel and createFromParcel walk the fields in the same fixed order, booleans as 1 or 0
 * and notifications as a count followed by constant names, so a new field must be added at the
 * same position in both.
 */
package pt.soldatro.core.models

import android.os.Parcel
import android.os.Parcelable

/**
 * isNewsletter and isTermsAccepted default to false only when a caller omits them. Every set
 * method and the creator pass them explicitly, so a copy keeps their current values.
 */
class ModelAccount(
    val profileImage: String?,
    val isEnabled: Boolean,
    val email: String,
    val name: String,
    val phone: String,
    val isVerified: Boolean,
    val isBusiness: Boolean,
    val nif: String?,
    val ami: String?,
    val address: String?,
    val password: String?,
    private val token: String?,
    val isNewsletter: Boolean = false,
    val isTermsAccepted: Boolean = false,
    val notifications: List<UserNotificationType>,
) : Parcelable {

    /**
     * The parameter shadows the property of the same name, so the bare ami in the argument list is
     * the new value while every other argument is this instance's current field. setName, setNif,
     * setNotifications, setPhone and setAddress rely on the same shadowing.
     */
    fun setAmi(ami: String?) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    /**
     * Here the new value is business, placed at the isBusiness position. Arguments are positional,
     * so swapping two adjacent Booleans such as isVerified and isBusiness would still compile but
     * would change the wrong field.
     */
    fun setBusiness(business: Boolean) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        business,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    fun setEnabled(enabled: Boolean) = ModelAccount(
        profileImage,
        enabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    fun setName(name: String) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    fun setNif(nif: String?) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    fun setNotifications(notifications: List<UserNotificationType>) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    fun setPhone(phone: String) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )

    fun setAddress(address: String?) = ModelAccount(
        profileImage,
        isEnabled,
        email,
        name,
        phone,
        isVerified,
        isBusiness,
        nif,
        ami,
        address,
        password,
        token,
        isNewsletter,
        isTermsAccepted,
        notifications
    )


    /**
     * For example, a notifications list with two entries ends the parcel with the int 2 followed
     * by two name strings. Nullable strings such as nif are written as null and read back as null.
     */
    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(profileImage)
        out.writeInt(if (isEnabled) 1 else 0)
        out.writeString(email)
        out.writeString(name)
        out.writeString(phone)
        out.writeInt(if (isVerified) 1 else 0)
        out.writeInt(if (isBusiness) 1 else 0)
        out.writeString(nif)
        out.writeString(ami)
        out.writeString(address)
        out.writeString(password)
        out.writeString(token)
        out.writeInt(if (isNewsletter) 1 else 0)
        out.writeInt(if (isTermsAccepted) 1 else 0)
        out.writeInt(notifications.size)
        notifications.forEach { out.writeString(it.name) }
    }

    companion object CREATOR : Parcelable.Creator<ModelAccount> {
        override fun createFromParcel(parcel: Parcel): ModelAccount {
            val imageUrl = parcel.readString()
            val isEnabled = parcel.readInt() != 0
            // email, name and phone are non-null properties, so !! throws a NullPointerException
            // if the parcel holds null at these positions.
            val email = parcel.readString()!!
            val name = parcel.readString()!!
            val phone = parcel.readString()!!
            val isVerified = parcel.readInt() != 0
            val isBusiness = parcel.readInt() != 0
            val nif = parcel.readString()
            val ami = parcel.readString()
            val address = parcel.readString()
            val password = parcel.readString()
            val token = parcel.readString()
            val isNewsletter = parcel.readInt() != 0
            val isTermsAccepted = parcel.readInt() != 0
            // The count decides how many names follow. With a count of 0 the loop is skipped and
            // notifications is an empty list.
            val notificationsSize = parcel.readInt()
            val notifications = mutableListOf<UserNotificationType>()
            repeat(notificationsSize) {
                // valueOf throws IllegalArgumentException if the parcel holds a name with no
                // matching UserNotificationType constant.
                notifications.add(UserNotificationType.valueOf(parcel.readString()!!))
            }


            return ModelAccount(
                imageUrl,
                isEnabled,
                email,
                name,
                phone,
                isVerified,
                isBusiness,
                nif,
                ami,
                address,
                password,
                token,
                isNewsletter,
                isTermsAccepted,
                notifications
            )
        }

        override fun newArray(size: Int): Array<ModelAccount?> {
            return arrayOfNulls(size)
        }
    }

    override fun describeContents(): Int {
        return 0
    }

}
