/*
 * Defines each login-gated action as a singleton object with its own Parcelable creator. Writing
 * puts a placeholder int 1 into the parcel. Reading consumes that int and hands back the same
 * singleton, so a parcelled action still compares identical after a round trip.
 */
package pt.soldatro.soldatro.adview.model

import android.os.Parcel
import android.os.Parcelable

/**
 * Set of actions a user requires to be logged in order to proceed.
 */
sealed class LoginAction : Parcelable {
    object AddFavorite : LoginAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            // The int carries no data; it keeps the write symmetric with the readInt in the
            // matching creator.
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = AddFavoriteCreator()
    }

    object Chat : LoginAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = ChatCreator()
    }

    object ReportAd : LoginAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = ReportAdCreator()
    }

    object EmailMessage : LoginAction() {
        override fun describeContents() = 0

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(1)
        }

        @JvmField
        val CREATOR = EmailMessageCreator()
    }

    class AddFavoriteCreator : Parcelable.Creator<LoginAction.AddFavorite> {
        override fun createFromParcel(parcel: Parcel): LoginAction.AddFavorite {
            // Reading the int advances the parcel past what writeToParcel wrote; skipping it would
            // misalign every value read afterwards.
            parcel.readInt()
            return AddFavorite
        }

        /**
         * Parcel uses this when unmarshalling arrays of this action; every slot starts as null.
         */
        override fun newArray(size: Int): Array<out LoginAction.AddFavorite?> = arrayOfNulls<AddFavorite>(size)
    }

    class ChatCreator : Parcelable.Creator<LoginAction.Chat> {
        override fun createFromParcel(parcel: Parcel): LoginAction.Chat {
            parcel.readInt()
            return Chat
        }

        override fun newArray(size: Int): Array<out LoginAction.Chat?> = arrayOfNulls<Chat>(size)
    }

    class ReportAdCreator : Parcelable.Creator<LoginAction.ReportAd> {
        override fun createFromParcel(parcel: Parcel): LoginAction.ReportAd {
            parcel.readInt()
            return ReportAd
        }

        override fun newArray(size: Int): Array<out LoginAction.ReportAd?> = arrayOfNulls<ReportAd>(size)
    }

    class EmailMessageCreator : Parcelable.Creator<LoginAction.EmailMessage> {
        override fun createFromParcel(parcel: Parcel): LoginAction.EmailMessage {
            parcel.readInt()
            return EmailMessage
        }

        override fun newArray(size: Int): Array<out LoginAction.EmailMessage?> = arrayOfNulls<EmailMessage>(size)
    }
}
