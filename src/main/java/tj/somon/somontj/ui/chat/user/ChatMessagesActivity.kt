/*
 * Runs one chat screen between an advert's customer and seller, backed by the Firebase node
 * messages/<advertId>/<customerId>/<sellerId>. onCreate reads the RoomInfo from the intent, builds
 * the UI and checks two ban lists for the other party: first the global list, then the own user's
 * list. Only when both are empty and the room already has a chatId does startWorking attach the
 * message, read-marker and seller-count listeners. A room without chatId is created by
 * applyFirstMessagePreloadingAction when the first text or image is sent; it stores the new id in
 * roomInfo and the intent and then starts the listeners. Message rendering, suggestions,
 * complaints and translations come from ChatViewModel LiveData, while new messages and read flags
 * are written to Firebase directly here.
 */
package tj.somon.somontj.ui.chat.user

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.Toast
import androidx.activity.viewModels
import androidx.appcompat.widget.Toolbar
import androidx.core.util.ObjectsCompat
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.google.firebase.database.ChildEventListener
import com.google.firebase.database.DataSnapshot
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DatabaseReference
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.ValueEventListener
import com.syverix.uneguimn.R
import com.xwray.groupie.GroupieAdapter
import dagger.hilt.android.AndroidEntryPoint
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.rxkotlin.subscribeBy
import io.reactivex.schedulers.Schedulers
import java.util.concurrent.TimeUnit
import java.util.regex.Pattern
import javax.inject.Inject
import timber.log.Timber
import tj.somon.somontj.AlertDialogFactory
import tj.somon.somontj.Environment
import tj.somon.somontj.databinding.ActivityChatMessagesBinding
import tj.somon.somontj.domain.entity.Profile
import tj.somon.somontj.domain.profile.ProfileInteractor
import tj.somon.somontj.extension.requestNotificationPermissions
import tj.somon.somontj.helper.GlideSyverix
import tj.somon.somontj.helper.SimpleChildEventListener
import tj.somon.somontj.model.AdItem
import tj.somon.somontj.model.chat.ChatSuggest
import tj.somon.somontj.model.chat.FirebaseChatMessage
import tj.somon.somontj.model.chat.NewChatMessage
import tj.somon.somontj.model.repository.CommonRepository
import tj.somon.somontj.model.system.PrefManager
import tj.somon.somontj.presence.UserPresenceViewModel
import tj.somon.somontj.presentation.createadvert.photo.picker.PhotoChooseSourceListener
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceChooserFragment
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceItem
import tj.somon.somontj.presentation.createadvert.photo.picker.SourceType
import tj.somon.somontj.presentation.global.MediaPermissionCallback
import tj.somon.somontj.realm.Advertises
import tj.somon.somontj.retrofit.response.ChatImage
import tj.somon.somontj.retrofit.response.UploadedImage
import tj.somon.somontj.statistic.AnalyticsType
import tj.somon.somontj.statistic.Event
import tj.somon.somontj.statistic.EventTracker
import tj.somon.somontj.ui.categories.SpaceItemDecoration
import tj.somon.somontj.ui.chat.GetImageHelper
import tj.somon.somontj.ui.chat.WrapContentLinearLayoutManager
import tj.somon.somontj.ui.chat.adapter.SuggestedItem
import tj.somon.somontj.ui.chat.common.ChatActionFactory
import tj.somon.somontj.ui.chat.common.ChatCreator
import tj.somon.somontj.ui.chat.common.ChatInfo
import tj.somon.somontj.ui.chat.common.MessageType
import tj.somon.somontj.ui.chat.rooms.RoomInfo
import tj.somon.somontj.ui.chat.translate.TranslateBottomSheetFragment
import tj.somon.somontj.ui.chat.user.complain.ComplainBottomSheetDialogFragment
import tj.somon.somontj.ui.detail.AdActivity
import tj.somon.somontj.ui.login.ChangeNameDialogFragment
import tj.somon.somontj.ui.login.SaveNameDialogListener
import tj.somon.somontj.utils.Networks
import tj.somon.somontj.utils.Strings
import tj.somon.somontj.ui.BaseActivity

/**
 * Hosts the screen and also receives the change-name dialog callbacks (both left empty) and
 * photo-source choices from SourceChooserFragment.
 */
