/*
 * Lets each sign-in action be written to an Android Parcel and rebuilt from it, as a sealed family
 * of Parcelable values. Each subtype's CREATOR must read fields in exactly the order and types its
 * writeToParcel wrote them. The two singleton objects write a placeholder int, and their creators
 * read it back and return the same shared instance, so identity comparisons on Close and
 * ResendEmailClicked keep working after a round trip.
 */
package pt.soldatro.soldatro.signin


sealed class SignInAction : android.os.Parcelable {

    object Close : SignInAction() {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<Close> = object : android.os.Parcelable.Creator<Close> {

            override fun createFromParcel(parcel: android.os.Parcel): Close {
                // Consumes the placeholder int written by writeToParcel so the parcel position
                // moves past it; the value itself is ignored because Close carries no state.
                parcel.readInt()

                return Close
            }

            override fun newArray(size: Int): Array<Close?> {
                return arrayOfNulls(size)
            }
        }

        /**
         * Zero means no special contents such as file descriptors, which holds for every subtype
         * here since they write only ints and strings.
         */
        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            // The 1 is only a placeholder that createFromParcel reads and discards, so removing it
            // on one side requires removing it on the other.
            parcel.writeInt(1)
        }
    }

    class ForgotPasswordClicked(
        private val forgotRequest: String
    ) : SignInAction() {

        companion object {
            @JvmField
            val CREATOR: android.os.Parcelable.Creator<ForgotPasswordClicked> = object : android.os.Parcelable.Creator<ForgotPasswordClicked> {

                override fun createFromParcel(parcel: android.os.Parcel): ForgotPasswordClicked {
                    // The !! holds for parcels written by writeToParcel, because forgotRequest is
                    // a non-null String and so never written as null.
                    return ForgotPasswordClicked(parcel.readString()!!)
                }

                override fun newArray(size: Int): Array<ForgotPasswordClicked?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeString(forgotRequest)
        }

    }

    object ResendEmailClicked : SignInAction() {

        @JvmField
        val CREATOR: android.os.Parcelable.Creator<ResendEmailClicked> = object : android.os.Parcelable.Creator<ResendEmailClicked> {

            override fun createFromParcel(parcel: android.os.Parcel): ResendEmailClicked {
                // Same placeholder handling as Close: the int is read only to keep the parcel
                // position aligned.
                parcel.readInt()

                return ResendEmailClicked
            }

            override fun newArray(size: Int): Array<ResendEmailClicked?> {
                return arrayOfNulls(size)
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(1)
        }
    }

    class VerificationFailed(
        val reasons: List<SignInFailReasons>
    ) : SignInAction() {

        companion object {
            @JvmField
            val CREATOR: android.os.Parcelable.Creator<VerificationFailed> = object : android.os.Parcelable.Creator<VerificationFailed> {

                override fun createFromParcel(parcel: android.os.Parcel): VerificationFailed {
                    // The count comes first, followed by that many names; for example, a list of
                    // two reasons is written as 2 and then the two name strings.
                    val size = parcel.readInt()
                    val reasons = ArrayList<SignInFailReasons>(size)
                    repeat(size) {
                        // valueOf throws for a name that is no longer a constant, so renaming a
                        // SignInFailReasons breaks reading parcels written earlier.
                        reasons.add(SignInFailReasons.valueOf(parcel.readString()!!))
                    }

                    return VerificationFailed(reasons)
                }

                override fun newArray(size: Int): Array<VerificationFailed?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(reasons.size)
            // Constants are stored by name rather than ordinal, so reordering SignInFailReasons
            // keeps older parcels readable. An empty list writes only the count 0.
            reasons.forEach { parcel.writeString(it.name) }
        }
    }

    class VerificationSucceeded(
        private val succeeded: Boolean
    ) : SignInAction() {

        companion object {
            @JvmField
            val CREATOR: android.os.Parcelable.Creator<VerificationSucceeded> = object : android.os.Parcelable.Creator<VerificationSucceeded> {

                override fun createFromParcel(parcel: android.os.Parcel): VerificationSucceeded {
                    // The Boolean travels as an int, with true written as 1 and false as 0; any
                    // nonzero value read here becomes true.
                    return VerificationSucceeded(parcel.readInt() != 0)
                }

                override fun newArray(size: Int): Array<VerificationSucceeded?> {
                    return arrayOfNulls(size)
                }
            }
        }

        override fun describeContents(): Int = 0

        override fun writeToParcel(parcel: android.os.Parcel, flags: Int) {
            parcel.writeInt(if (succeeded) 1 else 0)
        }
    }

}
