/*
 * Shows the configurator's feature list and two buttons, and forwards every user action to
 * ConfiguratorViewModel. The view model's uiItems flow feeds the list adapter, and its
 * sharedEvents flow drives navigation: Close posts an empty fragment result under the caller's
 * request key, KillApp finishes the activity with finishAffinity, and ShowAlert opens a dialog
 * whose buttons report back by event id. Back presses are intercepted and routed to the view
 * model. Callers create it through newInstance so the request key is present.
 */
package eu.fenrifen.configurator.ui

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.OnBackPressedCallback
import androidx.appcompat.app.AlertDialog
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.setFragmentResult
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.savedstate.SavedStateRegistryOwner
import eu.fenrifen.configurator.ConfiguratorFeatureUIItem
import eu.fenrifen.configurator.ConfiguratorViewModel
import eu.fenrifen.configurator.ConfiguratorViewModel.NavigationEvent
import eu.fenrifen.configurator.databinding.ConfiguratorFragmentBinding
import kotlinx.coroutines.flow.collectLatest

public class ConfiguratorFragment : Fragment(),
                                    ConfiguratorListAdapter.Listener {

    /**
     * Read lazily on first use; throws if the fragment was created without a REQUEST_KEY argument.
     */
    private val requestKey by lazy {
        requireNotNull(arguments?.getString("REQUEST_KEY"))
    }

    private val viewModel by viewModels<ConfiguratorViewModel> {
        Factory(this)
    }

    private var binding: ConfiguratorFragmentBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
     */
    private val viewBinding get() = binding!!
    private var alertDialog: AlertDialog? = null

    /**
     * Ignores the key and SavedStateHandle; each request gets a ConfiguratorViewModel from its own
     * Factory, cast unchecked to T.
     */
    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return ConfiguratorViewModel.Factory.create() as T
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfiguratorFragmentBinding.inflate(inflater, container, false)
        return viewBinding.root
    }

    /**
     * Releases the binding and any open dialog together with the view, so neither refers to a
     * destroyed view.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
        alertDialog?.dismiss()
        alertDialog = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        setupRecyclerView()
        setupViewModel()

        // Registered with viewLifecycleOwner, so the callback is removed when the view is
        // destroyed; being enabled, it consumes back presses.
        activity?.onBackPressedDispatcher?.addCallback(
            viewLifecycleOwner,
            object : OnBackPressedCallback(true) {
                override fun handleOnBackPressed() {
                    viewModel.onBackClick()
                }
            })
    }

    override fun onFeatureSelected(feature: ConfiguratorFeatureUIItem) {
        viewModel.onFeatureClick(feature)
    }

    private fun setupRecyclerView() {
        viewBinding.recyclerView.layoutManager = LinearLayoutManager(viewBinding.root.context, LinearLayoutManager.VERTICAL, false)
        viewBinding.firstButton.setOnClickListener { viewModel.onApplyClick() }
        viewBinding.secondButton.setOnClickListener { viewModel.onRestoreDefaultsClick() }
    }

    private fun setupViewModel() {
        // Collection pauses while the view is below started, and collectLatest cancels unfinished
        // work for a list when a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.uiItems.collectLatest {
                // The adapter is created and attached on the first emission only; later emissions
                // reuse the attached one.
                val listAdapter = viewBinding.recyclerView.adapter as? ConfiguratorListAdapter ?: ConfiguratorListAdapter().apply {
                    setListener(this@ConfiguratorFragment)
                    viewBinding.recyclerView.adapter = this
                }
                listAdapter.submitList(it)
            }
        }

        // A separate coroutine, so navigation events are not blocked by list collection.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            viewModel.sharedEvents.collectLatest { navigate(it) }
        }
    }

    private fun navigate(event: NavigationEvent) {
        when (event) {
            NavigationEvent.Close -> {
                // The bundle is empty: the result under requestKey is only a signal to the caller.
                setFragmentResult(requestKey, bundleOf())
            }
            NavigationEvent.KillApp -> {
                requireActivity().finishAffinity()
            }
            is NavigationEvent.ShowAlert -> {
                val builder = AlertDialog.Builder(requireContext())
                    .setMessage(event.message)

                // Buttons are added only for actions that are set, so an alert with neither action
                // has no buttons.
                event.positiveAction?.let {
                    builder.setPositiveButton(it) { di, i ->
                        viewModel.onAlertPositiveAction(event.id)
                    }
                }

                event.negativeAction?.let {
                    builder.setNegativeButton(it) { di, i ->
                        viewModel.onAlertNegativeAction(event.id)
                    }
                }

                // The dialog is kept so onDestroyView can dismiss it.
                alertDialog = builder.create().also { it.show() }
            }
        }
    }

    companion object {
        /**
         * Supplies the REQUEST_KEY argument that requestKey requires.
         */
        fun newInstance(requestKey: String) = ConfiguratorFragment().apply {
            arguments = bundleOf("REQUEST_KEY" to requestKey)
        }
    }
}
