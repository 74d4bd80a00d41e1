/*
 * Shows a screen for choosing a sort order and an expiring-only filter. It has four sort rows
 * (date descending, date ascending, price ascending, price descending) that act as radios, and one
 * checkbox row. All five are CJRowComponent views backed by a CJMyAdsFiltersViewModel.
 * onViewCreated calls initOrderRows, which draws every row unselected, gives each row the string
 * key that onItemClick and onItemSelectionChanged switch on, and wires the apply button. Row
 * callbacks come back to this fragment as the CJRowComponentListener; each one updates the view
 * model and redraws the other rows unselected. Apply returns the view model's active filter values
 * under the request key given to newInstance, and the close icon returns an empty Bundle under the
 * same key.
 */
package pt.soldatro.soldatro.account.accountv2.myads.filters

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner

import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.FragmentMyAdsFiltersBinding

import pt.soldatro.common.R as CommonR
import pt.soldatro.core.R as CoreR
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.row.CJRowComponentListener
import pt.soldatro.uicomponents.components.row.CJRowComponentType
import pt.soldatro.uicomponents.components.row.CJRowComponentUIModel

/**
 * Every row bind passes this fragment as the listener, so actions on any of the five rows come
 * back into onItemClick or onItemSelectionChanged below. The drawn selection lives in the rows and
 * the sort and expiring state lives in the view model; the fragment keeps no selection fields of
 * its own.
 */
class CJMyAdsFiltersFragment : BaseFragmentV2(), CJRowComponentListener {

    /**
     * Non-null only between onCreateView and onDestroyView; it is cleared in onDestroyView so the
     * fragment does not hold on to a destroyed view hierarchy.
     */
    private var _binding: FragmentMyAdsFiltersBinding? = null
    /**
     * The !! throws NullPointerException when read outside that window, so every row bind and
     * every listener that touches rows must run while the view exists.
     */
    private val binding get() = _binding!!

    /**
     * Evaluated lazily on first use, which is the apply click or the close click. requireNotNull
     * throws IllegalArgumentException when the arguments bundle or its string is absent, so the
     * fragment must be created through newInstance, which stores the value under this same literal
     * key.
     */
    private val requestKey by lazy { requireNotNull(arguments?.getString("SelectorFragment_REQUEST_KEY")) }

    /**
     * Scoped to this fragment through viewModels, so the view model and its state outlive a
     * recreation of the view; Factory below decides how the instance is built.
     */
    private val viewModel: CJMyAdsFiltersViewModel by viewModels { Factory(this) }

