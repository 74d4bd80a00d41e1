/*
 * Hosts a single ConversationFragment that fills the window's content view. It reuses a fragment
 * already registered under the tag, or builds a new one from the launching intent's extras.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem

import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment

/**
 * Activity that provides ConversationFragment.
 */
class ConversationActivity : AppCompatActivity() {

    companion object {
        /**
         * The intent carries no extras, so the fragment gets whatever the caller adds to it before
         * starting the activity.
         */
        fun createIntent(context: Context): Intent {
            return Intent(context, ConversationActivity::class.java)
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        showConversationFragment()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The toolbar's up arrow acts as back followed by finish; returning true marks the event
        // as consumed.
        if (item.itemId == android.R.id.home) {
            onBackPressed()
            finish()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun showConversationFragment() {
        // Looking up by tag lets a fragment the system restored after recreation be reused instead
        // of adding a second one.
        var fragment: Fragment? =
            supportFragmentManager.findFragmentByTag(
                "ConversationPresenterUi"
            )
        if (fragment == null) {
            fragment = ConversationFragment.newInstance(intent.extras)
        }
        // If a fragment with this tag exists but is not a ConversationFragment, nothing is
        // committed and the content stays empty.
        if (fragment !is ConversationFragment) {
            return
        }
        supportFragmentManager
            .beginTransaction()
            .replace(
                android.R.id.content,
                fragment,
                "ConversationPresenterUi"
            )
            .commit()
    }
}
