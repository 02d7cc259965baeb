/*
 * Shows a one-to-one chat screen for a peer's LoveCard. It loads the peer's card, keeps the V2TIM
 * conversation with that user and lists its messages. initView picks one of two entry modes from
 * the intent. LoveCardViewModel delivers the card, and initCard fills the header and the send
 * limits. Once `conversation` is known, fillView wires the buttons and the list, loads history
 * pages and registers the message listener. History pages and live callbacks (onRecvNewMessage,
 * onRecvMessageModified) pass V2TIMMessage through convertMsg into MyMessage rows. The list is
 * kept newest-first at index 0. `lastTimestamp` is shared state: each new row takes its current
 * value as lastTime, so callers set it before converting.
 */
package com.app.xijiexiangqin.ui.activity

import android.animation.ObjectAnimator
import android.content.Context
import android.os.Bundle
import android.util.Log
import android.view.Gravity
import android.view.View
import androidx.core.view.isVisible
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import cn.priredor.imui.commons.models.IMessage.MessageStatus
import cn.priredor.imui.commons.models.IMessage.MessageType
import cn.priredor.imui.messages.MsgListRefactorAdapter
import cn.priredor.imui.messages.MyMessage
import com.alibaba.android.arouter.facade.annotation.Route
import com.alibaba.android.arouter.launcher.ARouter
import com.app.xijiexiangqin.R
import com.app.xijiexiangqin.base.BaseActivity
import com.app.xijiexiangqin.databinding.ActivityChatBinding
import com.app.xijiexiangqin.models.UserManager
import com.app.xijiexiangqin.models.chat.AdvancedMsgListener
import com.app.xijiexiangqin.models.chat.CustomMessage
import com.app.xijiexiangqin.models.chat.V2TIMAdvancedMsgListenerWraper
import com.app.xijiexiangqin.models.entity.Account
import com.app.xijiexiangqin.models.entity.ChatRespBean
import com.app.xijiexiangqin.models.entity.INotDisturbBean
import com.app.xijiexiangqin.models.entity.LoveCard
import com.app.xijiexiangqin.models.event.FinishChatActivityEvent
import com.app.xijiexiangqin.models.event.RefreshConversationListEvent
import com.app.xijiexiangqin.ui.dialog.CallPhoneDialog
import com.app.xijiexiangqin.ui.dialog.CallPhoneNotDisturbDialog
import com.app.xijiexiangqin.ui.dialog.CallWXLimitReachedDialog
import com.app.xijiexiangqin.ui.dialog.CommonTipDialog
import com.app.xijiexiangqin.ui.dialog.DialogChatMenu
import com.app.xijiexiangqin.ui.dialog.ExpiredVipDialog
import com.app.xijiexiangqin.utils.KeyboardHeightProvider
import com.app.xijiexiangqin.utils.LogUtil
import com.app.xijiexiangqin.utils.ToastUtil
import com.app.xijiexiangqin.utils.hideSoftKeyboard
import com.app.xijiexiangqin.utils.showKeyboard
import com.app.xijiexiangqin.utils.showToast
import com.app.xijiexiangqin.viewmodel.ChatViewModel
import com.app.xijiexiangqin.viewmodel.LoveCardViewModel
import com.app.xijiexiangqin.viewmodel.MessageCloudCustomData
import com.bumptech.glide.Glide
import com.google.gson.Gson
import com.gyf.immersionbar.ImmersionBar
import com.tencent.imsdk.v2.V2TIMCallback
import com.tencent.imsdk.v2.V2TIMConversation
import com.tencent.imsdk.v2.V2TIMMessage
import com.tencent.imsdk.v2.V2TIMManager
import com.tencent.imsdk.v2.V2TIMValueCallback
import com.umeng.analytics.MobclickAgent
import me.jessyan.autosize.utils.AutoSizeUtils
import org.greenrobot.eventbus.EventBus
import org.greenrobot.eventbus.Subscribe
import org.greenrobot.eventbus.ThreadMode
import org.koin.androidx.viewmodel.ext.android.viewModel
import kotlin.math.abs
import kotlin.text.Charsets

/**
 * Routed at "/app/new_chat". The two companion toActivity methods build this route with the extras
 * that initView reads. The activity also acts as the AdvancedMsgListener behind `listener`, and as
 * an EventBus subscriber that deletes the conversation and closes.
 */
@Route(path = "/app/new_chat")
class NewChatActivity : BaseActivity<ActivityChatBinding>(), AdvancedMsgListener {

    /**
     * Messages left before the peer replies. It is seeded from chatRelation.masterPreSendTimes and
     * taken down by one before each send attempt. A failed send gives it back, and a successful
     * send lowers it to the server's count when that is smaller. The send gate only checks it
     * while msgStatus is 0 and promoteStatus is 1.
     */
    private var canSendMsgNum = 0
    private var greetType = 0

    /**
     * Read from chatRelation and refreshed by getMsgStatus whenever a peer text message arrives. A
     * value of 0 is one of the three conditions of the send gate.
     */
    private var msgStatus = 0

    /**
     * Taken from chatRelation.promoteStatus. The send gate only applies when it is 1.
     */
    private var promoteStatus = 0

