/*
 * Shows the messaging inbox: a list of conversations, a bulk-selection mode, an auto-reply status
 * bar and, on tablets, a side pane that holds the open conversation. The fragment turns view model
 * state into views and view model events into navigation, dialogs and snackbars, and it sends
 * every user action back to the view model. onViewCreated builds the adapter and both toolbars
 * first, then collects the state and event flows while the view lifecycle is at least started.
 * Each state emission runs the same update steps in a fixed order: list, switcher page, side pane,
 * toolbars, back handling and auto-reply bar. The tablet layout is detected once, from the
 * presence of singlePaneContainer.
 */
package com.fenlelia.messaging.core.inbox.ui

import android.content.Intent
import android.content.res.Resources
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.addCallback
import androidx.activity.result.contract.ActivityResultContracts
import androidx.annotation.StyleRes
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.core.view.get
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.fragment.app.commit
import androidx.fragment.app.viewModels
import androidx.lifecycle.flowWithLifecycle
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.autoreply.ui.AutoReplyConfigurationBottomSheetDialog
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.base.view.decorators.DividerItemDecorator
import com.fenlelia.messaging.core.common.ui.base.widget.showSnackBar
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.ItemData
import com.fenlelia.messaging.core.conversation.ui.ConversationFragment
import com.fenlelia.messaging.core.conversation.ui.EmptyConversationFragment
import com.fenlelia.messaging.core.databinding.McInboxContentViewBinding
import com.fenlelia.messaging.core.databinding.McInboxSinglePaneFragmentBinding
import com.fenlelia.messaging.core.inbox.data.AutoReplyBar
import com.fenlelia.messaging.core.inbox.ui.InboxEvent.*
import com.fenlelia.messaging.core.inbox.ui.adapter.InboxAdapter
import com.fenlelia.messaging.core.inbox.ui.worker.InitializeConversationListMessagesWorker
import com.bumptech.glide.Glide
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.snackbar.Snackbar
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.text.DateFormat

class InboxFragment : Fragment(R.layout.mc_inbox_fragment) {
    /**
     * Set once in onViewCreated. It decides whether conversations open in the side pane or in a
     * separate activity, and whether the side pane placeholder is managed at all.
     */
    private var isTablet: Boolean = false

    /**
     * The factory comes from the object locator, with this fragment as owner, so the view model is
     * scoped to this fragment and survives configuration changes.
     */
    private val viewModel by viewModels<InboxViewModel> {
        MessagingUI.objectLocator.provideInboxViewModelFactory(owner = this)
    }

    private val inboxToolbarRouting = MessagingUI.objectLocator.provideInboxToolbarRouting()
    private val inboxRouting = MessagingUI.objectLocator.provideInboxRouting()
    private val autoReplyTimeFormat: DateFormat = MessagingUI.objectLocator.provideAutoReplyTimeFormat()

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        // Bundle.getInt returns 0 when the stored value is missing or null, and 0 equals
        // Resources.ID_NULL. So newInstance() with no theme falls through to the plain inflater,
        // and the elvis operator only matters when arguments is null.
        val inboxTheme: Int = arguments?.getInt(INBOX_THEME_KEY) ?: Resources.ID_NULL

        val layoutInflater =
            if (inboxTheme != Resources.ID_NULL) {
                // Cloning the inflater with a ContextThemeWrapper applies the theme to every view
                // inflated from mc_inbox_fragment, without changing the activity theme.
                inflater.cloneInContext(ContextThemeWrapper(requireContext(), inboxTheme))
            } else {
                inflater
            }

        // Fragment's default onCreateView inflates the layout id given to the constructor, using
        // the inflater passed here, so the themed inflater takes effect.
        return super.onCreateView(layoutInflater, container, savedInstanceState)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        // The single pane container only exists in the tablet layout
        val singlePaneView = view.findViewById<View?>(R.id.singlePaneContainer)
        // On phones the root view itself holds the switcher, so either view can be bound with the
        // same single-pane binding.
        val mainContentView = singlePaneView ?: view

        val bindingRoot = McInboxSinglePaneFragmentBinding.bind(mainContentView)

        val singlePaneContainer = bindingRoot.mcViewSwitcher
        // The view switcher's first child, position 0, holds the list content (recycler view and
        // auto-reply bar). The companion constants must follow the child order in the layout.
        val binding = McInboxContentViewBinding.bind(singlePaneContainer[INBOX_LIST_VIEW_POSITION])

        this.isTablet = singlePaneView != null

