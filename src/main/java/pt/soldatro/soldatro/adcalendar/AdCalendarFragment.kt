/*
 * Hosts an ad's availability calendar in a RecyclerView, in either a view mode or an insert mode
 * chosen by the AdCalendarType argument. newInstance packs every input into the arguments bundle,
 * and both the lazy fields and the view model factory read them back from it. While the view is
 * resumed, setupViewModel collects the view model's flows to fill the calendar and the
 * availability section, enable the confirm item and turn navigation events into fragment results.
 * In insert mode, choosing a date slides an edit panel up, and the panel slides back down after a
 * save or a clearSelection call.
 */
package pt.soldatro.soldatro.adcalendar

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.constraintlayout.widget.ConstraintSet
import androidx.core.os.bundleOf
import androidx.fragment.app.viewModels
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.oblera.scm.nextgenapp.R
import com.oblera.scm.nextgenapp.databinding.AdCalendarFragmentBinding
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.flow.collectLatest
import pt.soldatro.common.extensions.dpToPxInt
import pt.soldatro.common.extensions.hideSoftInput
import pt.soldatro.core.models.calendar.ModelAdCalendar
import pt.soldatro.core.models.calendar.ModelCalendarUserSelection
import pt.soldatro.soldatro.adcalendar.AdCalendarType.AD_INSERT
import pt.soldatro.soldatro.adcalendar.AdCalendarType.AD_VIEW
import pt.soldatro.soldatro.adcalendar.AdCalendarViewModel.NavigationEvent
import pt.soldatro.soldatro.base.BaseFragmentV2
import pt.soldatro.soldatro.utils.RecyclerViewDecoration
import pt.soldatro.soldatro.views.NavigationView
import pt.soldatro.uicomponents.components.insertavailability.CJCalendarInsertAvailabilityComponentListener
import pt.soldatro.uicomponents.components.insertavailability.CJCalendarInsertAvailabilityComponentUIModel

private const val REQUEST_KEY = "AdCalendarFragment_REQUEST_KEY"
private const val CALENDAR_KEY = "AdCalendarFragment_CALENDAR_KEY"
private const val DEFAULT_DAY_PRICE_KEY = "AdCalendarFragment_DEFAULT_DAY_PRICE_KEY"
private const val USER_SELECTION_KEY = "AdCalendarFragment_USER_SELECTION_KEY"
private const val AD_TYPE = "AdCalendarFragment_AD_TYPE"
/**
 * Unlike the other keys, this one is a result request key passed to setFragmentResult rather than
 * an argument key, so a listener has to register this exact string.
 */
private const val AVAILABILITY_DATA_KEY = "AVAILABILITY_DATA"
private const val USER_SEND_AVAILABILITY_KEY = "AdCalendarFragment_USER_SEND_AVAILABILITY"

@ExperimentalCoroutinesApi
class AdCalendarFragment() : BaseFragmentV2(), CalendarAdapter.Listener, CJCalendarInsertAvailabilityComponentListener {