    /**
     * Backs the menu's clear action by redrawing all five rows unselected. It only rebinds rows:
     * it makes no view model call and assigns no keys.
     */
    private fun resetOrderRows() {
        // Fragment.getString needs an attached context and throws IllegalStateException without
        // one, while context?.let just gives null colors; in practice every bind in this class
        // therefore runs only while the fragment is attached.
        binding.rowExpiring.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(R.string.label_order_by_expiring)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.Checkbox(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            ), this
        )
        // The four sort rows use RadioButton actions, but nothing groups them; only one of them is
        // drawn chosen because each onItemClick branch rebinds the others unselected.
        binding.rowDateDesc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_date_desc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        binding.rowDateAsc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_date_asc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        binding.rowPriceAsc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_price_asc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        // Each bind builds a new CJRowComponentUIModel from scratch, so the label text and colors
        // are read again on every redraw.
        binding.rowPriceDesc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_price_desc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
    }

    /**
     * Runs once per view, from onViewCreated. It draws every row unselected and then gives each
     * row its key. These five strings are the only values that onItemClick and
     * onItemSelectionChanged compare against, so renaming one here needs the same change there.
     */
    private fun initOrderRows() {

        // The model is bound with key = null; the row's string key is set directly on the row
        // right after the bind.
        binding.rowDateDesc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_date_desc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        // onItemClick maps "recent" to PubDateDesc.
        binding.rowDateDesc.key = "recent"

        binding.rowDateAsc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_date_asc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        // onItemClick maps "older" to PubDateAsc.
        binding.rowDateAsc.key = "older"

        binding.rowPriceAsc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_price_asc)

                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        // onItemClick maps "priceasc" to PriceAsc.
        binding.rowPriceAsc.key = "priceasc"

        binding.rowPriceDesc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_price_desc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        // onItemClick maps "pricedesc" to PriceDesc.
        binding.rowPriceDesc.key = "pricedesc"

        // The only Checkbox row. onItemClick has no branch for its key; onItemSelectionChanged is
        // the method that tests for "expiring".
        binding.rowExpiring.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(R.string.label_order_by_expiring)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.Checkbox(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
            ), this
        )
        binding.rowExpiring.key = "expiring"

        // Each click builds a fresh Bundle and sends it, so a second tap sends the view model's
        // current values again under the same request key.
        binding.buttonApply.setOnClickListener {
            val bundle = Bundle()
            // The list is taken from the view model at the moment of the click, so it carries the
            // result of every updateSortOrder and toggleExpiringOnly call made up to then.
            bundle.putStringArrayList(
                "MyAdsFiltersFragment_SEARCH_RESULT_KEY",
                viewModel.getActiveFilterValues()
            )
            // The receiver can tell apply from close by this bundle: apply carries the
            // MyAdsFiltersFragment_SEARCH_RESULT_KEY list, and close sends Bundle.EMPTY.
            setFragmentResult(requestKey, bundle)
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // attachToParent is false because the fragment framework attaches the returned root; this
        // call must not attach it to container itself.
        _binding = FragmentMyAdsFiltersBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Set to null after super.onDestroyView so the fragment no longer holds the views; any
        // binding read after this point throws.
        _binding = null
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?
    ) {
        super.onViewCreated(view, savedInstanceState)
        // initOrderRows reads binding, so it must run here, after onCreateView has set _binding,
        // and not earlier in the lifecycle.
        initOrderRows()
    }

    /**
     * Takes the base navigation view and extends it with a clear menu item, then replaces the
     * navigation icon with a close icon whose click returns an empty result.
     */
    override fun provideNavigationView(context: Context): NavigationView {

        return super.provideNavigationView(context).apply {
            // menu.add with a string resource id creates an item titled with that string.
            val item = menu.add(R.string.my_ads_filters_clear_title)
            item?.setShowAsAction(2)
            // Returning true from the listener marks the menu click as handled; the clear action
            // itself is resetOrderRows.
            item?.setOnMenuItemClickListener {
                resetOrderRows()
                true
            }
            setNavigationIcon(CoreR.drawable.ic_close)
            setNavigationOnClickListener {
                // Bundle.EMPTY carries no filter list, so whoever listens on requestKey receives
                // no values when the screen is closed.
                setFragmentResult(requestKey, Bundle.EMPTY)
            }
        }
    }

    override fun provideTitle(context: Context): String {
        // Fragment.getString reads the fragment's own resources; the context parameter is not
        // used.
        return getString(R.string.my_ads_filters_title)
    }

    override fun onRowAction() {
    }

    // Keys are the ones assigned to the rows in initOrderRows()
    override fun onItemClick(key: String) {
        // Only the four sort keys have branches; "expiring" and any other key match nothing here,
        // so the call then has no effect.
        when (key) {

            "pricedesc" -> {

                // Every sort branch tests the clicked row. The clicked row is drawn selected, and
                // its order is sent to the view model, only while that row reports not selected.
                if (!binding.rowPriceDesc.isSelected) {
                    viewModel.updateSortOrder(CJMyAdsFiltersItemType.PriceDesc)
                    binding.rowPriceDesc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_price_desc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = true),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                }
                // The rest of this branch runs whatever the test above returned. The other three
                // sort radios are redrawn unselected and the checkbox unchecked, so picking a sort
                // also clears the checkbox's drawn state.
                binding.rowDateDesc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_date_desc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowDateAsc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_date_asc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowPriceAsc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_price_asc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )

                // Only the drawn checkbox is cleared here; no onItemClick branch calls
                // toggleExpiringOnly.
                binding.rowExpiring.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(R.string.label_order_by_expiring)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.Checkbox(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    ), this
                )
            }

            "priceasc" -> {
                // Example: with no row selected, a click on the price-ascending row finds
                // isSelected false, sends PriceAsc, and draws the row selected. The tail below
                // then clears date ascending, date descending, price descending and the checkbox.
                if (!binding.rowPriceAsc.isSelected) {
                    // The sort order and the selected radio change together. In the else branch,
                    // rowPriceAsc is drawn selected again and the view model is not updated.
                    viewModel.updateSortOrder(CJMyAdsFiltersItemType.PriceAsc)
                    binding.rowPriceAsc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_price_asc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = true),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                } else {
                    binding.rowPriceAsc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_price_asc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = true),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                }

                // Clearing tail for "priceasc": every sort row except rowPriceAsc, then the
                // checkbox.
                binding.rowDateAsc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_date_asc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowDateDesc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_date_desc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowPriceDesc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_price_desc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )

                binding.rowExpiring.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(R.string.label_order_by_expiring)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.Checkbox(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    ), this
                )
            }

            "recent" -> {

                if (!binding.rowDateDesc.isSelected) {
                    viewModel.updateSortOrder(CJMyAdsFiltersItemType.PubDateDesc)
                    binding.rowDateDesc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_date_desc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = true),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                } else {
                    binding.rowDateAsc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_date_asc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = false),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                }
                // rowDateAsc is redrawn unselected here whichever way the test above went, and the
                // two price rows and the checkbox follow.
                binding.rowDateAsc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_date_asc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowPriceAsc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_price_asc)

                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowPriceDesc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_price_desc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )

                // As in the other branches, choosing a date sort clears the drawn checkbox without
                // a toggleExpiringOnly call.
                binding.rowExpiring.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(R.string.label_order_by_expiring)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.Checkbox(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    ), this
                )
            }

            "older" -> {

                if (!binding.rowDateAsc.isSelected) {
                    // PubDateAsc reaches the view model only while rowDateAsc is not selected.
                    // Otherwise rowDateAsc is drawn selected again.
                    viewModel.updateSortOrder(CJMyAdsFiltersItemType.PubDateAsc)
                    binding.rowDateAsc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_date_asc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = true),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                } else {
                    binding.rowDateAsc.bind(
                        CJRowComponentUIModel(
                            key = null,
                            primaryText = SpannableString(
                                getString(CommonR.string.label_order_date_asc)
                            ),
                            secondaryText = SpannableString(""),
                            action = CJRowComponentType.RadioButton(isSelected = true),
                            primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                            showDivider = false
                        ), this
                    )
                }
                // Same clearing tail as the other branches; here the rows cleared are date
                // descending and both price rows, then the checkbox.
                binding.rowDateDesc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_date_desc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowPriceAsc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_price_asc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )
                binding.rowPriceDesc.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(CommonR.string.label_order_price_desc)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.RadioButton(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        showDivider = false
                    ), this
                )

                binding.rowExpiring.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(R.string.label_order_by_expiring)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.Checkbox(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    ), this
                )
            }
        }
    }

    /**
     * Receives a selection change with the row's key. The when splits on one boolean that is true
     * only for key "expiring" with isSelected true; "expiring" with isSelected false, or any other
     * key, takes the false branch.
     */
    override fun onItemSelectionChanged(key: String, isSelected: Boolean) {
        when (key == "expiring" && isSelected) {

            // Example: a call with ("expiring", true) lands here, toggles the view model and draws
            // the box checked; a later call with ("expiring", false) reaches the false branch,
            // toggles again and draws it unchecked.
            true -> {
                // Both branches make the same toggleExpiringOnly call, so each invocation of this
                // method sends exactly one toggle to the view model; the branches differ only in
                // how the checkbox is drawn.
                viewModel.toggleExpiringOnly()
                binding.rowExpiring.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(R.string.label_order_by_expiring)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.Checkbox(isSelected = true),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    ), this
                )
            }

            false -> {
                viewModel.toggleExpiringOnly()
                // isSelected = false here matches the false outcome of the when test above.
                binding.rowExpiring.bind(
                    CJRowComponentUIModel(
                        key = null,
                        primaryText = SpannableString(
                            getString(R.string.label_order_by_expiring)
                        ),
                        secondaryText = SpannableString(""),
                        action = CJRowComponentType.Checkbox(isSelected = false),
                        primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                        primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                    ), this
                )
            }
        }

        // After either branch, all four sort radios are drawn unselected, so touching the checkbox
        // clears any drawn sort choice. No updateSortOrder call is made in this method.
        binding.rowDateDesc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_date_desc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        binding.rowDateAsc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_date_asc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        // Same unselected radio model as in initOrderRows; only the action's isSelected flag ever
        // differs between binds of a given row.
        binding.rowPriceAsc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_price_asc)

                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
        binding.rowPriceDesc.bind(
            CJRowComponentUIModel(
                key = null,
                primaryText = SpannableString(
                    getString(CommonR.string.label_order_price_desc)
                ),
                secondaryText = SpannableString(""),
                action = CJRowComponentType.RadioButton(isSelected = false),
                primaryTextColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                primaryTextActivatedColor = context?.let { ContextCompat.getColor(it, CoreR.color.cj_text) },
                showDivider = false
            ), this
        )
    }

    /**
     * Builds the view model for the viewModels delegate above. key, modelClass and handle are not
     * used: each request gets a new CJMyAdsFiltersViewModel built with no arguments. The null
     * default-arguments bundle means no initial saved-state values are supplied.
     */
    class Factory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * The cast to T is unchecked. It holds here because the only shown use of this factory
         * requests CJMyAdsFiltersViewModel.
         */
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(
            key: String,
            modelClass: Class<T>,
            handle: SavedStateHandle
        ): T {
            return CJMyAdsFiltersViewModel() as T
        }
    }

    companion object {
        /**
         * Stores requestKey under the same literal that the requestKey property reads. The caller
         * listens for results on that key and receives either the filter list from apply or
         * Bundle.EMPTY from close.
         */
        fun newInstance(requestKey: String) = CJMyAdsFiltersFragment().apply {
            arguments = Bundle().apply {
                putString("SelectorFragment_REQUEST_KEY", requestKey)
            }
        }
    }
}
