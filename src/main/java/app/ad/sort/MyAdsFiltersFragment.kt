/*
 * Shows a sort screen with four radio rows (publication date descending and ascending, price
 * ascending and descending) plus one expiring checkbox, and hands the chosen sort back to whoever
 * opened it as a fragment result. The fragment is created through newInstance so that a request
 * key is in its arguments. setupViews draws every row and gives each one a string key and this
 * fragment as its callback. Taps arrive in onMessage for the radio keys and in onStatusChanged for
 * the checkbox. Each handler updates SortFilterViewModel and then redraws all five rows, taking
 * their current checked state from the model each row was last drawn with. Apply posts the view
 * model's sort labels under the request key, close posts an empty Bundle, and the clear menu item
 * only redraws the rows.
 */
package app.ad.sort

import android.content.Context
import android.os.Bundle
import android.text.SpannableString
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.lifecycle.AbstractSavedStateViewModelFactory
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.savedstate.SavedStateRegistryOwner
import app.callback.ListCallback
import app.ui.binding.MyAdsFiltersBinding
import app.ui2.BackToolbar
import com.oblera.scm.nextgenapp.R
import pt.soldatro.soldatro.base.BaseFragment
import pt.soldatro.uicomponents.components.row.CJRowComponent
import pt.soldatro.uicomponents.components.row.RowType.CheckboxType
import pt.soldatro.uicomponents.components.row.RowType.RadioType
import pt.soldatro.uicomponents.components.row.RowUiModel

/**
 * Passes itself as the ListCallback to every row's configure call. The onMessage and
 * onStatusChanged overrides then tell rows apart only by the key string each row was given in
 * setupViews.
 */
class MyAdsFiltersFragment : BaseFragment(), ListCallback {

    /**
     * Backing field for the view binding. It holds a value only between onCreateView and
     * onDestroyView, so the fragment keeps no reference to a destroyed view hierarchy.
     */
    private var _binding: MyAdsFiltersBinding? = null

    /**
     * The non-null view of _binding. It throws NullPointerException if read before onCreateView or
     * after onDestroyView, for example from a callback that arrives once the view has gone.
     */
    private val binding: MyAdsFiltersBinding
        get() = _binding!!

    /**
     * The viewModels delegate scopes the view model to this fragment. It creates the view model
     * through the factory on first access and keeps the same instance across configuration
     * changes, so the sort order and expiring flag outlive a view rebuild.
     */
    private val viewModel: SortFilterViewModel by viewModels {
        // The fragment is passed as the SavedStateRegistryOwner the factory needs. The factory
        // itself ignores the SavedStateHandle it receives.
        ViewModelFactory(this)
    }

    /**
     * Read lazily, only when a result is posted from Apply or close. Arguments are therefore read
     * once and cached for the fragment's lifetime.
     */
    private val requestKey by lazy {
        // requireNotNull throws IllegalArgumentException when the fragment was built without
        // newInstance and the argument is missing. The key string must match the one written in
        // newInstance.
        requireNotNull(arguments?.getString("SelectorFragment_REQUEST_KEY"))
    }

    companion object {
        /**
         * Within this code, this is the only place the request key is put into the arguments. The
         * caller must register its fragment result listener under the same requestKey to receive
         * both the Apply and the close results.
         */
        fun newInstance(requestKey: String) = MyAdsFiltersFragment().apply {
            arguments = Bundle().apply {
                putString("SelectorFragment_REQUEST_KEY", requestKey)
            }
        }
    }

