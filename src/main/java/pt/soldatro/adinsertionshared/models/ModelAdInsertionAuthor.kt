/*
 * Holds an ad author's contact and business data, kept private and readable only through toApiDto;
 * it is Parcelable so it can travel in a Bundle.
 */
package pt.soldatro.adinsertionshared.models

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.adinsertionprivate.services.api.AdInsertionAuthorApiDTO

@Parcelize
class ModelAdInsertionAuthor(
        private val isBusiness: Boolean = false,
        private val name: String,
        private val email: String,
        private val phone: String,
        private val vatNumber: String,

        private val isHidden: Boolean = false,
        private val isEnabled: Boolean = true
) : Parcelable {
    /**
     * Fields are passed by position, so this order must match AdInsertionAuthorApiDTO's
     * constructor.
     */
    fun toApiDto() = AdInsertionAuthorApiDTO(
            isBusiness,
            name,
            email,
            phone,
            vatNumber,
            isHidden,
            isEnabled
    )
}
