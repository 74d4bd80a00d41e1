/*
 * Hosts the ad insertion or editing flow and owns the AdActionManager that its screens use.
 * onCreate builds the manager from the fragment arguments; this must happen before any other
 * callback touches the lateinit field. The manager saves its session and cancels pending uploads
 * on pause. It syncs upload states with the activity on resume and is unregistered on destroy.
 */
package pt.soldatro.soldatro.solranor.v2

import android.os.Bundle

import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.legacy.ServiceLocator
import pt.soldatro.legacy.backend.managers.AdActionManager
import pt.soldatro.legacy.models.submodels.PrivateAd

class SolraNorNavigationFragment : NavigationFragment() {
    private var editing = false
    lateinit var adActionManager: AdActionManager
    /**
     * firstTime is true only when there is no saved instance state. The manager is rebuilt on
     * every call and gets the ad's ids each time. The ad's content is loaded only on first
     * creation; after recreation, or when there is no ad, the saved session is restored instead.
     */
    private fun setupFromArguments(firstTime: Boolean) {
        editing = arguments?.getBoolean(IS_EDITING) ?: false
        adActionManager =
            AdActionManager(
                ServiceLocator.getAccountManager(),
                activity?.applicationContext,
                editing,
            )

        val privateAd = arguments?.getParcelable<PrivateAd>(EDITING_AD_OBJECT_KEY)
        val oldAdType = arguments?.getString(EDITING_AD_OBJECT_TYPE)

        privateAd?.let { originalAd ->
            adActionManager.run {
                setCleanPrivateId(originalAd.ad.cleanPrivateId)
                setPendingId(originalAd.ad.cleanId)
                oldAdType?.let { ot -> setOldAdType(ot) }
            }
        }
        if (privateAd != null && firstTime) {
            adActionManager.loadFromPrivateAd(privateAd)
            // Cleanup pending uploads in case there are any from before
            while (ServiceLocator.getJobQueueManager().getJobMap(true).size > 0) {
                ServiceLocator.getJobQueueManager().getJobMap(true).clear()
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
        setupFromArguments(savedInstanceState == null)
    }

    override fun onDestroy() {
        adActionManager.unregister()
        super.onDestroy()
    }

    override fun onPause() {
        super.onPause()
        adActionManager.saveSession()
        adActionManager.cancelPendingUploads()
    }

    override fun onResume() {
        super.onResume()
        activity?.let { adActionManager.syncUploadStates(it) }
    }

    companion object {
        const val EDITING_AD_OBJECT_KEY = "EDITING_AD_OBJECT"
        const val EDITING_AD_OBJECT_TYPE = "EDITING_AD_OBJECT_TYPE"
        const val IS_EDITING = "SolraNorNavigationFragment_IS_EDITING"

        /**
         * privateAd may be null. oldAdType is only stored when present, so reading it back later
         * yields null. rootFragment is set directly on the instance rather than through the
         * arguments.
         */
        fun newInstance(
            rootFragment: BaseFragmentV2,
            privateAd: PrivateAd?,
            oldAdType: String?,
            isEditing: Boolean,
        ): SolraNorNavigationFragment {
            val fragment =
                SolraNorNavigationFragment().apply {
                    Bundle().also {
                        it.putParcelable(EDITING_AD_OBJECT_KEY, privateAd)
                        oldAdType?.let { adType -> it.putString(EDITING_AD_OBJECT_TYPE, adType) }
                        it.putBoolean(IS_EDITING, isEditing)
                        arguments = it
                    }
                    this.rootFragment = rootFragment
                }
            return fragment
        }
    }
}
