/*
 * Holds the current messaging credentials in memory and mirrors each change to private shared
 * preferences. setCredentials updates both together. getCredentials, getCachedCredentials and
 * hasCredentials read only the in-memory copy, while loadCredentials reads the stored values back
 * without changing memory.
 */
package messaging2

import android.content.Context
import app.messaging.isNotNull
import com.fenlelia.messaging.core.attachment.data.credentials.model.Credentials
import com.fenlelia.messaging.core.common.data.base.session.SessionProvider

object MessagingSessionProvider: SessionProvider {
    
    private const val CREDENTIALS_PERSISTANCE_KEY: String = "MessagingSessionProvider.CREDENTIALS_PERSISTANCE_KEY"
    private const val CREDENTIALS_ID_PERSISTANCE_KEY: String = "MessagingSessionProvider.CREDENTIALS_ID_PERSISTANCE_KEY"
    private const val CREDENTIALS_TOKEN_PERSISTANCE_KEY: String = "MessagingSessionProvider.CREDENTIALS_TOKEN_PERSISTANCE_KEY"
    private const val CREDENTIALS_NAME_PERSISTANCE_KEY: String = "MessagingSessionProvider.CREDENTIALS_NAME_PERSISTANCE_KEY"
    
    private var credentials: MessagingCredentials? = null
    
    /**
     * Mode 0 is Context.MODE_PRIVATE.
     */
    private fun getPreferences(context: Context) = context.getSharedPreferences(CREDENTIALS_PERSISTANCE_KEY, 0)
    
    
    /**
     * Passing null writes null for every key, which removes those entries, so a later
     * loadCredentials returns null.
     */
    private fun saveCredentials(context: Context, credentials: MessagingCredentials?) {
        val preferences = getPreferences(context)
        val editor = preferences.edit()
        editor.putString(CREDENTIALS_NAME_PERSISTANCE_KEY, credentials?.name)
        editor.putString(CREDENTIALS_ID_PERSISTANCE_KEY, credentials?.id)
        editor.putString(CREDENTIALS_TOKEN_PERSISTANCE_KEY, credentials?.token)
        // apply commits in memory at once and writes to disk asynchronously, so setCredentials can
        // return before the values are on disk.
        editor.apply()
    }
    
    override suspend fun getCredentials(): Credentials? = credentials
    
    fun getCachedCredentials(): MessagingCredentials? = credentials
    
    fun loadCredentials(context: Context): MessagingCredentials? {
        val preferences = getPreferences(context)
        val name = preferences.getString(CREDENTIALS_NAME_PERSISTANCE_KEY, null)
        val id = preferences.getString(CREDENTIALS_ID_PERSISTANCE_KEY, null)
        val token = preferences.getString(CREDENTIALS_TOKEN_PERSISTANCE_KEY, null)
    
        // The stored id decides presence: with no id nothing is returned, even if a name or token
        // is stored; a stored id "7" with no token gives credentials whose token is null.
        id?.let { return MessagingCredentials(name, it, token) }
        return null
    }
    
    fun hasCredentials(): Boolean = credentials.isNotNull()
    
    fun setCredentials(context: Context, m_credentials: MessagingCredentials?) {
        credentials = m_credentials
        saveCredentials(context, m_credentials)
    }
}
