/*
 * Turns incoming deep-link URIs and notification JSON payloads into DeepLinkAction values and
 * holds the latest one in a StateFlow backed by the SavedStateHandle. dispatchUri and
 * dispatchNotification parse their input and, when a parse gives an action, publish it and clear
 * any pending mark; a null result leaves the current action in place. Screens collect observe with
 * the action classes they handle, and call expectAction to stop the current action of a class from
 * reaching observe again until a new action is dispatched. Factory passes the app host and the
 * handle into the constructor.
 */
package pt.soldatro.soldatro.deeplink

import android.net.Uri
import android.text.TextUtils
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.savedstate.SavedStateRegistryOwner
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.filter
import pt.soldatro.analytics.Analytics
import pt.soldatro.analytics.AnalyticsClickEvent
import pt.soldatro.common.extensions.getStateFlow
import pt.soldatro.core.config.AppEnvironment
import pt.soldatro.core.dtos.NewResultsPayloadNotificationIntentDTO
import pt.soldatro.core.dtos.PriceDropPayloadNotificationIntentDTO
import pt.soldatro.core.dtos.TypeNotificationIntentDTO
import pt.soldatro.core.models.NormalNotificationType
import pt.soldatro.legacy.utils.JsonMapper

class DeepLinkViewModel(
    private val appHost: String,
    handle: SavedStateHandle,
) : ViewModel() {
    class Factory(
        private val appHost: String,
        owner: SavedStateRegistryOwner,
    ) : AbstractSavedStateViewModelFactory(owner, null) {
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            return DeepLinkViewModel(appHost, handle) as T
        }
    }

    /**
     * Stored in the saved state under SAVED_STATE_ACTION with null as the starting value.
     */
    private val actionState = handle.getStateFlow<DeepLinkAction?>(SAVED_STATE_ACTION, viewModelScope, null)

    /**
     * A plain field rather than saved state, so it starts again as null whenever a new view model
     * instance is created.
     */
    private var pendingActionClass: Class<*>? = null

    /**
     * A null action never matches, because its class is null while the mark is non-null.
     */
    private fun isPendingAction(it: DeepLinkAction?): Boolean {
        val clazz = pendingActionClass

        return clazz != null && (it?.javaClass == clazz)
    }

    /**
     * The payload is read twice: once into the type DTO to choose a branch, then into the DTO for
     * that type; each matched branch tracks an analytics click before returning.
     */
    private fun parseNotificationPayload(payload: String): DeepLinkAction? {
        val mapper = JsonMapper.getInstance()

        val dto = mapper.readValue(payload.toByteArray(), TypeNotificationIntentDTO::class.java)
        return when (dto.type) {
            NormalNotificationType.PriceDrop -> {
                val dt = JsonMapper.getInstance().readValue(payload.toByteArray(), PriceDropPayloadNotificationIntentDTO::class.java)
                Analytics.service.track(AnalyticsClickEvent.NotificationPriceDropClick)
                // The numeric listId becomes a string id for the action.
                DeepLinkAction.OpenFavoriteAd(dt.typedData.listId.toString())
            }
            NormalNotificationType.NewResults -> {
                val dt = JsonMapper.getInstance().readValue(payload.toByteArray(), NewResultsPayloadNotificationIntentDTO::class.java)
                Analytics.service.track(AnalyticsClickEvent.NotificationNewResultsClick)
                DeepLinkAction.OpenSavedSearch(dt.typedData.savedSearchId.toString())
            }
            // General notifications give no action, so the dispatcher publishes nothing for them.
            NormalNotificationType.General -> null
        }
    }

    private fun parseUri(uri: Uri): DeepLinkAction? {
        // For the "env" host the path without its leading slash is the environment code, so "/abc"
        // gives "abc"; an unknown code falls through to the path matching below.
        if (uri.host == "env") {
            uri.path?.substring(1)?.let {
                AppEnvironment.fromCode(it)?.let { environment ->
                    return DeepLinkAction.EnvChange(environment)
                }
            }
        } else if (uri.host != "pro" && uri.host?.endsWith(appHost) != true) {
            // Bail if we don't recognize the URI
            return null
        }

        uri.path?.let {
            when (it) {
                "/ai" -> {
                    // Only the first eight characters of the id are kept.
                    return uri.getQueryParameter("id")?.let { id ->
                        DeepLinkAction.RenewMyAd(id.take(8))
                    }
                }

                "/destaques" -> {
                    // The "id" parameter wins, and "list_id" is used only when "id" is absent.
                    return uri.getQueryParameter("id")?.let { id ->
                        DeepLinkAction.HighlightMyAd(id)
                    } ?: uri.getQueryParameter("list_id")?.let { id ->
                        DeepLinkAction.HighlightMyAd(id)
                    }
                }

                // Handle account verification links
                "/login/verifyemail" -> {
                    return uri.getQueryParameter("code")?.let { code ->
                        DeepLinkAction.VerifyAccount(code)
                    }
                }

                "/payments" -> {
                    // Both list_id and action must be present, and any action other than delete or
                    // edit gives null.
                    return uri.getQueryParameter("list_id")?.let { ad ->
                        uri.getQueryParameter("action")?.let { action ->
                            when (action) {
                                "delete" -> DeepLinkAction.DeleteMyAd(ad)
                                "edit" -> DeepLinkAction.EditMyAd(ad)
                                else -> null
                            }
                        }
                    }
                }

                "/adview" -> {
                    return uri.getQueryParameter("id")?.let { id ->
                        DeepLinkAction.OpenAd(id)
                    }
                }
            }
        }

        // When no listed path matched, the last hyphen-separated token of the final segment
        // becomes the ad id if it is all digits, so "/anuncio/casa-t2-12345" opens "12345".
        uri.lastPathSegment?.split("-")?.last()?.let {
            if (TextUtils.isDigitsOnly(it)) {
                return DeepLinkAction.OpenMyAd(it)
            }
        }

        return null
    }

    fun getActionState(): StateFlow<DeepLinkAction?> {
        return actionState
    }

    fun dispatchUri(uri: Uri?) {
        uri?.let {
            parseUri(it)?.let { action ->
                pendingActionClass = null
                // Clearing the mark first lets observe deliver this action even if it has the same
                // class as the one that was marked.
                actionState.value = action
            }
        }
    }

    fun dispatchNotification(payload: String?) {
        payload?.let {
            parseNotificationPayload(it)?.let { action ->
                pendingActionClass = null
                actionState.value = action
            }
        }
    }

    /**
     * Marks the current action as handled only if it is of this class; observe then skips it until
     * dispatchUri or dispatchNotification sets a new action and clears the mark.
     */
    fun expectAction(action: Class<*>) {
        // The class must match the current action's runtime class exactly, so a superclass or a
        // null action leaves the mark unchanged.
        if (actionState.value?.javaClass == action) {
            pendingActionClass = action
        }
    }

    /**
     * Null values and unlisted classes are dropped first; the second filter then drops the current
     * action while its class is marked by expectAction.
     */
    fun observe(actions: List<Class<*>>): Flow<DeepLinkAction?> =
        actionState
            .filter {
                it != null && actions.contains(it.javaClass)
            }
            .filter {
                !isPendingAction(it)
            }

    companion object {
        const val SAVED_STATE_ACTION = "DeepLinkViewModel_SAVED_STATE_ACTION"
    }

}
