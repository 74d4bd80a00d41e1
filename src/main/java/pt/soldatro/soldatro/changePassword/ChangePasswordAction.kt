/*
 * Defines the sealed set of outcomes and commands for a password change, each one parcelable so it
 * can be written into a Bundle and rebuilt later. Every subtype writes its fields in a fixed
 * order, and its CREATOR reads them back in exactly that order, so a writer and its reader must
 * always be changed together. The singleton states write one placeholder int, which the reader
 * consumes before returning the shared instance, so identity checks still hold after a round trip.
 */
package pt.soldatro.soldatro.changePassword

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep

/**
 * Keep stops code shrinking from removing or renaming these classes, which Android has to find by
 * name when it unparcels them.
 */
@Keep
sealed class ChangePasswordAction : Parcelable {

    class Close(private val dismissed: Boolean) : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // The flag is stored as 1 or 0, and the reader treats any non-zero int as true.
            dest.writeInt(if (dismissed) 1 else 0)
        }

        /**
         * Because this companion object is named CREATOR, Kotlin emits a static field with that
         * name, which is the field Android looks up.
         */
        companion object CREATOR : Parcelable.Creator<Close> {
            override fun createFromParcel(parcel: Parcel) = Close(parcel.readInt() != 0)

            override fun newArray(size: Int): Array<Close?> = arrayOfNulls(size)
        }
    }

    object Loading : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // This placeholder int carries no meaning, but the readInt in LoadingCreator must
            // consume it, or any later data in the same parcel would be read one slot off.
            dest.writeInt(1)
        }

        /**
         * JvmField exposes CREATOR as a static field on the object's class rather than as a
         * getter.
         */
        @JvmField
        val CREATOR: Parcelable.Creator<Loading> = LoadingCreator()

        class LoadingCreator : Parcelable.Creator<Loading> {

            override fun createFromParcel(source: Parcel): Loading {
                source.readInt()
                // The reader returns the singleton instead of a new instance, so comparing the
                // result against Loading still works after unparceling.
                return Loading
            }

            override fun newArray(size: Int): Array<Loading?> {
                return arrayOfNulls(size)
            }
        }
    }

    object Success : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeInt(1)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<Success> = SuccessCreator()

        class SuccessCreator : Parcelable.Creator<Success> {

            override fun createFromParcel(source: Parcel): Success {
                source.readInt()
                return Success
            }

            override fun newArray(size: Int): Array<Success?> {
                return arrayOfNulls(size)
            }
        }
    }

    class Failed(private val error: Error) : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            // Error is a Throwable and therefore Serializable; the reader casts the result back to
            // Error and throws ClassCastException if that slot holds anything else.
            dest.writeSerializable(error)
        }

        companion object CREATOR : Parcelable.Creator<Failed> {
            override fun createFromParcel(parcel: Parcel) =
                    Failed(parcel.readSerializable() as Error)
            override fun newArray(size: Int): Array<Failed?> = arrayOfNulls(size)
        }
    }

    class ValidationFailed(val fields: Map<String, Int>) : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                // The layout is the entry count followed by key/value pairs, so {"password" to 3}
                // is written as 1, "password", 3.
                writeInt(fields.size)
                fields.forEach {
                    writeString(it.key)
                    writeInt(it.value)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<ValidationFailed> {
            override fun createFromParcel(parcel: Parcel): ValidationFailed {
                val size = parcel.readInt()
                val data =
                        mutableMapOf<String, Int>().apply {
                            (0 until size).forEach {
                                // A null key is read back as an empty string, and if two keys
                                // collapse into the same string, the later put overwrites the
                                // earlier one.
                                put(parcel.readString() ?: "", parcel.readInt())
                            }
                        }
                return ValidationFailed(data)
            }
            override fun newArray(size: Int): Array<ValidationFailed?> = arrayOfNulls(size)
        }
    }

    class APIFailed(private val errors: Map<String, String>, private val code: Int?) : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            with(dest) {
                writeInt(errors.size)
                errors.forEach {
                    writeString(it.key)
                    writeString(it.value)
                }
                // A 0 marks a missing code; otherwise 1 is followed by the code
                if (code == null) {
                    writeInt(0)
                } else {
                    writeInt(1)
                    writeInt(code)
                }
            }
        }

        companion object CREATOR : Parcelable.Creator<APIFailed> {
            override fun createFromParcel(parcel: Parcel): APIFailed {
                val size = parcel.readInt()
                val data =
                        mutableMapOf<String, String>().apply {
                            (0 until size).forEach {
                                // A null key or value is read back as an empty string, so nulls do
                                // not survive the round trip.
                                put(parcel.readString() ?: "", parcel.readString() ?: "")
                            }
                        }
                var code: Int? = null
                // This reads the presence flag written above: a code of 404 arrives as 1 and then
                // 404, while a null code arrives as a single 0.
                if (parcel.readInt() == 0) {
                    code = null
                } else {
                    code = parcel.readInt()
                }
                return APIFailed(data, code)
            }
            override fun newArray(size: Int): Array<APIFailed?> = arrayOfNulls(size)
        }
    }

    class ChangeAccountPassword(private val accountId: String) : ChangePasswordAction() {

        override fun describeContents() = 0

        override fun writeToParcel(dest: Parcel, flags: Int) {
            dest.writeString(accountId)
        }

        companion object CREATOR : Parcelable.Creator<ChangeAccountPassword> {
            /**
             * The !! throws NullPointerException if the parcel holds a null string in this slot.
             */
            override fun createFromParcel(parcel: Parcel) = ChangeAccountPassword(parcel.readString()!!)
            override fun newArray(size: Int): Array<ChangeAccountPassword?> = arrayOfNulls(size)
        }
    }
}