    /**
     * Comes from the intent in the conversation entry mode, or from getConversation in the card
     * entry mode. fillView, getHistory, sendMessage, viewInfo and operateMessage all dereference
     * it with `!!`, so they may only run once it is set.
     */
    private var conversation: V2TIMConversation? = null
    var loveCard: LoveCard? = null
    /**
     * Stores the card, copies its chat-relation counters and fills both headers with the same
     * fields: the full layoutCard and the compact layoutCardSimple. A null card skips all of this,
     * but initChatState still runs. Both header click handlers read the `loveCard` field at click
     * time, not the captured parameter.
     */
    private fun initCard(card: LoveCard?) {
        this.loveCard = card
        loveCard?.let { loveCard ->
            canSendMsgNum = loveCard.chatRelation?.masterPreSendTimes ?: 0
            msgStatus = loveCard.chatRelation?.msgStatus ?: 0
            promoteStatus = loveCard.chatRelation?.promoteStatus ?: 0

            binding.layoutCard.setOnClickListener {
                NewCardDetailActivity.toThis(this, this@NewChatActivity.loveCard!!, type = 3)
                MobclickAgent.onEvent(this, "chat_xqk")
            }
            binding.tvGender.text = if (loveCard.gender == 1) "男生" else "女生"
            // The year label is the first "-" part of birthday with its first two characters
            // dropped. For example, "1995-03-02" gives "1995", then "95", then "95年".
            binding.tvYear.text = "${loveCard.birthday?.split("-")?.get(0)?.drop(2)}年"
            binding.tvJob.text = loveCard.occupation
            var info =
                "${loveCard.degreeTypeTxt}/${loveCard.height}cm/${loveCard.liveRegionTxt}"
            // An empty degree text leaves a leading slash, which is removed here. For example, ""
            // with 170 and "X" gives "/170cm/X" and then "170cm/X".
            if (info.startsWith("/")) {
                info = info.removePrefix("/")
            }
            binding.tvInfo.text = info

            binding.tvJob.isVisible = !loveCard.occupation.isNullOrEmpty()
            binding.tvYear.isVisible = !loveCard.birthday.isNullOrEmpty()
            binding.tvTitle.text = loveCard.user?.nickname
            binding.tvRelation.isVisible = !loveCard.user?.relationTypeText.isNullOrEmpty()
            binding.tvRelation.text = loveCard.user?.relationTypeText

            // Loads the first of otherImages. The placeholder is the boy image when gender is 1
            // and the girl image for any other value.
            Glide.with(this).load(
                if (loveCard.otherImages.isNullOrEmpty()) "" else loveCard.otherImages?.get(
                    0
                )
            )
                .placeholder(if (loveCard.gender == 1) R.mipmap.ic_default_pic_boy else R.mipmap.ic_default_pic_girl)
                .centerCrop().into(binding.ivAvatar)

            binding.layoutCardSimple.setOnClickListener {
                NewCardDetailActivity.toThis(this, this@NewChatActivity.loveCard!!, type = 3)
                MobclickAgent.onEvent(this, "chat_xqk")
            }
            binding.tvGenderSimple.text = if (loveCard.gender == 1) "男生" else "女生"
            binding.tvYearSimple.text = "${loveCard.birthday?.split("-")?.get(0)?.drop(2)}年"
            binding.tvJobSimple.text = loveCard.occupation
            binding.tvJobSimple.isVisible = !loveCard.occupation.isNullOrEmpty()
            binding.tvYearSimple.isVisible = !loveCard.birthday.isNullOrEmpty()
            Glide.with(this).load(
                if (loveCard.otherImages.isNullOrEmpty()) "" else loveCard.otherImages?.get(
                    0
                )
            )
                .placeholder(if (loveCard.gender == 1) R.mipmap.ic_default_pic_boy else R.mipmap.ic_default_pic_girl)
                .centerCrop().into(binding.ivAvatarSimple)
        }
        // Runs after the header fields so that the chat state reads the card just stored.
        initChatState()
    }

    private val holdersConfig by lazy { HoldersConfigProvider() }
    /**
     * Lazy, so fillView's addAdvancedMsgListener and onDestroy's removeAdvancedMsgListener get the
     * same wrapper instance. Removal only matches that instance.
     */
    private val listener: V2TIMAdvancedMsgListenerWraper by lazy { V2TIMAdvancedMsgListenerWraper(this) }

    /**
     * The adapter is built over this list. Rows are added with addToStart, and the layout is
     * reversed, so index 0 is the newest row and is drawn at the bottom.
     */
    private var msgList = ArrayList<MyMessage>()
    /**
     * The timestamp of the previous message, handed to each new row as lastTime. The oldest
     * history row gets -1, and addMessage replaces -1 with the newest row's msgTime before
     * converting.
     */
    private var lastTimestamp: Long = 0
    /**
     * A fixed notice row with id "system_0". addHistoryMsg deletes it and re-appends it after
     * every page, so it stays the oldest row at the top of the list.
     */
    private val systemTipMsg = MyMessage(
        msgText = "谨防诱导打赏和网络诈骗，注意隐私和财产安全;一切以投资、理财、炒币等赚钱理由，要求下载其他软件，涉嫌诈骗，请<font color='#008CEA'>立即举报</font>。",
        customType = 918,
        msgId = "system_0",
        clickId = -8
    )
    /**
     * Paging cursor for getC2CHistoryMessageList. When it is null, the first page is fetched.
     * After each page it holds that page's last, oldest message.
     */
    private var lastMsg: V2TIMMessage? = null
    private val chatViewModel: ChatViewModel by viewModel()
    val loveCardViewModel: LoveCardViewModel by viewModel()
    private val msgAdapter: MsgListRefactorAdapter by lazy {
        MsgListRefactorAdapter(
            msgList
        )
    }

    /**
     * Set to "c2c_" plus the peer's ugNo in the card mode, or taken from the passed conversation.
     * handleFinishChatActivity deletes the conversation by this id.
     */
    private var conversationId = ""

