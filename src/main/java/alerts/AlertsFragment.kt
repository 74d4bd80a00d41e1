/*
 * Lets the user pick how often a saved search sends alerts, using three radio rows (don't send,
 * daily, weekly) and a confirm bar. newInstance puts the SavedSearch and a request code into the
 * arguments, and the view model factory gets the SavedSearch from there. While the view is
 * resumed, each value from the view model's getFrequency redraws all three rows so that only the
 * matching one is checked. onMessage redraws the rows for a chosen key and stores that key with
 * setFrequency. sendSelectedAlerts sends the view model's current frequency as a fragment result
 * under the request code. Every row update goes through the binding, which exists only between
 * onCreateView and onDestroyView.
 */
package alerts

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.createViewModelLazy
import androidx.lifecycle.HasDefaultViewModelProviderFactory
import androidx.lifecycle.ViewModelStoreOwner
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.viewmodel.CreationExtras
import app.ui.ButtonType
import callbacks.AlertsCallbacks
import com.oblera.scm.nextgenapp.R
import app.ui.binding.AlertsFragmentBinding
import kotlinx.coroutines.flow.collectLatest
import app.callback.ListCallback
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.legacy.models.submodels.SavedSearch
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.uicomponents.components.row.RowType
import pt.soldatro.uicomponents.components.row.RowUiModel
import app.ui2.BackToolbar
import kotlin.LazyThreadSafetyMode
import pt.soldatro.core.R as CoreR

/**
 * The fragment is its own listener: it passes itself to every row's configure call and to the
 * confirm bar's setListener, so callbacks from those components arrive at the overrides below.
 */
