/*
 * Carries a single note comment mapped from the JSON field "comment" and lets it travel between
 * Android components as a Parcelable, writing and reading that one string.
 */
package pt.soldatro.core.backend.services.notes

import android.os.Parcel
import android.os.Parcelable
import androidx.annotation.Keep
import com.fasterxml.jackson.annotation.JsonProperty
import pt.soldatro.core.dtos.NotesDTO

@Keep
class NotesApiDTO(
    @JsonProperty("comment") override val comment: String
): NotesDTO, Parcelable {

    /**
     * The no-argument constructor yields an empty comment, for code that has to create an instance
     * before any data is available.
     */
    constructor(): this("")

    override fun writeToParcel(out: Parcel, flags: Int) {
        out.writeString(comment)
    } //writeToParcel()

    override fun describeContents(): Int {
        return 0
    } //describeContents()

    class NotesParcelCreator: Parcelable.Creator<NotesApiDTO> {
        override fun createFromParcel(parcel: Parcel): NotesApiDTO {
            // readString()!! throws if a null string was written, which the non-null comment
            // property rules out here.
            return NotesApiDTO(parcel.readString()!!)
        } //createFromParcel()

        override fun newArray(size: Int): Array<NotesApiDTO?> {
            return arrayOfNulls(size)
        } //newArray()
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<NotesApiDTO> = NotesParcelCreator()
    }

} //NotesApiDTO
