/*
 * Shows a notice component and, when it is dismissed, starts sign-in, then reports success to the
 * caller as a fragment result under the request key from its arguments. With the NewLoginView
 * feature on, a SignInFragment is shown and its outcome arrives through an activity-level fragment
 * result listener. Otherwise SignInActivity is launched through an activity result launcher. The
 * result bundle's new-login flag tells which path succeeded: true for the fragment, false for the
 * activity.
 */
package pt.soldatro.soldatro.login.notice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAccountLoginNoticeBinding
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.moresettings.MoreSettingsFragment
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.notice.CJNoticeComponent
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentListener
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentUIModel

/**
 * This fragment holds a CJNoticeComponent.
 * Login results are delivered as a fragment result under the given request key.
 */
@ExperimentalSerializationApi
@InternalSerializationApi
class AccountLoginNoticeFragment :
    BaseFragmentV2(),
    CJNoticeComponentListener {
    private var binding: FragmentAccountLoginNoticeBinding? = null
    private val requireBinding get() = binding!!

    /**
     * Registered at construction, because the Activity Result API requires registration before the
     * fragment reaches STARTED. Only RESULT_OK produces a result; cancellations are dropped.
     */
    private val loginLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            setFragmentResult(
                requestKey,
                bundleOf(
                    NEW_LOGIN_KEY to false,
                ),
            )
        }
    }

    private val requestKey: String by lazy {
        // Throws IllegalArgumentException on first use if the arguments lack the request key; that
        // first use happens only when a login result is delivered.
        requireNotNull(arguments?.getString(RESULT_KEY))
    }

    private val title: String by lazy {
        arguments?.getString(TITLE_KEY) ?: ""
    }

    private val uiModel: CJNoticeComponentUIModel? by lazy {
        // Null when the entry is absent or of another type; bindNoticeComponent then skips binding
        // but still sets the listener.
        arguments?.getParcelable<CJNoticeComponentUIModel>(UI_MODEL_KEY) as? CJNoticeComponentUIModel
    }

    var listener: LoginNoticeListener? by weakOfOrNull()

    private fun registerSignInListener() {
        // Tied to viewLifecycleOwner, so the listener is dropped with the view and registered
        // again from onViewCreated. On any result, the top back stack entry is popped, and only a
        // true success flag is forwarded.
        activity?.supportFragmentManager?.setFragmentResultListener("SIGN_IN_FRAGMENT_TAG", viewLifecycleOwner) { _, bundle ->
            activity?.supportFragmentManager?.popBackStack()
            val loggedIn = bundle.getBoolean("SignInFragment_LOGIN_SUCCESS")
            if (loggedIn) {
                setFragmentResult(
                    requestKey,
                    bundleOf(
                        NEW_LOGIN_KEY to true,
                    ),
                )
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = FragmentAccountLoginNoticeBinding.inflate(inflater, container, false)
        return requireBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(view, savedInstanceState)
        bindNoticeComponent()
        registerSignInListener()
    }

    override fun provideNavigationView(context: Context): NavigationView =
        super.provideNavigationView(context).apply {
            // Zero insets let the custom bar span the full width; it is attached directly into the
            // navigation view.
            setContentInsets(0, 0)
            layoutInflater.inflate(R.layout.account_notice_navigation_bar, this, true)
            findViewById<ImageView>(R.id.optionsImageView)?.apply {
                setOnClickListener {
                    openMoreSettings()
                }
            }
        }

    override fun provideTitle(context: Context): String = title

    private fun bindNoticeComponent() {
        uiModel?.run {
            (requireBinding.noticeComponent as? CJNoticeComponent)?.bind(this)
        }

        (requireBinding.noticeComponent as? CJNoticeComponent)?.setListener(this@AccountLoginNoticeFragment)
    }

    private fun openMoreSettings() {
        // Ignores taps that arrive after the fragment is detached.
        if (!isAdded) return
        val fragment = NavigationFragment.newInstance(MoreSettingsFragment.newInstance(), withTabs = false)
        activity?.supportFragmentManager?.let { safeFragmentManager ->
            safeFragmentManager.showFragment(fragment, tag = "MoreSettingsFragment_TAG")
        }
    }

    override fun optOutOfInterstitialPubCounterIncrement(): Boolean = true

    /**
     * Called by the notice component through the listener set in bindNoticeComponent.
     */
    override fun onDismiss() {
        if (Container.instance().isEnabled(FeatureKey.NewLoginView)) {
            // The same string is passed to SignInFragment, used as the shown fragment's tag, and
            // matched by the result listener in registerSignInListener.
            val fragment = SignInFragment.newInstance("SIGN_IN_FRAGMENT_TAG")
            val wrappedFragment = NavigationFragment.newInstance(fragment, withTabs = false)
            parentFragmentManager.showFragment(wrappedFragment, tag = "SIGN_IN_FRAGMENT_TAG")
        } else {
            loginLauncher.launch(SignInActivity.createIntent(context, false))
        }
    }

    companion object {
        private const val RESULT_KEY = "AccountLoginNoticeFragment_REQUEST_KEY"
        private const val TITLE_KEY = "AccountLoginNoticeFragment_TITLE_KEY"
        private const val UI_MODEL_KEY = "AccountLoginNoticeFragment_UI_MODEL_KEY"
        private const val NEW_LOGIN_KEY = "AccountLoginNoticeFragment_NEW_LOGIN"

        /**
         * The request key names where login results are delivered; the title and UI model are read
         * lazily from these arguments.
         */
        fun newInstance(
            requestKey: String,
            title: String,
            uiModel: CJNoticeComponentUIModel,
            menuItemId: Int,
        ) = AccountLoginNoticeFragment().apply {
            arguments = bundleOf(
                RESULT_KEY to requestKey,
                TITLE_KEY to title,
                UI_MODEL_KEY to uiModel,
            )
        }
    }
}
