/*
 * Keeps the messaging credentials in memory and mirrors them into a private SharedPreferences
 * file. saveCredentials updates both stores. loadCredentials reads only the file and never sets
 * the in-memory value. getCurrentCredentials, hasCredentials and provideSession see only the
 * in-memory value, so after a process restart they return null or false until saveCredentials is
 * called.
 */
package pt.soldatro.core.messaging

import android.content.Context
import android.content.SharedPreferences
import com.fenlelia.messaging.core.common.data.base.session.SessionMessaging
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider
import com.fenlelia.messaging.core.common.data.utils.isNotNull

object MessagingSessionProvider : SessionProvider {

    private val CREDENTIALS_NAME_PERSISTANCE_KEY = "MessagingSessionProvider.CREDENTIALS_NAME_PERSISTANCE_KEY"
    private val CREDENTIALS_ID_PERSISTANCE_KEY = "MessagingSessionProvider.CREDENTIALS_ID_PERSISTANCE_KEY"
    private val CREDENTIALS_TOKEN_PERSISTANCE_KEY = "MessagingSessionProvider.CREDENTIALS_TOKEN_PERSISTANCE_KEY"
    /**
     * This is the name of the preferences file, not a key inside it.
     */
    private val CREDENTIALS_PERSISTANCE_KEY = "MessagingSessionProvider.CREDENTIALS_PERSISTANCE_KEY"
    private var currentCredentials: MessagingCredentials? = null

    private fun getPreferences(context: Context): SharedPreferences =
        context.getSharedPreferences(CREDENTIALS_PERSISTANCE_KEY, Context.MODE_PRIVATE)

    /**
     * With null credentials, each key gets null, which SharedPreferences treats as removal. apply
     * writes asynchronously.
     */
    private fun persistCredentials(context: Context, credentials: MessagingCredentials?) {
        val editor = getPreferences(context).edit()
        editor.putString(CREDENTIALS_NAME_PERSISTANCE_KEY, credentials?.name)
        editor.putString(CREDENTIALS_ID_PERSISTANCE_KEY, credentials?.id)
        editor.putString(CREDENTIALS_TOKEN_PERSISTANCE_KEY, credentials?.token)
        editor.apply()
    }

    fun getCurrentCredentials(): MessagingCredentials? = currentCredentials

    /**
     * Returns null when no id is stored; name and token may still be null. The in-memory
     * credentials are left unchanged.
     */
    fun loadCredentials(context: Context): MessagingCredentials? {
        val preferences = getPreferences(context)

        val name = preferences.getString(CREDENTIALS_NAME_PERSISTANCE_KEY, null)
        val id = preferences.getString(CREDENTIALS_ID_PERSISTANCE_KEY, null)
        val token = preferences.getString(CREDENTIALS_TOKEN_PERSISTANCE_KEY, null)

        return id?.let {
            MessagingCredentials(name, it, token)
        }
    }

    fun hasCredentials() : Boolean = currentCredentials.isNotNull()

    /**
     * Memory is set before persisting, so readers see the new value at once, even while the disk
     * write is pending.
     */
    fun saveCredentials(context: Context, credentials: MessagingCredentials?) {
        currentCredentials = credentials
        persistCredentials(context, credentials)
    }

    /**
     * Completes without suspending and returns the in-memory credentials, or null if none are
     * saved.
     */
    override suspend fun provideSession(): SessionMessaging? = currentCredentials
}
