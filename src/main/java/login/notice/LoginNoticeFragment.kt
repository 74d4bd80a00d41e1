/*
 * Notice screen shown in place of the signed-in account content. It binds a notice model from its
 * arguments and listens for the notice's dismiss. On dismiss it starts sign-in, either as an
 * in-app fragment or as a separate activity, depending on a feature toggle. A successful sign-in
 * on either path is reported to the caller as a fragment result under the caller's request key.
 * The result carries a boolean that is true for the fragment path and false for the activity path.
 * An options icon in the toolbar opens the more-settings screen.
 */
package login.notice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import app.bootstrap.showFragment
import app.flags.FeatureToggle
import pt.soldatro.common.extensions.weakOf
import app.services2.AppServices
import app.ui.binding.AccountLoginNoticeBinding
import com.oblera.scm.nextgenapp.R
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentListener
import pt.soldatro.soldatro.login.notice.LoginNoticeListener
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentUIModel
import signout.MoreSettingsFragment

class LoginNoticeFragment : BaseFragment(), CJNoticeComponentListener {

    private var _binding: AccountLoginNoticeBinding? = null
    private val binding: AccountLoginNoticeBinding get() = _binding!!

    /**
     * Throws on first access if the arguments lack the key; newInstance always supplies it.
     */
    private val requestKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }
    private val titleText: String by lazy { arguments?.getString(TITLE_KEY) ?: "" }
    /**
     * The safe cast yields null if the parcelable is missing or of another type, and bindNotice
     * then skips binding.
     */
    private val uiModel: CJNoticeComponentUIModel? by lazy {
        arguments?.getParcelable<Parcelable>(UI_MODEL_KEY) as? CJNoticeComponentUIModel
    }
    /**
     * Registered as a field initializer because the Activity Result API requires registration
     * before the fragment is created.
     */
    private val activityLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { onActivityResult(it) }

    var listener: LoginNoticeListener? by weakOf()

    override fun provideTitle(context: Context) = titleText

    override fun provideNavigationView(context: Context) = super.provideNavigationView(context)
        .apply {
            // Removes the toolbar's default insets so the inflated custom bar spans its full
            // width.
            setContentInsetsAbsolute(0, 0)
            layoutInflater.inflate(R.layout.account_notice_navigation_bar, this, true)
            findViewById<ImageView?>(R.id.optionsImageView)?.apply {
                setOnClickListener { onOptionsClick(it) }
            }
        }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = AccountLoginNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNotice()
        // The listener is bound to the view lifecycle, so it is removed when the view is destroyed
        // and added again when the view is recreated.
        registerFragmentResultListener()
    }

    override fun optOutOfInterstitialPubCounterIncrement() = true

    override fun onDismiss() {
        // With the toggle on, sign-in runs as a fragment whose result comes back through
        // registerFragmentResultListener. Otherwise it runs as an activity whose result arrives in
        // onActivityResult.
        if (AppServices.features.isEnabled(FeatureToggle.NewLoginView)) {
            val signInFragment = SignInFragment.newInstance(SIGN_IN_FRAGMENT_TAG)
            val navFragment = NavigationFragment.newInstance(signInFragment, false)
            parentFragmentManager.showFragment(navFragment, tag = SIGN_IN_FRAGMENT_TAG)
        } else {
            val intent = SignInActivity.createIntent(context, false)
            activityLauncher.launch(intent)
        }
    }

    private fun bindNotice() {
        uiModel?.let {
            binding.noticeComponent.bind(it)
        }
        binding.noticeComponent.setListener(this)
    }

    private fun registerFragmentResultListener() {
        // Listens on the activity's fragment manager under the same string used as the sign-in
        // fragment's tag, so the sign-in screen's result reaches this screen.
        activity?.supportFragmentManager?.setFragmentResultListener(
            SIGN_IN_FRAGMENT_TAG,
            viewLifecycleOwner
        ) { _, bundle ->
            onSignInResult(bundle)
        }
    }

    private fun onSignInResult(bundle: Bundle?) {
        // Pops the top of the back stack, the sign-in navigation, before reporting the outcome to
        // the caller.
        activity?.supportFragmentManager?.popBackStack()
        bundle?.let {
            // Reads false when the key is absent, so a result without it is treated as a failed
            // login and nothing is reported.
            val loginSuccess = it.getBoolean("SignInFragment_LOGIN_SUCCESS")
            if (loginSuccess) {
                val resultBundle = Bundle().apply {
                    putBoolean(NEW_LOGIN, true)
                }
                setFragmentResult(requestKey, resultBundle)
            }
        }
    }

    private fun openMoreSettings() {
        // Guards against a click arriving after the fragment has been detached.
        if (!isAdded) return
        val fragment = MoreSettingsFragment.newInstance()
        val navigationFragment = NavigationFragment.newInstance(fragment, false)
        activity?.supportFragmentManager?.showFragment(navigationFragment, tag = "MoreSettingsFragment_TAG")
    }

    private fun onActivityResult(result: ActivityResult) {
        // Only an OK result is forwarded. A cancelled sign-in sends nothing, so the caller keeps
        // waiting on its request key.
        if (result.resultCode == Activity.RESULT_OK) {
            val resultBundle = Bundle().apply {
                putBoolean(NEW_LOGIN, false)
            }
            setFragmentResult(requestKey, resultBundle)
        }
    }

    private fun onOptionsClick(view: View) {
        openMoreSettings()
    }

    companion object Factory {

        private const val REQUEST_KEY: String = "AccountLoginNoticeFragment_REQUEST_KEY"
        private const val TITLE_KEY: String = "AccountLoginNoticeFragment_TITLE_KEY"
        private const val UI_MODEL_KEY: String = "AccountLoginNoticeFragment_UI_MODEL_KEY"
        private const val NEW_LOGIN: String = "AccountLoginNoticeFragment_NEW_LOGIN"
        /**
         * Used both as the fragment tag and as the fragment-result key for the sign-in flow.
         */
        private const val SIGN_IN_FRAGMENT_TAG: String = "SIGN_IN_FRAGMENT_TAG"

        fun newInstance(
            requestKey: String,
            title: String,
            uiModel: CJNoticeComponentUIModel,
            code: Int
        ): LoginNoticeFragment {
            // The request key, title and notice model travel in the arguments bundle, so they are
            // restored when the fragment is recreated.
            return LoginNoticeFragment().also {
                it.arguments = Bundle().apply {
                    putString(REQUEST_KEY, requestKey)
                    putString(TITLE_KEY, title)
                    putParcelable(UI_MODEL_KEY, uiModel)
                }
            }
        }
    }
}
