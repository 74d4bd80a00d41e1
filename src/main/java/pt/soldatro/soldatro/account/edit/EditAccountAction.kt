/*
 * Sealed, parcelable set of results that an account-edit flow can report to its screen: loading
 * toggles, failures, validation errors, messages, image changes, navigation targets, success,
 * deletion and data-download outcomes, and closing. Because the class is sealed, a `when` over it
 * can be exhaustive, and `@Parcelize` generates the `Parcelable` code so each case can go into a
 * `Bundle`.
 */
package pt.soldatro.soldatro.account.edit

import android.os.Parcelable
import kotlinx.parcelize.Parcelize
import pt.soldatro.core.models.ModelAccount

sealed class EditAccountAction : Parcelable {

    @Parcelize
    object Loading : EditAccountAction()

    @Parcelize
    object HideLoading : EditAccountAction()

    @Parcelize
    class Failed(val error: Error) : EditAccountAction()

    /**
     * Local validation errors map a `String` key to an `Int`. API validation errors instead map
     * keys to `String` values and carry a `code` that may be null.
     */
    @Parcelize
    class ValidationFailed(
        val errors: Map<String, Int>
    ) : EditAccountAction()

    @Parcelize
    class APIValidationFailed(
        val errors: Map<String, String>,
        val code: Int?
    ) : EditAccountAction()

    @Parcelize
    class ShowMessage(val titleResId: Int, val messageResId: Int) : EditAccountAction()

    @Parcelize
    class ImageChanged(val url: String) : EditAccountAction()

    @Parcelize
    class NavigatePhoneVerification(
        val accountId: String,
        val phoneNumber: String
    ) : EditAccountAction()

    /**
     * `shouldClose` tells the receiver whether to leave the screen after applying the updated
     * `account`.
     */
    @Parcelize
    class Success(
        val account: ModelAccount,
        val shouldClose: Boolean
    ) : EditAccountAction()

    @Parcelize
    object DeleteSuccess : EditAccountAction()

    @Parcelize
    object DeleteError : EditAccountAction()

    @Parcelize
    object DownloadDataSuccess : EditAccountAction()

    @Parcelize
    object DownloadDataError : EditAccountAction()

    @Parcelize
    class Close(val refresh: Boolean) : EditAccountAction()

    @Parcelize
    class ChangeAccountPassword(val accountId: String) : EditAccountAction()
}
