/*
 * Shows the confirmation screen after an ad is inserted or edited, and reports which follow-up
 * button the user tapped through the fragment result API. newInstance stores the request key and
 * the editing flag in the arguments. Both are read lazily once the view exists, and they decide
 * which buttons are visible and which label is shown. Each button click sends a bundle with one of
 * the INSERT_RESPONSE_TYPE values under INSERT_RESPONSE_TYPE_KEY, keyed by the request key, so the
 * host must listen with the same key.
 */
package pt.soldatro.soldatro.solranor.v2

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentSolraNorSuccessBinding
import pt.soldatro.soldatro.base.BaseFragmentV2

class SolraNorSuccessFragment : BaseFragmentV2(), View.OnClickListener {

    /**
     * Picks the response type from the clicked button. Any other view, including the root, matches
     * no branch and sends nothing.
     */
    override fun onClick(v: View?) {
        when (v) {
            binding.btnSolraNor -> setFragmentResult(requestKey, bundleOf(
                INSERT_RESPONSE_TYPE_KEY to INSERT_RESPONSE_TYPE_NEW
            ))
            binding.btnListing -> setFragmentResult(requestKey, bundleOf(
                INSERT_RESPONSE_TYPE_KEY to INSERT_RESPONSE_TYPE_BACK_TO_LISTING
            ))
            binding.btnMyAds -> setFragmentResult(requestKey, bundleOf(
                INSERT_RESPONSE_TYPE_KEY to INSERT_RESPONSE_TYPE_MY_ADS
            ))
        }
    }

    private var _binding: FragmentSolraNorSuccessBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView. Reading it outside that window throws
     * because _binding is null.
     */
    private val binding get() = _binding!!

    /**
     * Throws if the fragment was built without the argument. newInstance always stores it, and by
     * default it stores REQUEST_KEY.
     */
    private val requestKey by lazy { requireNotNull(arguments?.getString(REQUEST_KEY_ARG)) }

    /**
     * Defaults to false, the insert flow, when the arguments or the flag are missing.
     */
    private val isEditing by lazy { arguments?.getBoolean(EDITING_KEY, false) ?: false }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        _binding = FragmentSolraNorSuccessBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment does not hold the destroyed view hierarchy while it
        // stays alive on the back stack.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.setOnClickListener(this)

        // In insert mode the new-ad and listing buttons are shown. In edit mode only the my-ads
        // button is shown, so exactly one of the two groups is visible.
        with(binding.btnSolraNor) {
            setOnClickListener(this@SolraNorSuccessFragment)
            isVisible = !isEditing
        }

        with(binding.btnListing) {
            setOnClickListener(this@SolraNorSuccessFragment)
            isVisible = !isEditing
        }

        with(binding.btnMyAds) {
            setOnClickListener(this@SolraNorSuccessFragment)
            isVisible = isEditing
        }

        binding.adInsertedSuccessView.setText(if (isEditing) R.string.ad_edit_success_label else R.string.ad_inserted_success_label)
    }

    companion object {
        /**
         * requestKey lets a host that is already listening under its own key receive the result.
         * It must match the key used with the fragment result listener.
         */
        fun newInstance(editing: Boolean, requestKey: String = REQUEST_KEY) =
            SolraNorSuccessFragment().apply {
                arguments = Bundle().apply {
                    putString(REQUEST_KEY_ARG, requestKey)
                    putBoolean(EDITING_KEY, editing)
                }
            }

        const val REQUEST_KEY = "SolraNorSuccessFragment_INSERT_EDIT_REQUEST"
        private const val REQUEST_KEY_ARG = "SolraNorSuccessFragment_REQUEST_KEY"
        private const val EDITING_KEY = "SolraNorSuccessFragment_EDITING_KEY"

        const val INSERT_RESPONSE_TYPE_KEY = "SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_KEY"
        const val INSERT_RESPONSE_TYPE_NEW = "SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_NEW"
        const val INSERT_RESPONSE_TYPE_BACK_TO_LISTING = "SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_BACK_TO_LISTING"
        const val INSERT_RESPONSE_TYPE_MY_ADS = "SolraNorSuccessFragment_INSERT_RESPONSE_TYPE_MY_ADS"
    }
}
