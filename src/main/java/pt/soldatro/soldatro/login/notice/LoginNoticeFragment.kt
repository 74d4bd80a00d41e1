/*
 * Shows a notice component and, when it is dismissed, starts sign-in in one of two ways chosen by
 * a feature flag: a sign-in fragment shown in the parent fragment manager, or a separate sign-in
 * activity. The request key, title and UI model come from the arguments set by newInstance and are
 * read lazily on first use. The fragment path answers through a fragment result under the sign-in
 * tag, heard on the activity's fragment manager, and the activity path answers through an activity
 * result launcher. A successful sign-in is passed on as a fragment result under the request key,
 * with a boolean that is true for the fragment path and false for the activity path.
 */
package pt.soldatro.soldatro.login.notice

import android.app.Activity
import android.content.Context
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import com.oblera.scm.nextgenapp.databinding.FragmentLoginNoticeBinding
import kotlinx.serialization.ExperimentalSerializationApi
import kotlinx.serialization.InternalSerializationApi
import pt.soldatro.common.extensions.weakOfOrNull
import pt.soldatro.configuration.models.FeatureKey
import pt.soldatro.core.backend.container.Container
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.base.NavigationFragment
import pt.soldatro.soldatro.extensions.showFragment
import pt.soldatro.soldatro.login.SignInActivity
import pt.soldatro.soldatro.signin.SignInFragment
import pt.soldatro.uicomponents.components.notice.CJNoticeComponent
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentListener
import pt.soldatro.uicomponents.components.notice.CJNoticeComponentUIModel

@ExperimentalSerializationApi
@InternalSerializationApi
class LoginNoticeFragment : BaseFragmentV2(), CJNoticeComponentListener {

    private var _binding: FragmentLoginNoticeBinding? = null
    /**
     * Non-null accessor that is valid only between onCreateView and onDestroyView; using it
     * outside that window throws a NullPointerException.
     */
    private val binding get() = _binding!!

    /**
     * Registered while the fragment is constructed because AndroidX requires result launchers to
     * be registered before the fragment is created; results arrive in onSignInResult.
     */
    private val signInLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        ::onSignInResult,
    )

    private val requestKey: String by lazy {
        // Throws IllegalArgumentException on first access if the arguments have no request key, so
        // a result is never sent under a null key.
        requireNotNull(arguments?.getString("LoginNoticeFragment_REQUEST_KEY"))
    }

    private val title: String by lazy {
        arguments?.getString("LoginNoticeFragment_TITLE_KEY") ?: ""
    }

    private val uiModel: CJNoticeComponentUIModel? by lazy {
        // Null when the argument is absent or is another Parcelable type; bindNoticeComponent then
        // skips binding but still sets the listener.
        arguments?.getParcelable<Parcelable>("LoginNoticeFragment_UI_MODEL_KEY") as? CJNoticeComponentUIModel
    }

    var listener by weakOfOrNull<LoginNoticeListener?>()

    override fun provideTitle(context: Context): String {
        return title
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentLoginNoticeBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding keeps the fragment from holding on to the destroyed view hierarchy.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bindNoticeComponent()
        registerSignInListener()
    }

    override fun onDismiss() {
        // When the flag is on, SignInFragment answers through the listener set in
        // registerSignInListener; when it is off, SignInActivity answers through signInLauncher.
        if (Container.configuration().isEnabled(FeatureKey.NewLoginView)) {
            parentFragmentManager.showFragment(
                NavigationFragment.newInstance(SignInFragment.newInstance("SIGN_IN_FRAGMENT_TAG"), false),
                tag = "SIGN_IN_FRAGMENT_TAG",
            )
        } else {
            signInLauncher.launch(SignInActivity.createIntent(context, false))
        }
    }

    private fun registerSignInListener() {
        // Tying the listener to viewLifecycleOwner removes it when the view is destroyed, so
        // sign-in results are handled only while this view exists.
        activity?.supportFragmentManager?.setFragmentResultListener(
            "SIGN_IN_FRAGMENT_TAG",
            viewLifecycleOwner
        ) { _, result -> onSignInFragmentResult(result) }
    }

    private fun onSignInFragmentResult(result: Bundle) {
        // The back stack is popped for every result, successful or not, before the login flag is
        // checked.
        activity?.supportFragmentManager?.popBackStack()

        // A missing key reads as false, so no result is sent.
        val isLoggedIn = result.getBoolean("SignInFragment_LOGIN_SUCCESS")
        if (isLoggedIn) {
            setFragmentResult(
                requestKey,
                Bundle().apply { putBoolean("LoginNoticeFragment_NEW_LOGIN", true) },
            )
        }
    }

    private fun onSignInResult(result: ActivityResult) {
        // Cancelled or other result codes send nothing to the caller.
        if (result.resultCode == Activity.RESULT_OK) {
            setFragmentResult(
                requestKey,
                Bundle().apply { putBoolean("LoginNoticeFragment_NEW_LOGIN", false) },
            )
        }
    }

    private fun bindNoticeComponent() {
        // If the cast fails, neither bind nor setListener runs.
        uiModel?.let { (binding.noticeComponent as? CJNoticeComponent)?.bind(it) }
        (binding.noticeComponent as? CJNoticeComponent)?.setListener(this)
    }

    override fun optOutOfInterstitialPubCounterIncrement() = true

    companion object {

        fun newInstance(
            requestKey: String,
            title: String,
            uiModel: CJNoticeComponentUIModel,
            menuItemId: Int,
        ): LoginNoticeFragment {
            val bundle = Bundle()
            bundle.putString("LoginNoticeFragment_REQUEST_KEY", requestKey)
            bundle.putString("LoginNoticeFragment_TITLE_KEY", title)
            bundle.putParcelable("LoginNoticeFragment_UI_MODEL_KEY", uiModel)
            // Storing the values as arguments lets the fragment read them again after the
            // framework recreates it.
            return LoginNoticeFragment().apply { arguments = bundle }
        }
    }
}