        val inboxAdapter =
            InboxAdapter(
                imageLoader = Glide.with(this),
                imageResourceProvider = MessagingUI.imageResourceProvider,
                inboxTypefaceProvider = MessagingUI.inboxTypefaceProvider,
                displayTimeProvider =
                    MessagingUI.objectLocator.provideElapsedTimeDisplay(
                        requireContext(),
                    ),
                isActiveDisplayAvatarsInInbox =
                    MessagingUI.objectLocator
                        .provideIsActiveDisplayAvatarsInInbox(),
                isActiveReportUser =
                    MessagingUI.objectLocator.provideIsActiveReportUser(),
                isActiveMarkConversationAsRead = isActiveMarkConversationAsRead(),
                isTablet = isTablet,
                onItemDisplayed = viewModel::onItemDisplayed,
                onItemClicked = viewModel::onItemClicked,
                onItemLongClicked = viewModel::onItemLongClicked,
                onItemMenuClicked = viewModel::onMenuItemClicked,
                onUnBlockClicked = viewModel::onUnBlockClicked,
                onBlockClicked = viewModel::onBlockClicked,
                onReportClicked = viewModel::onReportClicked,
                onMarkAsReadClicked = viewModel::onMarkAsReadClicked,
                onDeleteClicked = viewModel::onDeleteClicked,
            ).apply { stateRestorationPolicy = RecyclerView.Adapter.StateRestorationPolicy.PREVENT_WHEN_EMPTY }
        binding.mcRecyclerView.adapter = inboxAdapter
        binding.mcRecyclerView.addItemDecoration(
            DividerItemDecorator(
                requireContext(),
                1,
            ),
        )
        // The cast requires the recycler view to have a LinearLayoutManager set in its layout; any
        // other manager throws here.
        val layoutManager = binding.mcRecyclerView.layoutManager as LinearLayoutManager

        val mainToolbar: Toolbar? = initMainToolbar()

        val bulkSelectionToolbar = initBulkSelectionToolbar()

