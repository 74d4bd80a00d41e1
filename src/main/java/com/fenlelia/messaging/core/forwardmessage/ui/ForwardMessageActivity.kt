/*
 * Hosts the forward-message screen. Callers build an intent with createIntent, and on creation the
 * activity reads the same seven values back from the intent extras and hands them to a
 * ForwardMessageFragment that fills the content area. The extra keys written in createIntent must
 * match those read in attachFragment, or the values quietly fall back to empty strings or false.
 */
package com.fenlelia.messaging.core.forwardmessage.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

open class ForwardMessageActivity : AppCompatActivity() {

    companion object {
        fun createIntent(
            context: Context,
            messageId: String,
            messageText: String,
            isUserMessage: Boolean,
            partnerId: String,
            conversationId: String,
            itemId: String,
            senderType: String,
        ): Intent =
            Intent(context, ForwardMessageActivity::class.java).apply {
                putExtra("MESSAGE_ID", messageId)
                putExtra("FORWARD_MESSAGE_TEXT", messageText)
                putExtra("FORWARD_MESSAGE_IS_USER_MESSAGE", isUserMessage)
                putExtra("PARTNER_ID", partnerId)
                putExtra("CONVERSATION_ID", conversationId)
                putExtra("ITEM_ID", itemId)
                putExtra("FORWARD_MESSAGE_SENDER_TYPE", senderType)
            }
    }

    /**
     * A fragment already registered under the tag, such as one restored after a configuration
     * change, is reused with its own arguments; only when none exists is a new one built from the
     * extras.
     */
    private fun attachFragment() {
        var fragment =
            supportFragmentManager.findFragmentByTag(ForwardMessageFragment.TAG)

        if (fragment == null) {
            val extras = intent.extras
            // A missing key, or an intent with no extras at all, yields an empty string or false
            // rather than an error.
            val messageId = extras?.getString("MESSAGE_ID", "") ?: ""
            val messageText = extras?.getString("FORWARD_MESSAGE_TEXT", "") ?: ""
            val isUserMessage = extras?.getBoolean("FORWARD_MESSAGE_IS_USER_MESSAGE", false) ?: false
            val partnerId = extras?.getString("PARTNER_ID", "") ?: ""
            val conversationId = extras?.getString("CONVERSATION_ID", "") ?: ""
            val itemId = extras?.getString("ITEM_ID", "") ?: ""
            val senderType = extras?.getString("FORWARD_MESSAGE_SENDER_TYPE", "") ?: ""

            fragment = ForwardMessageFragment.newInstance(
                messageId = messageId,
                messageText = messageText,
                isUserMessage = isUserMessage,
                partnerId = partnerId,
                conversationId = conversationId,
                itemId = itemId,
                senderType = senderType,
            )
        }

        // The type check smart-casts the lookup result and skips the replace if something else
        // holds this tag.
        if (fragment is ForwardMessageFragment) {
            supportFragmentManager.beginTransaction().replace(
                android.R.id.content,
                fragment,
                ForwardMessageFragment.TAG
            ).commit()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        attachFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow is handled as back, then the activity is finished and the event
        // reported as consumed.
        return if (item.itemId == android.R.id.home) {
            onBackPressed()
            finish()
            true
        } else
            super.onOptionsItemSelected(item)
    }
}
