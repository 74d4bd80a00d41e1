package com.fenlelia.messaging.core.report.ui

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.MenuItem
import androidx.appcompat.app.AppCompatActivity

/**
 * Entry point [AppCompatActivity] for the Report User screen.
 *
 * It simply hosts the [ReportUserFragment] and forwards the [Bundle] received as part of the
 * [AppCompatActivity.getIntent] to the it.
 * In order to create [Bundle] for the [ReportUserActivity] using right items use [createIntent]
 *
 * This Activity sets the result code 102 with the [PARTNER_ID] extra only when the user chooses to
 * block the reported partner. Otherwise no result is set.
 */
class ReportUserActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Only on first creation: after recreation the FragmentManager restores the fragment
        // itself, and replacing it again would discard its state.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(
                    android.R.id.content,
                    ReportUserFragment.newInstance(intent.extras)
                )
                .commit()
        }
    }

    /**
     * Extra keys must match what the fragment reads, because a missing one throws when its view
     * model is created.
     */
    companion object {
        const val PARTNER_ID = "PARTNER_ID"
        const val ITEM_TYPE = "ITEM_TYPE"
        const val ITEM_ID = "ITEM_ID"

        /**
         * Creates [Intent] to start the [ReportUserActivity]
         *
         * @param context [Context] can be used Activity context.
         * @param partnerId The partner ID which will be reported.
         * @param itemType The item type related to the chat.
         * @param itemId The item for which the partner ID will be reported for.
         */
        fun createIntent(context: Context, partnerId: String, itemType: String, itemId: String): Intent =
            Intent(context, ReportUserActivity::class.java)
                .putExtra(PARTNER_ID, partnerId)
                .putExtra(ITEM_TYPE, itemType)
                .putExtra(ITEM_ID, itemId)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        when (item.itemId) {
            android.R.id.home -> {
                // Up is treated like back, so the activity finishes without setting a result and
                // the caller gets the default cancel.
                onBackPressed()
                true
            }
            else -> {
                super.onOptionsItemSelected(item)
            }
        }
}