    /**
     * Draws all five rows unchecked and assigns their keys. The key strings must match the
     * literals in onMessage and onStatusChanged exactly, or taps on that row are ignored. Every
     * row is configured with this fragment as its callback. The initial drawn state does not come
     * from the view model.
     */
    private fun setupViews() {
        // The text and title colours are null when context is null, that is when the fragment is
        // not attached. Otherwise both resolve to the same colour resource.
        binding.recentRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        // Matches the "recent" branch in onMessage, which sets SortOrder.PubDateDesc.
        binding.recentRow.key = "recent"

        binding.olderRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        // Matches the "older" branch in onMessage, which sets SortOrder.PubDateAsc.
        binding.olderRow.key = "older"

        binding.priceAscRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        // Matches the "priceasc" branch in onMessage, which sets SortOrder.PriceAsc.
        binding.priceAscRow.key = "priceasc"

        binding.priceDescRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        // Matches the "pricedesc" branch in onMessage, which sets SortOrder.PriceDesc.
        binding.priceDescRow.key = "pricedesc"

        // The only row drawn as CheckboxType. Every other handler redraws it with its current
        // state through the isChecked extension, so radio taps leave it as it was.
        binding.expiringRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(R.string.label_order_by_expiring)),
            text = SpannableString(""),
            type = CheckboxType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        // Compared in onStatusChanged. There, "expiring" together with selected decides whether
        // the checkbox is drawn checked.
        binding.expiringRow.key = "expiring"

