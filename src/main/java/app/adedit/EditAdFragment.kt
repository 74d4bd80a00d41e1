/*
 * Runs an ad-editing screen whose state lives in an AdInsertionManager built in onCreate. The
 * factory puts the ad and an optional old ad type into the arguments, and initAd reads them back
 * to set the manager's ids. On a first creation with an ad, initAd fills the manager from the ad
 * and empties the media job list; in every other case it loads the saved session. The later
 * lifecycle callbacks (onPause saves the session and cancels uploads, onResume syncs upload
 * states, onDestroy unregisters the bus) all use the manager, so onCreate must run first.
 */
package app.adedit

import account.data.AdInsertionManager
import android.os.Bundle
import app.cache2.ServiceLocator
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.legacy.models.submodels.PrivateAd

class EditAdFragment : NavigationFragment() {
    /**
     * This is assigned only in initAd, so touching it before onCreate throws
     * UninitializedPropertyAccessException.
     */
    lateinit var adActionManager: AdInsertionManager

    companion object Factory {
        /**
         * The ad may be null, and the type is stored only when it is non-null. rootFragment is set
         * on the instance rather than in the bundle, so it is not part of the arguments.
         */
        fun newInstance(rootFragment: BaseFragmentV2, ad: PrivateAd?, oldAdType: String?): EditAdFragment {
            val newInstance = EditAdFragment()
            val bundle = Bundle()
            bundle.putParcelable("EDITING_AD_OBJECT", ad)
            if (oldAdType != null) {
                bundle.putString("EDITING_AD_OBJECT_TYPE", oldAdType)
            }
            newInstance.arguments = bundle
            newInstance.rootFragment = rootFragment
            return newInstance
        }
    }

    private fun initAd(fresh: Boolean) {
        adActionManager = AdInsertionManager(
            ServiceLocator.getUserSession(),
            activity?.applicationContext
        )

        val ad = arguments?.getParcelable<PrivateAd>("EDITING_AD_OBJECT")
        val adType = arguments?.getString("EDITING_AD_OBJECT_TYPE")
        // The ids and the old type are set whenever the argument exists, including on recreation,
        // before any populate or load.
        if (ad != null) {
            adActionManager.setEditingAdId(ad.ad.cleanPrivateId)
            adActionManager.setInsertedAdId(ad.ad.cleanId)
            adType?.let {
                adActionManager.setOldAdType(it)
            }
        }
        // A recreated fragment that has an ad still gets fresh false, so it takes loadSession
        // instead of repopulating; with no ad, loadSession always runs.
        if (ad != null && fresh) {
            adActionManager.populateFromAd(ad)
            // Empty the job queue's list, fetching it anew on every check
            while (ServiceLocator.getJobQueueHolder().getMediaJobs(true).size > 0) {
                ServiceLocator.getJobQueueHolder().getMediaJobs(true).clear()
            }
        } else {
            adActionManager.loadSession()
        }
    }


    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Saved state is null only on the first creation, which is what marks the start as fresh.
        initAd(savedInstanceState == null)
    }

    override fun onDestroy() {
        adActionManager.unregisterBus()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        // The session is saved before uploads are cancelled, and this happens on every pause.
        adActionManager.saveSession()
        adActionManager.cancelUploads()
    }

    override fun onResume() {
        super.onResume()
        // Syncing is skipped while the fragment is detached from an activity.
        activity?.let { adActionManager.syncUploadStates(it) }
    }
}
