package account.service;

import android.net.Uri;

import kotlin.Result;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function1;

import pt.soldatro.core.backend.services.account.api.AccountRequestResponseApiDto;
import pt.soldatro.core.backend.services.account.api.EditSavedSearchTitleApiDTO;
import pt.soldatro.core.backend.services.account.api.UpdateAccountRootApiDTO;
import pt.soldatro.core.backend.services.auth.api.ChangeAccountPasswordApiDTO;
import pt.soldatro.core.dtos.AccountActivationDTO;
import pt.soldatro.core.dtos.UpdateProfileImageResponseDTO;
import pt.soldatro.legacy.models.AccountUpdateReply;
import pt.soldatro.legacy.models.SavedSearchesApiModel;

/**
 * Each Object-returning method takes a Kotlin Continuation, so callers must invoke it as a suspend
 * function. The return value is either the result or the coroutine-suspended marker.
 */
public interface AccountApi {
    Object getAccountRequest(String accountId, String token, Continuation<? super AccountRequestResponseApiDto> continuation);

    Object getSavedSearches(String accountId, String token, Continuation<? super SavedSearchesApiModel> continuation);

    Object requestAccountAction(String accountId, String token, Continuation<? super AccountRequestResponseApiDto> continuation);

    Object editSavedSearchTitle(EditSavedSearchTitleApiDTO editSavedSearchTitleApiDTO, String accountId, String token, Continuation<? super SavedSearchesApiModel> continuation);

    /**
     * This is the only call that reports through a callback with a Result instead of suspending.
     * It also takes no token argument.
     */
    void updateAccount(String accountId, UpdateAccountRootApiDTO updateAccountRootApiDTO, Function1<? super Result<? extends AccountUpdateReply>, Unit> callback);

    Object uploadProfileImage(Uri uri, String accountId, String token, Continuation<? super UpdateProfileImageResponseDTO> continuation);

    /**
     * The page is passed as a String, not a number.
     */
    Object fetchSavedSearchesPage(String page, String accountId, String token, Continuation<? super SavedSearchesApiModel> continuation);

    Object changePassword(String accountId, ChangeAccountPasswordApiDTO changeAccountPasswordApiDTO, Continuation<? super AccountUpdateReply> continuation);

    Object activateAccount(String activationToken, Continuation<? super AccountActivationDTO> continuation);
}
