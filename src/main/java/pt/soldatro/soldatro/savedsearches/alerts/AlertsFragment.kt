/*
 * Shows a settings screen where the user picks how often alerts for one saved search are sent.
 * There are three radio rows, keyed "none", "daily" and "weekly", and a confirm button, and the
 * chosen key is handed back to whoever opened the screen. newInstance packs the saved search, a
 * request code and an optional previous value into the arguments, and the view model factory is
 * built from those same arguments. Once the view exists, setupViewModel collects frequencyFlow and
 * redraws every row and the button on each value. A row tap redraws the rows at once and passes
 * the key to setFrequency, and confirm sends frequencyFlow's current value back under the request
 * code.
 */
package pt.soldatro.soldatro.savedsearches.alerts

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentAlertsBinding
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.core.R as CoreR
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.legacy.models.submodels.SavedSearch
import app.ui.ButtonType
import pt.soldatro.uicomponents.components.button.CJButtonComponentUIModel
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentListener
import pt.soldatro.uicomponents.components.floatingactions.CJFloatingActionsComponentUIModel
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

/**
 * Acts as its own listener for both the row components and the floating confirm button, so each
 * row bind and each setListener call passes this fragment.
 */
class AlertsFragment : BaseFragmentV2(), CJFloatingActionsComponentListener, CJRowComponentListener {

    /**
     * Holds the view binding only between onCreateView and onDestroyView, and stays null outside
     * that span.
     */
    private var binding: FragmentAlertsBinding? = null
    /**
     * Throws a NullPointerException when called before onCreateView or after onDestroyView, so
     * every caller must run only while the view exists.
     */
    private fun requireBinding() = binding!!

    private val savedSearch: SavedSearch by lazy {
        // Read on first access. requireNotNull throws IllegalArgumentException if the arguments or
        // this key are missing, which happens when the fragment is created without newInstance.
        requireNotNull(arguments?.getParcelable<SavedSearch>("AlertsFragment_SAVED_SEARCH_KEY"))
    }
    private val requestCode: String by lazy {
        // Read only in onConfirmClicked, and used as the key under which the result bundle is
        // delivered.
        requireNotNull(arguments?.getString("AlertsFragment_REQUEST_CODE_KEY"))
    }
    /**
     * The factory lambda runs on the first access of viewModel, which is the collect in
     * setupViewModel started from onViewCreated. By then the arguments from newInstance are in
     * place.
     */
    private val viewModel: AlertsViewModel by viewModels {
        // newInstance always writes this key, with a default of "", so requireNotNull only fails
        // for a fragment whose arguments were built some other way.
        val prevSelectedValue = requireNotNull(arguments?.getString("AlertsFragment_PREV_SELECTED_VALUE"))
        // Picks one of two factory calls. For example, newInstance(search, "req") stores "" and
        // goes to the second branch, while newInstance(search, "req", "weekly") goes to the first
        // and passes "weekly" on.
        if (prevSelectedValue != "") {
            // Passes the saved search, the previous value and this fragment as owner, all
            // positionally.
            AlertsViewModel.Factory(
                requireNotNull(arguments?.getParcelable<SavedSearch>("AlertsFragment_SAVED_SEARCH_KEY")),
                requireNotNull(arguments?.getString("AlertsFragment_PREV_SELECTED_VALUE")), this,
            )
        } else {
            // Leaves the previous value to the factory's own default and names the owner argument
            // because the middle one is skipped.
            AlertsViewModel.Factory(
                requireNotNull(arguments?.getParcelable<SavedSearch>("AlertsFragment_SAVED_SEARCH_KEY")),
                owner = this
            )
        }
    }

