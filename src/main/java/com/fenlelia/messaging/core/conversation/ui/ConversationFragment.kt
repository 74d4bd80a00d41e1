/*
 * Runs one conversation screen: it turns its arguments into a ConversationPresenter, then builds
 * the views around it. Those views are a reversed message list made of concatenated adapters, an
 * app bar with the item header and partner status, a delayed alert banner, three configurable
 * custom areas and a child reply bar. Presenters push state in through the Ui callbacks, and the
 * fragment forwards clicks, menu choices, keyboard changes and dialog or activity results back to
 * them. initPresenters in onCreate must run before the view is built, because listeners, the reply
 * bar and the adapter factories all receive conversationPresenter. keyboardIsShowing, appBarHeight
 * and the two main-thread handlers are shared between keyboard, scroll and animation callbacks.
 * Adapters and handlers are released in onDestroyView, and the integration listener is removed in
 * onDestroy.
 */
package com.fenlelia.messaging.core.conversation.ui

import android.animation.Animator
import android.animation.AnimatorInflater
import android.animation.AnimatorSet
import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.text.method.ScrollingMovementMethod
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.appcompat.widget.PopupMenu
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.Group
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.core.view.isVisible
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.setFragmentResultListener
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.work.ExistingWorkPolicy
import androidx.work.OneTimeWorkRequest
import androidx.work.WorkInfo
import androidx.work.WorkManager
import com.fenlelia.messaging.core.R
import com.fenlelia.messaging.core.attachment.ui.AttachmentProvider
import com.fenlelia.messaging.core.common.data.model.ExtraTrackingData
import com.fenlelia.messaging.core.common.data.utils.isNotEmpty
import com.fenlelia.messaging.core.common.data.utils.isNotNull
import com.fenlelia.messaging.core.common.data.utils.Mockable
import app.alerts.ConversationAlertWebViewFragment
import attachmentpreview.ui.DocumentPreviewDialogFragment
import com.fenlelia.messaging.core.common.ui.MessagingUI
import com.fenlelia.messaging.core.common.ui.MessagingUIObjectLocator
import com.fenlelia.messaging.core.common.ui.base.BaseFragment
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatableAdapter
import com.fenlelia.messaging.core.common.ui.base.adapters.UpdatedValues
import com.fenlelia.messaging.core.common.ui.base.view.KeyboardAwareConstraintLayout
import com.fenlelia.messaging.core.common.ui.base.widget.showSnackBar
import com.fenlelia.messaging.core.common.ui.utils.hideKeyboard
import com.fenlelia.messaging.core.common.ui.utils.isPortrait
import com.fenlelia.messaging.core.common.ui.utils.isTablet
import com.fenlelia.messaging.core.common.ui.utils.showOkDialog
import com.fenlelia.messaging.core.common.utils.CenterSmoothScroller
import com.fenlelia.messaging.core.common.utils.FileOpener
import com.fenlelia.messaging.core.common.utils.RequestCodes
import com.fenlelia.messaging.core.veldalin.ui.VeldaLinMessageDialog
import com.fenlelia.messaging.core.conversation.data.datasource.ConversationInfo
import com.fenlelia.messaging.core.conversation.data.datasource.dao.model.MessageModel
import com.fenlelia.messaging.core.conversation.data.model.Conversation
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlert
import com.fenlelia.messaging.core.conversation.data.model.ConversationAlertAction
import com.fenlelia.messaging.core.conversation.data.model.ConversationRequest
import com.fenlelia.messaging.core.conversation.data.model.CreateConversationData
import com.fenlelia.messaging.core.conversation.data.model.ItemData
import com.fenlelia.messaging.core.conversation.data.model.MessageTemplate
import com.fenlelia.messaging.core.conversation.data.model.SenderType
import com.fenlelia.messaging.core.conversation.data.model.SolveTec
import com.fenlelia.messaging.core.conversation.data.model.message.Message
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.AttachmentPreviewListener
import com.fenlelia.messaging.core.conversation.ui.attachmentpreview.PicturePreviewDialogFragment
import com.fenlelia.messaging.core.conversation.ui.conversationalert.ConversationAlertActionAdapter
import com.fenlelia.messaging.core.conversation.ui.conversationalert.ConversationAlertActionClickUi
import com.fenlelia.messaging.core.conversation.ui.model.ConversationFooterModel
import com.fenlelia.messaging.core.conversation.ui.model.ConversationHeaderModel
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationInputActionPresenter
import com.fenlelia.messaging.core.conversation.ui.presenters.ConversationPresenter
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageClickUi
import com.fenlelia.messaging.core.conversation.ui.systemmessage.SystemMessageWebViewFragment
import com.fenlelia.messaging.core.conversation.ui.views.ConversationAlertView
import com.fenlelia.messaging.core.conversation.ui.views.ConversationItemView
import com.fenlelia.messaging.core.conversation.ui.worker.SendMessageRequestModel
import com.fenlelia.messaging.core.conversation.ui.worker.SendMessageWorker
import com.fenlelia.messaging.core.conversation.ui.worker.createData
import com.fenlelia.messaging.core.conversation.ui.worker.SEND_MESSAGE_WORKER_ERROR
import com.fenlelia.messaging.core.forwardmessage.ui.ForwardMessageActivity
import com.fenlelia.messaging.core.integration.data.model.IntegrationProvider
import com.fenlelia.messaging.core.integration.data.usecase.IntegrationListenerManager
import com.fenlelia.messaging.core.integration.ui.IntegrationClickUi
import com.fenlelia.messaging.core.integration.ui.IntegrationWebViewFragment
import com.fenlelia.messaging.core.notification.data.usecase.CancelNotification
import com.fenlelia.messaging.core.replybar.ui.ReplyBarFragment
import com.bumptech.glide.Glide
import com.bumptech.glide.RequestManager
import com.bumptech.glide.request.RequestOptions
import com.google.android.flexbox.FlexDirection
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.flexbox.JustifyContent
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.imageview.ShapeableImageView
import com.google.gson.Gson
import timber.log.Timber
import java.io.File
import java.util.Date

/**
 * Passes itself to the presenters and adapters under several interfaces, so clicks from message
 * rows, alert actions, system messages, integrations, input actions and attachment previews all
 * come back through this one object.
 */
