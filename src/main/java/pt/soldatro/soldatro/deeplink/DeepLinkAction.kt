/*
 * Models the actions a deep link can request as a closed set of Parcelable types, so an action can
 * be passed between Android components and matched exhaustively with a when. Each subclass carries
 * exactly one string. It writes only that string to the Parcel, and its CREATOR reads the same
 * single string back, so writing and reading stay in step. The subclasses are plain classes
 * without an equals override, so two instances with the same value are equal only if they are the
 * same object.
 */
package pt.soldatro.soldatro.deeplink

import android.os.Parcel
import android.os.Parcelable
import pt.soldatro.core.config.AppEnvironment

/**
 * Class holder for every deep link action that can be handle in the application
 */
sealed class DeepLinkAction : Parcelable {
    /**
     * Only the enum constant's name is stored, not the object, so reading depends on that name
     * still matching a constant of AppEnvironment.
     */
    class EnvChange(val newEnvironment: AppEnvironment) : DeepLinkAction() {
        /**
         * The expression body returns writeString's Unit, which satisfies the interface's void
         * return.
         */
        override fun writeToParcel(parcel: Parcel, flags: Int) =
            parcel.writeString(newEnvironment.name)
        /**
         * Zero declares that the parcelled contents hold no file descriptors.
         */
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<EnvChange> = object : Parcelable.Creator<EnvChange> {
                // valueOf throws IllegalArgumentException if the stored name matches no constant,
                // for example when a constant is renamed between writing and reading; a null
                // string fails earlier, at the !!.
                override fun createFromParcel(parcel: Parcel) = EnvChange(AppEnvironment.valueOf(parcel.readString()!!))
                // Returns an array of the requested size holding only nulls, for the caller to
                // fill.
                override fun newArray(size: Int) = arrayOfNulls<EnvChange>(size)
            }
        }
    }
    /**
     * The code is kept as an opaque string, and nothing here checks its format or length.
     */
    class VerifyAccount(val code: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(code)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<VerifyAccount> = object : Parcelable.Creator<VerifyAccount> {
                // The !! turns a missing or null string into a NullPointerException instead of
                // building an action with no code; an empty string passes and is kept as is.
                override fun createFromParcel(parcel: Parcel) = VerifyAccount(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<VerifyAccount>(size)
            }
        }
    }
    /**
     * Every subclass from here on wraps one id string in the same one-string layout as
     * VerifyAccount. The written data carries no type tag, so the class whose CREATOR reads it
     * decides which action it becomes.
     */
    class OpenAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<OpenAd> = object : Parcelable.Creator<OpenAd> {
                override fun createFromParcel(parcel: Parcel) = OpenAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<OpenAd>(size)
            }
        }
    }
    class OpenSavedSearch(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<OpenSavedSearch> = object : Parcelable.Creator<OpenSavedSearch> {
                override fun createFromParcel(parcel: Parcel) = OpenSavedSearch(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<OpenSavedSearch>(size)
            }
        }
    }
    class EditMyAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<EditMyAd> = object : Parcelable.Creator<EditMyAd> {
                override fun createFromParcel(parcel: Parcel) = EditMyAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<EditMyAd>(size)
            }
        }
    }
    class OpenMyAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<OpenMyAd> = object : Parcelable.Creator<OpenMyAd> {
                override fun createFromParcel(parcel: Parcel) = OpenMyAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<OpenMyAd>(size)
            }
        }
    }
    class DeleteMyAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<DeleteMyAd> = object : Parcelable.Creator<DeleteMyAd> {
                override fun createFromParcel(parcel: Parcel) = DeleteMyAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<DeleteMyAd>(size)
            }
        }
    }
    class RenewMyAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<RenewMyAd> = object : Parcelable.Creator<RenewMyAd> {
                override fun createFromParcel(parcel: Parcel) = RenewMyAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<RenewMyAd>(size)
            }
        }
    }
    class OpenFavoriteAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<OpenFavoriteAd> = object : Parcelable.Creator<OpenFavoriteAd> {
                override fun createFromParcel(parcel: Parcel) = OpenFavoriteAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<OpenFavoriteAd>(size)
            }
        }
    }
    /**
     * As with the other id actions, any id, including an empty one, is accepted and round-tripped
     * unchanged.
     */
    class HighlightMyAd(val id: String) : DeepLinkAction() {
        override fun writeToParcel(parcel: Parcel, flags: Int) = parcel.writeString(id)
        override fun describeContents() = 0
        companion object {
            @JvmField val CREATOR: Parcelable.Creator<HighlightMyAd> = object : Parcelable.Creator<HighlightMyAd> {
                override fun createFromParcel(parcel: Parcel) = HighlightMyAd(parcel.readString()!!)
                override fun newArray(size: Int) = arrayOfNulls<HighlightMyAd>(size)
            }
        }
    }
}