    // Redraws the three frequency rows and the confirm button whenever the selected frequency changes
    private fun setupViewModel() {
        // Runs on the view lifecycle's scope, so the collection ends with the view and does not
        // touch the binding after onDestroyView nulls it. launchWhenResumed also holds the block
        // while the screen is not resumed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // Each emitted value rebuilds all three rows from scratch, so the row states always
            // follow the flow and not earlier taps.
            viewModel.frequencyFlow.collectLatest { alertType ->

                if (alertType == "none") {
                    // Title, empty text and colours are the same in both branches; only the
                    // checked flag differs.
                    requireBinding().dontSendRowComponent.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                            text = SpannableString(""),
                            type = CJRowComponentType.RadioButton(checked = true
                            ),
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                            secondaryTextColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                        ),
                        this@AlertsFragment
                    )
                    // Sets the key after binding in both branches, and it is the same string that
                    // onItemClick's when branches compare against.
                    requireBinding().dontSendRowComponent.key = "none"
                } else {
                    requireBinding().dontSendRowComponent.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                            text = SpannableString(""),
                            type = CJRowComponentType.RadioButton(checked = false
                            ),
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                            secondaryTextColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                        ),
                        this@AlertsFragment
                    )
                    requireBinding().dontSendRowComponent.key = "none"
                }

                // Same checked-or-unchecked choice as above, applied to the daily row.
                if (alertType == "daily") {
                    requireBinding().dailyRowComponent.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                            text = SpannableString(""),
                            type = CJRowComponentType.RadioButton(checked = true),
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                            secondaryTextColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                        ),
                        this@AlertsFragment
                    )
                    // Keeps the daily row's key at "daily" whichever branch ran.
                    requireBinding().dailyRowComponent.key = "daily"
                } else {
                    requireBinding().dailyRowComponent.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                            text = SpannableString(""),
                            type = CJRowComponentType.RadioButton(checked = false
                            ),
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                            secondaryTextColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                        ),
                        this@AlertsFragment
                    )
                    requireBinding().dailyRowComponent.key = "daily"
                }


                // Same choice again, for the weekly row.
                if (alertType == "weekly") {
                    requireBinding().weeklyRowComponent.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                            text = SpannableString(""),
                            type = CJRowComponentType.RadioButton(checked = true),
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                            secondaryTextColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                        ),
                        this@AlertsFragment
                    )
                    // Keeps the weekly row's key at "weekly" whichever branch ran.
                    requireBinding().weeklyRowComponent.key = "weekly"
                } else {
                    requireBinding().weeklyRowComponent.bind(
                        CJRowComponentUIModel(
                            icon = null,
                            title = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                            text = SpannableString(""),
                            type = CJRowComponentType.RadioButton(checked = false
                            ),
                            textColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                            secondaryTextColor = context?.let {
                                ContextCompat.getColor(
                                    it,
                                    CoreR.color.cj_text
                                )
                            },
                        ),
                        this@AlertsFragment
                    )
                    requireBinding().weeklyRowComponent.key = "weekly"
                }

                // Rebuilt on every emission with a single primary confirm button and no secondary
                // button. The model does not depend on alertType, so every emission produces the
                // same button.
                requireBinding().confirmFloatingActionsComponent.setModel(
                    CJFloatingActionsComponentUIModel(
                        button = CJButtonComponentUIModel(
                            type = ButtonType.Primary,
                            text = getString(R.string.button_confirm),
                            icon = null
                        ),
                        secondaryButton = null
                    )
                )

                // Registered again after each setModel, so confirm taps reach onConfirmClicked.
                requireBinding().confirmFloatingActionsComponent.setListener(this@AlertsFragment)
            }
        }
    }


    /**
     * Handles a row tap. It rebinds all three rows directly, with the tapped one checked and the
     * other two unchecked, then stores the key in the view model. The rows change right away,
     * without waiting for a flow emission. Keys other than the three listed match no branch, so
     * both the rows and the view model stay unchanged.
     */
    override fun onItemClick(key: String) {

        when (key) {
            "none" -> {
                // Tapped row first, then the two others unchecked. The row keys set in
                // setupViewModel are not touched here.
                requireBinding().dontSendRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = true),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                requireBinding().weeklyRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = false
                        ),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                requireBinding().dailyRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = false
                        ),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                // Called only after the rows are redrawn. The same key string becomes the view
                // model's frequency.
                viewModel.setFrequency(key)

            }
            "daily" -> {
                // Same pattern as the "none" branch, with daily as the checked row.
                requireBinding().dailyRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = true),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )

                requireBinding().dontSendRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = false
                        ),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                requireBinding().weeklyRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = false
                        ),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                // Forwards "daily" to the view model, and that value is what onConfirmClicked
                // later reads back from frequencyFlow.
                viewModel.setFrequency(key)

            }
            "weekly" -> {
                // Same pattern, with weekly as the checked row.
                requireBinding().weeklyRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_weekly)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = true),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                requireBinding().dailyRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_daily)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = false
                        ),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )


                requireBinding().dontSendRowComponent.bind(
                    CJRowComponentUIModel(
                        icon = null,
                        title = SpannableString(getString(CoreR.string.saved_search_alerts_dontsend)),
                        text = SpannableString(""),
                        type = CJRowComponentType.RadioButton(checked = false
                        ),
                        textColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                        secondaryTextColor = context?.let {
                            ContextCompat.getColor(
                                it,
                                CoreR.color.cj_text
                            )
                        },
                    ),
                    this
                )
                // Forwards "weekly" to the view model as the new frequency.
                viewModel.setFrequency(key)

            }
        }
    }

    /**
     * Left empty; the selection on this screen is driven entirely through onItemClick.
     */
    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {

    }


    /**
     * Inflates the layout without attaching it to the container, since the fragment machinery adds
     * the returned root view itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        // From here until onDestroyView, requireBinding succeeds.
        binding = FragmentAlertsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        // The binding is cleared only after the base class has torn the view down.
        super.onDestroyView()
        // Dropping the reference lets the old view hierarchy be released while the fragment
        // instance may live on in the back stack.
        binding = null
    }

    /**
     * setupViewModel must run after onCreateView has set the binding, which is why it is started
     * here and not in onCreate.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // This call is also the first access to viewModel, which builds it through the factory
        // above.
        setupViewModel()
    }

    /**
     * Supplies the toolbar title through the base fragment's hook.
     */
    override fun provideTitle(context: Context): String =
        context.getString(R.string.alert_configure)

    /**
     * Starts from the base navigation view and only swaps in a back icon and its click behaviour.
     */
    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            setNavigationIcon(R.drawable.ic_back)
            setNavigationOnClickListener {
                // Pops the activity's fragment back stack. If the fragment is no longer attached
                // to an activity, the safe calls make the tap do nothing.
                this@AlertsFragment.activity?.supportFragmentManager?.popBackStack()
            }
        }
    }

    /**
     * No action is taken for the row's secondary action on this screen.
     */
    override fun onRowAction() {

    }

    /**
     * Dismissal of the floating actions needs no handling here.
     */
    override fun onDismissed() {

    }

    /**
     * Sends the current frequency back to the opener and does not close the screen itself. For
     * example, after tapping the weekly row, setFrequency("weekly") has run, and the bundle
     * carries frequencyFlow's current value under ALERTS_SELECTED_VALUE.
     */
    override fun onConfirmClicked() {
        // The request code from the arguments is the key the caller must listen on.
        setFragmentResult(
            requestCode,
            Bundle().apply {
                // Uses the flow's current value, not any row's checked state, so the result is
                // whatever the view model holds at this moment.
                putString(ALERTS_SELECTED_VALUE, viewModel.frequencyFlow.value)
            }
        )
    }


    companion object {

        /**
         * Public key under which the chosen frequency appears in the result bundle, for the caller
         * to read.
         */
        const val ALERTS_SELECTED_VALUE = "AlertsFragment_ALERTS_SELECTED_VALUE"

        /**
         * The only way shown here to build the arguments that the lazy properties and the view
         * model factory require.
         */
        fun newInstance(
            savedSearch: SavedSearch,
            requestCode: String,
            prevSelectedValue: String = "",
        ): AlertsFragment =
            AlertsFragment().apply {
                // The literal keys written here must match the strings read in savedSearch,
                // requestCode and the viewModel factory, or those reads throw.
                arguments = Bundle().apply {
                    putParcelable("AlertsFragment_SAVED_SEARCH_KEY", savedSearch)
                    putString("AlertsFragment_REQUEST_CODE_KEY", requestCode)
                    // Always written, even when left at its default "", so the factory lambda's
                    // requireNotNull passes and its check picks the branch without a previous
                    // value.
                    putString("AlertsFragment_PREV_SELECTED_VALUE", prevSelectedValue)
                }
            }
    }
}