    override fun initView(savedInstanceState: Bundle?) {
        ImmersionBar.with(this, false).keyboardEnable(true).init()
        // A type of 0 carries an int cardId. Any other value expects a serialized
        // V2TIMConversation. A missing id or conversation closes the screen at once.
        val type = intent.getIntExtra("type", 0)
        greetType = intent.getIntExtra("greetType", 0)
        if (type == 0) {
            val cardId = intent.getIntExtra("cardId", 0)
            if (cardId == 0) {
                ToastUtil.show("打开会话失败")
                finish()
                return
            }
            // In the card mode the conversation is not known yet. The observer first starts
            // getConversation, which calls fillView on success, and then fills the header.
            loveCardViewModel.loveCardLiveData.observe(this, ObserverFunctionAdapter {
                getConversation(it as LoveCard)
                initCard(it)
            })
            loveCardViewModel.getLoveCardDetail(cardId, 1)
        } else {
            // In the conversation mode the conversation is already known, so the observer calls
            // fillView right after initCard. The card is looked up by the conversation's userID
            // instead of a card id.
            this.conversation = intent.getSerializableExtra("conversation") as V2TIMConversation?
            if (conversation == null) {
                ToastUtil.show("打开会话失败")
                finish()
                return
            }
            conversationId = conversation?.conversationID ?: ""
            loveCardViewModel.loveCardLiveData.observe(this, ObserverFunctionAdapter {
                initCard(it as LoveCard?)
                fillView()
            })
            loveCardViewModel.getLoveCardDetail(conversation!!.userID, 1)
        }
        binding.btnMenu.setOnClickListener {
            // The menu stays inert until a card has loaded, because its actions need the peer's
            // card.
            if (loveCard == null) return@setOnClickListener
            DialogChatMenu(this, ChatMoreActionHandler(this)).show()
        }
        val otherImages = UserManager.currentUser?.account?.loveCard?.otherImages
        // If the current user has own photos, both header blurs are hidden. Otherwise the full and
        // compact headers are blurred with radius 4.
        if (!otherImages.isNullOrEmpty()) {
            binding.blurView.setVisibility(View.GONE)
            binding.blurViewSimple.setVisibility(View.GONE)
        } else {
            binding.blurView.setupWith(binding.layoutCard)
            binding.blurView.setBlurRadius(4f)
            binding.blurView.setBlurEnabled(true)
            binding.blurViewSimple.setupWith(binding.layoutCardSimple)
            binding.blurViewSimple.setBlurRadius(4f)
            binding.blurViewSimple.setBlurEnabled(true)
        }


        // The placeholder bar swaps to the real input. Focusability is set before requestFocus so
        // that the focus request and the keyboard can take effect.
        binding.tvToChat.setOnClickListener {
            binding.inputLayout.setVisibility(View.VISIBLE)
            binding.llChat.visibility = View.GONE
            binding.etText.run {
                setFocusable(true)
                setFocusableInTouchMode(true)
                requestFocus()
                this@NewChatActivity.showKeyboard(this)
            }
        }

        // Hides the keyboard on a touch while the input is shown. The listener returns false, so
        // the list still receives the touch and scrolls.
        binding.msgList.setOnTouchListener { _, _ ->
            if (binding.inputLayout.getVisibility() == View.VISIBLE) {
                hideSoftKeyboard(binding.msgList)
            }
            //返回false，让事件继续向下分发
            false
        }
        KeyboardHeightProvider(
            this,
            binding.llRoot,
            object : KeyboardHeightProvider.KeyboardHeightListener {
                override fun onKeyboardHeightChanged(
                    keyboardHeight: Int,
                    keyboardOpen: Boolean,
                    isLandscape: Boolean
                ) {
                    //键盘是否开启
                    LogUtil.e("软键盘监听: ${keyboardOpen}")
                    // When the keyboard closes, the input is hidden and the placeholder bar slides
                    // up from its own height to 0 over 300 ms. The typed draft stays in etText and
                    // is shown in tvToChat. The 12dp left and 88dp right padding make room for
                    // btnSendSimple, which sends etText's text.
                    if (!keyboardOpen) {
                        //键盘关闭
                        binding.inputLayout.visibility = View.GONE
                        binding.llChat.visibility = View.VISIBLE


                        val animator = ObjectAnimator.ofFloat(
                            binding.llChat,
                            "translationY",
                            binding.llChat.height.toFloat(),
                            0f
                        );
                        animator.duration = 300;
                        animator.start();

                        val text = binding.etText.text.toString().trim()
                        if (text.isNotEmpty()) {
                            binding.tvToChat.text = text
                            binding.tvToChat.setPadding(
                                AutoSizeUtils.dp2px(this@NewChatActivity, 12f),
                                binding.tvToChat.paddingTop,
                                AutoSizeUtils.dp2px(this@NewChatActivity, 88f),
                                binding.tvToChat.paddingBottom
                            )
                            binding.tvToChat.gravity = Gravity.START or Gravity.CENTER_VERTICAL
                            binding.btnSendSimple.visibility = View.VISIBLE
                        } else {
                            binding.tvToChat.text = ""
                            binding.tvToChat.gravity = Gravity.CENTER
                            binding.btnSendSimple.visibility = View.GONE
                        }

                    } else {
                        //键盘打开
                        binding.inputLayout.visibility = View.VISIBLE
                        binding.llChat.visibility = View.GONE
                    }
                }
            },
            true
        )
    }

    /**
     * A chatRelation msgStatus of 3 enables input for VIP users only. Other users get
     * ExpiredVipDialog, where a result of 0 closes the chat and any other value opens the purchase
     * screen with 9. Any other status enables input once a card exists; with no card nothing is
     * enabled. greetType is cleared on every call.
     */
    private fun initChatState() {
        if (loveCard?.chatRelation?.msgStatus == 3) {
            if (UserManager.isVip()) {
                canChat()
            } else {
                ExpiredVipDialog(this) {
                    if (it == 0) {
                        finish()
                    } else {
                        PurchaseDialogActivity.start(this, 9)
                    }
                }.show()
                waitReply("已超时...")
                binding.etText.hint = ""
            }
        } else if (loveCard != null) {
            canChat()
        }
        greetType = 0
    }

    //发送微信请求
    private fun sendWechatRequest() {
        // Sending this request needs the user's own wechat number. A blank one opens a prompt to
        // fill it in, and nothing is sent.
        if (UserManager.currentUser?.account?.wechatNo.isNullOrBlank()) {
            CommonTipDialog(this)
                .setTitle("提示")
                .setContent("您还没有填写微信号，是否去填写？")
                .setCancelBtnText("取消")
                .setBtnText("去填写").setBtnClickListener(EditLastNameNavigator(this)).show()
            return
        }
        // Sends interactive type 9002 to the card's userId. On success, the response opens
        // CallPhoneDialog with type 1.
        chatViewModel.sendInteractiveMsg(
            "",
            loveCard?.userId!!,
            9002,
            "",
            {
                if (it == null) return@sendInteractiveMsg
                onSendSuccess(it, 1)
            },
            { code, msg, data ->
                when (code) {
                    // 90001 opens the purchase dialog with payFor 17 and request code 3302.
                    90001 -> {
                        ARouter.getInstance().build("/app/purchase_dialog").withInt("payFor", 17)
                            .withTransition(0, 0)
                            .navigation(this, 3302)
                    }

                    90002 -> {
                        // The limit dialog shows the server's limit, or 20 when data or its limit
                        // is absent.
                        CallWXLimitReachedDialog(this, data?.limit ?: 20, WechatPurchasePromptHandler(this)).show()
                    }

                    90003 -> {
                        // Unlike the phone request, the VIP dialog here opens only for users who
                        // are not VIP. A VIP user gets no feedback for 90003.
                        if (!UserManager.isVip()) {
                            ExpiredVipDialog(this) {
                                ARouter.getInstance().build("/app/purchase_dialog")
                                    .withInt("payFor", 10).withTransition(0, 0)
                                    .navigation(this)
                            }.show()
                        }
                    }

                    90004 -> {
                        ToastUtil.show(msg)
                    }

                    else -> {
                        ToastUtil.show(msg)
                    }
                }
            },
        )
    }

