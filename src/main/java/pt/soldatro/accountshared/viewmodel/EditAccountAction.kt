/*
 * Lists the fixed set of outcomes that editing an account can produce: loading toggles, local and
 * server validation failures, success, deletion, data download, location selection and closing.
 * Because the class is sealed, a when over it can cover every case without an else branch. Each
 * subtype can be written to a Parcel.
 */
package pt.soldatro.accountshared.viewmodel

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.accountprivate.models.EditAccountLocationType
import pt.soldatro.accountprivate.models.ModelAccount
import pt.soldatro.accountshared.models.LocationSelectorUIModel

sealed class EditAccountAction : Parcelable {
    @Parcelize
    data class NavigateLocationSelection(
        val selectorsData: List<LocationSelectorUIModel>,
        val type: EditAccountLocationType
    ) : EditAccountAction()
    @Parcelize
    data class ValidationFailed(val errors: Map<String, String>) : EditAccountAction()

    /**
     * Unlike ValidationFailed, this carries an optional message that is not tied to any map key,
     * and null means there is none.
     */
    @Parcelize
    data class APIValidationFailed(
        val errors: Map<String, String>,
        val generalError: String?
    ) : EditAccountAction()

    @Parcelize
    data class Failed(
        val error: Error
    ) : EditAccountAction()
    @Parcelize
    data object DeleteError : EditAccountAction()
    @Parcelize
    data object DeleteSuccess : EditAccountAction()

    @Parcelize
    data class Success(
        val modelAccount: ModelAccount,
        val didUpdateAccount: Boolean
    ) : EditAccountAction()
    /**
     * Loading and HideLoading are separate objects, so a receiver has to pair them to turn
     * progress on and off.
     */
    @Parcelize
    data object Loading : EditAccountAction()
    @Parcelize
    data object HideLoading : EditAccountAction()
    @Parcelize
    data object CloseLocationSelection : EditAccountAction()
    @Parcelize
    data object DownloadDataSuccess : EditAccountAction()
    @Parcelize
    data object DownloadDataError : EditAccountAction()

    @Parcelize
    data object Close : EditAccountAction()
}