class AlertsFragment :
    BaseFragment(),
    AlertsCallbacks,
    ListCallback {

    /**
     * Holds a value only from onCreateView until onDestroyView. It is cleared there so the
     * fragment, which can outlive its view, does not keep the destroyed view hierarchy.
     */
    private var _binding: AlertsFragmentBinding? = null

    /**
     * Throws NullPointerException if read while _binding is null, for example from a callback that
     * arrives after onDestroyView. Every row and confirm bar update in this class reads the views
     * through this getter.
     */
    private val binding get() = _binding!!

    // Owner of the ViewModel store used by the view model delegate below
    private val owner: Lazy<ViewModelStoreOwner> = lazy(LazyThreadSafetyMode.NONE) { this }

    /**
     * Read once, on first access. Throws IllegalArgumentException when arguments is null or has no
     * SavedSearch under SAVED_SEARCH_KEY, a key that newInstance always fills.
     */
    private val savedSearch by lazy {
        arguments?.getParcelable<SavedSearch>(
            SAVED_SEARCH_KEY,
        ) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Serves as the result key in sendSelectedAlerts. The first read throws
     * IllegalArgumentException if the fragment was built without newInstance and no string sits
     * under REQUEST_CODE_KEY.
     */
    private val requestCode by lazy {
        arguments?.getString(
            REQUEST_CODE_KEY,
        ) ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Created on first access in the store of the owner, which is this fragment, so later accesses
     * and later views of the same fragment share one instance. The creation extras fall back to
     * CreationExtras.Empty when the owner offers no default factory.
     */
    private val viewModel by createViewModelLazy(
        SavedSearchViewModel::class,
        { owner.value.viewModelStore },
        {
            (owner.value as? HasDefaultViewModelProviderFactory)?.defaultViewModelCreationExtras
                ?: CreationExtras.Empty
        },
    ) {
        // Reads the SavedSearch from the arguments directly rather than through the savedSearch
        // property, and fails the same way when it is missing. The factory also receives this
        // fragment as its second argument.
        arguments?.getParcelable<SavedSearch>(SAVED_SEARCH_KEY)?.let {
            SavedSearchViewModel.Factory(it, this)
        } ?: throw IllegalArgumentException("Required value was null.")
    }

    /**
     * Argument keys carry the class name as a prefix. The three frequency values serve as row
     * keys, as emissions compared against getFrequency, and as the argument to setFrequency.
     */
    companion object {
        private const val SAVED_SEARCH_KEY = "AlertsFragment_SAVED_SEARCH_KEY"
        private const val REQUEST_CODE_KEY = "AlertsFragment_REQUEST_CODE_KEY"
        /**
         * These strings are the only values that onMessage reacts to and the only values that
         * check a row in setupViewModel. Any other string leaves every row unchecked.
         */
        private const val DAILY_KEY = "daily"
        private const val WEEKLY_KEY = "weekly"
        private const val NONE_KEY = "none"
        /**
         * Public so that code reading the result bundle from sendSelectedAlerts can look up the
         * chosen frequency string under this key.
         */
        const val ALERTS_SELECTED_VALUE = "AlertsFragment_ALERTS_SELECTED_VALUE"

        /**
         * The only place in this class that fills the arguments. The two lazy readers above and
         * the view model factory throw if the fragment is created without it.
         */
        fun newInstance(savedSearch: SavedSearch, requestCode: String): AlertsFragment {
            return AlertsFragment().apply {
                arguments = Bundle().apply {
                    putParcelable(SAVED_SEARCH_KEY, savedSearch)
                    putString(REQUEST_CODE_KEY, requestCode)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToRoot is false: the returned root is handed back to the fragment, which adds it
        // to container itself.
        _binding = AlertsFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Runs after super.onDestroyView. From here on, any read through binding throws until the
        // next onCreateView.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The rows are first configured by the collector started here, not in onCreateView.
        // Nothing is drawn into them until the view is resumed and getFrequency delivers a value.
        setupViewModel()
    }

    private fun setupViewModel() {
        // The coroutine runs in the view's lifecycle scope, so it is cancelled when the view is
        // destroyed, and it suspends whenever that lifecycle drops below RESUMED. Each new view
        // starts a fresh collector through onViewCreated.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // collectLatest cancels a still-running block when getFrequency emits again, so only
            // the newest emission finishes rendering. Each run rebuilds all three rows and
            // re-checks the one whose key equals the emitted frequency.
            viewModel.getFrequency.collectLatest {
                // Example: an emission of "weekly" takes the else branch here, the else branch in
                // the daily block and the WEEKLY_KEY branch below, so the rows read unchecked,
                // unchecked, checked. A value that matches no key, such as "monthly", leaves all
                // three rows unchecked.
                when (it) {
                    NONE_KEY -> {
                        // The two branches differ only in the RadioType flag; title, empty
                        // subtitle, colours and divider are the same. getContext() is null when
                        // the fragment is detached, and then both colours are passed as null.
                        binding.dontSendRowComponent.configure(
                            RowUiModel(
                                overlineText = null,
                                titleText = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                                subtitleText = SpannableString(""),
                                leadingItem = RowType.RadioType(true),
                                titleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                subtitleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                trailingItem = null,
                                trailingText = null,
                                hasDivider = false,
                            ),
                            this@AlertsFragment,
                        )
                        // The key is set the same way in both branches, always to the constant
                        // that onMessage compares against for this row.
                        binding.dontSendRowComponent.key = NONE_KEY
                    }

                    else -> {
                        binding.dontSendRowComponent.configure(
                            RowUiModel(
                                overlineText = null,
                                titleText = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                                subtitleText = SpannableString(""),
                                leadingItem = RowType.RadioType(false),
                                titleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                subtitleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                trailingItem = null,
                                trailingText = null,
                                hasDivider = false,
                            ),
                            this@AlertsFragment,
                        )
                        binding.dontSendRowComponent.key = NONE_KEY
                    }
                }
                // Same pattern for the daily row: it is checked only when the emission equals
                // DAILY_KEY.
                when (it) {
                    DAILY_KEY -> {
                        binding.dailyRowComponent.configure(
                            RowUiModel(
                                overlineText = null,
                                titleText = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                                subtitleText = SpannableString(""),
                                leadingItem = RowType.RadioType(true),
                                titleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                subtitleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                trailingItem = null,
                                trailingText = null,
                                hasDivider = false,
                            ),
                            this@AlertsFragment,
                        )
                        binding.dailyRowComponent.key = DAILY_KEY
                    }

                    else -> {
                        binding.dailyRowComponent.configure(
                            RowUiModel(
                                overlineText = null,
                                titleText = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                                subtitleText = SpannableString(""),
                                leadingItem = RowType.RadioType(false),
                                titleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                subtitleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                trailingItem = null,
                                trailingText = null,
                                hasDivider = false,
                            ),
                            this@AlertsFragment,
                        )
                        binding.dailyRowComponent.key = DAILY_KEY
                    }
                }
                // Same pattern for the weekly row: it is checked only when the emission equals
                // WEEKLY_KEY.
                when (it) {
                    WEEKLY_KEY -> {
                        binding.weeklyRowComponent.configure(
                            RowUiModel(
                                overlineText = null,
                                titleText = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                                subtitleText = SpannableString(""),
                                leadingItem = RowType.RadioType(true),
                                titleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                subtitleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                trailingItem = null,
                                trailingText = null,
                                hasDivider = false,
                            ),
                            this@AlertsFragment,
                        )
                        binding.weeklyRowComponent.key = WEEKLY_KEY
                    }

                    else -> {
                        binding.weeklyRowComponent.configure(
                            RowUiModel(
                                overlineText = null,
                                titleText = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                                subtitleText = SpannableString(""),
                                leadingItem = RowType.RadioType(false),
                                titleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                subtitleColor = getContext()?.let { context ->
                                    ContextCompat.getColor(
                                        context,
                                        CoreR.color.cj_text,
                                    )
                                },
                                trailingItem = null,
                                trailingText = null,
                                hasDivider = false,
                            ),
                            this@AlertsFragment,
                        )
                        binding.weeklyRowComponent.key = WEEKLY_KEY
                    }
                }
                // Rebuilt on every emission with one primary button labelled from
                // R.string.button_confirm and null in the second slot. This keeps the bar's state
                // independent of which row is checked.
                binding.confirmFloatingActionsComponent.configure(CJFloatingActionsComponentUIModel(
                    CJButtonComponentUIModel(ButtonType.Primary, getString(R.string.button_confirm), null),
                    null,
                ))
                // Registered again on each emission, with the fragment as listener. The fragment
                // implements AlertsCallbacks, which declares sendSelectedAlerts.
                binding.confirmFloatingActionsComponent.setListener(this@AlertsFragment)
            }
        }
    }

    /**
     * Sends the view model's current frequency, not the last key seen by onMessage, under
     * ALERTS_SELECTED_VALUE, with requestCode as the key. Reading requestCode here throws if that
     * argument is missing.
     */
    override fun sendSelectedAlerts() {
        setFragmentResult(
            requestCode,
            Bundle().apply { putString(ALERTS_SELECTED_VALUE, viewModel.getFrequency.value) },
        )
    }

    /**
     * Reacts only to the three known keys; any other key falls through the when and changes
     * nothing. Each branch checks the chosen row, unchecks the other two, and then stores the key.
     * Example: "daily" draws daily checked, don't-send and weekly unchecked, then calls
     * setFrequency("daily").
     */
    override fun onMessage(key: String) {
        when (key) {
            DAILY_KEY -> {
                binding.dailyRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(true),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                binding.dontSendRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(false),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                binding.weeklyRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(false),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                // Called after the rows are redrawn. If setFrequency makes getFrequency emit, the
                // collector in setupViewModel draws the same state a second time.
                viewModel.setFrequency(key)
            }

            // Same order as the daily branch: the weekly row is checked, daily and don't-send are
            // unchecked, and then "weekly" is stored.
            WEEKLY_KEY -> {
                binding.weeklyRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(true),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                binding.dailyRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(false),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                binding.dontSendRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(false),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                viewModel.setFrequency(key)
            }

            // Checks the don't-send row, clears the weekly and daily rows, and then stores "none"
            // as the frequency.
            NONE_KEY -> {
                binding.dontSendRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(true),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                binding.weeklyRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(false),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                binding.dailyRowComponent.configure(
                    RowUiModel(
                        overlineText = null,
                        titleText = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                        subtitleText = SpannableString(""),
                        leadingItem = RowType.RadioType(false),
                        titleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        subtitleColor = getContext()?.let { context ->
                            ContextCompat.getColor(
                                context,
                                CoreR.color.cj_text,
                            )
                        },
                        trailingItem = null,
                        trailingText = null,
                        hasDivider = false,
                    ),
                    this,
                )
                viewModel.setFrequency(key)
            }
        }
    }

    override fun onStatusChanged(
        key: String,
        isActive: Boolean,
    ) {
    }

    override fun onCancelled() {
    }

    override fun onRefresh() {
    }

    /**
     * Resolves the title through the context passed in by the caller, not the fragment's own
     * context, so it does not need the fragment to be attached.
     */
    override fun provideTitle(context: Context): String {
        return context.getString(R.string.alert_configure)
    }

    /**
     * Takes the toolbar built by the base class, then sets the back icon and routes clicks on it
     * to onNavigationClick.
     */
    override fun provideNavigationView(context: Context): BackToolbar =
        super.provideNavigationView(context).apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener { onNavigationClick() }
        }

    private fun onNavigationClick() {
        // The ?. calls skip the whole call when the fragment has no activity, so a click after
        // detaching does nothing.
        activity?.supportFragmentManager?.g1()
    }
}