    //发送电话请求
    private fun sendPhoneRequest() {
        // The phone variant sends type 9003, and on success opens CallPhoneDialog with type 0.
        // Every failure is logged first, then mapped by code in the same way as the wechat
        // request. It also handles 110 (prompt to edit with type 2) and 1220 (do-not-disturb
        // dialog).
        chatViewModel.sendInteractiveMsg(
            "",
            loveCard?.userId!!,
            9003,
            "",
            {
                if (it == null) return@sendInteractiveMsg
                onSendSuccess(it, 0)
            },
            { code, msg, data ->
                LogUtil.tim("电话申请失败：$msg")
                when (code) {
                    90001 -> {
                        ARouter.getInstance().build("/app/purchase_dialog").withInt("payFor", 17)
                            .withTransition(0, 0)
                            .navigation(this, 3302)
                    }

                    90002 -> {
                        CallWXLimitReachedDialog(this, data?.limit ?: 20, PurchasePromptHandler(this)).show()
                    }

                    90003 -> {
                        // Here the VIP dialog opens for 90003 whatever the user's VIP state.
                        ExpiredVipDialog(this) {
                            ARouter.getInstance().build("/app/purchase_dialog")
                                .withInt("payFor", 10).withTransition(0, 0).navigation(this)
                        }.show()
                    }

                    110 -> {
                        CommonTipDialog(this)
                            .setTitle("提示")
                            .setContent("您还没有填写微信号，是否去填写？")
                            .setCancelBtnText("取消")
                            .setBtnText("去填写").setBtnClickListener {
                                ARouter.getInstance().build("/app/edit_card/last_name")
                                    .withInt("type", 2).navigation(this)
                            }.show()
                    }

                    1220 -> {
                        showDoNotDisturbDialog(data)
                    }

                    90004 -> {
                        ToastUtil.show(msg)
                    }

                    else -> {
                        ToastUtil.show(msg)
                    }
                }
            },
        )
    }

    //显示勿扰弹窗
    private fun showDoNotDisturbDialog(data: ChatRespBean?) {
        // Casts the response data to INotDisturbBean. The collect option is offered only when a
        // card is loaded and not yet collected; with no card the flag is false.
        CallPhoneNotDisturbDialog(
            this,
            data as INotDisturbBean?,
            1,
            loveCard?.let { !it.isCollect() } ?: false, { _ ->
                loveCardViewModel.collectCard(loveCard?.id!!, CollectCardSuccessAction(this), CollectCardFailureAction)
            }).show()
    }

    //发送申请成功(微信或电话)
    private fun onSendSuccess(
        resp: ChatRespBean, type: Int
    ) {
        // The type matches viewInfo's use of CallPhoneDialog: 1 for wechat and 0 for phone. A
        // missing resp.data is shown as an empty string.
        CallPhoneDialog(this, resp.data ?: "", loveCard, type, false, SendSuccessListener).show()
    }

    //获取到详情后通过ugNo获取conversation
    private fun getConversation(card: LoveCard) {
        // Builds the C2C conversation id from the peer's ugNo. If the lookup fails, the error is
        // logged and the chat closes. On success, fillView runs with the new conversation.
        conversationId = String.format("c2c_%s", card.user?.ugNo)
        V2TIMManager.getConversationManager()
            .getConversation(
                conversationId,
                object : V2TIMValueCallback<V2TIMConversation?> {
                    override fun onSuccess(t: V2TIMConversation?) {
                        this@NewChatActivity.conversation = t
                        fillView()
                    }

                    override fun onError(code: Int, desc: String?) {
                        LogUtil.tim("获取会话失败:" + code + " " + desc)
                        ToastUtil.show("获取会话失败")
                        finish()
                    }

                })
    }

