/*
 * Defines the one-off events that the filters view model sends to its observer: the filter result
 * count changed, a saved search succeeded or failed, or a login is needed. Each subclass writes
 * its fields to a Parcel in a fixed order, and its CREATOR reads them back in that same order. A
 * change to either side must therefore be made in both. Login carries a nested LoginAction
 * parcelable, so it depends on that type's own parcel format.
 */
package pt.soldatro.soldatro.filters

import android.os.Parcel
import android.os.Parcelable

/**
 * Being sealed means the observer can switch over these four subclasses exhaustively, and
 * Parcelable lets each event be written into a Parcel.
 */
sealed class FiltersAction() : Parcelable {
    class OnFiltersChanged(val count: Int?) : FiltersAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // A leading 0 marks a missing count, a leading 1 is followed by the value
            if (count == null) {
                dest.writeInt(0)
            } else {
                dest.writeInt(1)
                dest.writeInt(count)
            }
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<OnFiltersChanged> = object :
                Parcelable.Creator<OnFiltersChanged> {
                override fun createFromParcel(parcel: Parcel): OnFiltersChanged {
                    // The marker is read first. If it is 0, no second int is read and the count is
                    // null. Otherwise the next int is the count, so 5 travels as [1, 5] and null
                    // travels as [0].
                    return OnFiltersChanged(if (parcel.readInt() == 0) null else parcel.readInt())
                }

                override fun newArray(size: Int): Array<OnFiltersChanged?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class SaveSearchSuccessResponse(val messageResId: Int, val type: Int) : FiltersAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Field order here must match the argument order in createFromParcel: messageResId
            // first, then type.
            dest.writeInt(messageResId)
            dest.writeInt(type)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveSearchSuccessResponse> = object :
                Parcelable.Creator<SaveSearchSuccessResponse> {
                override fun createFromParcel(`in`: Parcel): SaveSearchSuccessResponse {
                    // Kotlin evaluates arguments left to right, so the first readInt becomes
                    // messageResId and the second becomes type.
                    return SaveSearchSuccessResponse(`in`.readInt(), `in`.readInt())
                }

                override fun newArray(size: Int): Array<SaveSearchSuccessResponse?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class SaveSearchErrorResponse(
        val messageResId: Int,
        val errorType: Int,
        val dismissable: Boolean
    ) : FiltersAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(messageResId)
            dest.writeInt(errorType)
            // The Boolean is stored as an int, because Parcel is written here only through
            // writeInt.
            dest.writeInt(if (dismissable) 1 else 0)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<SaveSearchErrorResponse> = object :
                Parcelable.Creator<SaveSearchErrorResponse> {
                override fun createFromParcel(`in`: Parcel): SaveSearchErrorResponse {
                    // Any nonzero int reads back as true, so the 1 written above restores
                    // dismissable = true.
                    return SaveSearchErrorResponse(`in`.readInt(), `in`.readInt(), `in`.readInt() != 0)
                }

                override fun newArray(size: Int): Array<SaveSearchErrorResponse?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }

    class Login(private val loginAction: LoginAction) : FiltersAction() {
        override fun describeContents(): Int {
            return 0
        }

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // writeParcelable records the concrete LoginAction class as well as its data, so the
            // matching subclass CREATOR can be found on read.
            dest.writeParcelable(loginAction, flags)
        }

        companion object {
            @JvmField
            val CREATOR: Parcelable.Creator<Login> = object : Parcelable.Creator<Login> {
                override fun createFromParcel(`in`: Parcel): Login {
                    // The Login class loader resolves the LoginAction subclass. The !! throws if
                    // the parcel held a null parcelable in this position.
                    return Login(`in`.readParcelable<LoginAction>(Login::class.java.classLoader)!!)
                }

                override fun newArray(size: Int): Array<Login?> {
                    return arrayOfNulls(size)
                }
            }
        }
    }
}
