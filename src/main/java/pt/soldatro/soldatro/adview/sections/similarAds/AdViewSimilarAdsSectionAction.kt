/*
 * Holds the one-off events the similar ads section sends to its screen: a favorite saved or
 * removed, a favorite error, a login request that carries what to redo afterwards, and a prompt
 * for the notification choice. Each case writes its fields to a Parcel, and its own CREATOR reads
 * them back in the same order, so the two methods must change together.
 */
package pt.soldatro.soldatro.adview.sections.similarAds

import android.os.Parcel
import android.os.Parcelable

sealed class AdViewSimilarAdsSectionAction : Parcelable {

    /**
     * In SimilarAdsViewModel, status is 2 for this case and 1 for AdFavoriteError, and
     * messageResId is a string resource to show.
     */
    class AdFavoriteChanged(
            val adId: String,
            val position: Int,
            val messageResId: Int,
            val status: Int
    ) : AdViewSimilarAdsSectionAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeString(adId)
            out.writeInt(position)
            out.writeInt(messageResId)
            out.writeInt(status)
        }

        class AdFavoriteChangedCreator : Parcelable.Creator<AdFavoriteChanged> {
            override fun createFromParcel(parcel: Parcel): AdFavoriteChanged {
                // Reads in the order writeToParcel wrote: id, position, message, status; a null id
                // throws here.
                return AdFavoriteChanged(parcel.readString()!!, parcel.readInt(), parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<AdFavoriteChanged?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdFavoriteChanged> = AdFavoriteChangedCreator()
        }
    }

    class AdFavoriteError(
            val messageResId: Int,
            val status: Int
    ) : AdViewSimilarAdsSectionAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            out.writeInt(messageResId)
            out.writeInt(status)
        }

        class AdFavoriteErrorCreator : Parcelable.Creator<AdFavoriteError> {
            override fun createFromParcel(parcel: Parcel): AdFavoriteError {
                return AdFavoriteError(parcel.readInt(), parcel.readInt())
            }

            override fun newArray(size: Int): Array<AdFavoriteError?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<AdFavoriteError> = AdFavoriteErrorCreator()
        }
    }

    class Login(
            val loginAction: LoginAction
    ) : AdViewSimilarAdsSectionAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(out: Parcel, flags: Int) {
            // writeParcelable stores the concrete LoginAction class name, so reading needs a class
            // loader that can find that subclass.
            out.writeParcelable(loginAction, flags)
        }

        class LoginCreator : Parcelable.Creator<Login> {
            override fun createFromParcel(parcel: Parcel): Login {
                return Login(parcel.readParcelable<LoginAction>(Login::class.java.classLoader)!!)
            }

            override fun newArray(size: Int): Array<Login?> {
                return arrayOfNulls(size)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Login> = LoginCreator()
        }
    }

    /**
     * A single shared instance, so callers can match it with is or ==.
     */
    object RequestFavoriteNotification : AdViewSimilarAdsSectionAction() {
        override fun describeContents() = 0
        override fun writeToParcel(out: Parcel, flags: Int) {
            // Writes a placeholder int only so that createFromParcel has something to consume; the
            // object has no state.
            out.writeInt(1)
        }

        class RequestFavoriteNotificationCreator : Parcelable.Creator<RequestFavoriteNotification> {
            override fun createFromParcel(parcel: Parcel): RequestFavoriteNotification {
                parcel.readInt()
                // Returns the existing object rather than a new instance, so it stays a singleton
                // after unparceling.
                return RequestFavoriteNotification
            }

            override fun newArray(size: Int): Array<RequestFavoriteNotification?> {
                return arrayOfNulls(size)
            }
        }

        @JvmField
        val CREATOR: Parcelable.Creator<RequestFavoriteNotification> = RequestFavoriteNotificationCreator()
    }
}