    //核心逻辑
    private fun fillView() {
        // Must run only with a conversation. Without one the screen closes, because every later
        // step uses conversation!!.userID.
        if (conversation == null) {
            ToastUtil.show("会话不存在")
            finish()
            return
        }
        // 发送消息
        binding.btnSend.setOnClickListener {
            val text = binding.etText.text.toString()
            if (text.isEmpty()) {
                ToastUtil.show("发送内容不能为空")
                return@setOnClickListener
            }
            // The send gate. For example, with masterPreSendTimes 3, msgStatus 0 and promoteStatus
            // 1, sends take the count 3→2→1→0 and the fourth is refused. The count is lowered
            // before sending, so sendMessage's failure path gives it back.
            if (canSendMsgNum == 0 && msgStatus == 0 && promoteStatus == 1) {
                showToast("对方回复前，最多可发送3条消息")
                return@setOnClickListener
            }
            canSendMsgNum -= 1
            // An optimistic row in SEND_GOING state. Its id is the current milliseconds plus the
            // user's ugNo, and sendTextMsg receives this id. onRecvNewMessage later replaces the
            // row whose id equals a self message's cloudCustomData payload.
            val message = MyMessage(
                MessageType.SEND_TEXT,
                MessageStatus.SEND_GOING,
                text,
                UserManager.currentUser!!.account,
                System.currentTimeMillis() / 1000,
                msgId = System.currentTimeMillis().toString() + UserManager.currentUser?.account?.ugNo,
                lastTime = lastTimestamp
            )
            binding.etText.setText("")
            // Clears the draft preview in the placeholder bar and restores its centered, unpadded
            // look.
            if (binding.tvToChat.text.length > 0) {
                binding.tvToChat.text = ""
                binding.tvToChat.gravity = Gravity.CENTER
                binding.btnSendSimple.visibility = View.GONE
                binding.tvToChat.setPadding(0, 0, 0, 0)
            }
            sendMessage(message)
            // The new row goes to index 0, the bottom of the reversed list, and then the scroll
            // view follows it down.
            msgAdapter.addToStart(message, true)
            scrollToBottom()
        }

        // The same send flow, started from the compact bar while the keyboard is closed. The text
        // still comes from etText, where the draft was kept.
        binding.btnSendSimple.setOnClickListener {
            val text = binding.etText.text.toString()
            if (text.isEmpty()) {
                ToastUtil.show("发送内容不能为空")
                return@setOnClickListener
            }
            if (canSendMsgNum == 0 && msgStatus == 0 && promoteStatus == 1) {
                showToast("对方回复前，最多可发送3条消息")
                return@setOnClickListener
            }
            canSendMsgNum -= 1
            val message = MyMessage(
                MessageType.SEND_TEXT,
                MessageStatus.SEND_GOING,
                text,
                UserManager.currentUser!!.account,
                System.currentTimeMillis() / 1000,
                msgId = System.currentTimeMillis().toString() + UserManager.currentUser?.account?.ugNo,
                lastTime = lastTimestamp
            )
            binding.etText.setText("")
            if (binding.tvToChat.text.length > 0) {
                binding.tvToChat.text = ""
                binding.tvToChat.gravity = Gravity.CENTER
                binding.btnSendSimple.visibility = View.GONE
                binding.tvToChat.setPadding(0, 0, 0, 0)
            }
            sendMessage(message)
            msgAdapter.addToStart(message, true)
        }

        // 加微信
        binding.btnWechat.setOnClickListener {
            sendWechatRequest()
            MobclickAgent.onEvent(this, "chat_wx")
        }

        // 打电话
        binding.btnCallPhone.setOnClickListener {
            sendPhoneRequest()
            MobclickAgent.onEvent(this, "chat_dh")
        }

        // reverseLayout together with stackFromEnd draws index 0 at the bottom and keeps short
        // lists anchored there.
        val layoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, true)
        layoutManager.stackFromEnd = true
        binding.msgList.layoutManager = layoutManager
        binding.msgList.adapter = msgAdapter
        // A peer's request row (1000) is agreed by a tap; a tip row with an action opens what it tells of.
        msgAdapter.setOnItemClickListener { _, _, position ->
            val msg = msgAdapter.messageList[position]
            if (msg.type == 1000) operateMessage(msg, 1) else if (msg.extras["action"] != null) viewInfo(msg)
        }

        // Keeps the newest row in view when the keyboard shrinks the layout. onDestroy removes
        // this listener.
        binding.nestedScrollView.addOnLayoutChangeListener(layoutChangeListener)
        binding.nestedScrollView.viewTreeObserver.apply {
            // The compact header appears once the scroll passes 90dp. Changes of 30px or less
            // since the last recorded position are ignored. For example, moving from 0 to 25 does
            // nothing, while moving from 0 to 40 re-checks the threshold.
            addOnScrollChangedListener {
                val scrollY = binding.nestedScrollView.scrollY
                if (abs(scrollY - lastScrollY) > 30) {
                    if (scrollY > AutoSizeUtils.dp2px(this@NewChatActivity, 90f)) {
                        binding.layoutCardSimple.visibility = View.VISIBLE
                    } else {
                        binding.layoutCardSimple.visibility = View.GONE
                    }
                    lastScrollY = scrollY
                }
            }
        }

