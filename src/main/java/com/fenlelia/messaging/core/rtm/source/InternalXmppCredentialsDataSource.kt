/*
 * Stores a single XmppCredentialsDTO as Gson JSON under one SharedPreferences key. populate writes
 * it unless it is flagged isCached. getXmppCredentials reads it back only while the current time
 * is before waitUntil, and otherwise clears it. clear removes the key.
 */
package com.fenlelia.messaging.core.rtm.source

import android.content.SharedPreferences
import com.fenlelia.messaging.core.common.data.base.time.SystemTimeProvider
import com.fenlelia.messaging.core.common.data.base.time.TimeProvider
import com.fenlelia.messaging.core.common.data.utils.Mockable
import com.google.gson.Gson
import com.google.gson.JsonSyntaxException

@Mockable
open class InternalXmppCredentialsDataSource(
    private val sharedPreferences: SharedPreferences,
    private val timeProvider: TimeProvider = SystemTimeProvider(),
    private val gson: Gson = Gson()
) {

    companion object {
        private const val MC_CREDENTIALS_PREFERENCE = "MC_CREDENTIALS_PREFERENCE"
    }

    fun clear() {
        val editor = sharedPreferences.edit()
        editor.remove(MC_CREDENTIALS_PREFERENCE)
        // apply commits the removal asynchronously, so the call returns without waiting for disk.
        editor.apply()
    }

    fun getXmppCredentials(userId: String): XmppCredentialsDTO? = try {
        val json = sharedPreferences.getString(MC_CREDENTIALS_PREFERENCE, "")
        val xmppCredentials = gson.fromJson<XmppCredentialsDTO>(json, XmppCredentialsDTO::class.java)
        // For example, at time 1000 with waitUntil 1500 the stored value is returned; at 1500 or
        // later it is removed and null is returned.
        if (timeProvider.getTime() < xmppCredentials.waitUntil) {
            xmppCredentials
        } else {
            clear()
            null
        }
    } catch (e: JsonSyntaxException) {
        null
    } catch (e: NullPointerException) {
        null
    }

    fun populate(credentialsDTO: XmppCredentialsDTO) {
        // Credentials flagged isCached are not written, so any stored entry stays as it is.
        if (credentialsDTO.isCached) return
        val editor = sharedPreferences.edit()
        editor.putString(MC_CREDENTIALS_PREFERENCE, gson.toJson(credentialsDTO))
        editor.apply()
    }
}