    /**
     * Read lazily, on the first navigation event, so it throws only if the fragment was created
     * without arguments or without a request key.
     */
    private val requestKey: String by lazy { requireNotNull(arguments?.getString(REQUEST_KEY)) }
    /**
     * This value is kept as a Serializable rather than cast, and is compared with enum entries by
     * equality.
     */
    private val adType by lazy { requireNotNull(arguments?.getSerializable(AD_TYPE)) }
    /**
     * Bundle.getInt returns 0 when the key is missing or holds null, so a null defaultDayPrice in
     * newInstance becomes a price of 0. requireNotNull fails only when arguments itself is null.
     */
    private val adPrice: Int by lazy { requireNotNull(arguments?.getInt(DEFAULT_DAY_PRICE_KEY)) }
    /**
     * The factory runs once, on the first access to viewModel. It needs calendar data and an ad
     * type in the arguments, while the user selection may be null.
     */
    private val viewModel: AdCalendarViewModel by viewModels {
        val calendarData = requireNotNull(arguments?.getParcelable<ModelAdCalendar>(CALENDAR_KEY))
        val adDayPrice = requireNotNull(arguments?.getInt(DEFAULT_DAY_PRICE_KEY))
        val userSelection = arguments?.getParcelable<ModelCalendarUserSelection>(USER_SELECTION_KEY)
        AdCalendarViewModel.Factory(
            this,
            calendarData,
            adDayPrice,
            userSelection,
            arguments?.getSerializable(AD_TYPE) as AdCalendarType
        )
    }
    /**
     * Valid only between onCreateView and onDestroyView. requireBinding throws outside that
     * window.
     */
    private var binding: AdCalendarFragmentBinding? = null
    private fun requireBinding() = binding!!
    /**
     * Set by provideNavigationView. Safe calls drop any enable change made before the item exists.
     */
    private var menuItem: MenuItem? = null

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        binding = AdCalendarFragmentBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before setupLayout gives the insert panel its model.
        requireBinding().insertAvailabilityComponent.setListener(this)
        setupLayout()
        setupViewModel()
    }

    private fun setupViewModel() {
        // Each collector runs on the view lifecycle's scope, so it pauses while the view is not
        // resumed and is cancelled when the view is destroyed.
        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            if (adType == AD_VIEW) {
                viewModel.getAvailabilitySectionFlow().collectLatest {
                    requireBinding().availabilityComponent.bind(it)
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.navigationEvents.collectLatest {
                // The null branch below keeps this when exhaustive over the nullable result of
                // consumeContent.
                when (val event = it.consumeContent()) {
                    is AdCalendarViewModel.NavigationEvent.Close -> {
                        // Close posts the selection under requestKey but does not pop the
                        // fragment.
                        setFragmentResult(requestKey, bundleOf(USER_SELECTION_KEY to event.userSelection))
                    }
                    NavigationEvent.Dismiss -> {
                        // Dismiss posts an empty bundle, so a listener sees no USER_SELECTION_KEY.
                        // Only insert mode also pops the back stack.
                        setFragmentResult(requestKey, bundleOf())
                        if (adType == AD_INSERT) {
                            activity?.supportFragmentManager?.popBackStack()
                        }
                    }
                    is NavigationEvent.OnSubmitInsertion -> {
                        // Posted under AVAILABILITY_DATA_KEY, not requestKey.
                        setFragmentResult(AVAILABILITY_DATA_KEY, bundleOf(USER_SEND_AVAILABILITY_KEY to event.availability))
                    }
                    is NavigationEvent.ChangesSavedSuccess -> {
                        // After a successful save, the confirm item is enabled again and the
                        // insert panel slides away.
                        menuItem?.isEnabled = true
                        clearSelection()
                    }
                    NavigationEvent.None -> {
                         // Ignore
                    }
                    null -> {
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            // The default map only draws the calendar until the state flow's first map comes: it
            // reads the calendar the state flow last replaced, so a later default map may hold old
            // prices and must not overwrite the newer state.
            viewModel.getDefaultStateFlow().collectLatest {
                requireBinding().recyclerView.apply {
                    // The adapter is created only if none exists yet, so once the state flow has
                    // installed one, default maps are ignored.
                    if (adapter !is CalendarAdapter) {
                        adapter = CalendarAdapter(it).also {
                            it.listener = this@AdCalendarFragment
                        }
                    }
                }
            }
        }

        viewLifecycleOwner.lifecycleScope.launchWhenResumed {
            viewModel.getStateFlow().collectLatest {
                requireBinding().recyclerView.apply {
                    if (adapter is CalendarAdapter) {
                        // The cast relies on setupLayout having installed a LinearLayoutManager
                        // before any collector runs.
                        val layoutManager = layoutManager as LinearLayoutManager
                        (adapter as CalendarAdapter).updateCalendar(it, layoutManager)
                    } else {
                        adapter = CalendarAdapter(it).also {
                            it.listener = this@AdCalendarFragment
                        }
                    }
                }
            }
        }

        // In insert mode nothing collects this flow, so the confirm item stays enabled, as menu
        // items are when created.
        if (adType == AD_VIEW) {
            viewLifecycleOwner.lifecycleScope.launchWhenResumed {
                viewModel.getCanSubmitFlow().collectLatest {
                    menuItem?.isEnabled = it
                }
            }
        }
    }

    private fun setupLayout() {
        requireBinding().root.context.apply {
            requireBinding().recyclerView.layoutManager = LinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
            val itemMargin = dpToPxInt(30)
            requireBinding().recyclerView.addItemDecoration(RecyclerViewDecoration(0, 0, itemMargin, 1))

            // With no item animator, updateCalendar's changes appear without RecyclerView's
            // default item animations.
            requireBinding().recyclerView.itemAnimator = null

            // The set copies the current constraints and then re-anchors the list's bottom to
            // whichever hairline belongs to the mode.
            val constraintSet = ConstraintSet()

            if (adType == AD_VIEW) {

                requireBinding().availabilityComponent.visibility = View.VISIBLE
                requireBinding().insertAvailabilityComponent.visibility = View.GONE
                requireBinding().hairline.visibility = View.VISIBLE
                requireBinding().calendarHairline.visibility = View.GONE

                // In view mode the list ends above the hairline that sits over the availability
                // section.
                constraintSet.clone(requireBinding().root)
                constraintSet.connect(
                    requireBinding().recyclerView.id,
                    ConstraintSet.BOTTOM,
                    requireBinding().hairline.id,
                    ConstraintSet.TOP
                )
                constraintSet.applyTo(requireBinding().root)
            } else {

                requireBinding().availabilityComponent.visibility = View.GONE
                requireBinding().hairline.visibility = View.GONE
                requireBinding().insertAvailabilityComponent.setModel(CJCalendarInsertAvailabilityComponentUIModel(adPrice))

                // In insert mode the list is anchored to calendarHairline, which ConstraintLayout
                // still uses as an anchor even while it is GONE.
                constraintSet.clone(requireBinding().root)
                constraintSet.connect(
                    requireBinding().recyclerView.id,
                    ConstraintSet.BOTTOM,
                    requireBinding().calendarHairline.id,
                    ConstraintSet.TOP
                )

                constraintSet.applyTo(requireBinding().root)

                // The panel starts hidden after its model is set and the constraints are applied.
                // onDateSelected reveals it.
                requireBinding().insertAvailabilityComponent.visibility = View.GONE
                requireBinding().calendarHairline.visibility = View.GONE
            }
        }
    }

    override fun onDateSelected(timestamp: Long) {
        // The slide-up runs only while the panel is GONE, so taps on other dates while it is
        // shown, or during a slide-down, do not replay it. The view model is told about every date
        // in both modes.
        if (adType == AD_INSERT && requireBinding().insertAvailabilityComponent.visibility == View.GONE) {
            context?.apply {
                val animation = AnimationUtils.loadAnimation(this, pt.soldatro.core.R.anim.slide_up)
                requireBinding().insertAvailabilityComponent.startAnimation(animation)
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // The hairline becomes INVISIBLE rather than GONE, so it keeps taking part
                        // in layout while the panel shows.
                        requireBinding().calendarHairline.visibility = View.INVISIBLE
                        requireBinding().insertAvailabilityComponent.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                    }
                })
            }
        }
        viewModel.onDateSelected(timestamp)
    }

    /**
     * The insert panel's checkbox callbacks only set flags on the view model. Nothing else reacts
     * to them here.
     */
    override fun onOccupiedChecked(isChecked: Boolean) {
        viewModel.priceChanged = isChecked
    }

    override fun onAvailableChecked(isChecked: Boolean) {
        viewModel.datesChanged = isChecked
    }

    override fun provideNavigationView(context: Context): NavigationView {
        return super.provideNavigationView(context).apply {
            menuItem = menu.add(R.string.button_confirm).apply {
                setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
                setOnMenuItemClickListener {
                    // The fragment pops right after submit, without waiting for a navigation
                    // event, and does so in both modes.
                    viewModel.submit()
                    activity?.supportFragmentManager?.popBackStack()
                    true
                }
            }
            setNavigationIcon(pt.soldatro.core.R.drawable.ic_close)
            setNavigationOnClickListener {
                // Closing goes through the view model, and its Dismiss event then posts the result
                // and decides whether to pop.
                viewModel.dismiss()
            }
        }
    }

    override fun provideTitle(context: Context): String {
        return context.getString(R.string.calendar)
    }

    override fun submitAvailability(price: String, availableChecked: Boolean, occupiedChecked: Boolean) {
        // The price is passed on as the raw text from the panel. A successful save comes back as
        // ChangesSavedSuccess.
        viewModel.savedChanges(price, availableChecked, occupiedChecked)
    }

    override fun clearSelection() {
        context?.let { context ->
            context.hideSoftInput(view)
            val animation = AnimationUtils.loadAnimation(context, pt.soldatro.core.R.anim.slide_down)
            requireBinding().insertAvailabilityComponent.startAnimation(animation)
            animation.setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationStart(animation: Animation?) {
                }

                override fun onAnimationEnd(animation: Animation?) {
                // The panel becomes GONE only when the slide-down ends, which is the state
                // onDateSelected checks before sliding it up again.
                requireBinding().insertAvailabilityComponent.visibility = View.GONE
                requireBinding().calendarHairline.visibility = View.GONE
                }

                override fun onAnimationRepeat(animation: Animation?) {
                }
            })
        }
    }

    companion object {
        /**
         * The enum is stored as a Serializable and the models as Parcelables. A null calendarData
         * passes here but makes the view model factory throw later.
         */
        fun newInstance(
            calendarData: ModelAdCalendar?,
            defaultDayPrice: Int?,
            userSelection: ModelCalendarUserSelection?,
            requestKey: String,
            adType: AdCalendarType
        ) = AdCalendarFragment().apply {
            arguments = bundleOf(
                REQUEST_KEY to requestKey,
                CALENDAR_KEY to calendarData,
                DEFAULT_DAY_PRICE_KEY to defaultDayPrice,
                USER_SELECTION_KEY to userSelection,
                AD_TYPE to adType
            )
        }
    }
}