        // Skips paging once a short page has set hasMore to false. It also skips a page number it
        // has already asked for, so repeated callbacks do not refetch the same cursor.
        msgAdapter.setOnLoadMoreListener { page, _ ->
            if (!hasMore) return@setOnLoadMoreListener
            if (lastPage != page) {
                lastPage = page
                getHistory()
            }
        }
        // Loads the first page before the live listener is added.
        getHistory()
        V2TIMManager.getMessageManager().addAdvancedMsgListener(listener)
    }

    /**
     * The last page number for which history was requested; used to drop repeated load-more
     * callbacks.
     */
    private var lastPage = 0
    /**
     * Cleared when a page returns fewer than 100 messages, which stops further paging.
     */
    private var hasMore = true

    //发送消息
    private fun sendMessage(message: MyMessage) {
        // The recipient's user id is looked up from the conversation's ugNo. On success, the
        // server's remaining count replaces canSendMsgNum only when it is lower, and the
        // optimistic row is removed by id. On failure, the count is given back and the row is
        // marked failed. Code 6000 also adds a notice row with id "system_" plus the local id.
        chatViewModel.sendTextMsg(
            message.text,
            UserManager.getUserIdByUgNo(conversation!!.userID),
            message.msgId,
            {
                //更新canSendMsgNum
                if (canSendMsgNum > it) {
                    canSendMsgNum = it
                }
                message.msgState = MessageStatus.SEND_SUCCEED
                msgAdapter.deleteById(message.msgId)
            },
            { code, msg ->
                canSendMsgNum += 1
                message.msgState = MessageStatus.SEND_FAILED
                msgAdapter.updateMessage(message)
                when (code) {
                    6000 -> {
                        msgAdapter.addToStart(
                            MyMessage(
                                msgId = "system_${message.msgId}",
                                msgText = "您发送的消息可能包含违规内容，请停止发送",
                                customType = 918
                            ),
                            true
                        )
                    }

                    90005 -> {
                        ToastUtil.show(msg)
                    }

                    else -> {
                        ToastUtil.show(msg)
                    }
                }
            },
        )
    }

    private fun addFailedMessageToLocalHistory(
        receiver_userID: String,
        sender_userID: String
    ) {
        // Creates a text message and inserts it into local C2C storage for the given receiver and
        // sender. FailedMessageCallback receives the result.
        val message = V2TIMManager.getMessageManager().createTextMessage("本地插入一条 C2C 消息")
        V2TIMManager.getMessageManager().insertC2CMessageToLocalStorage(
            message,
            receiver_userID,
            sender_userID,
            FailedMessageCallback()
        )
    }

    @Synchronized
    private fun getHistory() {
        V2TIMManager.getMessageManager().getC2CHistoryMessageList(
            conversation!!.userID,
            100,
            lastMsg,
            object : V2TIMValueCallback<List<V2TIMMessage>> {
                override fun onSuccess(msgs: List<V2TIMMessage>?) {
                    if (msgs != null) {
                        lastMsg = msgs.lastOrNull()
                        addHistoryMsg(msgs)
                        hasMore = msgs.size >= 100
                    }
                }

                override fun onError(code: Int, desc: String?) {
                    LogUtil.tim("拉取聊天记录失败 code:$code desc:$desc")
                }
            })
    }

    private fun viewInfo(msg: MyMessage) {
        // The action comes from a row's extras. "9001" opens the peer's card detail with type 2.
        // "9002" fetches with 2 and shows the wechat number in CallPhoneDialog with type 1. "9003"
        // fetches with 3 and shows the phone with type 0. A 1220 error for the phone opens the
        // do-not-disturb dialog.
        when (msg.extras["action"]) {
            "9001" -> {
                NewCardDetailActivity.toThis(
                    this,
                    conversation!!.userID,
                    2
                )
            }

            "9002" -> {
                loveCardViewModel.getWechatOrPhone(conversation!!.userID, 2, {
                    CallPhoneDialog(this, it?._wechat ?: "", loveCard, 1, false, ViewInfoListener).show()
                }) { _, msg, _ -> ToastUtil.show(msg) }
            }

            "9003" -> {
                loveCardViewModel.getWechatOrPhone(conversation!!.userID, 3, {
                    CallPhoneDialog(this, it?.phone ?: "", loveCard, 0, false, ViewInfoDismissListener).show()
                }) { code, msg, data ->
                    if (code == 1220) {
                        showDoNotDisturbDialog(data)
                    } else {
                        ToastUtil.show(msg)
                    }
                }
            }
        }
    }

    private fun waitReply(hint: String = "等待对方回复中....") {
        canChat()
    }

    /**
     * Enables typing and sending, and resets the hint. waitReply and waitOperate both end up here.
     */
    private fun canChat() {
        binding.etText.isEnabled = true
        binding.etText.hint = "发消息...."
        binding.btnSend.isEnabled = true
    }

    private fun waitOperate() {
        canChat()
    }

    /**
     * Accepting (status 1) a row with action "9002" needs the user's own wechat number; a blank
     * one opens the fill-in prompt instead. Any other action or status goes straight to
     * operateTips with the row's id and the peer's userID.
     */
    private fun operateMessage(msg: MyMessage, status: Int) {
        if (msg.extras["action"] == "9002" && status == 1) {
            if (UserManager.currentUser?.account?.wechatNo.isNullOrBlank()) {
                CommonTipDialog(this)
                    .setTitle("提示")
                    .setContent("您还没有填写微信号，是否去填写？")
                    .setCancelBtnText("取消")
                    .setBtnText("去填写").setBtnClickListener(EditLastNameNavigator(this)).show()
                return
            }
        }
        chatViewModel.operateTips(msg.msgId, status, conversation!!.userID, OperateMessageListener)
    }

    override fun onDestroy() {
        // Removes the same lazy listener instance and clears the conversation's unread count. The
        // layout listener is removed before super.onDestroy.
        V2TIMManager.getMessageManager().removeAdvancedMsgListener(listener)
        V2TIMManager.getConversationManager()
            .cleanConversationUnreadMessageCount(conversation?.conversationID, 0, 0, DestroyCallback())
        binding.nestedScrollView.removeOnLayoutChangeListener(layoutChangeListener)
        super.onDestroy()
    }

    /** The custom element's UTF-8 JSON; empty or malformed data reads as a message without fields, which matches no type. */
    private fun customMessageOf(msg: V2TIMMessage) =
        runCatching { Gson().fromJson(String(msg.customElem.data, Charsets.UTF_8), CustomMessage::class.java) }.getOrNull() ?: CustomMessage()

    /**
     * Maps one IM message to a list row, taking lastTime from lastTimestamp as it is now. The
     * sender id comes from its ugNo. Custom types 918, 2001, 1000, 3000 and 2000 each get a row.
     * An own type-1000 message becomes a plain sent text, while a peer's keeps type 1000 with its
     * action and status. Text elements split into sent and received by the login user. Any other
     * type or element gives null, and callers drop it.
     */
    private fun convertMsg(msg: V2TIMMessage, isHistory: Boolean = false): MyMessage? {
        val userId = UserManager.getUserIdByUgNo(msg.sender)
        val nickName = msg.nickName
        val avatarUrl = msg.faceUrl
        val account = Account(nickname = nickName, avatar = avatarUrl, id = userId)
        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val customMessage = customMessageOf(msg)
            when (customMessage.type) {
                918 -> {
                    return MyMessage(
                        msgId = msg.msgID,
                        msgText = customMessage.msg ?: "",
                        fromUser = account,
                        msgTime = customMessage.timestamp ?: 0L,
                        customType = 918,
                        lastTime = lastTimestamp
                    )
                }

                // Becomes a 918 notice with clickId -9. The related message id is kept under
                // "payload", or an empty string when it is absent.
                2001 -> {
                    return MyMessage(
                        msgId = msg.msgID,
                        extraData = hashMapOf(
                            "payload" to (customMessage.relatedMsgId ?: "")
                        ),
                        msgText = "如收到违规信息，可点击<font color='#008CEA'>举报</font>",
                        fromUser = account,
                        clickId = -9,
                        msgTime = customMessage.timestamp ?: 0L,
                        customType = 918,
                        lastTime = lastTimestamp

                    )
                }

                1000 -> {
                    if (msg.sender == V2TIMManager.getInstance().loginUser) {
                        return MyMessage(
                            MessageType.SEND_TEXT,
                            msgText = customMessage.msg!!,
                            msgId = msg.msgID,
                            fromUser = account,
                            msgTime = msg.timestamp,
                            lastTime = lastTimestamp
                        )
                    }
                    return MyMessage(
                        msgId = msg.msgID,
                        msgText = customMessage.msg ?: "",
                        fromUser = account,
                        customType = 1000,
                        extraData = hashMapOf(
                            "action" to customMessage.subType.toString(),
                            "status" to customMessage.status!!.toString()
                        ),
                        msgTime = customMessage.timestamp ?: 0L,
                        lastTime = lastTimestamp
                    )
                }

                3000 -> {
                    return MyMessage(
                        msgId = msg.msgID,
                        msgText = customMessage.msg ?: "",
                        fromUser = account,
                        customType = 3000,
                        extraData = hashMapOf(
                            "action" to customMessage.subType.toString(),
                            "status" to customMessage.status!!.toString()
                        ),
                        msgTime = customMessage.timestamp ?: 0L,
                        lastTime = lastTimestamp

                    )
                }

                2000 -> {
                    return MyMessage(
                        msgId = msg.msgID,
                        msgText = customMessage.msg ?: "",
                        fromUser = account,
                        customType = 2000,
                        msgTime = customMessage.timestamp ?: 0L,
                        lastTime = lastTimestamp

                    )
                }
            }


        } else if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            if (msg.sender == V2TIMManager.getInstance().loginUser) {
                return MyMessage(
                    MessageType.SEND_TEXT,
                    MessageStatus.SEND_SUCCEED,
                    msgText = msg.textElem.text!!,
                    msgId = msg.msgID,
                    fromUser = account,
                    msgTime = msg.timestamp,
                    lastTime = lastTimestamp
                )
            }
            return MyMessage(
                MessageType.RECEIVE_TEXT,
                MessageStatus.RECEIVE_SUCCEED,
                msgText = msg.textElem.text!!,
                msgId = msg.msgID,
                fromUser = account,
                msgTime = msg.timestamp,
                lastTime = lastTimestamp
            )
        }
        return null

    }

    /**
     * Ignores messages from any other conversation. A self message whose cloudCustomData has a
     * payload replaces the row with that id. For own type-1000 messages it also adds a "<id>tip"
     * row. lastTimestamp then advances and the method returns. Otherwise, a peer text message
     * refreshes msgStatus (with user id -1 when no card is loaded), and addMessage inserts the
     * row.
     */
    override fun onRecvNewMessage(msg: V2TIMMessage?) {
        if (msg == null || msg.userID != conversation?.userID) return
        LogUtil.e("onRecvNewMessage= ${msg}")
        if (!msg.cloudCustomData.isNullOrBlank() && msg.isSelf) {
            val customData =
                Gson().fromJson(msg.cloudCustomData, MessageCloudCustomData::class.java)
            if (!customData.payload.isNullOrBlank()) {
                convertMsg(msg)?.let {
                    msgAdapter.updateMessage(
                        customData.payload,
                        it
                    )
                    if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                        val customMessage = customMessageOf(msg)
                        if (customMessage.type == 1000 && msg.sender == V2TIMManager.getInstance().loginUser) {
                            msgAdapter.addToStart(
                                MyMessage(
                                    msgId = "${msg.msgID}tip",
                                    msgTime = 0L,
                                    customType = 918,
                                    extraData = hashMapOf(
                                        "action" to customMessage.subType.toString(),
                                        "status" to customMessage.status!!.toString()
                                    ),
                                    lastTime = lastTimestamp
                                ),
                                true
                            )
                        }
                    }

                    lastTimestamp = it.msgTime
                }
                return
            }
        }

        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_TEXT) {
            LogUtil.e("收到对方文本消息")
            chatViewModel.getMsgStatus(loveCard?.userId ?: -1) { msgStatus ->
                this.msgStatus = msgStatus
                LogUtil.e("当前的msgStatus 为${this.msgStatus}")
            }
        }
        addMessage(msg)

    }

    /**
     * Turns one history page into rows and appends them at the oldest end. For an own type-1000
     * message, its tip row is placed before the converted row. Rows already in the list, as judged
     * by contains, are skipped.
     */
    private fun addHistoryMsg(msgs: List<V2TIMMessage>) {
        val myMessages = mutableListOf<MyMessage>()
        msgs.forEachIndexed { index, msg ->
            Log.e(TAG, "addHistoryMsg: ${msg.textElem?.text} = ${msg.timestamp}")
            // History pages arrive newest first, so each entry gets the timestamp of the next,
            // older entry as its lastTime, read through lastTimestamp in convertMsg. Only index 0
            // of a page loaded into a non-empty list takes the adapter's first msgTime instead.
            // Example for 5 messages: indexes 0 to 3 take the timestamps of 1 to 4, and index 4
            // gets -1.
            lastTimestamp = if (msgAdapter.messageList.size == 0 || index > 0) {
                if (index < msgs.size - 1) {
                    msgs[index + 1].timestamp
                } else {
                    -1
                }
            } else {
                if (index == 0) {
                    msgAdapter.messageList.first().msgTime
                } else {
                    -1
                }
            }
            if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
                val customMessage = customMessageOf(msg)
                if (customMessage.type == 1000 && msg.isSelf) {
                    myMessages.add(
                        MyMessage(
                            msgId = "${msg.msgID}tip",
                            msgTime = 0L,
                            customType = 918,
                            extraData = hashMapOf(
                                "action" to customMessage.subType.toString(),
                                "status" to customMessage.status!!.toString()
                            ),
                            lastTime = 0L
                        )
                    )
                }
            }
            convertMsg(msg, true)?.let {
                myMessages.add(it)
            }
        }
        msgAdapter.addToEnd(myMessages.filter { !msgAdapter.messageList.contains(it) })
        // Moves the fixed notice back to the very end after every page, so it always stays above
        // the oldest loaded message.
        if (msgAdapter.messageList.contains(systemTipMsg)) {
            msgAdapter.delete(systemTipMsg)
        }
        msgAdapter.addToEnd(listOf(systemTipMsg))
        scrollToBottom()
    }

    /**
     * Inserts a live message. A -1 left by the oldest history row is first replaced with the
     * newest row's msgTime. updateOrAddMessage matches by msgId, so a repeat delivery replaces its
     * row instead of adding a second one.
     */
    private fun addMessage(msg: V2TIMMessage) {
        if (lastTimestamp == -1L) {
            lastTimestamp = msgAdapter.messageList[0].msgTime
        }
        convertMsg(msg)?.let {
            msgAdapter.updateOrAddMessage(it.msgId, it, true)
            lastTimestamp = it.msgTime
        }
        // 自定义消息：同步聊天关系状态
        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val customMessage = customMessageOf(msg)
            // Syncs the chat relation from type-1000 messages unless chatStatus is already 1. A
            // status of 0 maps to 5 when it came from the peer and to 4 when it was sent by this
            // user. Any other status is passed through unchanged; an absent one changes nothing.
            if (customMessage.type == 1000) {
                val status = customMessage.status
                if (status == null || status != 0) {
                    if (status != null && loveCard?.chatRelation?.chatStatus != 1) {
                        loveCardViewModel.setChatRelationStatus(status)
                    }
                } else {
                    if (loveCard?.chatRelation?.chatStatus != 1) {
                        if (!msg.isSelf) {
                            loveCardViewModel.setChatRelationStatus(5)
                        } else {
                            loveCardViewModel.setChatRelationStatus(4)
                        }
                    }
                }
            }
            // Own type-1000 messages also get a "<id>tip" notice row, carrying the same action and
            // status extras, at the newest end.
            if (customMessage.type == 1000 && msg.isSelf) {
                msgAdapter.addToStart(
                    MyMessage(
                        msgId = "${msg.msgID}tip",
                        msgTime = 0L,
                        customType = 918,
                        extraData = hashMapOf(
                            "action" to customMessage.subType.toString(),
                            "status" to customMessage.status!!.toString()
                        ),
                        lastTime = lastTimestamp
                    ), true
                )
            }
        }
    }

    /**
     * Handles edits in this conversation only. An edited peer type-1000 row is re-converted but
     * keeps its old lastTime, so its time grouping stays the same. An own type-1000 message
     * rebuilds its tip row, with the old lastTime or -1. The relation is left alone when
     * chatStatus is already 1; otherwise a modified chatStatus of 1 is stored.
     */
    override fun onRecvMessageModified(msg: V2TIMMessage?) {
        LogUtil.e("onRecvMessageModified= ${msg}")
        if (msg == null || msg.userID != conversation?.userID) return
        if (msg.elemType == V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM) {
            val customMessage = customMessageOf(msg)
            if (customMessage.type == 1000 && !msg.isSelf) {
                convertMsg(msg)?.let {
                    val oldMessage =
                        msgAdapter.messageList.find { msgItem -> msgItem.msgId == msg.msgID }
                    oldMessage?.lastTime?.let { lastTime ->
                        it.lastTime = lastTime
                    }
                    msgAdapter.updateMessage(msg.msgID, it)
                }
            }
            if (customMessage.type == 1000 && msg.isSelf) {
                val oldMessage =
                    msgAdapter.messageList.find { it -> it.msgId == "${msg.msgID}tip" }
                val tipMessage = MyMessage(
                    msgId = "${msg.msgID}tip",
                    msgTime = 0L,
                    customType = 918,
                    extraData = hashMapOf(
                        "action" to customMessage.subType.toString(),
                        "status" to customMessage.status!!.toString()
                    ),
                    lastTime = oldMessage?.lastTime ?: -1L
                )
                msgAdapter.updateMessage(tipMessage.msgId, tipMessage)
            }
            if (loveCard?.chatRelation?.chatStatus == 1) return
            when (customMessage.chatStatus) {
                1 -> {
                    loveCardViewModel.setChatRelationStatus(1)
                }

                2 -> {
                    waitReply("已拒绝...")
                }

                3 -> {
                    waitReply("已超时...")
                }
            }
        }
    }

    /**
     * Runs on the main thread. It deletes the conversation by conversationId, and only on success
     * posts a conversation-list refresh and closes. On failure it shows the error text, or a
     * default message when none is given.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    fun handleFinishChatActivity(event: FinishChatActivityEvent) {
        V2TIMManager.getConversationManager().deleteConversation(conversationId, object : V2TIMCallback {
            override fun onSuccess() {
                LogUtil.e("eventbus: " + "FinishChatActivityEvent")
                EventBus.getDefault().post(RefreshConversationListEvent())
                finish()
            }

            override fun onError(code: Int, desc: String?) {
                ToastUtil.show(desc ?: "删除会话失败")
            }
        })
    }

    /**
     * Posted so that it runs after the rows just added are laid out; until then msgList.bottom
     * would not include them.
     */
    private fun scrollToBottom() {
        binding.nestedScrollView.post {
            binding.nestedScrollView.smoothScrollTo(0, binding.msgList.bottom)
        }
    }

    /**
     * The scroll position at the last accepted change, used by the 30px threshold in fillView.
     */
    var lastScrollY = 0
    /**
     * Acts only when the scroll view's bottom moves up, as when the keyboard opens. The nested
     * posts wait for the scroll view and then the list to lay out. The scroll happens only if some
     * row is fully visible; when none is, the position is NO_POSITION.
     */
    private val layoutChangeListener = View.OnLayoutChangeListener { _, _, _, _, bottom, _, _, _, oldBottom ->
        if (bottom < oldBottom) {
            binding.nestedScrollView.post {
                binding.msgList.post {
                    if ((binding.msgList.layoutManager as LinearLayoutManager).findLastCompletelyVisibleItemPosition() != RecyclerView.NO_POSITION) {
                        binding.nestedScrollView.smoothScrollTo(0, binding.msgList.bottom)
                    }
                }
            }
        }
    }

    companion object {
        /**
         * Starts the card mode: type 0 with the card's id and greetType. The card's id must not be
         * null.
         */
        fun toActivity(context: Context, card: LoveCard, greetType: Int = 0) {
            ARouter.getInstance()
                .build("/app/new_chat")
                .withInt("cardId", card.id!!)
                .withInt("greetType", greetType)
                .withInt("type", 0)
                .navigation(context)
        }

        /**
         * Starts the conversation mode: type 1 with the conversation passed as a Serializable
         * extra, which initView reads back under "conversation".
         */
        fun toActivity(context: Context, card: V2TIMConversation) {
            ARouter.getInstance()
                .build("/app/new_chat")
                .withInt("type", 1)
                .withSerializable("conversation", card)
                .navigation(context)
        }

    }
}