@AndroidEntryPoint(BaseActivity::class)
class ChatMessagesActivity : Hilt_ChatMessagesActivity(),
    SaveNameDialogListener,
    PhotoChooseSourceListener {

    /**
     * Builds ChatViewModel from a ChatInfo; used only by the viewModel delegate below.
     */
    @Inject
    lateinit var factory: ChatViewModel.Factory

    /**
     * Writes room visibility and user bans to Firebase; its callbacks lead to finish() after a
     * hide or a ban.
     */
    @Inject
    lateinit var chatActionFactory: ChatActionFactory

    @Inject
    lateinit var profileInteractor: ProfileInteractor

    @Inject
    lateinit var prefManager: PrefManager

    /**
     * Used for the advert download when a room is created, and handed to GetImageHelper.
     */
    @Inject
    lateinit var commonRepository: CommonRepository

    @Inject
    lateinit var eventTracker: EventTracker

    lateinit var binding: ActivityChatMessagesBinding
    /**
     * Own profile id, copied from prefManager in onCreate. It is compared with senderId to tell
     * own messages apart, and it fills in a missing side of the room.
     */
    private var mUserId: Int = 0
    /**
     * True when the own id equals the room's seller id, or when the room has no seller id, since
     * the fallback makes them equal. It picks the other party and decides whether the seller
     * counter is built.
     */
    private var mUserIsSeller: Boolean = false
    /**
     * Set by enableChatListeners and cleared by disableChatListeners, so each listener is attached
     * once. onStart and onStop only toggle the read-marker listener while it is true.
     */
    private var mListenersEnabled = false
    /**
     * Matches zero or more whitespace characters, so with matches() it accepts only text made
     * entirely of whitespace.
     */
    private val mWhitespacePattern = Pattern.compile("\\s*")

    /**
     * Ban-check references and listeners are kept so onDestroy can detach any single-value
     * listener that has not fired yet.
     */
    private var mGlobalBannedUsersRef: DatabaseReference? = null
    private var mBannedUsersRef: DatabaseReference? = null
    private var chatMessagesRef: DatabaseReference? = null
    private var mBannedUsersListener: ValueEventListener? = null
    private var mGlobalBannedUsersListener: ValueEventListener? = null
    /**
     * False until the ban checks pass for an existing room or a new room is created. For a new
     * room it decides whether the hide and ban menu items show.
     */
    private var mAllowChatListeners: Boolean = false
    /**
     * Picks and uploads images. Its listeners are wired in onCreate, and pick results reach it
     * through onActivityResult.
     */
    private var imageHelper: GetImageHelper? = null

    /**
     * Set from the intent in onCreate and replaced by a copy holding chatId once
     * applyFirstMessagePreloadingAction creates the room.
     */
    private lateinit var roomInfo: RoomInfo

    /**
     * Number of messages in this room sent by the own user, kept by userMessagesCounter. At 3 or
     * more, suggestions are hidden and no longer requested.
     */
    private var senderMessagesCount = 0
    /**
     * Own messages, counted only when the user is the seller. It is reset to 0 in
     * enableChatListeners before the counter is reattached, because attaching replays every
     * existing child.
     */
    private var sellerMessagesCount = 0

    /**
     * userMessagesCounter is attached in onCreate; sellerMessagesCounter and
     * readMakerEventListener are only built there and are attached by enableChatListeners.
     */
    private var userMessagesCounter: ChildEventListener? = null
    private var sellerMessagesCounter: ChildEventListener? = null
    private var readMakerEventListener: ChildEventListener? = null
    /**
     * Main-thread handler for the delayed suggestion request in onResume.
     */
    private val handler = Handler(Looper.getMainLooper())

    /**
     * Built lazily on first access. A missing seller or customer id falls back to the own profile
     * id, the same rule onCreate uses for the Firebase path.
     */
    val viewModel: ChatViewModel by viewModels {
        object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val room = intent.requireRoomInfo()
                val profileId = prefManager.profileId
                val info = room.let { info ->
                    ChatInfo(
                        info.advertId,
                        info.sellerId ?: profileId,
                        info.customerId ?: profileId,
                        info.category
                    )
                }
                return factory.create(info) as T
            }
        }
    }

    /**
     * Each launcher asks for the permissions of one source and starts the matching pick in
     * imageHelper only when they are granted. Activity-result launchers must be registered before
     * the activity starts, hence fields.
     */
    private val cameraPermissionLauncher = registerForActivityResult(MediaPermissionCallback()) { permission ->
        if (permission) {
            imageHelper?.launch(SourceItem.CAMERA)
        }
    }

    private val galleryPermissionLauncher = registerForActivityResult(MediaPermissionCallback()) { permission ->
        if (permission) {
            imageHelper?.launch(SourceItem.GALLERY)
        }
    }

    private val imagePermissionLauncher = registerForActivityResult(MediaPermissionCallback()) { permission ->
        if (permission) {
            imageHelper?.launch(SourceItem.FROM_DEVICE)
        }
    }

    /**
     * suggestedAdapter holds quick-reply phrases; messagesAdapter receives the whole item list
     * from the ViewModel on each change.
     */
    private val suggestedAdapter = GroupieAdapter()
    private val messagesAdapter = GroupieAdapter()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = ActivityChatMessagesBinding.inflate(layoutInflater)
        setContentView(binding.root)

        // Throws if the intent carries no RoomInfo; see requireRoomInfo.
        roomInfo = intent.requireRoomInfo()

        // A room without chatId does not exist yet and needs a valid advert id to be created
        // later, so a negative id ends the screen. An existing room shows progress until
        // progressDismissRunnable hides it.
        if (isNewChat()) {
            if (roomInfo.advertId < 0) {
                Toast.makeText(this, R.string.ad_not_found, Toast.LENGTH_LONG).show()
                finish()
                return
            }
        } else {
            binding.progress.root.isVisible = true
        }

        // Title prefers the seller name and falls back to the customer name.
        binding.textTitle.text = roomInfo.sellerName ?: roomInfo.customerName
        binding.textSubTitle.text = roomInfo.title
        GlideSyverix.with(this)
            .load(roomInfo.image)
            .error(R.drawable.chat_photo_placeholder)
            .transform(CenterCrop())
            .into(binding.iconAdvertPreview)

        val toolbar: Toolbar = binding.toolbar
        toolbar.setNavigationOnClickListener { finish() }

        toolbar.setOnMenuItemClickListener { onMenuItemSelected(it) }

        binding.rvItems.adapter = messagesAdapter

        // Example: own id 7, customerId null and sellerId 12 give customer 7 and seller 12.
        // mUserIsSeller is then false and the other party is 12.
        val customerId = roomInfo.customerId ?: prefManager.profileId
        val sellerId = roomInfo.sellerId ?: prefManager.profileId
        mUserId = prefManager.profileId

        mUserIsSeller = mUserId == sellerId

        bindOnlineIcon(if (mUserIsSeller) customerId else sellerId)
        bindEmongolia(if (mUserIsSeller) customerId else sellerId)

        // Every listener and new message on this screen uses this node,
        // messages/<advertId>/<customerId>/<sellerId>.
        val database = FirebaseDatabase.getInstance().reference
        val messages = database.child("messages")
        chatMessagesRef = messages.child(roomInfo.advertId.toString())
            .child(customerId.toString())
            .child(sellerId.toString())
        Timber.v(
            "Opening chat: messages/{ad=%d}/{customer=%d}/{seller=%d}",
            roomInfo.advertId, customerId, sellerId
        )

        // These are built before the ban check starts, because enableChatListeners skips any
        // listener that is still null. The sender counter is attached at once, so existing own
        // messages are counted.
        initReadMarkerEventListener()
        initSellerMessageCountListener()
        initSenderMessageCountListener()

        val layoutManager = WrapContentLinearLayoutManager(this, LinearLayoutManager.VERTICAL, false)
        // stackFromEnd pins a short list to the bottom, as in a chat.
        layoutManager.stackFromEnd = true
        binding.rvItems.layoutManager = layoutManager

        binding.rvItems.setHasFixedSize(true)

        // Reset before the asynchronous ban checks. Only a passed check in checkUserBanList or a
        // newly created room sets it true.
        mAllowChatListeners = false
        checkGlobalBanList(database, if (mUserIsSeller) customerId else sellerId)

        binding.fabScrollBottom.hide()
        // Hides the scroll-down button when the list settles at the bottom and shows it when the
        // list settles anywhere else.
        binding.rvItems.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.fabScrollBottom.hide()
                } else if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    binding.fabScrollBottom.show()
                }
                super.onScrollStateChanged(recyclerView, newState)
            }
        })
        binding.fabScrollBottom.setOnClickListener {
            binding.rvItems.layoutManager?.smoothScrollToPosition(
                binding.rvItems,
                RecyclerView.State(),
                messagesAdapter.itemCount
            )
        }
        // Offers three sources; the choice comes back through photoSourceSelected.
        binding.addImage.setOnClickListener {
            SourceChooserFragment.newInstance(
                items = listOf(SourceItem.CAMERA, SourceItem.GALLERY, SourceItem.FROM_DEVICE)
            ).show(supportFragmentManager)
        }

        // The helper gets the current chatId, which is null for a new room; the not-created
        // listener below handles that case.
        imageHelper = GetImageHelper(this, this, roomInfo.chatId, commonRepository)
        imageHelper?.setImageLoadingErrorListener {
            AlertDialogFactory.createDialog(
                this,
                getString(R.string.imageUploadError),
                getString(R.string.close),
                null
            )
        }
        imageHelper?.setImageLoadingStateListener {
            binding.progress.root.isVisible = it
        }
        // An image picked before the chat exists waits for the room to be created. It is then
        // loaded with the new room id. A room made since (by a first text) is used as it is.
        imageHelper?.setNotCreatedChatImageLoadingListener { file ->
            roomInfo.chatId?.let { imageHelper?.loadImage(it, file) } ?: applyFirstMessagePreloadingAction(
                progress = {
                    binding.progress.root.isVisible = it
                },
                success = {
                    imageHelper?.loadImage(it, file)
                }
            )
        }
        // Sends each uploaded image into the room, creating the room first when chatId is still
        // null.
        imageHelper?.setListener { uploadedImage ->
            val chatId = roomInfo.chatId
            if (chatId == null) {
                applyFirstMessagePreloadingAction(
                    progress = {
                        binding.progress.root.isVisible = it
                    },
                    success = {
                        sendImage(uploadedImage, it)
                    }
                )
            } else {
                sendImage(uploadedImage, chatId)
            }
        }
        binding.btnSend.setOnClickListener {
            onSendClicked(it)
        }
        requestNotificationPermissions(binding.mainArea)

        // Spacing for suggestion chips, taken from dimension resources: 2x on the right and 3x on
        // the left.
        binding.rvSuggested.apply {
            val rightPadding = binding.rvSuggested.resources.getDimensionPixelSize(R.dimen.size_2x)
            val leftPadding = binding.rvSuggested.resources.getDimensionPixelSize(R.dimen.size_3x)
            addItemDecoration(
                SpaceItemDecoration(
                    right = rightPadding,
                    left = leftPadding
                )
            )
            adapter = suggestedAdapter
        }
        // Each new list replaces the adapter contents and jumps to the last item, index itemCount
        // - 1.
        viewModel.peekItems().observe(this) {
            messagesAdapter.update(it, false)
            binding.rvItems.scrollToPosition(messagesAdapter.itemCount - 1)
        }
        // The suggestion area shows only while the list is non-empty. Tapping a chip copies its
        // phrase into the input.
        viewModel.peekSuggested().observe(this) { list ->
            binding.suggestedGroup.isVisible = list.isNotEmpty()
            suggestedAdapter.update(list.map { SuggestedItem(it) { onSuggestedSelected(it) } })
        }
        // A non-null complaint target opens the complaint sheet. A ban chosen there runs the same
        // banUser as the menu.
        viewModel.peekComplain().observe(this) {
            if (it != null) {
                val dialogFragment = ComplainBottomSheetDialogFragment.newInstance(it)
                dialogFragment.setUserBanListener {
                    banUser()
                }
                dialogFragment.show(supportFragmentManager)
            }
        }
        viewModel.peekTranslateEvent().observe(this) {
            if (it != null) {
                val fragment = TranslateBottomSheetFragment.newInstance(it)
                fragment.show(supportFragmentManager)
            }
        }
    }

    // The room is passed in the start intent under the RoomInfo class name and is required.
    private fun Intent.requireRoomInfo(): RoomInfo {
        val name = RoomInfo::class.java.name
        // API 33 has a typed getter. Older versions use the deprecated one with a safe cast, so a
        // value of the wrong type also gives null, and requireNotNull then throws
        // IllegalArgumentException.
        val info = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            getParcelableExtra(name, RoomInfo::class.java)
        } else {
            @Suppress("DEPRECATION")
            getParcelableExtra<Parcelable>(name) as? RoomInfo
        }
        return requireNotNull(info)
    }

    /**
     * Shows the online dot for the given user from UserPresenceViewModel. A null presence is
     * logged and treated as offline.
     */
    private fun bindOnlineIcon(applicant: Int) {
        val userPresenceViewModel by viewModels<UserPresenceViewModel> {
            UserPresenceViewModel.Factory(applicant)
        }
        userPresenceViewModel.presence.observe(this) {
            if (it != null) {
                Timber.v("Presence:  ChatMessagesActivity got presence=%s", it)
            } else {
                Timber.wtf("Got null presence for user %s", applicant)
            }
            val online = it?.presence ?: false
            binding.iconOnline.isVisible = online
        }
    }

    /**
     * Sends the trimmed input as a text message, creating the room first when needed.
     */
    private fun onSendClicked(view: View) {
        val characters = binding.etMessage.text.toString()
        // Drops every leading and trailing char whose code is at most that of the space character,
        // control chars included.
        val text = characters.trim { it <= ' ' }
        // Example: three spaces trim to an empty string, so the field is cleared and nothing is
        // sent.
        if (TextUtils.isEmpty(text) || mWhitespacePattern.matcher(text).matches()) {
            binding.etMessage.setText(null)
            return
        }
        // Example: a seller with sellerMessagesCount 0 logs ChatSellerReply. Anyone else logs
        // FirstChatMessage while their own message count is 0.
        if (mUserIsSeller && sellerMessagesCount == 0) {
            eventTracker.logEvent(Event.ChatSellerReply, AnalyticsType.DEFAULT)
        } else {
            if (senderMessagesCount == 0) {
                eventTracker.logEvent(Event.FirstChatMessage, AnalyticsType.DEFAULT)
            }
        }
        // A new room with no seller messages is created first. While that runs, the send button is
        // disabled and progress is shown; on success the text is sent with the new room id.
        if (isNewChat()) {
            if (sellerMessagesCount == 0) {
                applyFirstMessagePreloadingAction(
                    progress = {
                        view.isEnabled = !it
                        binding.progress.root.isVisible = it
                    },
                    success = {
                        sendMessage(text, it)
                    }
                )
            } else {
                roomInfo.chatId?.let { sendMessage(text, it) }
            }
        } else {
            roomInfo.chatId?.let { sendMessage(text, it) }
        }
    }

    private fun onSuggestedSelected(suggest: ChatSuggest) {
        binding.etMessage.setText(suggest.phrase)
    }

    /**
     * Camera needs camera permissions; gallery and device files need read permissions. Any other
     * source is ignored.
     */
    override fun photoSourceSelected(type: SourceType, source: SourceItem) {
        when(source) {
            SourceItem.CAMERA -> {
                cameraPermissionLauncher.launch(Environment.getCameraPermissions(false))
            }
            SourceItem.GALLERY -> {
                galleryPermissionLauncher.launch(Environment.getReadPermissions())
            }
            SourceItem.FROM_DEVICE -> {
                imagePermissionLauncher.launch(Environment.getReadPermissions())
            }
            else -> {}
        }
    }

    /**
     * ShowChat is logged before super.onStart. The profile is then loaded, and a user name that
     * fails validation opens the change-name dialog.
     */
    override fun onStart() {
        eventTracker.logEvent(Event.ShowChat, AnalyticsType.DEFAULT)
        super.onStart()
        disposeOnStop(
            profileInteractor.getProfile()
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { if (!Strings.validateUserName(it)) ChangeNameDialogFragment.start(supportFragmentManager) },
                    { Timber.e(it) }
                )
        )
        // The read marker runs only between onStart and onStop, so messages are marked read only
        // while the chat is visible. It is reattached only once enableChatListeners has run.
        if (mListenersEnabled) readMakerEventListener?.let { chatMessagesRef?.addChildEventListener(it) }
    }

    /**
     * Menu visibility is recomputed on each resume. One second later, suggestions are requested if
     * the user has sent fewer than 3 messages: with 2 they load, with 3 they do not.
     */
    override fun onResume() {
        super.onResume()
        prepareMenu(binding.toolbar.menu)
        handler.postDelayed({
            if (senderMessagesCount < 3) {
                viewModel.processEvent(ChatEvent.LoadSuggested)
            }
        }, TimeUnit.SECONDS.toMillis(1))
    }

    /**
     * Cancels a pending progressDismissRunnable, hides progress and detaches the read marker,
     * mirroring onStart.
     */
    override fun onStop() {
        binding.progress.root.removeCallbacks(progressDismissRunnable)
        binding.progress.root.isVisible = false
        if (mListenersEnabled) readMakerEventListener?.let { chatMessagesRef?.removeEventListener(it) }
        super.onStop()
    }

    /**
     * Detaches all chat listeners and any ban-check listener still registered on its reference.
     */
    override fun onDestroy() {
        disableChatListeners()

        if (mGlobalBannedUsersListener != null && mGlobalBannedUsersRef != null) {
            mGlobalBannedUsersRef!!.removeEventListener(mGlobalBannedUsersListener!!)
        }
        if (mBannedUsersListener != null && mBannedUsersRef != null) {
            mBannedUsersRef!!.removeEventListener(mBannedUsersListener!!)
        }
        super.onDestroy()
    }

    /**
     * Handles toolbar menu items; hide and ban ask for confirmation first.
     */
    private fun onMenuItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.actionComplain -> { viewModel.processEvent(ChatEvent.ComplainClicked)
                return true }
            R.id.actionOpenAds -> { openAdDetailScreen(); return true }
            R.id.actionHideChat -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.chat_menu_action_hide_chat)
                    .setMessage(R.string.chat_menu_action_hide_chat_description)
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        try { dialog.dismiss() } catch (ignored: Exception) {
                        }
                        val chatId = roomInfo.chatId
                        // Marks the room closed for the own user. On success, changeChatVisibility
                        // logs HideChat and finishes.
                        changeChatVisibility(true, chatId ?: "")
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                return true
            }
            R.id.actionBanUser -> {
                AlertDialog.Builder(this)
                    .setTitle(R.string.chat_menu_action_ban_user)
                    .setMessage(R.string.chat_menu_action_ban_user_description)
                    .setPositiveButton(android.R.string.ok) { dialog, which ->
                        try { dialog.dismiss() } catch (ignored: Exception) {
                        }
                        banUser()
                    }
                    .setNegativeButton(android.R.string.cancel, null)
                    .show()
                return true
            }
            R.id.actionUserProfile -> {
                Toast.makeText(this, "В разработке", Toast.LENGTH_SHORT).show()
                return true
            }
            else -> return super.onOptionsItemSelected(item)
        }
    }

    /**
     * True when the other party's id is non-zero. Example: own id 7, customerId 7 and sellerId 0
     * give false, so the ban item is hidden.
     */
    private fun canBanUser(): Boolean {
        val customerId = roomInfo.customerId ?: mUserId
        val sellerId = roomInfo.sellerId ?: mUserId
        return (if (customerId == mUserId) sellerId else customerId) != 0
    }

    /**
     * For a new room, hide and ban show only once mAllowChatListeners is true. For an existing
     * room, ban follows canBanUser and the hide item is left as it is. The profile item is always
     * hidden.
     */
    private fun prepareMenu(menu: Menu) {
        if (isNewChat()) {
            menu.findItem(R.id.actionHideChat).isVisible = mAllowChatListeners
            menu.findItem(R.id.actionBanUser).isVisible = mAllowChatListeners
        } else {
            menu.findItem(R.id.actionBanUser).isVisible = canBanUser()
        }

        menu.findItem(R.id.actionUserProfile).isVisible = false
    }

    private fun openAdDetailScreen() {
        startActivity(AdActivity.getStartIntent(this, roomInfo.advertId))
    }

    /**
     * Creates the room for a new chat. It downloads the advert, stores it through
     * Advertises.createOrUpdateAd, pairs it with the profile and passes both to
     * ChatCreator.createChat. progress wraps only the advert request; success receives the new
     * room id.
     */
    private fun applyFirstMessagePreloadingAction(
        progress: (Boolean) -> Unit,
        success: (String) -> Unit
    ) {
        // This analytics event is sent before the request, so it is logged even when creation
        // fails.
        viewModel.processEvent(ChatEvent.SendChatCreatedAnalyticsEvent(mUserId))
        val adWithProfile = commonRepository.getAdvertRx(roomInfo.advertId)
            .map { it.string() }
            .map { Advertises.createOrUpdateAd(it) }
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .doOnSubscribe { progress(true) }
            .doFinally { progress(false) }
            .zipWith(profileInteractor.getProfile()) { ad: AdItem, profile: Profile -> ad to profile }

        // On success, roomInfo gets the new chatId and is written back into the intent, so a later
        // requireRoomInfo sees the room. startWorking then attaches the listeners that
        // checkUserBanList skipped for the new room, and only then does success run. Errors are
        // logged, and a toast appears only while the screen is started.
        disposeOnStop(
            adWithProfile.subscribeBy(
                onSuccess = {
                    val room = ChatCreator.createChat(it.second, it.first)
                    val intent = intent
                    roomInfo = roomInfo.copy(chatId = room.id)
                    intent.putExtra(RoomInfo::class.java.name, roomInfo)
                    setIntent(intent)
                    startWorking()

                    success(room.id)
                },
                onError = { e ->
                    Timber.e(e)
                    if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
                        Toast.makeText(this, R.string.server_error, Toast.LENGTH_SHORT).show()
                    }
                }
            )
        )
    }

    /**
     * First ban check. Any value at globalBannedUsers/<other id> ends the chat with the global-ban
     * alert; an empty node moves on to checkUserBanList. The node is read once, not watched.
     */
    private fun checkGlobalBanList(aDb: DatabaseReference, aVerifyBanUserId: Int) {
        mGlobalBannedUsersRef = aDb.child("globalBannedUsers").child(
            aVerifyBanUserId.toString()
        )
        mGlobalBannedUsersListener = object : ValueEventListener {
            override fun onDataChange(aDataSnapshot: DataSnapshot) {
                if (aDataSnapshot.value != null) {
                    showBannedAlert(
                        R.string.chat_messages_user_globally_banned_title,
                        R.string.chat_messages_user_globally_banned_description
                    )
                } else {
                    checkUserBanList(aDb, aVerifyBanUserId)
                }
            }

            override fun onCancelled(aDatabaseError: DatabaseError) {
                Networks.finishIfChatTokenInvalidated(aDatabaseError, this@ChatMessagesActivity)
            }
        }
        mGlobalBannedUsersRef!!.addListenerForSingleValueEvent((mGlobalBannedUsersListener)!!)
    }

    /**
     * Second ban check, at bannedUsers/<own id>/<other id>. If the node is empty, an existing room
     * starts its listeners; a new room waits until it is created.
     */
    private fun checkUserBanList(aDb: DatabaseReference, aVerifyBanUserId: Int) {
        mBannedUsersRef = aDb.child("bannedUsers")
            .child(mUserId.toString())
            .child(aVerifyBanUserId.toString())
        mBannedUsersListener = object : ValueEventListener {
            override fun onDataChange(aDataSnapshot: DataSnapshot) {
                if (aDataSnapshot.value != null) {
                    showBannedAlert(
                        R.string.chat_messages_user_banned_title,
                        R.string.chat_messages_user_banned_description
                    )
                } else {
                    if (!isNewChat()) startWorking()
                }
            }

            override fun onCancelled(aDatabaseError: DatabaseError) {
                Networks.finishIfChatTokenInvalidated(aDatabaseError, this@ChatMessagesActivity)
            }
        }
        mBannedUsersRef!!.addListenerForSingleValueEvent((mBannedUsersListener)!!)
    }

    /**
     * A room counts as new until applyFirstMessagePreloadingAction sets chatId.
     */
    private fun isNewChat(): Boolean {
        return roomInfo.chatId == null
    }

    /**
     * Allows the chat and attaches listeners unless the activity is already destroyed.
     */
    private fun startWorking() {
        mAllowChatListeners = true

        if (lifecycle.currentState.isAtLeast(Lifecycle.State.CREATED)) {
            enableChatListeners()
        }
    }

    /**
     * The alert is shown only while the screen is started; OK closes the chat.
     */
    private fun showBannedAlert(aTitle: Int, aMessage: Int) {
        if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) {
            AlertDialog.Builder(this)
                .setTitle(aTitle)
                .setMessage(aMessage)
                .setPositiveButton(android.R.string.ok
                ) { dialog, which ->
                    try { dialog.dismiss() } catch (ignored: Exception) {}
                    finish()
                }
                .show()
        }
    }

    /**
     * Posted one second after the listeners attach. Unless the activity is finishing, it hides the
     * loading overlay and tells the ViewModel.
     */
    private val progressDismissRunnable = Runnable {
        if (!isFinishing) {
            viewModel.processEvent(ChatEvent.ProgressHided)
            binding.progress.root.isVisible = false
        }
    }

    /**
     * Turns each message child into a MessageAdded event carrying its key and whether progress is
     * still shown. Children that cannot be read as FirebaseChatMessage are skipped.
     */
    private val messagesEventListener = object : SimpleChildEventListener() {
        override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
            dataSnapshot.getValue(FirebaseChatMessage::class.java)?.let {
                viewModel.processEvent(
                    ChatEvent.MessageAdded(
                        message = it,
                        messageId = dataSnapshot.key.orEmpty(),
                        isProgressVisible = binding.progress.root.isVisible
                    )
                )
            }
        }
    }

    /**
     * Attaches the seller counter, the read marker (only if started; otherwise onStart does it)
     * and the query of the last 200 messages by timestamp. The guard keeps a second call from
     * adding duplicates, but the menu is refreshed on every call.
     */
    private fun enableChatListeners() {
        if (!mListenersEnabled) {
            sellerMessagesCounter?.let {
                // Firebase replays every existing child to a newly added child listener, so the
                // count restarts from 0 to avoid double counting.
                sellerMessagesCount = 0
                chatMessagesRef?.addChildEventListener(it)
            }
            readMakerEventListener?.let {
                if (lifecycle.currentState.isAtLeast(Lifecycle.State.STARTED)) chatMessagesRef?.addChildEventListener(it)
            }
            mListenersEnabled = true
            chatMessagesRef
                ?.orderByChild("timestamp")
                ?.limitToLast(200)
                ?.addChildEventListener(messagesEventListener)
            binding.progress.root.postDelayed(
                progressDismissRunnable,
                TimeUnit.SECONDS.toMillis(1)
            )
        }

        invalidateOptionsMenu()
        prepareMenu(binding.toolbar.menu)
    }

    /**
     * Detaches what enableChatListeners added, using the same ordered, limited query for the
     * message listener. The sender counter attached in onCreate is removed whatever the flag.
     */
    private fun disableChatListeners() {
        if (mListenersEnabled) {
            if (readMakerEventListener != null) {
                chatMessagesRef?.removeEventListener(readMakerEventListener!!)
            }
            if (sellerMessagesCounter != null) {
                chatMessagesRef?.removeEventListener(sellerMessagesCounter!!)
            }
            chatMessagesRef
                ?.orderByChild("timestamp")
                ?.limitToLast(200)
                ?.removeEventListener(messagesEventListener)
            mListenersEnabled = false
        }
        if (userMessagesCounter != null) {
            chatMessagesRef?.removeEventListener(userMessagesCounter!!)
        }

        invalidateOptionsMenu()
    }

    /**
     * Writes the room's visibility for the own user. isClosed true hides the room and finishes on
     * success; false is used after each sent message and changes nothing on screen.
     */
    private fun changeChatVisibility(isClosed: Boolean, roomId: String) {
        chatActionFactory.changeRoomVisibility(mUserId, roomId, isClosed) { databaseError: DatabaseError? ->
                if (databaseError != null) {
                    Networks.finishIfChatTokenInvalidated(databaseError, this)
                    Timber.e(
                        databaseError.toException(),
                        "Failed to hide chat: %s",
                        databaseError.details
                    )
                } else {
                    if (isClosed) {
                        eventTracker.logEvent(Event.HideChat, AnalyticsType.DEFAULT)
                        Timber.i("Chat %s hidden", roomId)
                        finish()
                    }
                }
            }
    }

    /**
     * Bans whichever side of the room is not the own user. Example: own id 7, customerId 7 and
     * sellerId 12 ban 12 under the seller name. Success logs BlockChatUser and finishes.
     */
    private fun banUser() {
        val customerId = roomInfo.customerId ?: mUserId
        val sellerId = roomInfo.sellerId ?: mUserId
        val userIdToBan = if (customerId == mUserId) sellerId else customerId
        val username = if (customerId == mUserId) roomInfo.sellerName else roomInfo.customerName
        chatActionFactory.banUserInFirebase(mUserId, userIdToBan, username) { databaseError: DatabaseError? ->
                if (databaseError != null) {
                    Networks.finishIfChatTokenInvalidated(databaseError, this)
                    Timber.e(
                        databaseError.toException(),
                        "Failed to ban user:  %s",
                        databaseError.details
                    )
                } else {
                    eventTracker.logEvent(Event.BlockChatUser, AnalyticsType.DEFAULT)
                    Timber.i("User id=%d name=%s banned", userIdToBan, username)
                    finish()
                }
            }
    }

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Results of the image pick are passed to imageHelper.
        imageHelper?.handleResult(requestCode, resultCode, data)
    }

    /**
     * Name-dialog callbacks need no action on this screen.
     */
    override fun onNameChangeSuccessful() { }

    override fun onError() { }

    /**
     * Counts own messages as they are added to or removed from the room, and hides suggestions
     * once the count reaches 3. It is attached at once, so existing messages are counted too.
     */
    private fun initSenderMessageCountListener() {
        userMessagesCounter = object : SimpleChildEventListener() {
            override fun onChildAdded(dataSnapshot: DataSnapshot, previousChildName: String?) {
                val message = dataSnapshot.getValue(FirebaseChatMessage::class.java) ?: return
                if (message.senderId == mUserId) {
                    senderMessagesCount++
                    hideSuggestedIfNeed()
                }
            }

            override fun onChildRemoved(dataSnapshot: DataSnapshot) {
                val message = dataSnapshot.getValue(FirebaseChatMessage::class.java) ?: return
                if (message.senderId == mUserId) {
                    senderMessagesCount--
                    hideSuggestedIfNeed()
                }
            }

            override fun onCancelled(error: DatabaseError) {
                Networks.finishIfChatTokenInvalidated(error, this@ChatMessagesActivity)
            }
        }
        chatMessagesRef?.addChildEventListener((userMessagesCounter)!!)
    }

    /**
     * Starts the fade only while the suggestion group is still visible and the count is at least
     * 3.
     */
    private fun hideSuggestedIfNeed() {
        if (senderMessagesCount >= 3 && binding.suggestedGroup.visibility == View.VISIBLE) {
            fadeOut(binding.textSuggestedHeader)
            fadeOut(binding.rvSuggested)
        }
    }

    /**
     * Built only for a seller, so for a customer sellerMessagesCount stays 0.
     */
    private fun initSellerMessageCountListener() {
        if (mUserIsSeller) {
            sellerMessagesCounter = object : SimpleChildEventListener() {
                override fun onChildAdded(aDataSnapshot: DataSnapshot, previousChildName: String?) {
                    val message = aDataSnapshot.getValue(FirebaseChatMessage::class.java) ?: return
                    if (message.senderId == mUserId) {
                        sellerMessagesCount++
                    }
                }

                override fun onChildRemoved(aDataSnapshot: DataSnapshot) {
                    val message = aDataSnapshot.getValue(FirebaseChatMessage::class.java) ?: return
                    if (message.senderId == mUserId) {
                        sellerMessagesCount--
                    }
                }

                override fun onCancelled(aDatabaseError: DatabaseError) {
                    Networks.finishIfChatTokenInvalidated(aDatabaseError, this@ChatMessagesActivity)
                }
            }
        }
    }

    /**
     * Marks incoming messages read. Messages already read and own messages are skipped; every
     * other one gets its read child set to true.
     */
    private fun initReadMarkerEventListener() {
        readMakerEventListener = object : SimpleChildEventListener() {
            override fun onChildAdded(aDataSnapshot: DataSnapshot, previousChildName: String?) {
                val message = aDataSnapshot.getValue(FirebaseChatMessage::class.java) ?: return
                if (message.read) {
                    Timber.v("Чат-сообщение уже отмечено прочтенным %s", message)
                    return
                }

                if (ObjectsCompat.equals(message.senderId, mUserId)) {
                    Timber.v("Свое чат-сообщение не отмечаем прочтенным %s", message)
                    return
                }

                Timber.v("Отмечаем прочтенным сообщение %s", message)
                aDataSnapshot.ref.child("read").setValue(true)
            }

            override fun onCancelled(aDatabaseError: DatabaseError) {
                Networks.finishIfChatTokenInvalidated(aDatabaseError, this@ChatMessagesActivity)
            }
        }
    }

    /**
     * Pushes a text message under a newly generated key. The input is cleared and SendChatMessage
     * logged at once, whatever the write's outcome. A successful write reopens the room for the
     * own user through changeChatVisibility(false).
     */
    private fun sendMessage(aText: String, roomId: String) {
        val messageRef = chatMessagesRef?.push()
        messageRef?.let { ref ->
            val message = NewChatMessage()
            message.senderId = mUserId
            message.read = false
            message.text = aText
            ref.setValue(message) { databaseError: DatabaseError?, _: DatabaseReference? ->
                if (databaseError != null) {
                    Networks.finishIfChatTokenInvalidated(databaseError, this)
                    Timber.e(
                        databaseError.toException(),
                        "Failed to create chat message: %s",
                        databaseError.details
                    )
                } else changeChatVisibility(false, roomId)

            }
        }
        binding.etMessage.setText("")
        eventTracker.logEvent(Event.SendChatMessage, AnalyticsType.DEFAULT)
    }

    /**
     * Animates alpha to 0 over 800 ms, then hides the whole suggestion group.
     */
    private fun fadeOut(view: View) {
        view
            .animate()
            .alpha(0f)
            .setDuration(800)
            .setListener(object: AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    binding.suggestedGroup.visibility = View.GONE
                }
            })
    }

    /**
     * Like sendMessage but of type IMAGE, with both URLs in image and the full URL also as text.
     * The input field is left untouched.
     */
    private fun sendImage(image: UploadedImage, roomId: String) {
        val messageRef = chatMessagesRef?.push()
        messageRef?.let { ref ->
            val message = NewChatMessage()
            message.senderId = mUserId
            message.read = false
            message.type = MessageType.IMAGE.type
            message.image = ChatImage(image.fullImageUrl, image.previewImageUrl)
            message.text = image.fullImageUrl
            ref.setValue(message) { databaseError: DatabaseError?, _ ->
                if (databaseError != null) {
                    Networks.finishIfChatTokenInvalidated(databaseError, this)
                    Timber.e(
                        databaseError.toException(),
                        "Failed to create chat message: %s",
                        databaseError.details
                    )
                } else changeChatVisibility(false, roomId)
            }
        }
        eventTracker.logEvent(Event.SendChatImage, AnalyticsType.DEFAULT)
    }

    /**
     * Runs only when the preference is on: it observes the ViewModel flag for the other party's
     * icon, then asks the ViewModel to check that user.
     */
    private fun bindEmongolia(applicant: Int) {
        if (prefManager.isEmongoliaEnabled()) {
            viewModel.emongoliaLiveData.observe(this) {
                binding.emongoliaIcon.isVisible = it
            }
            viewModel.checkEmongolia(applicant)
        }
    }

    companion object {

        /**
         * The key is the runtime class name of roomInfo, which equals the key requireRoomInfo
         * reads when roomInfo is exactly a RoomInfo.
         */
        @JvmStatic
        fun getOpenChatRoomIntent(context: Context, roomInfo: RoomInfo): Intent {
            val intent = Intent(context, ChatMessagesActivity::class.java)
            intent.putExtra(roomInfo.javaClass.name, roomInfo)
            return intent
        }
    }
}
