package app.xmpp

import android.content.SharedPreferences
import androidx.core.content.edit
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.google.gson.Gson
import com.google.gson.r_2

/**
 * Storage for the [XmppCredentials].
 *
 * @see [SharedPreferences]
 */
open class CredentialsStore(
    private val sharedPreferences: SharedPreferences,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
    private val gson: Gson = Gson(),
) {

    /**
     * Removes the [XmppCredentials] from the storage.
     */
    open fun clearCredentials() {
        // Only this key is removed. Other preferences in the same file are left alone.
        sharedPreferences.edit {
            remove(MC_CREDENTIALS_PREFERENCE)
        }
    }

    /**
     * Retrieve [XmppCredentials] saved in [SharedPreferences].
     *
     * If the saved credentials have expired or there are none, it will return null.
     *
     * @return [XmppCredentials] saved in [SharedPreferences], or null
     */
    open fun getCredentials(userId: String): XmppCredentials? {
        return try {
            val jsonCredentials = sharedPreferences.getString(MC_CREDENTIALS_PREFERENCE, "")
            val xmppCredentials = gson.fromJson(jsonCredentials, XmppCredentials::class.java)
            // Expiry is strict: when now equals waitUntil, the credentials count as expired.
            if (timeProvider.now() < xmppCredentials.waitUntil) {
                xmppCredentials
            } else {
                // Expired credentials are deleted, so later reads skip the comparison until new
                // ones are saved.
                clearCredentials()
                null
            }
        } catch (e: r_2) {
            null
        } catch (e: NullPointerException) {
            null
        }
    }

    /**
     * Save the credentials in [SharedPreferences], unless they are cached ones.
     *
     * @param credentialsDTO the [XmppCredentials] to save
     */
    open fun saveCredentials(credentialsDTO: XmppCredentials) {
        // Credentials flagged isCached are never written. The previously stored value stays
        // unchanged.
        if (!credentialsDTO.isCached) {
            sharedPreferences.edit {
                putString(MC_CREDENTIALS_PREFERENCE, gson.toJson(credentialsDTO))
            }
        }
    }

    companion object {
        private const val MC_CREDENTIALS_PREFERENCE = "MC_CREDENTIALS_PREFERENCE"
    }
}
