/*
 * Shows a notice component asking the user to log in and sends the outcome back to the caller as a
 * fragment result under the caller's request key. When the notice is dismissed, sign-in opens
 * either as an in-app fragment, when the NewLoginView toggle is on, or as a separate activity. The
 * fragment path reports `NEW_LOGIN` true after the sign-in fragment signals success, while the
 * activity path reports false when the activity returns RESULT_OK. `newInstance` packs the request
 * key, title and UI model into the arguments, which the lazy properties read back.
 */
package login.notice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import pt.soldatro.common.extensions.weakOf
import app.flags.FeatureToggle
import app.services2.AppServices
import app.ui.binding.LoginNoticeBinding
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentListener
import pt.soldatro.soldatro.login.notice.LoginNoticeListener
import app.bootstrap.showFragment
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.uicomponents.components.notice.CJNoticeComponent
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentUIModel

class LoginNoticeFragment2 : BaseFragment(),
    CJNoticeComponentListener {

    /**
     * Non-null only between `onCreateView` and `onDestroyView`; `binding` throws outside that
     * window.
     */
    private var _binding: LoginNoticeBinding? = null

    private val binding: LoginNoticeBinding get() = _binding!!

    /**
     * Registered at construction because the Activity Result API only accepts registrations made
     * before the fragment is started.
     */
    private val signInLauncher = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        onLoginResult(it)
    }

    /**
     * Throws IllegalArgumentException on first use if the fragment was created without
     * `newInstance`.
     */
    private val requestKey by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }

    private val title by lazy { arguments?.getString(TITLE_KEY).orEmpty() }

    private val uiModel by lazy {
        // Evaluates to null when the argument is missing or is not a CJNoticeComponentUIModel, and
        // the component is then left unbound.
        arguments?.getParcelable<Parcelable>(UI_MODEL_KEY) as? CJNoticeComponentUIModel
    }

    var listener: LoginNoticeListener? by weakOf()

    private fun setupNoticeComponent() {
        // Both casts are safe casts, so a view that is not a CJNoticeComponent gets neither the
        // model nor the listener.
        uiModel?.let { (binding.noticeComponent as? CJNoticeComponent)?.bind(it) }
        (binding.noticeComponent as? CJNoticeComponent)?.setListener(this)
    }

    private fun onSignInFragmentResult(result: String, bundle: Bundle) {
        // Pops the sign-in screen whether or not login succeeded, but a result is sent only when
        // the success flag is true.
        activity?.supportFragmentManager?.popBackStack()
        if (bundle.getBoolean("SignInFragment_LOGIN_SUCCESS")) {
            setFragmentResult(
                requestKey,
                Bundle().apply {
                    putBoolean(NEW_LOGIN, true)
                }
            )
        }
    }

    private fun onLoginResult(result: androidx.activity.result.ActivityResult) {
        // Any other result code, such as a cancellation, sends nothing to the caller.
        if (result.resultCode == Activity.RESULT_OK) {
            setFragmentResult(
                requestKey,
                Bundle().apply {
                    putBoolean(NEW_LOGIN, false)
                }
            )
        }
    }

    private fun registerSignInListener() {
        // Tied to `viewLifecycleOwner`, so the listener is removed when the view is destroyed and
        // registered again when it is recreated.
        activity?.supportFragmentManager?.setFragmentResultListener(
            SIGN_IN_FRAGMENT_TAG,
            viewLifecycleOwner
        ) { result, bundle -> onSignInFragmentResult(result, bundle) }
    }

    override fun onDismiss() {
        // With the toggle on, the sign-in fragment is shown with `SIGN_IN_FRAGMENT_TAG`, the same
        // key that `registerSignInListener` listens on for its result.
        if (AppServices.features
            .isEnabled(FeatureToggle.NewLoginView)
        ) {
            parentFragmentManager.showFragment(
                NavigationFragment.newInstance(SignInFragment.newInstance(SIGN_IN_FRAGMENT_TAG), false),
                tag = SIGN_IN_FRAGMENT_TAG
            )
        } else {
            signInLauncher.launch(SignInActivity.createIntent(context, false))
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = LoginNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the view references so the fragment does not keep a destroyed view alive.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupNoticeComponent()
        registerSignInListener()
    }

    override fun provideTitle(context: Context): String = title

    override fun optOutOfInterstitialPubCounterIncrement(): Boolean {
        return true
    }

    companion object {

        private const val REQUEST_KEY = "LoginNoticeFragment_REQUEST_KEY"
        private const val TITLE_KEY = "LoginNoticeFragment_TITLE_KEY"
        private const val UI_MODEL_KEY = "LoginNoticeFragment_UI_MODEL_KEY"
        private const val NEW_LOGIN = "LoginNoticeFragment_NEW_LOGIN"
        private const val SIGN_IN_FRAGMENT_TAG = "SIGN_IN_FRAGMENT_TAG"

        fun newInstance(
            requestKey: String,
            title: String,
            uiModel: CJNoticeComponentUIModel,
            @Suppress("UNUSED_PARAMETER") flags: Int
        ): LoginNoticeFragment2 =
            LoginNoticeFragment2().apply {
                // Kept in the arguments bundle so these values are restored when the fragment is
                // recreated.
                arguments = Bundle().apply {
                    putString(REQUEST_KEY, requestKey)
                    putString(TITLE_KEY, title)
                    putParcelable(UI_MODEL_KEY, uiModel)
                }
            }
    }
}