@Mockable
class ConversationFragment : BaseFragment(), ConversationPresenter.Ui, IntegrationClickUi,
    ConversationAlertActionClickUi, SystemMessageClickUi, IntegrationListenerManager.IntegrationListener,
    ConversationInputActionPresenter.Ui, AttachmentPreviewListener {

    companion object {
        /**
         * Key for the nested bundle read from savedInstanceState in initRecyclerView and handed,
         * possibly null, to the message renderer factory.
         */
        private const val MAP_VIEW_BUNDLE_KEY = "MapViewBundleKey"

        /**
         * Runs once, when the companion is first initialised, before any instance inflates its
         * layout. It switches on AppCompat's process-wide support for vector drawables referenced
         * from resources.
         */
        init {
            AppCompatDelegate.setCompatVectorFromResourcesEnabled(true)
        }

        /**
         * Uses the bundle unchanged, so the caller must supply the keys read in initPresenters. A
         * null bundle makes requireArguments throw in onCreate.
         */
        fun newInstance(arguments: Bundle?): ConversationFragment {
            val fragment = ConversationFragment()
            fragment.arguments = arguments
            return fragment
        }

        /**
         * CONVERSATION_ID is put even when null, so the key is always present and
         * isNewConversation returns false for fragments built here. The new-conversation presenter
         * branches are reached only through bundles passed to the other overload.
         */
        fun newInstance(
            conversationId: String? = null,
            partnerId: String? = null,
            itemData: ItemData
        ): ConversationFragment {
            val fragment = ConversationFragment()
            val bundle = Bundle()
            // In case we want to create a new conversation.
            itemData
                .let { mItemData ->
                    val id = mItemData.itemId
                    val itemType = mItemData.itemType

                    // CreateConversationData is stored only when all three values exist. For
                    // example, partnerId "p", itemId "1" and itemType "t" store it, while a null
                    // partnerId stores nothing, and initPresenters then sees no create data.
                    if (partnerId != null && id != null && itemType != null) {
                        bundle.putParcelable(
                            "CREATE_CONVERSATION_DATA",
                            CreateConversationData(id, itemType, partnerId)
                        )
                    }
                }
            // PARTNER_ID may be stored as null. initPresenters then falls back to the create
            // data's partnerId, because Bundle.getString with a default also returns the default
            // for a null value.
            bundle.putString("CONVERSATION_ID", conversationId)
            bundle.putString("PARTNER_ID", partnerId)
            bundle.putParcelable("ITEM_DATA", itemData)
            fragment.arguments = bundle

            return fragment
        }
    }

    private var conversationHeader: ConversationHeaderModel? = null
    private lateinit var replyBarFragment: ReplyBarFragment
    private lateinit var root: View
    private lateinit var toolbar: Toolbar
    private lateinit var appBarLayoutToolbar: AppBarLayout
    private lateinit var statusBullet: ImageView
    private lateinit var partnerAvatarShapeableImageView: ShapeableImageView
    private lateinit var realTimeStatus: TextView
    private lateinit var userName: TextView
    private lateinit var reconnecting: View
    private lateinit var partnerStatusContainer: View
    private lateinit var itemView: ConversationItemView
    private lateinit var conversationAnchor: LinearLayout
    private lateinit var animAppBarDown: AnimatorSet
    private lateinit var animAppBarUp: AnimatorSet
    /**
     * Holds the header bar's height while it is collapsed. It is first read from the layout params
     * in onCreateView, refreshed from the params in the up-animation's end handler just before
     * they are zeroed, and written back by animateAppBarDown.
     */
    private var appBarHeight: Int = 0
    /**
     * Set by appBarLayoutCollapsed and appBarLayoutExpanded. The scroll listener reads it to
     * decide whether to turn off nested scrolling.
     */
    private var keyboardIsShowing = false
    /**
     * These three flags are read once in onCreate and never refreshed. They gate the typing
     * indicator in showPartnerTyping, the online status in showPartnerConnected, and the report
     * menu item in prepareOptionsMenu.
     */
    private var isActiveTypingIndicator = false
    private var isActivePresenceIndicator = false
    private var isActiveReportUser = false

    private lateinit var cancelNotification: CancelNotification
    private lateinit var gson: Gson

    /**
     * Null until initRecyclerView runs. Every lifecycle forward uses a safe call, so those calls
     * do nothing before the view exists.
     */
    private var messagesAdapter: MessagesAdapter? = null
    private lateinit var integrationListenerManager: IntegrationListenerManager
    private var navigationHandler: ConversationNavigationHandler? = null
    /**
     * Gets one IntegrationAdapter for each custom area whose configuration lists Integrations,
     * appended in mapUiElementToAdapter. It is cleared in onDestroyView, so a recreated view
     * starts from an empty list.
     */
    private val integrationAdapterList = mutableListOf<IntegrationAdapter>()
    /**
     * Backing field for the getter below. The getter builds the adapter on first use and caches it
     * here, so every area listing MessageTemplates shares one instance. onDestroyView resets the
     * field to null after destroying the adapter.
     */
    private var messageTemplateAdapterInstance: MessageTemplateAdapter? = null
    private val messageTemplateAdapter: MessageTemplateAdapter
        get() = messageTemplateAdapterInstance
            ?: MessageTemplateAdapter(conversationPresenter).also { messageTemplateAdapterInstance = it }
    private lateinit var infoAreaAdapter: InfoAreaAdapter
    private lateinit var typingIndicatorAdapter: TypingIndicatorAdapter
    private lateinit var conversationAlertActionAdapter: ConversationAlertActionAdapter
    private lateinit var solveTecAdapter: SolveTecAdapter
    /**
     * Joins, in this order, the typing indicator, messages, SolveTec and info-area adapters. With
     * the reversed layout, position 0 is drawn at the bottom, so the typing footer sits below the
     * messages and the header sits at the top.
     */
    private lateinit var conversationAdapter: ConcatAdapter

    private lateinit var conversationRVLayoutManager: LinearLayoutManager
    private lateinit var glideRequestManager: RequestManager
    private var menu: Menu? = null
    /**
     * Each of these three delays is 500 ms. They defer attaching the keyboard listener, focusing
     * the reply bar for a new conversation, and expanding the alert banner.
     */
    private val delayOpenKeyboardMilliseconds = 500L
    private val delayOpenKeyboardForNewConversationMilliseconds = 500L
    private val delayExpandConversationAlertMilliseconds = 500L
    /**
     * Alert icon size used only when the fragment has no context, so the dimension resource can't
     * be read.
     */
    private val defaultConversationAlertIconSize = 24
    private lateinit var conversationRouting: ConversationRouting
    /**
     * Both handlers post to the main looper. They are kept separate so that
     * removeCallbacksAndMessages(null) can drop pending alert work in hideConversationAlert
     * without also dropping the pending reply-bar focus.
     */
    private val conversationAlertHandler = Handler(Looper.getMainLooper())
    private val keyboardHandler = Handler(Looper.getMainLooper())
    /**
     * Assigned in onCreate by initPresenters. Reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    internal lateinit var conversationPresenter: ConversationPresenter

    /**
     * Each of these getters runs findViewById on root at every access, with nothing cached. They
     * therefore need onCreateView to have assigned root first, and the !! throws if the inflated
     * layout lacks the id.
     */
    private val mcConversationFragmentKeyboardAwareConstraintLayout get() = root.findViewById<KeyboardAwareConstraintLayout>(R.id.mc_conversation_fragment_keyboard_aware_constraint_layout)!!
    private val mcRecyclerViewConversation get() = root.findViewById<RecyclerView>(R.id.mc_recycler_view_messages)!!
    private val mcConversationItemBarContainer get() = root.findViewById<AppBarLayout>(R.id.mc_conversation_item_bar_container)!!
    private val mcConversationLoginRequiredView get() = root.findViewById<View>(R.id.mc_conversation_login_required_view)!!
    private val mcConversationAlertLayout get() = root.findViewById<ConversationAlertView>(R.id.mc_conversation_alert_layout)!!
    private val mcConversationAlertTitle get() = root.findViewById<TextView>(R.id.mc_conversation_alert_title)!!
    private val mcConversationAlertText get() = root.findViewById<TextView>(R.id.mc_conversation_alert_text)!!
    private val mcConversationAlertIcon get() = root.findViewById<ImageView>(R.id.mc_conversation_alert_icon)!!
    private val mcConversationAlertClose get() = root.findViewById<ImageView>(R.id.mc_conversation_alert_close)!!
    private val mcRecyclerViewConversationAlertAction get() = root.findViewById<RecyclerView>(R.id.mc_conversation_alert_actions)!!
    private val mcConversationGroup get() = root.findViewById<Group>(R.id.mc_conversation_view_group)!!
    private val mcRecyclerViewAreaTopFirst get() = root.findViewById<CustomAreaRecyclerView>(R.id.mc_conversation_area_top_first)!!
    private val mcRecyclerViewAreaBottomFirst get() = root.findViewById<CustomAreaRecyclerView>(R.id.mc_conversation_area_bottom_first)!!
    private val mcRecyclerViewAreaBottomSecond get() = root.findViewById<CustomAreaRecyclerView>(R.id.mc_conversation_area_bottom_second)!!

    /**
     * initPresenters comes first because setVeldaLinListener's callback and every later setup step
     * use conversationPresenter.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val messagingUi = MessagingUI
        initPresenters(messagingUi.objectLocator, savedInstanceState)
        gson = messagingUi.objectLocator.provideGson()
        cancelNotification = messagingUi.objectLocator.provideCancelNotification(requireActivity())
        integrationListenerManager = messagingUi.objectLocator.provideIntegrationListenerManager()
        // Paired with integrationListenerManager.remove in onDestroy, so onIntegrationFinished can
        // reach this fragment only between those two calls.
        integrationListenerManager.add(this)
        setHasOptionsMenu(true)
        isActiveTypingIndicator = messagingUi.objectLocator.provideIsActiveUserTypingIndicator()
        isActivePresenceIndicator =
            messagingUi.objectLocator.provideIsActiveUserPresenceIndicator()
        isActiveReportUser = messagingUi.objectLocator.provideIsActiveReportUser()
        conversationRouting = messagingUi.conversationRouting
        setVeldaLinListener()
    }

    private fun setVeldaLinListener() {
        // Registered in onCreate, not with the view, so the listener outlives view recreation. It
        // listens on the parent fragment manager, the same manager showVeldaLinMessage uses to
        // show the dialog.
        setFragmentResultListener("CONFIRM_SHARE_MESSAGE_REQUEST_KEY") { _, bundle ->
            val confirmed = bundle.getBoolean("CONFIRM_SHARE_MESSAGE_RESULT_KEY")
            // A missing CONFIRM_SHARE_MESSAGE_RESULT_KEY reads as false, so the presenter treats
            // it as not confirmed. The message string may be null.
            val message = bundle.getString("CONFIRM_SHARE_MESSAGE_MESSAGE")
            conversationPresenter.onVeldaLinMessageDismissed(message, confirmed)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // The view is inflated without attaching it to the container. root is assigned at once
        // because every mc* getter below resolves against it.
        val view = inflater.inflate(R.layout.mc_conversation_fragment, container, false)
        root = view

        // May store a layout constant such as WRAP_CONTENT instead of a pixel height.
        // animateAppBarDown writes the value back as is.
        appBarHeight = mcConversationItemBarContainer?.layoutParams?.height ?: 0
        // Starts with a small-gap bottom padding. setMessagesPaddingWithCustomAreas later replaces
        // both vertical paddings once the custom areas have content.
        mcRecyclerViewConversation.setPadding(
            mcRecyclerViewConversation.paddingLeft,
            mcRecyclerViewConversation.paddingTop,
            mcRecyclerViewConversation.paddingRight,
            mcRecyclerViewConversation.context.resources.getDimension(R.dimen.mc_small_gap).toInt()
        )

        return view
    }

    /**
     * The parent becomes the navigation handler only if it implements
     * ConversationNavigationHandler. Otherwise didDeleteConversation finishes the activity.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        val parentFragmentLocal = parentFragment
        if (parentFragmentLocal is ConversationNavigationHandler) {
            navigationHandler = parentFragmentLocal
        }

        // The UI must be set up before the listeners below, because initUiComponents creates the
        // layout manager, the reply bar reference and the adapters that those listeners touch.
        initUiComponents(view, savedInstanceState)
        setupToolbar()

        // The keyboard listener is attached only after the 500 ms delay, so keyboard changes
        // before then neither collapse nor expand the header.
        mcConversationFragmentKeyboardAwareConstraintLayout.postDelayed({
            initKeyBoardListener()
        }, delayOpenKeyboardMilliseconds)

        initRecyclerScrollListener()

        super.onViewCreated(view, savedInstanceState)
    }

    /**
     * glideRequestManager is created first because itemView and initRecyclerView use it. The reply
     * bar is looked up before initKeyBoardVisibility, which posts a focus request to it.
     */
    private fun initUiComponents(view: View, savedInstanceState: Bundle?) {
        glideRequestManager = Glide.with(this)
        toolbar = view.findViewById(R.id.mc_inbox_toolbar)
        appBarLayoutToolbar = view.findViewById(R.id.mc_app_bar_top)
        conversationAnchor = view.findViewById(R.id.mc_conversation_anchor)
        conversationAnchor.setOnClickListener { conversationPresenter.onAnchorClicked() }
        itemView = view.findViewById(R.id.mc_conversation_item_header)
        itemView.setRequestManager(glideRequestManager)
        userName = view.findViewById(R.id.mc_toolbar_user_name)
        userName.setOnClickListener { conversationPresenter.onUsernameClicked() }
        partnerAvatarShapeableImageView = view.findViewById(R.id.mc_toolbar_avatar)
        partnerAvatarShapeableImageView.setOnClickListener { conversationPresenter.onAvatarToolbarClicked() }
        partnerStatusContainer = view.findViewById(R.id.mc_partner_status_container)
        reconnecting = view.findViewById(R.id.mc_reconnecting_view)
        realTimeStatus = view.findViewById(R.id.mc_toolbar_status)
        statusBullet = view.findViewById(R.id.mc_status_bullet)
        // The cast throws when the layout holds no fragment under this id, or holds one of another
        // type.
        replyBarFragment =
            childFragmentManager.findFragmentById(R.id.mc_conversation_reply_bar_view) as ReplyBarFragment
        // Hands the reply bar the same presenter the list uses, so typed input and list actions
        // reach one presenter.
        replyBarFragment.setConversationPresenter(conversationPresenter)
        initKeyBoardVisibility()
        initAppBar()
        initRecyclerView(savedInstanceState)
        initConversationAlert()
    }

    /**
     * The cast assumes an AppCompatActivity host and throws for any other host. The up arrow
     * appears on phones, and on tablets only when the host is ConversationActivity.
     */
    private fun setupToolbar() {
        activity?.let { activity ->
            val appCompatActivity = activity as AppCompatActivity
            appCompatActivity.setSupportActionBar(toolbar)
            if (!context.isTablet() || appCompatActivity is ConversationActivity) {
                // Show the back button.
                appCompatActivity.supportActionBar?.setDisplayHomeAsUpEnabled(true)
            }
        }
    }

    /**
     * Runs when the keyboard appears. It slides the header up only when shouldNotAnimateAppBar
     * returns true, and it always stops the list's nested scrolling.
     */
    private fun appBarLayoutCollapsed() {
        if (shouldNotAnimateAppBar()) {
            animateAppBarUp()
        }
        enableRecyclerScrolling(false)
        keyboardIsShowing = true
    }

    /**
     * Runs when the keyboard hides. It mirrors appBarLayoutCollapsed, re-enables nested scrolling,
     * which is the only place this file turns it back on, and clears the reply bar's focus.
     */
    private fun appBarLayoutExpanded() {
        if (shouldNotAnimateAppBar()) {
            animateAppBarDown()
        }
        enableRecyclerScrolling(true)
        keyboardIsShowing = false
        replyBarFragment.clearMessageFocus()
    }

    /**
     * Restores the saved height before the down animation starts, because the up animation's end
     * handler left the layout params at height 0.
     */
    private fun animateAppBarDown() {
        mcConversationItemBarContainer?.let { appBarLayout ->
            val layoutParams = appBarLayout.layoutParams
            layoutParams.height = appBarHeight
            appBarLayout.layoutParams = layoutParams
            animAppBarDown.setTarget(mcConversationItemBarContainer)
            animAppBarDown.start()
        }
    }

    private fun animateAppBarUp() {
        animAppBarUp.setTarget(mcConversationItemBarContainer)
        animAppBarUp.start()
    }

    /**
     * Returns true when the screen is not a new conversation that opens the keyboard
     * automatically, and the device is a phone or a tablet in portrait. For example, a tablet in
     * landscape gives false, so the header stays put when the keyboard shows.
     */
    private fun shouldNotAnimateAppBar() =
        (!conversationRouting.openKeyboardForNewConversation(context) || !isNewConversation()) &&
            (!context.isTablet() || context.isPortrait())

    /**
     * Asks the layout manager to stack from the end only when every row fits on screen. That is
     * the case when the first fully visible position is 0 and the last is at least itemCount - 1.
     * For example, with 5 rows, first 0 and last 4, the result is true. itemCount counts all
     * concatenated rows, and an empty list gives NO_POSITION, so the result is false.
     */
    private fun adaptListHeaderLocation() = with(mcRecyclerViewConversation) {
        // Visible positions are only reliable after a completed layout. If a layout is still
        // pending, the check waits for the next layout pass.
        if (ViewCompat.isLaidOut(this) && !isLayoutRequested) {
            val isListBiggerThanRV = conversationRVLayoutManager.run {
                findFirstCompletelyVisibleItemPosition() == 0 &&
                    findLastCompletelyVisibleItemPosition() >= itemCount - 1
            }
            conversationRVLayoutManager.setStackFromEnd(isListBiggerThanRV)
        } else {
            // This listener removes itself on its first call, so each deferred check runs only
            // once.
            addOnLayoutChangeListener(object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    view: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    view.removeOnLayoutChangeListener(this)
                    val isListBiggerThanRV = conversationRVLayoutManager.run {
                        findFirstCompletelyVisibleItemPosition() == 0 &&
                            findLastCompletelyVisibleItemPosition() >= conversationRVLayoutManager.itemCount - 1
                    }
                    conversationRVLayoutManager.setStackFromEnd(isListBiggerThanRV)
                }
            })
        }
    }

    /**
     * While this is off, scrolls of the message list are not passed on as nested scrolls to the
     * enclosing coordinator layout and app bar.
     */
    private fun enableRecyclerScrolling(enable: Boolean) {
        mcRecyclerViewConversation.isNestedScrollingEnabled = enable
    }

    /**
     * Both animator resources must contain a set, or the casts throw. The listeners below handle
     * header visibility and height at the start and end of the animations.
     */
    private fun initAppBar() {
        animAppBarDown =
            AnimatorInflater.loadAnimator(context, R.animator.down_animation) as AnimatorSet
        animAppBarUp =
            AnimatorInflater.loadAnimator(context, R.animator.up_animation) as AnimatorSet
        itemView.setOnClickListener {
            conversationPresenter.onItemClick()
        }
        animAppBarUp.addListener(object : Animator.AnimatorListener {
            override fun onAnimationStart(animation: Animator) {
            }

            // At the end of the up animation, the header is hidden and its height is zeroed in the
            // CoordinatorLayout params. The toolbar then gets its elevation from a dimension
            // resource, which is read only while the fragment is still added.
            override fun onAnimationEnd(animation: Animator) {
                val localAppBarHeight = mcConversationItemBarContainer ?: return
                localAppBarHeight.visibility = View.GONE
                if (localAppBarHeight.layoutParams is CoordinatorLayout.LayoutParams) {
                    val params = localAppBarHeight.layoutParams as CoordinatorLayout.LayoutParams
                    appBarHeight = params.height
                    // The height is taken from the params just before zeroing, so the next down
                    // animation can restore it.
                    params.height = 0
                    localAppBarHeight.layoutParams = params
                    if (this@ConversationFragment.isAdded) {
                        activity?.resources?.getDimensionPixelSize(R.dimen.mc_conversation_app_bar_elevation)
                            ?.also { elevation ->
                                appBarLayoutToolbar.elevation = elevation.toFloat()
                            }
                    }
                }
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
        animAppBarDown.addListener(object : Animator.AnimatorListener {

            // The header is made visible when the down animation starts, so it can be seen as it
            // slides back in.
            override fun onAnimationStart(animation: Animator) {
                val localAppBarHeight = mcConversationItemBarContainer ?: return
                localAppBarHeight.visibility = View.VISIBLE
            }

            override fun onAnimationEnd(animation: Animator) {
            }

            override fun onAnimationCancel(animation: Animator) {
            }

            override fun onAnimationRepeat(animation: Animator) {
            }
        })
    }

    /**
     * The banner is collapsed locally before the presenter hears about the close, so the UI reacts
     * even if the presenter does nothing.
     */
    private fun initConversationAlert() {
        mcConversationAlertClose.setOnClickListener {
            hideConversationAlert()
            conversationPresenter.onConversationAlertClose()
        }
    }

    /**
     * Every keyboard change is logged and mapped to a header collapse or expand. No call removes
     * the listener.
     */
    private fun initKeyBoardListener() {
        mcConversationFragmentKeyboardAwareConstraintLayout.addListener { keyboardIsShown: Boolean ->
            Timber.tag("MESSAGING_TAG").d("keyboardIsShown: $keyboardIsShown")
            if (keyboardIsShown) {
                appBarLayoutCollapsed()
            } else {
                appBarLayoutExpanded()
            }
        }
    }

    private fun initKeyBoardVisibility() {
        // For a new conversation that routing says should open the keyboard, focus moves to the
        // reply bar after 500 ms on keyboardHandler. onDestroyView clears that handler. In every
        // other case the keyboard is hidden at once.
        if (conversationRouting.openKeyboardForNewConversation(context) && isNewConversation()) {
            keyboardHandler.postDelayed({
                replyBarFragment.focusMessageText()
            }, delayOpenKeyboardForNewConversationMilliseconds)
        } else {
            hideKeyboardVisibility()
        }
    }

    override fun hideKeyboardVisibility() {
        activity.hideKeyboard()
    }

    /**
     * Reports the keyboard state as tracked by the keyboard-aware root layout, not by
     * keyboardIsShowing.
     */
    override fun isKeyboardShown(): Boolean =
        mcConversationFragmentKeyboardAwareConstraintLayout.isKeyboardShown
    /**
     * This listener turns nested scrolling off and shows or hides the jump-to-latest anchor. It
     * never turns nested scrolling back on.
     */
    private fun initRecyclerScrollListener() {
        mcRecyclerViewConversation.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)
                // Any state other than IDLE, or any state at all while the keyboard shows, turns
                // nested scrolling off. For example, a drag with the keyboard hidden reaches
                // DRAGGING and turns it off. The list then stays off until appBarLayoutExpanded.
                if (isExpandableAppBarLayout(newState)) {
                    recyclerView.isNestedScrollingEnabled = false
                }
            }

            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                super.onScrolled(recyclerView, dx, dy)
                // canScrollVertically(1) is true while the list can still move toward position 0
                // at the bottom of the reversed layout. The anchor therefore shows whenever the
                // bottom row is not fully in view.
                conversationAnchor.visibility =
                    if (recyclerView.canScrollVertically(1)) View.VISIBLE else View.GONE
            }
        })
    }

    private fun isExpandableAppBarLayout(newState: Int) =
        keyboardIsShowing || newState != RecyclerView.SCROLL_STATE_IDLE

    /**
     * args is the saved-instance bundle, not the fragment arguments. The layout manager is built
     * with reverseLayout set to true.
     */
    private fun initRecyclerView(args: Bundle?) {
        conversationRVLayoutManager = LinearLayoutManager(context, RecyclerView.VERTICAL, true)

        mcRecyclerViewConversation.layoutManager = conversationRVLayoutManager
        // Null on first creation. It is passed on to the renderer factory either way.
        val mapViewBundle = args?.getBundle(MAP_VIEW_BUNDLE_KEY)
        val layoutManager = conversationRVLayoutManager
        // The presenter is passed in several parameter slots, and MessagesAdapter receives this
        // fragment twice, so rendered rows and their presenters call back into the same objects.
        val messageRendererFactory = MessagingUI.objectLocator.provideMessageRendererFactory(
            mapViewBundle,
            glideRequestManager,
            requireContext(),
            conversationPresenter
        )

        val messagePresenterFactory =
            MessagingUI.objectLocator.provideMessagePresenterFactory(
                conversationPresenter,
                conversationPresenter,
                conversationPresenter,
                requireActivity()
            )

        val previousMessages =
            MessagingUI.objectLocator.providePreviousMessages(conversationPresenter)

        val messagesAdapter = MessagesAdapter(
            layoutManager,
            messageRendererFactory,
            messagePresenterFactory,
            this,
            this,
            previousMessages
        )
        this.messagesAdapter = messagesAdapter
        val conversationHeaderProvider = MessagingUI.objectLocator.provideConversationHeaderProvider()
        val trackerManager = MessagingUI.objectLocator.provideTrackerManager()
        infoAreaAdapter = InfoAreaAdapter(conversationHeaderProvider, conversationPresenter, trackerManager)
        val footerPresenterFactory = MessagingUI.objectLocator.provideFooterPresenterFactory()
        typingIndicatorAdapter = TypingIndicatorAdapter(
            conversationRVLayoutManager,
            glideRequestManager,
            conversationPresenter,
            footerPresenterFactory
        )
        solveTecAdapter = SolveTecAdapter(glideRequestManager)

        // This order fixes the global row positions used by scrollMessageListCenteredToPosition
        // and scrollMessageListToLastMessage, and by adaptListHeaderLocation.
        val conversationAdapterSet: Array<RecyclerView.Adapter<out RecyclerView.ViewHolder>> =
            arrayOf(
                typingIndicatorAdapter, messagesAdapter, solveTecAdapter, infoAreaAdapter
            )
        conversationAdapter = ConcatAdapter(*conversationAdapterSet)

        mcRecyclerViewConversation.itemAnimator =
            MessagingUI.objectLocator.provideMessagesAnimator()
        mcRecyclerViewConversation.adapter = conversationAdapter
        val messageTimelineAndGroup =
            MessagingUI.objectLocator.provideUpdateMessageTimelineAndGroup()
        val isActiveDisplayAvatarsInMessage = MessagingUI.objectLocator.provideIsActiveDisplayAvatarsInMessage()
        // The decoration receives messagesAdapter itself, not the concat adapter, together with
        // the timeline and avatar settings from the locator.
        mcRecyclerViewConversation.addItemDecoration(
            MessagesDecoration(
                messagesAdapter,
                messageTimelineAndGroup,
                isActiveDisplayAvatarsInMessage
            )
        )

        // Conversation Area Top First
        MessagingUI.objectLocator.provideConversationAreaTopFirstConfiguration()?.apply {
            // Builds one adapter per configured element, in configuration order. A null
            // configuration leaves this area with no adapter. elements.size is passed so that each
            // integration adapter knows how many element kinds share its area.
            mcRecyclerViewAreaTopFirst.adapter = ConcatAdapter(
                elements.map {
                    mapUiElementToAdapter(
                        it,
                        elements.size,
                        fitWidth
                    )
                }
            )
            mcRecyclerViewAreaTopFirst.setupConfiguration(this)
        }

        // Conversation Area Bottom First
        MessagingUI.objectLocator.provideConversationAreaBottomFirstConfiguration()?.apply {
            mcRecyclerViewAreaBottomFirst.adapter = ConcatAdapter(
                elements.map {
                    mapUiElementToAdapter(
                        it,
                        elements.size,
                        fitWidth
                    )
                }
            )
            mcRecyclerViewAreaBottomFirst.setupConfiguration(this)
        }

        // Conversation Area Bottom Second
        MessagingUI.objectLocator.provideConversationAreaBottomSecondConfiguration()?.apply {
            mcRecyclerViewAreaBottomSecond.adapter = ConcatAdapter(
                elements.map {
                    mapUiElementToAdapter(
                        it,
                        elements.size,
                        fitWidth
                    )
                }
            )
            mcRecyclerViewAreaBottomSecond.setupConfiguration(this)
        }

        // Alert action buttons are laid out with flexbox. The direction and alignment come from
        // integer resources.
        conversationAlertActionAdapter = ConversationAlertActionAdapter(this)
        mcRecyclerViewConversationAlertAction.adapter = conversationAlertActionAdapter
        mcRecyclerViewConversationAlertAction.layoutManager = FlexboxLayoutManager(context).apply {
            with(requireContext().resources) {
                // An orientation value of 1 gives COLUMN, and any other value gives ROW.
                flexDirection =
                    when (getInteger(R.integer.mc_conversation_alert_actions_orientation)) {
                        1 -> FlexDirection.COLUMN
                        else -> FlexDirection.ROW
                    }
                // An alignment value of 1 gives FLEX_END and 2 gives CENTER. Any other value gives
                // FLEX_START.
                justifyContent =
                    when (getInteger(R.integer.mc_conversation_alert_actions_alignment)) {
                        1 -> JustifyContent.FLEX_END
                        2 -> JustifyContent.CENTER
                        else -> JustifyContent.FLEX_START
                    }
            }
        }
    }

    /**
     * Maps each configured element to its adapter.
     */
    private fun mapUiElementToAdapter(
        uiElement: UiElement,
        elementsCount: Int,
        fitWidth: Boolean
    ): UpdatableAdapter<*, *> {
        return when (uiElement) {
            // Each area listing Integrations gets a new adapter, registered in
            // integrationAdapterList so that updateIntegrations and onDestroyView can reach it.
            UiElement.Integrations ->
                IntegrationAdapter(this, elementsCount, fitWidth).apply {
                    integrationAdapterList += this
                }
            // Every area listing MessageTemplates gets the same cached adapter. For example, an
            // area configured as Integrations then MessageTemplates yields a new
            // IntegrationAdapter with count 2, followed by the shared template adapter.
            UiElement.MessageTemplates -> {
                messageTemplateAdapter
            }
        }
    }

    /**
     * Reads the fragment arguments, builds the ConversationRequest, picks one of three presenter
     * factories, and registers both presenters through addPresenter.
     */
    private fun initPresenters(objectLocator: MessagingUIObjectLocator, savedInstanceState: Bundle?) {
        // This is false on first creation, and after recreation it is whatever
        // ENTER_TO_CONVERSATION holds in the saved state.
        val enterToConversation =
            savedInstanceState?.run {
                getBoolean("ENTER_TO_CONVERSATION", false)
            } ?: false

        // Throws if the fragment was created without arguments.
        val args = requireArguments()
        val extraTrackingData = args.getParcelable<ExtraTrackingData>("CONVERSATION_EXTRA_TRACKING_DATA")
        val createConversationData =
            args.get("CREATE_CONVERSATION_DATA") as CreateConversationData?
        val conversationId = args.getString("CONVERSATION_ID")
        // The default from the create data applies when PARTNER_ID is missing or stored as null.
        val partnerId =
            args.getString("PARTNER_ID", createConversationData?.partnerId)
        val conversationRequest = ConversationRequest(
            conversationId = conversationId,
            partnerId = partnerId,
            itemType = createConversationData?.itemType,
            itemId = createConversationData?.itemId
        )

        // A request counts as empty when it has no conversation id and also lacks the item type,
        // item id and partner id.
        val emptyConversation =
            conversationRequest.hasNoConversationId && conversationRequest.hasNoItemTypeItemIdAndPartnerId

        // For an empty request, a toast is shown and the activity finishes. The method does not
        // return here, so a presenter is still created below and onCreate continues.
        if (emptyConversation) {
            activity?.let {
                Toast.makeText(
                    it,
                    R.string.mc_conversation_loading_error,
                    Toast.LENGTH_SHORT
                ).show()
                it.finish()
            }
        }

        // A new conversation with create data uses the create-data factory, and a new conversation
        // without it uses the request, partnerId and CONVERSATION_SUBJECT. An existing
        // conversation uses the request alone.
        conversationPresenter = if (isNewConversation()) {
            if (createConversationData != null) {
                objectLocator.provideConversationPresenter(
                    createConversationData,
                    enterToConversation,
                    extraTrackingData,
                    this
                )
            } else {
                objectLocator.provideConversationPresenter(
                    conversationRequest,
                    partnerId,
                    enterToConversation,
                    args.getString("CONVERSATION_SUBJECT"),
                    extraTrackingData,
                    this
                )
            }
        } else {
            objectLocator.provideConversationPresenter(
                conversationRequest,
                enterToConversation,
                extraTrackingData,
                this
            )
        }
        // Both presenters go to BaseFragment through addPresenter, in this order.
        addPresenter(conversationPresenter)

        val conversationInputActionPresenter =
            objectLocator.provideConversationInputActionPresenter(this)
        addPresenter(conversationInputActionPresenter)
    }

    /**
     * Checks only whether the key exists. A CONVERSATION_ID stored as null still marks the
     * conversation as existing.
     */
    private fun isNewConversation() = !requireArguments().containsKey("CONVERSATION_ID")

    /**
     * Does nothing when the fragment is detached from its activity.
     */
    override fun cancelNotification(conversationId: String) {
        activity?.let { activity ->
            cancelNotification.execute(conversationId, activity)
        }
    }

    override fun clearMessage() {
        replyBarFragment.clearMessageText()
    }

    /**
     * Uses the application context, and returns null when the fragment has no context.
     */
    override fun connectivityManager(): ConnectivityManager? =
        context?.applicationContext?.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager?
    override fun copyToClipboard(text: String) {
        // Empty text and a missing context both skip the copy. The clip label is the localized
        // "copied to clipboard" string.
        if (text.isNotEmpty()) {
            context?.let { context ->
                try {
                    (context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?)?.let {
                        it.setPrimaryClip(
                            ClipData.newPlainText(
                                context.getString(R.string.mc_conversation_message_copied_to_clipboard),
                                text
                            )
                        )
                    }
                } catch (e: SecurityException) {
                    // A SecurityException from the clipboard service is only logged, so the caller
                    // is not told that the copy failed.
                    Timber.tag("MESSAGING_TAG")
                        .e(e, "Security exception when copy to clipboard")
                }
            }
        }
    }

    /**
     * Shows the singular "removed" text, passing quantity 1.
     */
    override fun didDeleteConversation() {
        activity?.resources?.run {
            getQuantityString(R.plurals.mc_removed_conversation_plural, 1)?.also {
                showSnackBar(it)
            }
        }
        // The Elvis branch runs only when there is no navigation handler. A present handler
        // returns Unit, so the activity is not finished.
        navigationHandler?.deleteConversationFromConversationFragment()
            ?: activity?.finish()
    }

    /**
     * After the adapter applies the diff, the list re-checks whether all rows still fit, because
     * the row count may have changed.
     */
    private fun doSync(updatedValues: UpdatedValues<MessageModel>) {
        messagesAdapter?.syncList(updatedValues)
        // This must follow syncList, because the fit check reads the updated item count.
        adaptListHeaderLocation()
    }

    override fun executeFileOpener(
        fileOpener: FileOpener,
        files: List<File>,
        selectedFilePosition: Int,
        mimeType: String,
        messageText: String,
        messageDate: Date,
        messageStatus: Int
    ) {
        activity?.also { activity ->
            fileOpener.execute(
                activity,
                files,
                selectedFilePosition,
                mimeType,
                messageText,
                messageDate,
                messageStatus
            )
        }
    }

    /**
     * Returns the adapter's items, not only the rows on screen. Before initRecyclerView it returns
     * an empty list.
     */
    override fun getMessageListInView(): List<MessageModel> =
        messagesAdapter?.items.orEmpty()

    /**
     * The message id is passed as a string, and the sender type as its value field.
     */
    override fun goToForwardMessage(
        message: Message,
        partnerId: String,
        conversationId: String,
        itemId: String,
        senderType: SenderType
    ) {
        // Nothing starts when the fragment has no context.
        context?.let { context ->
            startActivity(
                ForwardMessageActivity.createIntent(
                    context,
                    message.id.toString(),
                    message.text,
                    message.isDirectionOut,
                    partnerId,
                    conversationId,
                    itemId,
                    senderType.value
                )
            )
        }
    }

    override fun goToItemView(
        itemType: String,
        itemId: String,
        itemTitle: String?,
        itemPrice: String?,
        itemImageLink: String?
    ) {
        conversationRouting.goToItemView(context, itemType, itemId, itemTitle, itemPrice, itemImageLink)
    }

    override fun goToLoginScreen() {
        conversationRouting.goToLoginScreen(context)
    }

    /**
     * A null context returns from the whole method before startActivityForResult. The outcome
     * comes back through onActivityResult, which checks only the result code.
     */
    override fun goToReportUserScreen(partnerId: String, itemType: String, itemId: String) {
        startActivityForResult(
            MessagingUI.objectLocator
                .provideReportUserActivityIntent(
                    context ?: return,
                    partnerId,
                    itemType,
                    itemId
                ),
            RequestCodes.BLOCK_USER_REQUEST_CODE
        )
    }

    override fun goToUserProfile(conversationInfo: ConversationInfo) {
        conversationRouting.goToPartnerProfile(context, conversationInfo)
    }

    /**
     * Collapses the banner and discards any delayed show still pending from showConversationAlert.
     */
    override fun hideConversationAlert() {
        mcConversationAlertLayout.collapse()
        // A null token removes every callback and message on this handler.
        conversationAlertHandler.removeCallbacksAndMessages(null)
    }

    /**
     * Undoes loginRequired only when the login view is actually showing.
     */
    override fun hideLoginViewIfVisible() {
        if (mcConversationLoginRequiredView.visibility == View.VISIBLE) {
            mcConversationGroup.visibility = View.VISIBLE
            mcConversationLoginRequiredView.visibility = View.INVISIBLE
        }
    }

    override fun hidePartnerStatus() {
        partnerStatusContainer.visibility = View.GONE
        reconnecting.visibility = View.GONE
        hideTypingFooter()
    }

    override fun hideReconnectingMessage() {
        reconnecting.visibility = View.GONE
    }

    private fun showPartnerStatus() {
        partnerStatusContainer.visibility = View.VISIBLE
        reconnecting.visibility = View.GONE
    }

    private fun hideTypingFooter() {
        typingIndicatorAdapter.syncList(emptyList())
    }

    /**
     * The click listener is set each time this is called, and the conversation group is made
     * invisible instead of gone.
     */
    override fun loginRequired() {
        mcConversationLoginRequiredView.visibility = View.VISIBLE
        mcConversationLoginRequiredView.setOnClickListener {
            conversationPresenter.loginRequiredClicked()
        }
        mcConversationGroup.visibility = View.INVISIBLE
    }

    /**
     * Enqueues a send job under the unique name "message:" plus the message id. With KEEP, a
     * second request for an id whose work is still pending is dropped.
     */
    override fun notifySendMessageWorker(sendMessageRequestModel: SendMessageRequestModel, request: ConversationRequest) {
        context?.let { context ->
            WorkManager.getInstance(context).let { workManager ->
                val data = createData(sendMessageRequestModel, request, gson)

                // The message and request are serialized with gson into the worker's input data.
                val workId = OneTimeWorkRequest.Builder(SendMessageWorker::class.java)
                    .setInputData(data)
                    .build()

                // When KEEP drops this request, its id is unknown to WorkManager, so the LiveData
                // below may emit null, which the let skips.
                workManager.enqueueUniqueWork(
                    "message:" + sendMessageRequestModel.message.id,
                    ExistingWorkPolicy.KEEP,
                    workId
                )

                // The status is observed with the view's lifecycle, so failures that finish after
                // the view is destroyed do not reach the presenter.
                workManager.getWorkInfoByIdLiveData(workId.id).apply {
                    observe(viewLifecycleOwner) { workerStatus ->
                        workerStatus?.let {
                            val errorKey = SEND_MESSAGE_WORKER_ERROR

                            // Only a FAILED state whose output error is ATTACHMENT_TYPE_MISMATCH
                            // is forwarded, and the message id is passed along. Every other
                            // outcome is ignored here.
                            if (it.state == WorkInfo.State.FAILED &&
                                it.outputData.getString(errorKey) == "ATTACHMENT_TYPE_MISMATCH"
                            ) {
                                conversationPresenter.onAttachmentTypeMismatchException(
                                    sendMessageRequestModel.message.id
                                )
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * Switches on resultCode, not requestCode, so any returning activity that reports
     * BLOCK_USER_RESULT_CODE triggers blockUser.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        when (resultCode) {
            RequestCodes.BLOCK_USER_RESULT_CODE -> {
                conversationPresenter.blockUser()
            }
            else -> {
            }
        }
    }

    /**
     * Called by the attachment preview dialogs once the user confirms. The activity passed on may
     * be null.
     */
    override fun onAttachmentConfirmed(messageText: String, data: Intent) {
        conversationPresenter.sendAttachmentMessageFromPreview(messageText, data, activity)
    }

    /**
     * The presenter inflates and fills the menu, not the fragment.
     */
    override fun onCreateOptionsMenu(menuLocal: Menu, inflaterLocal: MenuInflater) {
        super.onCreateOptionsMenu(menuLocal, inflaterLocal)
        conversationPresenter.createMenu(menuLocal, inflaterLocal)
    }

    /**
     * Releases the adapters created with this view. The integration listener added in onCreate is
     * removed in onDestroy.
     */
    override fun onDestroyView() {
        super.onDestroyView()
        // The reply bar's delayed focus goes with the view (closed within 500 ms it ran on a detached reply bar).
        keyboardHandler.removeCallbacksAndMessages(null)
        conversationAlertHandler.removeCallbacksAndMessages(null)
        // The messages adapter may be null if initRecyclerView never ran. The other adapters below
        // are lateinit and assumed to be set.
        messagesAdapter?.onDestroy()
        integrationAdapterList.forEach {
            it.onDestroy()
        }
        // The list is cleared because initRecyclerView appends a new adapter for each area
        // whenever the view is rebuilt.
        integrationAdapterList.clear()
        // Reading the getter here creates a template adapter if none existed, which is then
        // destroyed straight away.
        messageTemplateAdapter.onDestroy()
        // Resetting the field makes the next view build its own template adapter.
        messageTemplateAdapterInstance = null
        solveTecAdapter.onDestroy()
        typingIndicatorAdapter.onDestroy()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Balances the add in onCreate, so integration events stop reaching this fragment after
        // destruction.
        integrationListenerManager.remove(this)
    }

    override fun onIntegrationFinished() {
        // After the integration finishes, request the newest messages.
        conversationPresenter.requestNewestMessages()
    }

    override fun onLowMemory() {
        super.onLowMemory()
        messagesAdapter?.onLowMemory()
    }

    /**
     * The presenter decides whether the item was handled.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean =
        conversationPresenter.onMenuItemSelected(item)

    override fun onPause() {
        super.onPause()
        messagesAdapter?.onPause()
    }

    /**
     * The menu is stored before the presenter runs, so prepareOptionsMenu(Boolean) has a menu to
     * edit. Before this first runs, menu is null and that call does nothing.
     */
    override fun onPrepareOptionsMenu(menuLocal: Menu) {
        super.onPrepareOptionsMenu(menuLocal)
        this.menu = menuLocal
        conversationPresenter.prepareOptionsMenu()
    }

    override fun onResume() {
        super.onResume()
        messagesAdapter?.onResume()
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        messagesAdapter?.onSaveInstanceState(outState)
    }

    override fun onStop() {
        super.onStop()
        messagesAdapter?.onStop()
    }

    /**
     * With isPartnerBlock true, unblock shows and block hides, and false does the reverse. Report
     * visibility depends only on isActiveReportUser.
     */
    override fun prepareOptionsMenu(isPartnerBlock: Boolean) {
        menu?.run {
            findItem(R.id.mc_conversation_unblock)?.isVisible = isPartnerBlock
            findItem(R.id.mc_conversation_block)?.isVisible = !isPartnerBlock
            findItem(R.id.mc_conversation_report)?.isVisible = isActiveReportUser
        }
    }

    /**
     * The position is a global ConcatAdapter position, so any typing-indicator row shifts the
     * message positions by its count. CenterSmoothScroller is given this position as its target.
     */
    override fun scrollMessageListCenteredToPosition(position: Int) {
        val recyclerView = mcRecyclerViewConversation
        recyclerView.layoutManager?.startSmoothScroll(
            CenterSmoothScroller(recyclerView.context).apply {
                targetPosition = position
            }
        )
    }

    /**
     * Position 0 is the first concatenated row, drawn at the bottom of the reversed list. That row
     * is the typing footer when it is shown.
     */
    override fun scrollMessageListToLastMessage() {
        mcRecyclerViewConversation.smoothScrollToPosition(0)
    }

    /**
     * The info area always holds exactly this one header, and each call replaces the previous one.
     */
    override fun setConversationHeader(conversationHeader: ConversationHeaderModel) {
        this.conversationHeader = conversationHeader
        infoAreaAdapter.syncList(listOf(conversationHeader))
    }

    override fun setReplyBoxEnable(enabled: Boolean) {
        replyBarFragment.updateReplyBoxEnabled(enabled)
    }

    fun setConversationAlertIcon(iconUrl: String?) {
        // Falls back to 24 px when there is no context to read the dimension from.
        val iconSize = context?.resources?.getDimensionPixelSize(R.dimen.mc_conversation_alert_icon_size)
            ?: defaultConversationAlertIconSize

        // Loads the icon into a square of iconSize, fit-centred, only when there is a URL.
        // Otherwise the icon is hidden.
        if (glideRequestManager.isNotNull() && iconUrl.isNotEmpty()) {
            glideRequestManager
                .load(iconUrl)
                .apply(RequestOptions().override(iconSize, iconSize).fitCenter())
                .into(mcConversationAlertIcon)
            mcConversationAlertIcon.visibility = View.VISIBLE
        } else {
            mcConversationAlertIcon.visibility = View.GONE
        }
    }

    /**
     * Like the other dialog methods, this skips silently unless the lifecycle is at least STARTED.
     * That keeps the child fragment manager from being asked to show a dialog after the state is
     * saved.
     */
    override fun showActionNotAvailableWhileOffline() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val message = getString(R.string.mc_device_offline_error)
            val positiveButton = getString(R.string.mc_dialog_ok)
            val title = getString(R.string.mc_device_offline_error_title)
            showOkDialog(childFragmentManager, message, positiveButton, title)
        }
    }

    override fun showAttachmentFileTypeMismatchError() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val message = getString(R.string.mc_file_sharing_attachment_extension_type_mismatch_error)
            val positiveButton = getString(R.string.mc_dialog_ok)
            val title = getString(R.string.mc_file_sharing_attachment_extension_type_mismatch_error_title)
            showOkDialog(childFragmentManager, message, positiveButton, title)
        }
    }

    override fun showBlockUserErrorWhenIntegrationOnGoing() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val message = getString(R.string.mc_error_block_not_available_when_integration_on_going)
            val positiveButton = getString(R.string.mc_dialog_ok)
            showOkDialog(childFragmentManager, message, positiveButton)
        }
    }

    /**
     * Shown on the parent fragment manager, the manager setVeldaLinListener listens on, so the
     * dialog's result reaches onVeldaLinMessageDismissed.
     */
    override fun showVeldaLinMessage(message: String, request: ConversationRequest) {
        VeldaLinMessageDialog.newInstance(message, request).show(
            parentFragmentManager,
            "VeldaLinMessageDialog"
        )
    }

    /**
     * A new alert id collapses the current banner and records the new id as the view's tag. The
     * banner is then filled in and expanded 500 ms later.
     */
    override fun showConversationAlert(conversationAlert: ConversationAlert) {
        // For the same id, nothing is collapsed or cancelled, so each call posts its own update.
        // For example, two calls within 500 ms both fill in and expand the banner.
        if (mcConversationAlertLayout.tag != conversationAlert.id) {
            hideConversationAlert()
            mcConversationAlertLayout.tag = conversationAlert.id
        }
        // The title style, text style and background all come from the resource provider, keyed by
        // the alert type. The text view scrolls, so long text stays inside the banner.
        conversationAlertHandler.postDelayed({
            val conversationAlertResourceProvider = MessagingUI.conversationAlertResourceProvider
            with(mcConversationAlertTitle) {
                text = conversationAlert.title
                TextViewCompat.setTextAppearance(this, conversationAlertResourceProvider.getTitleStyle(conversationAlert.type))
            }
            with(mcConversationAlertText) {
                text = conversationAlert.text
                movementMethod = ScrollingMovementMethod()
                TextViewCompat.setTextAppearance(this, conversationAlertResourceProvider.getTextStyle(conversationAlert.type))
            }
            setConversationAlertIcon(conversationAlert.iconUrl)
            conversationAlertActionAdapter.syncConversationAlertActions(conversationAlert)
            mcConversationAlertLayout.setBackgroundResource(
                conversationAlertResourceProvider.getBackgroundDrawable(conversationAlert.type)
            )

            // The presenter is told the alert was shown only through expand's callback, not when
            // the show is posted.
            mcConversationAlertLayout.expand {
                conversationPresenter.onConversationAlertShown(conversationAlert)
            }
        }, delayExpandConversationAlertMilliseconds)
    }

    /**
     * A null action text or URL is passed as an empty string.
     */
    override fun showConversationAlertWebView(conversationAlertAction: ConversationAlertAction) {
        with(ConversationAlertWebViewFragment.newInstance(conversationAlertAction.text.orEmpty(), conversationAlertAction.url.orEmpty())) {
            if (!isAdded) {
                show(this@ConversationFragment.childFragmentManager, ConversationAlertWebViewFragment.tag)
            }
        }
    }

    /**
     * Needs both a context and the activity's resources. Yes deletes through the presenter, while
     * No and any other button only dismiss the dialog.
     */
    override fun showDeleteConversationDialog() {
        context?.let { context ->
            val dialogClickListener =
                DialogInterface.OnClickListener { dialog, which ->
                    when (which) {
                        DialogInterface.BUTTON_POSITIVE -> {
                            conversationPresenter.doDeleteConversation()
                        }
                        DialogInterface.BUTTON_NEGATIVE -> {
                            dialog.dismiss()
                        }
                        else -> dialog.dismiss()
                    }
                }

            activity?.resources?.apply {
                MaterialAlertDialogBuilder(context)
                    .setMessage(getQuantityString(R.plurals.mc_check_delete_conversation_plural, 1))
                    .setPositiveButton(getString(R.string.mc_dialog_yes), dialogClickListener)
                    .setNegativeButton(getString(R.string.mc_dialog_no), dialogClickListener)
                    .show()
            }
        }
    }

    override fun showDeleteUserErrorWhenIntegrationOnGoing() {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            val message = getString(R.string.mc_error_delete_not_available_when_integration_on_going)
            val positiveButton = getString(R.string.mc_dialog_ok)

            showOkDialog(childFragmentManager, message, positiveButton)
        }
    }

    /**
     * The request code is written into the caller's Intent itself, and the Intent is then wrapped
     * into the dialog's arguments.
     */
    override fun showDocumentPreview(
        attachmentProvider: AttachmentProvider,
        data: Intent
    ) {
        with(DocumentPreviewDialogFragment()) {
            val bundle = Bundle()
            // The same extra key is used by showPicturePreview, so both dialogs read the request
            // code in the same way.
            data.putExtra("ATTACHMENT_PROVIDER_PREVIEW_REQUEST_CODE", attachmentProvider.requestCode)
            bundle.putParcelable("ATTACHMENT_PREVIEW_DATA_INTENT", data)
            arguments = bundle
            show(this@ConversationFragment.childFragmentManager, PicturePreviewDialogFragment::class.java.name)
        }
    }

    /**
     * Clears the header and removes its click listener, so onItemClick no longer fires until a new
     * listener is set.
     */
    override fun showEmptyInfo() {
        itemView.resetContent()
        itemView.setOnClickListener(null)
    }

    override fun showErrorCheckingUser() {
        super<ConversationPresenter.Ui>.showErrorCheckingUser()
    }

    override fun showGenericError(@StringRes stringResource: Int) {
        showSnackBar(stringResource)
    }

    override fun showIntegrationAuthError() {
        showSnackBar(R.string.mc_conversation_integration_auth_error)
    }

    /**
     * The keyboard is hidden first, and the generated intent's extras become the fragment's
     * arguments.
     */
    override fun showIntegrationFragment(
        integrationProvider: IntegrationProvider,
        integrationName: String,
        integrationFlow: String?,
        integrationCallback: String,
        integrationActionLabel: String?
    ) {
        hideKeyboardVisibility()
        val intent = IntegrationWebViewFragment.generateIntegrationIntent(
            integrationName,
            integrationFlow,
            integrationCallback,
            integrationProvider.displayName,
            integrationActionLabel
        )
        // A provider may hand back an instance that is already showing. The isAdded check below
        // keeps such an instance from being shown twice.
        val integrationFragment = integrationProvider.provideIntegrationFragment
        integrationFragment.arguments = intent.extras
        // The fragment is shown only while the lifecycle is at least STARTED, so a show requested
        // in the background is dropped.
        if (!integrationFragment.isAdded && lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            integrationFragment.show(parentFragmentManager, IntegrationWebViewFragment.TAG)
        }
    }

    override fun showItemInfo(conversation: Conversation) {
        itemView.setTitle(conversation.itemName)
        itemView.setPrice(conversation.itemPrice)
        itemView.setImage(conversation.itemImage)
    }

    /**
     * Needs a context. The popup is anchored to the tapped message view.
     */
    override fun showMessageOptionsMenu(view: View, message: Message, forwardMessageVisible: Boolean) {
        context?.let { context ->
            val popupMenu = PopupMenu(context, view)
            // Copy and forward are consumed and sent to the presenter. Any other item returns
            // false.
            popupMenu.setOnMenuItemClickListener { item ->
                when (item.itemId) {
                    R.id.mc_message_copy -> {
                        conversationPresenter.onMessageCopyClicked(message)
                        true
                    }
                    R.id.mc_message_forward -> {
                        conversationPresenter.onMessageForwardClicked(message)
                        true
                    }
                    else -> false
                }
            }
            popupMenu.inflate(R.menu.mc_message_menu)
            // findItem is assumed to find the forward item in mc_message_menu, and the call throws
            // if it is absent.
            popupMenu.menu.findItem(R.id.mc_message_forward).isVisible = forwardMessageVisible
            popupMenu.show()
        }
    }

    override fun showOfflineUi() {
        context?.let {
            if (conversationRouting.shouldShowOfflineBar(it)) {
                showSnackBar(R.string.mc_device_offline)
            }
        }
    }

    /**
     * Clearing first cancels any pending avatar load, so an older request cannot overwrite the new
     * image or linger on a hidden view.
     */
    override fun showPartnerAvatar(partnerAvatarUrl: String?, enabled: Boolean) {
        val imageResourceProvider = MessagingUI.imageResourceProvider
        glideRequestManager.clear(partnerAvatarShapeableImageView)
        if (enabled) {
            glideRequestManager
                .load(partnerAvatarUrl)
                .apply(RequestOptions().placeholder(imageResourceProvider.placeHolderAvatar))
                .into(partnerAvatarShapeableImageView)
            partnerAvatarShapeableImageView.visibility = View.VISIBLE
        } else {
            partnerAvatarShapeableImageView.visibility = View.GONE
        }
    }

    /**
     * With presence on, this shows the bullet and online text and drops the typing footer. With
     * presence off, the whole status area is hidden.
     */
    override fun showPartnerConnected() {
        if (isActivePresenceIndicator) {
            showPartnerStatus()
            statusBullet.visibility = View.VISIBLE
            val color =
                ContextCompat.getColor(
                    realTimeStatus.context,
                    R.color.mc_conversation_preview_color
                )
            realTimeStatus.text = getString(R.string.mc_conversation_user_online)
            realTimeStatus.setTextColor(color)
            hideTypingFooter()
        } else {
            // Hiding the status also clears the typing footer and the reconnecting view.
            hidePartnerStatus()
        }
    }

    override fun showPartnerName(partnerName: String?) {
        userName.text = partnerName
    }

    /**
     * With the typing flag off, nothing changes, and any status already shown stays. With it on,
     * the bullet hides and a single footer row is added below the messages.
     */
    override fun showPartnerTyping(request: ConversationRequest) {
        if (isActiveTypingIndicator) {
            showPartnerStatus()
            statusBullet.visibility = View.GONE
            realTimeStatus.text = getString(R.string.mc_user_typing)
            val color = ContextCompat.getColor(realTimeStatus.context, R.color.mc_typing_color)
            realTimeStatus.setTextColor(color)

            // The footer holds at most one row, rebuilt from this request on every call.
            if (conversationAdapter.isNotNull())
                typingIndicatorAdapter.syncList(listOf(ConversationFooterModel(request)))
        }
    }

    override fun showPicturePreview(
        attachmentProvider: AttachmentProvider,
        data: Intent
    ) {
        with(PicturePreviewDialogFragment()) {
            val bundle = Bundle()
            data.putExtra("ATTACHMENT_PROVIDER_PREVIEW_REQUEST_CODE", attachmentProvider.requestCode)
            bundle.putParcelable("ATTACHMENT_PREVIEW_DATA_INTENT", data)
            arguments = bundle
            show(this@ConversationFragment.childFragmentManager, PicturePreviewDialogFragment::class.java.name)
        }
    }

    /**
     * Showing reconnecting hides the partner status and the typing footer, so the two are never
     * shown together.
     */
    override fun showReconnectingMessage() {
        reconnecting.visibility = View.VISIBLE
        partnerStatusContainer.visibility = View.GONE
        hideTypingFooter()
    }

    override fun showSystemMessageWebView(
        linkLabel: String?,
        linkUrl: String?,
        subtype: String,
        callbackUrlToClose: String
    ) {
        with(MessagingUI.objectLocator.provideSystemMessageWebViewFragment(linkLabel, linkUrl, subtype, callbackUrlToClose)) {
            show(this@ConversationFragment.childFragmentManager, SystemMessageWebViewFragment.TAG)
        }
    }
    override fun showToastCopiedToClipboard() {
        showSnackBar(R.string.mc_conversation_message_copied_to_clipboard)
    }

    /**
     * runOnUiThread runs at once on the main thread and posts otherwise. The sync is dropped when
     * the fragment has no activity.
     */
    override fun syncMessages(updatedValues: UpdatedValues<MessageModel>) {
        activity?.runOnUiThread {
            doSync(updatedValues)
        }
    }

    /**
     * A null value clears the SolveTec row, and a non-null value replaces it with a single row.
     */
    override fun syncSolveTec(solveTec: SolveTec?) {
        solveTec?.let {
            solveTecAdapter.syncList(listOf(it))
        } ?: solveTecAdapter.syncList(emptyList())
    }

    /**
     * Each area's layout state, including its scroll position, is captured before the adapters
     * change and restored afterwards. The user's place in each area therefore survives the data
     * update.
     */
    private fun updateCustomAreasRestoringState(updateAdapterAction: () -> Unit) {
        // save state for all recyclerviews
        val topFirstState =
            mcRecyclerViewAreaTopFirst.layoutManager?.onSaveInstanceState()
        val bottomFirstState =
            mcRecyclerViewAreaBottomFirst.layoutManager?.onSaveInstanceState()
        val bottomSecondState =
            mcRecyclerViewAreaBottomSecond.layoutManager?.onSaveInstanceState()

        // update adapters data
        updateAdapterAction()

        // Visibility is updated only while the partner is not blocked, so a blocked conversation
        // keeps the areas as they were.
        if (conversationPresenter.isPartnerBlocked.not()) {
            setCustomAreasVisibilities()
        }

        // Padding is computed after the visibility update, because it reads each area's current
        // visibility.
        setMessagesPaddingWithCustomAreas()
        setCustomAreasWidth()

        // restore state for all recyclerviews
        mcRecyclerViewAreaTopFirst.layoutManager?.onRestoreInstanceState(topFirstState)
        mcRecyclerViewAreaBottomFirst.layoutManager?.onRestoreInstanceState(bottomFirstState)
        mcRecyclerViewAreaBottomSecond.layoutManager?.onRestoreInstanceState(bottomSecondState)
    }

    /**
     * Disabling hides all three areas regardless of their content. Padding is recomputed in both
     * cases, so the message list does not keep space for hidden areas.
     */
    override fun setCustomAreasEnable(enabled: Boolean) {
        if (enabled) {
            setCustomAreasVisibilities()
        } else {
            mcRecyclerViewAreaTopFirst.isVisible = false
            mcRecyclerViewAreaBottomFirst.isVisible = false
            mcRecyclerViewAreaBottomSecond.isVisible = false
        }

        setMessagesPaddingWithCustomAreas()
    }

    /**
     * Each area sets its own visibility from its adapters.
     */
    private fun setCustomAreasVisibilities() {
        mcRecyclerViewAreaTopFirst.updateVisibilityFromAdapters()
        mcRecyclerViewAreaBottomFirst.updateVisibilityFromAdapters()
        mcRecyclerViewAreaBottomSecond.updateVisibilityFromAdapters()
    }

    /**
     * An area gets full width only when it has a configuration with fitWidth and holds exactly one
     * integration and no templates. For example, an area configured with Integrations alone,
     * fitWidth true and one integration item gets true.
     */
    private fun setCustomAreasWidth() {
        val topFirstConfiguration = MessagingUI.objectLocator.provideConversationAreaTopFirstConfiguration()
        // A missing configuration makes the let yield null, and null == true is false.
        mcRecyclerViewAreaTopFirst.setWidth(
            topFirstConfiguration?.let { it.hasOneIntegration && it.fitWidth } == true
        )

        val bottomFirstConfiguration = MessagingUI.objectLocator.provideConversationAreaBottomFirstConfiguration()
        mcRecyclerViewAreaBottomFirst.setWidth(
            bottomFirstConfiguration?.let { it.hasOneIntegration && it.fitWidth } == true
        )

        val bottomSecondConfiguration = MessagingUI.objectLocator.provideConversationAreaBottomSecondConfiguration()
        mcRecyclerViewAreaBottomSecond.setWidth(
            bottomSecondConfiguration?.let { it.hasOneIntegration && it.fitWidth } == true
        )
    }

    /**
     * True only for exactly one integration item and no template items.
     */
    private val AreaConfiguration.hasOneIntegration: Boolean
        get() = integrationsPerArea() == 1 &&
            templatesPerArea() == 0

    /**
     * Reads the count from the first registered integration adapter whatever the area.
     * updateIntegrations gives every integration adapter the same list.
     */
    private fun AreaConfiguration.integrationsPerArea(): Int =
        if (elements.contains(UiElement.Integrations)) {
            // When no integration adapter is registered, the count is 0.
            integrationAdapterList.firstOrNull()?.itemCount ?: 0
        } else {
            0
        }

    /**
     * True when the area's elements hold at least one item of either kind.
     */
    private fun AreaConfiguration.hasElementsAndItems(): Boolean =
        templatesPerArea() + integrationsPerArea() > 0

    /**
     * Reads the shared template adapter, so every area that lists templates reports the same
     * count.
     */
    private fun AreaConfiguration.templatesPerArea(): Int =
        if (elements.contains(UiElement.MessageTemplates)) {
            messageTemplateAdapter.itemCount
        } else {
            0
        }

    /**
     * The variable names run opposite to their use. bottomPadding becomes the list's top padding,
     * and topPadding becomes its bottom padding.
     */
    private fun setMessagesPaddingWithCustomAreas() {
        // Both start at mc_small_gap, and every visible area with items adds
        // mc_conversation_input_action_padding. For example, with a gap of 8 px and 40 px of
        // padding, a visible top area and both bottom areas visible give a top padding of 48 and a
        // bottom padding of 88.
        var bottomPadding = mcRecyclerViewConversation.context.resources.getDimension(R.dimen.mc_small_gap).toInt()
        var topPadding = mcRecyclerViewConversation.context.resources.getDimension(R.dimen.mc_small_gap).toInt()

        if (mcRecyclerViewAreaTopFirst.visibility == View.VISIBLE) {
            MessagingUI.objectLocator.provideConversationAreaTopFirstConfiguration()?.let {
                if (it.hasElementsAndItems()) {
                    // Only a visible top area whose configuration has items adds space at the top
                    // of the list.
                    bottomPadding +=
                        mcRecyclerViewConversation.context.resources.getDimension(R.dimen.mc_conversation_input_action_padding).toInt()
                }
            }
        }

        if (mcRecyclerViewAreaBottomFirst.visibility == View.VISIBLE) {
            MessagingUI.objectLocator.provideConversationAreaBottomFirstConfiguration()?.let {
                if (it.hasElementsAndItems()) {
                    topPadding +=
                        mcRecyclerViewConversation.context.resources.getDimension(R.dimen.mc_conversation_input_action_padding).toInt()
                }
            }
        }

        if (mcRecyclerViewAreaBottomSecond.visibility == View.VISIBLE) {
            MessagingUI.objectLocator.provideConversationAreaBottomSecondConfiguration()?.let {
                if (it.hasElementsAndItems()) {
                    topPadding +=
                        mcRecyclerViewConversation.context.resources.getDimension(R.dimen.mc_conversation_input_action_padding).toInt()
                }
            }
        }

        // The left and right padding are kept, and only the vertical padding is replaced.
        mcRecyclerViewConversation.setPadding(
            mcRecyclerViewConversation.paddingLeft,
            bottomPadding,
            mcRecyclerViewConversation.paddingRight,
            topPadding
        )
    }

    /**
     * Every integration adapter gets the same list, and the areas' scroll state is kept across the
     * update.
     */
    override fun updateIntegrations(integrations: List<IntegrationItem>) {
        updateCustomAreasRestoringState {
            integrationAdapterList.forEach { adapter ->
                adapter.syncList(integrations)
            }
        }
    }

    /**
     * The template list is synced first, so that the item counts read afterwards for widths and
     * padding include it.
     */
    override fun updateTemplates(templates: List<MessageTemplate>) {
        updateCustomAreasRestoringState {
            messageTemplateAdapter.apply {
                syncList(templates)
            }

            // Every integration adapter is given templates.size, whether or not its own area lists
            // templates.
            integrationAdapterList.forEach { adapter ->
                adapter.updateOtherItemsCountInArea(templates.size)
            }
        }
    }

    /**
     * Implemented by a parent fragment, which then handles the navigation after a deletion instead
     * of the activity finishing. onViewCreated checks for it.
     */
    interface ConversationNavigationHandler {
        fun deleteConversationFromConversationFragment()
    }
}