        val backPressCallback =
            requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, false) {
                viewModel.onDisableSelectionModeClicked()
            }

        // The request key must match the tag used when the sheet is shown in
        // navigateToAutoRepliesConfigurationScreen. The view model is only told to reload when the
        // sheet reports a true "update" flag.
        childFragmentManager.setFragmentResultListener("AutoRepliesSettingsBottomSheetDialog", this) { _, bundle ->
            val areSettingsUpdated = bundle.getBoolean("update")
            if (areSettingsUpdated) {
                viewModel.onAutoReplyConfigurationChanged()
            }
        }

        // flowWithLifecycle defaults to STARTED, so state is not applied while the view is
        // stopped. Collection restarts on the next start and picks up the latest state.
        viewModel.state.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { state ->
            val shouldScrollToTop =
                binding.mcRecyclerView.computeVerticalScrollOffset() == INBOX_LIST_VIEW_POSITION &&
                    layoutManager.findFirstVisibleItemPosition() == INBOX_LIST_VIEW_POSITION
            // The commit callback runs only after the diff has been applied, which is why the
            // scroll happens inside it.
            inboxAdapter.submitList(state.items) {
                if (shouldScrollToTop) {
                    layoutManager.scrollToPosition(INBOX_LIST_VIEW_POSITION)
                }
            }
            // Every step below runs on every emission. Each helper compares the new state with
            // what is shown, or sets idempotent properties, so repeated states cost little.
            updateMainScreen(bindingRoot, state)
            updateSelectedScreen(state.hasSelectedScreen)
            updateToolbar(mainToolbar, bulkSelectionToolbar, state)
            backPressCallback.isEnabled = state.isSelectionMode
            updateAutoReplyBar(binding, state.autoReplyBar, state.loading)
        }.launchIn(viewLifecycleOwner.lifecycleScope)

        // Events are handled only while the view is started, like state. Each event is a one-off
        // action, not something re-rendered.
        viewModel.events.flowWithLifecycle(viewLifecycleOwner.lifecycle).onEach { event ->
            when (event) {
                is NavigateToConversation ->
                    navigateToConversation(
                        partnerId = event.partnerId,
                        itemData = event.itemData,
                    )

                is NavigateToReport ->
                    navigateToReportScreen(
                        partnerId = event.partnerId,
                        itemId = event.itemId,
                        itemType = event.itemType,
                    )

                is NavigateToAutoReplies -> navigateToAutoRepliesConfigurationScreen()

                is ConfirmDeleteSelectedConversations ->
                    showConfirmDeleteSelectConversations(
                        itemsCount = event.count,
                    )

                is ConfirmDeleteConversation ->
                    showConfirmDeleteConversation(
                        itemKey = event.itemKey,
                    )

                is UserBlocked -> showUndoUserBlocked(partnerId = event.partnerId)
                is UserUnblocked -> showUserUnblocked()
                is ConversationsDeleted -> showConversationsDeleted(event.count)
                // From here on the events are singleton objects, so they are matched by equality
                // without is. Every branch is covered, so the when has no else.
                ConversationsInitialised -> onConversationsInitialised()
                IntegrationBlockError -> showBlockUserErrorWhenIntegrationOnGoing()
                IntegrationDeleteError -> showDeleteUserErrorWhenIntegrationOnGoing()
                IntegrationSelectError -> showSelectErrorWhenIntegrationOnGoing()
                ActionRequiresConnectivity -> showActionRequiresConnectivity()
                ConnectivityLost -> showConnectivityLost(binding.mcRecyclerView)
                BlockError -> showBlockError()
                UnblockError -> showUnblockError()
                DeleteError -> showDeleteError()
                GenericError -> showGenericError()
                ConnectivityError -> showServerConnectivityError()
            }
        }.launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * The bulk toolbar's menu listener returns false for ids it does not know, so the toolbar can
     * pass those items on. Known ids consume the click.
     */
    private fun initBulkSelectionToolbar(): Toolbar =
        inboxToolbarRouting.provideBulkSelectionToolbar(requireActivity(), requireView()).also {
            it.setNavigationIcon(inboxToolbarRouting.provideDeactivateBulkSelectionIcon())
            it.setNavigationOnClickListener { viewModel.onDisableSelectionModeClicked() }
            it.inflateMenu(inboxToolbarRouting.provideBulkSelectionMenu())
            it.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    inboxToolbarRouting.provideDeleteItemId() ->
                        viewModel.onDeleteSelectedConversationsClicked()
                    inboxToolbarRouting.provideMarkAsReadItemId() ->
                        viewModel.onMarkSelectedConversationsAsReadClicked()
                    inboxToolbarRouting.provideCancelSelectionItemId() ->
                        viewModel.onDisableSelectionModeClicked()
                    inboxToolbarRouting.provideSelectAllItemId() ->
                        viewModel.onSelectAllConversationsClicked()
                    else ->
                        return@setOnMenuItemClickListener false
                }

                true
            }

            val markAsReadItem =
                it.menu.findItem(R.id.mc_inbox_execute_bulk_mark_as_read)
            // The menu is inflated unconditionally, so the mark-as-read action is hidden here when
            // that feature is off.
            markAsReadItem?.isVisible = isActiveMarkConversationAsRead()
        }

    /**
     * Returns null when the routing provides no main toolbar. Every caller therefore uses safe
     * calls, while the bulk toolbar is always present.
     */
    private fun initMainToolbar(): Toolbar? {
        val mainToolbar =
            inboxToolbarRouting.inflateToolbar(
                requireActivity(),
                requireView(),
                toolbarListener =
                    object : ToolbarListener {
                        override fun onActivateBulkSelectionClicked() {
                            viewModel.onEnableSelectionModeClicked()
                        }

                        override fun onAutoReplyConfigurationClicked() {
                            viewModel.onAutoReplyConfigurationClicked()
                        }

                        override fun onMarkAllConversationsAsReadClicked() {
                            viewModel.onMarkAllConversationsAsReadClicked()
                        }
                    },
            )

        val markAllAsReadItem =
            mainToolbar?.menu?.findItem(R.id.mc_inbox_mark_all_conversations_as_read)
        // Visibility set here is overwritten by updateToolbar on the first state, which applies
        // the same feature checks through isItemActive.
        markAllAsReadItem?.isVisible = isActiveMarkConversationAsRead()

        val autoReplySettingsItem =
            mainToolbar?.menu?.findItem(R.id.mc_inbox_auto_replies_settings)
        autoReplySettingsItem?.isVisible = isActiveAutoReplyConfig()

        return mainToolbar
    }

    private fun isActiveAutoReplyConfig(): Boolean =
        MessagingUI.objectLocator.provideIsActiveAutoReplyConfiguration()

    private fun isActiveMarkConversationAsRead(): Boolean =
        MessagingUI.objectLocator.provideIsActiveMarkConversationAsRead()

    /**
     * Maps a main-toolbar menu item to its feature check. Items without a feature check count as
     * active.
     */
    private fun isItemActive(item: MenuItem): Boolean =
        when (item.itemId) {
            R.id.mc_inbox_mark_all_conversations_as_read -> isActiveMarkConversationAsRead()
            R.id.mc_inbox_auto_replies_settings -> isActiveAutoReplyConfig()
            else -> true
        }

    private fun navigateToAutoRepliesConfigurationScreen() {
        // The tag must equal the fragment-result key registered in onViewCreated, or the settings
        // update is never seen.
        val sheet = AutoReplyConfigurationBottomSheetDialog()
        sheet.show(childFragmentManager, "AutoRepliesSettingsBottomSheetDialog")
    }

    private fun navigateToConversation(
        partnerId: String,
        itemData: ItemData,
    ) {
        // On tablets the conversation replaces whatever is in the side pane under TAG. On phones a
        // separate activity is started.
        if (isTablet) {
            val fragment = ConversationFragment.newInstance(partnerId = partnerId, itemData = itemData)
            childFragmentManager.commit {
                replace(R.id.conversationFragmentContainer, fragment, TAG)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            }
        } else {
            // On phones itemId and itemType must be set; the non-null assertions throw if the view
            // model sends ItemData without them.
            val data = CreateConversationData(itemData.itemId!!, itemData.itemType!!, partnerId)
            val intent =
                MessagingUI.objectLocator.provideConversationActivityIntent(
                    context = requireContext(),
                    data = data,
                    itemData = itemData,
                )
            // REORDER_TO_FRONT brings an existing instance of the target activity forward instead
            // of stacking a second copy.
            intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
            startActivity(intent)
        }
    }

    private fun navigateToReportScreen(
        partnerId: String,
        itemId: String,
        itemType: String,
    ) {
        val intent =
            MessagingUI.objectLocator.provideReportUserActivityIntent(
                requireContext(),
                itemId = itemId,
                itemType = itemType,
                partnerId = partnerId,
            )
        // The launcher is a property, so it is registered when the fragment is constructed.
        // registerForActivityResult requires this to happen before the fragment is created.
        reportActivityLauncher.launch(intent)
    }

    private val reportActivityLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            val blockedPartnerId = result?.data?.getStringExtra("PARTNER_ID")
            // Both a matching result code and a non-null PARTNER_ID extra are required. Cancelling
            // the report screen, or a result without the extra, causes nothing.
            val resultCode = result.resultCode

            // 102: the report screen also blocked the reported user
            if (resultCode == RequestCodes.BLOCK_USER_RESULT_CODE && blockedPartnerId != null) {
                viewModel.onBlockAfterReport(partnerId = blockedPartnerId)
            }
        }

    /**
     * The request is not unique, so every ConversationsInitialised event enqueues another run of
     * the worker.
     */
    private fun onConversationsInitialised() {
        WorkManager
            .getInstance(requireContext())
            .enqueue(
                OneTimeWorkRequest.Builder(InitializeConversationListMessagesWorker::class.java).build(),
            )
    }

    private fun showActionRequiresConnectivity() {
        showOkDialog(
            childFragmentManager,
            getString(R.string.mc_device_offline_error),
            getString(R.string.mc_dialog_ok),
            getString(R.string.mc_device_offline_error_title),
        )
    }

    private fun showBlockError() {
        showSnackBar(getString(R.string.mc_error_blocking_user))
    }

    private fun showBlockUserErrorWhenIntegrationOnGoing() {
        showOkDialog(
            childFragmentManager,
            getString(R.string.mc_error_block_not_available_when_integration_on_going),
            getString(R.string.mc_dialog_ok),
        )
    }

    /**
     * A single conversation uses quantity 1, so the singular form of the same plural resource is
     * shown as used for bulk deletes.
     */
    private fun showConfirmDeleteConversation(itemKey: InboxItemKey) {
        MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(R.string.mc_dialog_yes) { _, _ -> viewModel.onDeleteConversationsConfirmed(itemKey) }
            .setNegativeButton(R.string.mc_dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .setMessage(
                resources.getQuantityString(
                    R.plurals.mc_check_delete_conversation_plural,
                    1,
                ),
            ).show()
    }

    /**
     * itemsCount chooses the plural form only; it is not passed as a format argument.
     */
    private fun showConfirmDeleteSelectConversations(itemsCount: Int) {
        MaterialAlertDialogBuilder(requireContext())
            .setPositiveButton(R.string.mc_dialog_yes) { _, _ ->
                viewModel.onDeleteSelectedConversationsConfirmed()
            }
            .setNegativeButton(R.string.mc_dialog_cancel) { dialog, _ -> dialog.dismiss() }
            .setMessage(
                resources.getQuantityString(
                    R.plurals.mc_check_delete_conversation_plural,
                    itemsCount,
                ),
            ).show()
    }

    /**
     * Anchored to the recycler view, and shown only when the routing allows an offline bar for
     * this context.
     */
    private fun showConnectivityLost(view: View) {
        if (inboxRouting.shouldShowOfflineBar(requireContext())) {
            Snackbar.make(view, R.string.mc_device_offline, Snackbar.LENGTH_LONG).show()
        }
    }

    private fun showConversationsDeleted(itemsCount: Int) {
        showSnackBar(
            resources.getQuantityString(R.plurals.mc_removed_conversation_plural, itemsCount),
        )
    }

    private fun showDeleteError() {
        showSnackBar(R.string.mc_error_removing_conversation)
    }

    private fun showDeleteUserErrorWhenIntegrationOnGoing() {
        showOkDialog(
            childFragmentManager,
            getString(R.string.mc_error_delete_not_available_when_integration_on_going),
            getString(R.string.mc_dialog_ok),
        )
    }

    private fun showGenericError() {
        showSnackBar(getString(R.string.mc_generic_error_message))
    }

    private fun showSelectErrorWhenIntegrationOnGoing() {
        showOkDialog(
            childFragmentManager,
            getString(R.string.mc_error_selection_not_available_when_integration_on_going),
            getString(R.string.mc_dialog_ok),
        )
    }

    private fun showServerConnectivityError() {
        showSnackBar(getString(R.string.mc_connectivity_error_message))
    }

    private fun showUnblockError() {
        showSnackBar(getString(R.string.mc_error_unblocking_user))
    }

    private fun showUndoUserBlocked(partnerId: String) {
        // The trailing lambda calls onUndoBlockedClicked with the same partner id that was
        // blocked.
        showSnackBar(R.string.mc_inbox_user_has_been_blocked) {
            viewModel.onUndoBlockedClicked(partnerId)
        }
    }

    private fun showUserUnblocked() {
        showSnackBar(R.string.mc_inbox_user_has_been_unblocked)
    }

    private fun updateAutoReplyBar(
        binding: McInboxContentViewBinding,
        autoReplyBar: AutoReplyBar?,
        loading: Boolean,
    ) {
        // When the bar is null or still loading, nothing is touched and the previous visibility
        // and text stay. A disabled bar is hidden, but its text is still updated.
        if (autoReplyBar != null && !loading) {
            binding.mcAutoReplyBarDivider
                .visibility = if (autoReplyBar.enabled) View.VISIBLE else View.GONE
            binding.mcInboxAutoReplyBar.visibility = if (autoReplyBar.enabled) View.VISIBLE else View.GONE
            binding.mcAutoReplyBarTimeText.text =
                if (autoReplyBar.isAlwaysSend) {
                    context?.getString(R.string.mc_auto_reply_schedule_item_always_title)
                } else if (autoReplyBar.timeInterval.isEmpty()) {
                    return
                } else {
                    // The interval must hold at least two entries: index 0 is formatted as the
                    // start time and index 1 as the end time.
                    context?.getString(
                        R.string.mc_auto_reply_bar_selected_time_text,
                        autoReplyTimeFormat.format(autoReplyBar.timeInterval[0].time),
                        autoReplyTimeFormat.format(autoReplyBar.timeInterval[1].time),
                    )
                }
            binding.mcInboxAutoReplyBar.setOnClickListener { viewModel.onAutoReplyConfigurationClicked() }
        }
    }

    private fun updateMainScreen(
        binding: McInboxSinglePaneFragmentBinding,
        state: InboxState,
    ) {
        // Priority order: login required wins over everything; an empty list shows the empty page
        // only when not loading. Loading with no items keeps the list page.
        val displayedChild =
            when {
                state.loginRequired -> INBOX_LOGIN_REQUIRED
                state.items.isEmpty() && !state.loading -> INBOX_EMPTY_LIST_VIEW_POSITION
                else -> INBOX_LIST_VIEW_POSITION
            }

        // Switching only on change means loginRequiredDisplayed is reported once per switch to the
        // login page, not on every state emission.
        if (displayedChild != binding.mcViewSwitcher.displayedChild) {
            binding.mcViewSwitcher.displayedChild = displayedChild

            if (displayedChild == INBOX_LOGIN_REQUIRED) {
                inboxRouting.loginRequiredDisplayed()
                // The listener is attached to the login page itself, so tapping anywhere on it
                // opens the login screen.
                binding.mcViewSwitcher.currentView?.setOnClickListener {
                    inboxRouting.goToLoginScreen(requireContext())
                }
            }
        }
    }

    /**
     * Only on tablets: when nothing is selected, the side pane gets the empty placeholder. The
     * instanceof check avoids committing a new transaction on each state.
     */
    private fun updateSelectedScreen(hasSelectedScreen: Boolean) {
        if (isTablet && (!hasSelectedScreen && childFragmentManager.findFragmentById(R.id.conversationFragmentContainer) !is EmptyConversationFragment)) {
            childFragmentManager.commit {
                replace(R.id.conversationFragmentContainer, EmptyConversationFragment(), TAG)
                setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE)
            }
        }
    }

    private fun updateToolbar(
        mainToolbar: Toolbar?,
        bulkSelectionToolbar: Toolbar,
        state: InboxState,
    ) {
        // The two toolbars are shown alternately: the main one outside selection mode, the bulk
        // one inside it.
        mainToolbar?.visibility = if (!state.isSelectionMode) View.VISIBLE else View.GONE
        val markAllAsReadItem =
            mainToolbar?.menu?.findItem(R.id.mc_inbox_mark_all_conversations_as_read)
        // Mark-all stays visible but disabled when there is nothing unread.
        markAllAsReadItem?.isEnabled = state.hasAnyUnreadConversation

        mainToolbar?.menu?.let { menu ->
            repeat(menu.size()) {
                menu[it].run {
                    // Every main-menu item is hidden while the list is empty or login is required.
                    // Otherwise its feature check decides. This overrides the visibility set in
                    // initMainToolbar.
                    isVisible = state.items.isNotEmpty() && !state.loginRequired && isItemActive(this)
                }
            }
        }

        bulkSelectionToolbar.apply {
            visibility = if (state.isSelectionMode) View.VISIBLE else View.GONE
            val titleId = inboxToolbarRouting.provideBulkSelectionToolbarTitle()
            // The count is passed as both the quantity and the format argument. For example, 3
            // selects the "other" plural form and fills its placeholder with 3.
            title =
                requireContext().resources.getQuantityString(
                    titleId,
                    state.selectedItemsCount,
                    state.selectedItemsCount,
                )
            setTitleTextColor(
                ContextCompat.getColor(requireContext(), R.color.mc_extra_toolbar_text_color),
            )
            val deleteButtonId = inboxToolbarRouting.provideDeleteItemId()
            val deleteButton = menu?.findItem(deleteButtonId)
            // Delete appears only once at least one conversation is selected.
            deleteButton?.isVisible = state.selectedItemsCount > 0

            val optionsButtonId = inboxToolbarRouting.provideOptionsItemId()
            val optionsButton = menu?.findItem(optionsButtonId)
            optionsButton?.isVisible = state.selectedItemsCount >= 0

            val markAsReadItem =
                menu?.findItem(
                    inboxToolbarRouting.provideMarkAsReadItemId(),
                )
            // Mark-as-read for the selection is enabled only when the selected conversations are
            // unread, as the view model reports.
            markAsReadItem?.isEnabled = state.areSelectedConversationsUnread
        }
    }

    companion object {
        /**
         * Used as the tag for both ConversationFragment and EmptyConversationFragment in the side
         * pane container.
         */
        val TAG: String = InboxFragment::class.java.simpleName

        /**
         * Child indexes of mcViewSwitcher. Position 0 is also compared against the scroll offset
         * and first visible item when deciding whether to keep the list at the top.
         */
        private const val INBOX_LIST_VIEW_POSITION = 0
        private const val INBOX_EMPTY_LIST_VIEW_POSITION = 1
        private const val INBOX_LOGIN_REQUIRED = 2

        private const val INBOX_THEME_KEY = "INBOX_THEME_KEY"

        /**
         * A null theme is stored as a null value, which reads back as 0 (ID_NULL), so the fragment
         * keeps the host's theme.
         */
        fun newInstance(
            @StyleRes themeResId: Int? = null,
        ): InboxFragment =
            InboxFragment().apply {
                arguments = bundleOf(INBOX_THEME_KEY to themeResId)
            }
    }
}