        // The click only forwards to onApplyClicked. The tapped view is passed along but not used
        // there.
        binding.searchButton.setOnClickListener { view ->
            onApplyClicked(view)
        }
    }

    /**
     * The state the row was last drawn with. View.isSelected is never set on these rows.
     */
    private val CJRowComponent.isChecked: Boolean
        get() = when (val type = uiModel?.type) {
            is RadioType -> type.checked
            is CheckboxType -> type.checked
            else -> false
        }

    /**
     * Builds the Apply result from the view model alone. The drawn row state is not read, so the
     * labels reflect the last setSortOrder and toggleExpiring calls.
     */
    private fun onApplyClicked(view: View?) {
        // Posts under the lazily read requestKey. This is the first point at which a missing
        // argument would throw.
        setFragmentResult(
            requestKey,
            Bundle().apply {
                // The listener must read the list under this exact key. The close path posts
                // Bundle.EMPTY, which has no such entry, so a listener can tell Apply from close
                // by whether the list is present.
                putStringArrayList("MyAdsFiltersFragment_SEARCH_RESULT_KEY", viewModel.getSortLabels())
            }
        )
    }

    /**
     * Redraws all five rows as unchecked, including the expiring checkbox. Only the drawn state
     * changes. The view model keeps its sort order and expiring flag, so a later Apply still sends
     * the labels it already held.
     */
    private fun refreshRows() {
        // Reconfiguring with CheckboxType(false) resets the checked state that the isChecked
        // extension later reads back.
        binding.expiringRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(R.string.label_order_by_expiring)),
            text = SpannableString(""),
            type = CheckboxType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        binding.recentRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        binding.olderRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        binding.priceAscRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        binding.priceDescRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
            text = SpannableString(""),
            type = RadioType(false),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
    }

    /**
     * The MenuItem argument is not used. Every click on the clear item leads to the same full
     * redraw.
     */
    private fun onClearMenuItemClick(it: MenuItem): Boolean {
        refreshRows()
        // Returning true marks the menu click as consumed, so it is not passed on to other
        // handlers.
        return true
    }

    /**
     * Each radio key redraws its own row as checked and every other radio row as unchecked, so at
     * most one radio row appears selected. The expiring checkbox is redrawn in its current state,
     * and toggleExpiring is not called, so the view model's expiring flag is not changed by this
     * branch.
     */
    override fun onMessage(key: String) {
        // Only the four radio keys are matched. Any other key, including "expiring", falls through
        // the when with no branch and changes neither the rows nor the view model.
        when (key) {
            "recent" ->  {
                if (!binding.recentRow.isSelected) {
                    // The sort order is stored before the rows are redrawn. The view model holds
                    // it until another radio branch replaces it, and the value is read back on
                    // Apply.
                    viewModel.setSortOrder(SortOrder.PubDateDesc)
                    // RadioType(true) is the state the isChecked extension reports for this row on
                    // later redraws, such as those in onStatusChanged.
                    binding.recentRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
                        text = SpannableString(""),
                        type = RadioType(true),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                } else {
                    binding.olderRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
                        text = SpannableString(""),
                        type = RadioType(false),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                }
                // The remaining radio rows are drawn unchecked whatever their previous state. For
                // example, after "priceasc" was chosen, tapping "recent" redraws priceAscRow with
                // RadioType(false).
                binding.olderRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.priceAscRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.priceDescRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                // Reads the checkbox's last drawn state and draws it again. For example, if it was
                // last drawn with CheckboxType(true), it is redrawn with CheckboxType(true), so
                // choosing a sort order keeps the expiring choice.
                binding.expiringRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(R.string.label_order_by_expiring)),
                    text = SpannableString(""),
                    type = CheckboxType(binding.expiringRow.isChecked),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
            }
            "older" ->  {
                // Same structure as the "recent" branch, but for ascending publication date. The
                // chosen row is drawn checked and the other three radio rows unchecked.
                if (!binding.olderRow.isSelected) {
                    // Replaces any earlier sort order held by the view model with PubDateAsc.
                    viewModel.setSortOrder(SortOrder.PubDateAsc)
                    binding.olderRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
                        text = SpannableString(""),
                        type = RadioType(true),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                } else {
                    binding.olderRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
                        text = SpannableString(""),
                        type = RadioType(false),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                }
                // The other radio rows are drawn unchecked so that only olderRow can show as
                // checked after this branch.
                binding.recentRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.priceAscRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.priceDescRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                // The checkbox is redrawn from its own last drawn state, the same as in every
                // radio branch.
                binding.expiringRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(R.string.label_order_by_expiring)),
                    text = SpannableString(""),
                    type = CheckboxType(binding.expiringRow.isChecked),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
            }
            "priceasc" ->  {
                // Same structure again for ascending price.
                if (!binding.priceAscRow.isSelected) {
                    // Replaces the stored sort order with PriceAsc. On Apply, getSortLabels
                    // reports this choice.
                    viewModel.setSortOrder(SortOrder.PriceAsc)
                    binding.priceAscRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
                        text = SpannableString(""),
                        type = RadioType(true),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                } else {
                    binding.priceAscRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
                        text = SpannableString(""),
                        type = RadioType(false),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                }
                // The date rows and the descending price row are drawn unchecked after the
                // price-ascending choice.
                binding.olderRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.recentRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.priceDescRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                // The expiring state is carried over unchanged, just as in the other radio
                // branches.
                binding.expiringRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(R.string.label_order_by_expiring)),
                    text = SpannableString(""),
                    type = CheckboxType(binding.expiringRow.isChecked),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
            }
            "pricedesc" ->  {
                // Handles the descending price row.
                if (!binding.priceDescRow.isSelected) {
                    // Replaces the stored sort order with PriceDesc.
                    viewModel.setSortOrder(SortOrder.PriceDesc)
                    binding.priceDescRow.configure(RowUiModel(
                        iconRes = null,
                        title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
                        text = SpannableString(""),
                        type = RadioType(true),
                        textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                        titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                    ), this)
                }
                // The three other radio rows are drawn unchecked. This happens regardless of the
                // outcome of the check above.
                binding.recentRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.olderRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                binding.priceAscRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
                    text = SpannableString(""),
                    type = RadioType(false),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
                // The checkbox keeps its last drawn state here as well.
                binding.expiringRow.configure(RowUiModel(
                    iconRes = null,
                    title = SpannableString(getString(R.string.label_order_by_expiring)),
                    text = SpannableString(""),
                    type = CheckboxType(binding.expiringRow.isChecked),
                    textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                    titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
                ), this)
            }
        }
    }

    /**
     * Handles the checkbox callback. toggleExpiring is called on both branches, so each call flips
     * the view model's flag once. selected only decides how the checkbox is drawn: true gives
     * CheckboxType(true) and false gives CheckboxType(false).
     */
    override fun onStatusChanged(key: String, selected: Boolean) {
        // Both conditions must hold for the checked drawing. "expiring" with selected false takes
        // the else branch and is drawn unchecked.
        if (key == "expiring" && selected) {
            // The flag is flipped before the row is redrawn. The flag's value lives only in the
            // view model and is not read back here.
            viewModel.toggleExpiring()
            binding.expiringRow.configure(RowUiModel(
                iconRes = null,
                title = SpannableString(getString(R.string.label_order_by_expiring)),
                text = SpannableString(""),
                type = CheckboxType(true),
                textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
            ), this)
        } else {
            // Also flips the flag, so the flag and the drawn checkbox stay in step only while each
            // tap arrives with the opposite selected value to the previous one.
            viewModel.toggleExpiring()
            binding.expiringRow.configure(RowUiModel(
                iconRes = null,
                title = SpannableString(getString(R.string.label_order_by_expiring)),
                text = SpannableString(""),
                type = CheckboxType(false),
                textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
                titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
            ), this)
        }
        // The radio rows are redrawn as they already are, and the view model's sort order is left as it was.
        binding.recentRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_desc)),
            text = SpannableString(""),
            type = RadioType(binding.recentRow.isChecked),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        // Each radio row is drawn from its own last drawn state through the isChecked extension.
        // For example, a row last drawn with RadioType(true) stays checked.
        binding.olderRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_date_asc)),
            text = SpannableString(""),
            type = RadioType(binding.olderRow.isChecked),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        binding.priceAscRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_asc)),
            text = SpannableString(""),
            type = RadioType(binding.priceAscRow.isChecked),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
        binding.priceDescRow.configure(RowUiModel(
            iconRes = null,
            title = SpannableString(getString(pt.soldatro.common.R.string.label_order_price_desc)),
            text = SpannableString(""),
            type = RadioType(binding.priceDescRow.isChecked),
            textColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) },
            titleColor = context?.let { ContextCompat.getColor(it, pt.soldatro.core.R.color.cj_text) }
        ), this)
    }

    /* LifeCycle.And.Base.Methods() */

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToParent is false because the fragment manager attaches the returned root to the
        // container itself.
        _binding = MyAdsFiltersBinding.inflate(inflater, container, false)
        // Reads through the binding getter, which is safe here because _binding was assigned on
        // the previous line.
        return binding.root
    }

    /**
     * Called when the view hierarchy is torn down, while the fragment instance and its view model
     * may live on.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // After this, any access to binding throws until the next onCreateView.
        _binding = null
    }

    /**
     * Rows are configured only once the view exists, because setupViews reads binding.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so a rebuilt view starts with all rows unchecked.
        setupViews()
    }

    /**
     * The context parameter is not used. The fragment's own getString resolves the title.
     */
    override fun provideTitle(context: Context): String {
        return getString(R.string.my_ads_filters_title)
    }

    /**
     * Starts from the base toolbar and adds a clear action. It then swaps the navigation icon for
     * a close icon and routes navigation clicks to onCloseClicked.
     */
    override fun provideNavigationView(context: Context): BackToolbar {
        return super.provideNavigationView(context).apply {
            // menu.add returns the new item, and the safe call applies the setup only when an item
            // is returned.
            menu.add(R.string.my_ads_filters_clear_title)?.apply {
                // SHOW_AS_ACTION_ALWAYS keeps the clear item on the toolbar rather than in the
                // overflow menu.
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                // Routes clicks to onClearMenuItemClick, whose return value tells the menu whether
                // the click was consumed.
                setOnMenuItemClickListener { onClearMenuItemClick(it) }
            }
            // Replaces the icon the base toolbar provides with a close icon.
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            // Replaces the base navigation click handling with posting the empty close result.
            setNavigationOnClickListener { onCloseClicked(it) }
        }
    }

    /**
     * Left empty. A refresh request has nothing to reload on this screen.
     */
    override fun onRefresh() {}

    /**
     * The view argument is not used. Closing always produces the same result.
     */
    private fun onCloseClicked(view: View?) {
        // Bundle.EMPTY carries no labels key, which marks the result as a close rather than an
        // Apply. It uses the same request key, so the same listener receives both.
        setFragmentResult(requestKey, Bundle.EMPTY)
    }

    // Utility classes

    class ViewModelFactory(owner: SavedStateRegistryOwner) : AbstractSavedStateViewModelFactory(owner, null) {
        /**
         * Ignores key, modelClass and handle, and builds a new SortFilterViewModel whenever the
         * delegate asks for one.
         */
        override fun <T : ViewModel> create(key: String, modelClass: Class<T>, handle: SavedStateHandle): T {
            // The cast to T is unchecked. It matches the viewModels delegate above, which requests
            // SortFilterViewModel.
            return SortFilterViewModel() as T
        }
    }
}
