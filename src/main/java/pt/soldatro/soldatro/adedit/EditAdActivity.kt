/*
 * Runs the ad editing screen and reports back to its caller whether the flow finished.
 * createIntent packs the ad, its type and a selection flag into the launch intent. onCreate reads
 * the ad and its type back and mounts the editing fragment tree under a fixed tag. onBackPressed
 * later looks the fragments up by tag to decide between returning a result, asking about unsaved
 * changes or going back normally. Finishing after success or "my ads" yields RESULT_OK, while
 * cancelling just finishes.
 */
package pt.soldatro.soldatro.adedit

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.oblera.scm.nextgenapp.R
import app.dialog.InfoDialogFragment
import pt.soldatro.soldatro.solranor.v2.SolraNorNavigationFragment
import pt.soldatro.soldatro.solranor.v2.SolraNorFragment
import pt.soldatro.soldatro.solranor.v2.SolraNorSuccessFragment
import pt.soldatro.legacy.models.submodels.PrivateAd
import pt.soldatro.common.R as CommonR

/**
 * Hosts ad editing through an SolraNorNavigationFragment that wraps an SolraNorFragment. It returns RESULT_OK
 * once the flow reaches the success screen or "my ads".
 */
class EditAdActivity : AppCompatActivity(), SolraNorFragment.SolraNorListener {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_root)
        // On recreation the fragment manager has already restored the fragment, so only the
        // listener has to be attached again.
        if (savedInstanceState == null) {
            // Both values are null when createIntent received a null ad, because the extras are
            // only written for a non-null ad.
            val adToEdit = intent.getParcelableExtra<PrivateAd>(EXTRA_EDITING_AD_OBJECT)
            val editingAdObjectType = intent.getStringExtra(EXTRA_EDITING_AD_OBJECT_TYPE)
            createEditFragment(adToEdit, editingAdObjectType).also {
                supportFragmentManager.beginTransaction()
                    .replace(CommonR.id.root_frame, it, AI_NAVIGATION_FRAGMENT_TAG)
                    .setPrimaryNavigationFragment(it)
                    .commit()
            }
        } else {
            // Fragment already exists, so set activity's listener to it
            (supportFragmentManager.findFragmentByTag(AI_NAVIGATION_FRAGMENT_TAG) as? SolraNorNavigationFragment)
                ?.rootFragment
                ?.let { if (it is SolraNorFragment) it.setListener(this) }
        }
    }

    override fun onShowMyAds() {
        returnResultAndFinish()
    }

    /**
     * Intentionally a no-op, so this callback leaves the screen unchanged.
     */
    override fun onBackToListing() {
    }

    override fun onBackPressed() {
        // Once the success screen is showing, back counts as completion and returns RESULT_OK
        // instead of popping.
        if (supportFragmentManager.findFragmentByTag(SUCCESS_FRAGMENT_TAG) is SolraNorSuccessFragment) {
            returnResultAndFinish()
            return
        }
        (supportFragmentManager.findFragmentByTag(AI_NAVIGATION_FRAGMENT_TAG) as? SolraNorNavigationFragment)
            ?.let {
                // While isDirty() is true, leaving needs confirmation through the dialog.
                // Otherwise back behaves normally.
                if (it.adActionManager.isDirty()) {
                    // Confirming runs the normal back handling, while cancelling only dismisses
                    // the dialog and keeps the user on the editor.
                    showUnsavedChangesDialog {
                        super.onBackPressed()
                    }
                } else {
                    super.onBackPressed()
                }
            } ?: super.onBackPressed()
    }

    /**
     * No result is set here, so the caller receives the default RESULT_CANCELED.
     */
    override fun onInsertionCancelled() {
        finish()
    }

    private fun createEditFragment(ad: PrivateAd?, adType: String?): Fragment {
        val solraNorFragment = SolraNorFragment.newInstance()
        // The listener is attached before the fragment is wrapped, so callbacks already reach this
        // activity on the first launch.
        solraNorFragment.setListener(this)
        return SolraNorNavigationFragment.newInstance(solraNorFragment, ad, adType, true)
    }

    private fun returnResultAndFinish() {
        Intent().also {
            // The caller receives true under EXTRAS_ARGUMENTS together with RESULT_OK.
            it.putExtra(EXTRAS_ARGUMENTS, true)
            setResult(Activity.RESULT_OK, it)
        }
        finish()
    }

    private fun showUnsavedChangesDialog(
        onConfirmDialog: () -> Unit
    ) {
        val title =
            resources.getString(R.string.dialog_ad_insertion_unsaved_changes_title)
        val message =
            resources.getString(R.string.dialog_ad_insertion_unsaved_changes_message)
        InfoDialogFragment.newInstance(title, message, 3)
            .apply {
                setOkTextRes(CommonR.string.button_yes)
                setCancelTextRes(CommonR.string.button_no)
                setOkListener {
                    dismiss()
                    // Dismissing first keeps the dialog from lingering while the confirmed action
                    // runs.
                    onConfirmDialog()
                }
                setCancelListener { dismiss() }
            }
            .let {
                // commitAllowingStateLoss lets the dialog be added even after state was saved, at
                // the cost of the dialog not surviving recreation.
                supportFragmentManager.beginTransaction()
                    .add(it, InfoDialogFragment.TAG)
                    .commitAllowingStateLoss()
            }
    }

    companion object {
        private const val AI_NAVIGATION_FRAGMENT_TAG = "AI_NAVIGATION_FRAGMENT"
        private const val SUCCESS_FRAGMENT_TAG = "SolraNorSuccessFragment_TAG"
        private const val EXTRA_EDITING_AD_OBJECT = "EDITING_AD_OBJECT"
        private const val EXTRA_EDITING_AD_OBJECT_TYPE = "EDITING_AD_OBJECT_TYPE"
        private const val EXTRAS_ARGUMENTS = "EXTRAS_ARGUMENTS"
        private const val EXTRA_EDITING_AD_ID = "EDITING_AD_ID"
        private const val EXTRA_IS_EDITING_AD = "IS_EDITING_AD"

        fun createIntent(
            context: Context,
            editingAd: PrivateAd?,
            isSelected: Boolean,
            editingAdObjectType: String?
        ) = Intent(context, EditAdActivity::class.java).apply {
            // For a null ad no extras are added, so the intent only carries the flag set below.
            editingAd?.let { privateAd ->
                val extras = Bundle().apply {
                    // Only the ad's cleanPrivateId goes into this nested bundle, which is stored
                    // under EXTRAS_ARGUMENTS.
                    putString(EXTRA_EDITING_AD_ID, privateAd.ad.cleanPrivateId)
                }
                putExtra(EXTRA_EDITING_AD_OBJECT_TYPE, editingAdObjectType)
                putExtra(EXTRAS_ARGUMENTS, extras)
                putExtra(EXTRA_EDITING_AD_OBJECT, editingAd)
                putExtra(EXTRA_IS_EDITING_AD, isSelected)
            }
            // Assigning flags replaces any flags set earlier, leaving only the no-animation flag.
            flags = Intent.FLAG_ACTIVITY_NO_ANIMATION
        }
    }
}
