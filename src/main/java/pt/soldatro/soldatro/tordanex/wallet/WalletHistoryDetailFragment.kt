/*
 * Shows the date, credit or debit, balance and description of one wallet history entry.
 * newInstance stores the model in a field. onViewCreated then subscribes the fragment as an
 * Observer of the view model's state and, on first creation only, passes the model to the view
 * model and asks it to publish. Each state arrives through onChanged and showState, which either
 * fills the four values or hides the layout. The navigation icon is replaced by a close icon that
 * pops the back stack.
 */
package pt.soldatro.soldatro.tordanex.wallet

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentWalletHistoryDetailBinding
import pt.soldatro.core.models.ModelWalletHistoryDetail
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView

class WalletHistoryDetailFragment :
    BaseFragmentV2(), Observer<WalletHistoryDetailState> {
    /**
     * The factory receives this fragment and creates the view model lazily on first access.
     */
    private val viewModel: WalletHistoryDetailFragmentViewModel by viewModels {
        WalletHistoryDetailFragmentViewModel.Factory(
            this
        )
    }
    private var binding: FragmentWalletHistoryDetailBinding? = null
    /**
     * Set only by newInstance and kept in this field, not in fragment arguments.
     */
    private var detail: ModelWalletHistoryDetail? = null
    /**
     * This throws when used before onCreateView or after onDestroyView, because binding is null
     * outside that window.
     */
    private val requireBinding: FragmentWalletHistoryDetailBinding
        get() = binding!!

    override fun provideNavigationView(context: Context): NavigationView {
        val mNav = super.provideNavigationView(context)
        mNav.setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
        mNav.setNavigationOnClickListener(View.OnClickListener { v: View? -> onNavigationClick(this, v) })

        return mNav
    }

    /**
     * A Failed state only hides the layout and leaves the old texts in place. States that are
     * neither Failed nor Success change nothing.
     */
    private fun showState(state: WalletHistoryDetailState) {
        if (state is WalletHistoryDetailState.Failed) {
            requireBinding.layout.setVisibility(View.GONE)
        } else if (state is WalletHistoryDetailState.Success) {
            requireBinding.layout.setVisibility(View.VISIBLE)
            requireBinding.value1.setText(state.date)
            requireBinding.value2.setText(state.creditDebit)
            requireBinding.value3.setText(state.balance)
            // The description is shown after the wallet_history_buy string, joined with no
            // separator.
            requireBinding.value4.setText(getString(R.string.wallet_history_buy) + state.description)
        }
    }

    override fun onChanged(state: WalletHistoryDetailState) {
        showState(state)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = FragmentWalletHistoryDetailBinding.inflate(inflater, container, false)
        return requireBinding.getRoot()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here stops the fragment from holding the old view tree while it
        // sits on the back stack.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Observing with viewLifecycleOwner ties the subscription to the view, so no state is
        // delivered after onDestroyView nulls the binding.
        viewModel.getState().observe(this.viewLifecycleOwner, this)
        // On recreation from saved state the detail is not pushed again. The view shows whatever
        // state the view model still holds.
        if (savedInstanceState == null) {
            viewModel.setDetail(detail)
            viewModel.publishDetail()
        }
    }

    companion object {
        fun newInstance(model: ModelWalletHistoryDetail): WalletHistoryDetailFragment {
            val fragment = WalletHistoryDetailFragment()
            attachDetail(fragment, model)
            return fragment
        }

        private fun attachDetail(
            fragment: WalletHistoryDetailFragment,
            detail: ModelWalletHistoryDetail?
        ) {
            fragment.detail = detail
        }

        /**
         * This does nothing if the fragment is not attached to an activity.
         */
        private fun onNavigationClick(fragment: WalletHistoryDetailFragment, v: View?) {
            val activity = fragment.getActivity()
            if (activity != null) {
                val fm = activity.getSupportFragmentManager()
                fm?.popBackStack()
            }
        }
    }
}
