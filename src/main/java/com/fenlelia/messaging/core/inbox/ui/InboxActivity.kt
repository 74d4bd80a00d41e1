/*
 * Shows the inbox list by placing an InboxFragment in the activity's content view; createIntent
 * builds the intent that opens it.
 */
package com.fenlelia.messaging.core.inbox.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity

/**
 * Standalone activity hosting the inbox list.
 */
internal open class InboxActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        showInbox()
    }

    private fun showInbox() {
        val fragmentManager = supportFragmentManager
        // Reuses a fragment already registered under the tag, such as after recreation, rather
        // than adding a second one.
        val inboxFragment =
            fragmentManager.findFragmentByTag(InboxFragment.TAG) ?: InboxFragment.newInstance()
        // The tag lookup returns a plain Fragment, so this check narrows the type and skips the
        // transaction when another fragment holds the tag.
        if (inboxFragment is InboxFragment) {
            supportFragmentManager
                .beginTransaction()
                .replace(android.R.id.content, inboxFragment, InboxFragment.TAG)
                .commit()
        }
    }

    companion object {
        /**
         * Creates an intent to open the inbox.
         */
        fun createIntent(context: Context): Intent = Intent(context, InboxActivity::class.java)
    }
}
