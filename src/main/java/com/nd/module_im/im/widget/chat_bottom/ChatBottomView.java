/*
 * Builds the chat input bar: a text field with emoticon, text-effect and function panels, a
 * press-to-speak voice mode, and a psp menu that can take the place of the whole input row. The
 * constructors inflate the layout, wire listeners and start loading the saved effect mode. The
 * host then calls initWithViews to hand over the quick-reply list, message list, root layout and
 * effect preview, and binds a conversation through init or bindConversation before anything is
 * sent, because sending, typing status and the flash-chat checks read the conversation and
 * burnModeManager fields. A panel opens by making menuLayout visible and then showing one of the
 * emoticon, function-pager or effect views, and the window's soft-input mode is switched around
 * each change. Many helper listeners and runnables are built with this view as their argument.
 */
package com.nd.module_im.im.widget.chat_bottom;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Parcelable;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.Spannable;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.AnimationSet;
import android.view.animation.TranslateAnimation;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.facebook.rebound.Spring;
import com.facebook.rebound.SpringConfig;
import com.facebook.rebound.SpringSystem;
import com.nd.android.common.widget.recorder.library.AudioRecordPlayerConfig;
import com.nd.android.common.widget.recorder.library.AudioRecorderFacade;
import com.nd.android.common.widget.recorder.library.RecordSettings;
import com.nd.android.sdp.im.common.emotion.library.EmotionManager;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionAppcompatEditText;
import com.nd.android.sdp.im.common.emotion.library.view.EmotionView;
import com.nd.android.sdp.im_plugin_sdk.IBottomFunction;
import com.nd.android.skin.utils.ReflectUtil;
import com.nd.im.contactscache.ContactCacheType;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.appFactoryComponent.IMComConfig;
import com.nd.module_im.common.helper.aop.EventAspect;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.CommonUtils;
import com.nd.module_im.contactCache.ContactCacheManagerProxy;
import com.nd.module_im.group.activity.GroupMemberAtActivity;
import com.nd.module_im.im.theme.ChatThemeManager;
import com.nd.module_im.im.theme.ChatThemeType;
import com.nd.module_im.im.chatlist.EmotionTypeProvider;
import com.nd.module_im.im.fragment.ChatFragment;
import com.nd.module_im.im.util.ConversationUtils;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.util.RecentPictureHelper;
import com.nd.module_im.im.util.ThemeUtils;
import com.nd.module_im.im.widget.AtMentionSpan;
import com.nd.module_im.im.widget.ResizeRelativeLayout;
import com.nd.module_im.im.widget.chat_bottom.skin.ChatBottomTheme;
import com.nd.module_im.im.widget.popView.QuickReplyPopup;
import com.nd.module_im.viewInterface.burn.BurnModeManager;
import com.nd.module_im.viewInterface.chat.effect.EffectTextActivity;
import com.nd.module_im.viewInterface.chat.item.ChatItemHeadLongClickListener;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.sdp.android.common.res.partialSkin.PartialSkinUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.texteffect.EffectChooseView;
import com.nd.texteffect.EffectInputPreview;
import com.nd.texteffect.bean.EffectType;
import com.tumblr.remember.Remember;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.im.imUtils.FilePathManager;
import nd.sdp.android.im.core.utils.StringUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.ControlType;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.MessageAudioInfo;
import nd.sdp.android.im.sdk.im.message.MessageFactory;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_At;

import org.json.JSONObject;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

public class ChatBottomView extends LinearLayout implements View.OnClickListener {
    private ChatFragment.ChatUIInterface chatUIInterface;
    private ImageView keyboardModeButton;
    private ImageView voiceModeButton;
    TextView pressToSpeakButton;
    LinearLayout bottomLayout;
    private RelativeLayout pspSwitchLayout;
    private ImageView pspSwitchIcon;
    LinearLayout pspMenuLayout;
    ImageView moreButton;
    View sendButton;
    EmotionAppcompatEditText inputEditText;
    EmotionView emotionView;
    private View emoticonsButton;
    ImageView effectChooseButton;
    EffectChooseView effectChooseView;
    ViewGroup menuLayout;
    ChatBottomViewPager bottomFunctionPager;
    RecyclerView recyclerView;
    /**
     * Tallest height the message list has reached in onLayout. It is passed to the quick-reply
     * popup as its anchor height.
     */
    int recyclerHeight = 0;
    /**
     * Set by sendShakeMessage to the time the last shake was sent.
     */
    long lastShakeTime = 0;
    private ListView quickReplyListView;
    PopupWindow popupWindow;
    Subscription subscription;
    boolean paused;
    /**
     * Message and recipients that showQuickReply prepares. dismissQuickReply clears both.
     */
    ISDPMessage quickReplyMessage;
    String[] quickReplyUids;

    private ChatThemeType chatTheme = ChatThemeType.Normal;
    IConversation conversation;

    private boolean emotionInitialized;
    /**
     * Throttle clock for sendTypingStatus. sendTextMessage briefly moves it into the future and
     * then resets it to 0.
     */
    private long lastSendTime;
    /**
     * Stays null until setBottomMenuView runs. While it is null, togglePspSwitch swaps layouts
     * without animating.
     */
    private TranslateAnimation switchAnimation;
    /**
     * Written by restoreCameraUri and read by getCameraFile. saveCameraUri carries it across
     * instance-state saves.
     */
    Uri cameraUri;

    BurnModeManager burnModeManager;
    QuickReplyPopup quickReplyPopup;
    /**
     * Index of the '@' that onAtCharTyped last caught. insertAtSpan puts the chosen name after it.
     */
    int atPosition;
    /**
     * Lower bound, in pixels, for the restored menu panel height.
     */
    int minKeyboardHeight;
    Action0 textChangeCallback;
    /**
     * Set to true once setSendContent has put draft text into the field.
     */
    boolean draftRestored;

    /**
     * initViews must run first, because initListeners attaches to views found there.
     * initRxPipeline then loads the effect mode off the main thread.
     */
    public ChatBottomView(Context context) {
        super(context);
        initViews();
        initListeners();
        initRxPipeline();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Constructor used for XML inflation. It does the same setup as the one above.
     */
    public ChatBottomView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews();
        initListeners();
        initRxPipeline();
    }

    /**
     * Stores the pending camera Uri under "imageUri" so a capture in progress survives activity
     * recreation. Nothing is written when there is no Uri.
     */
    public void saveCameraUri(Bundle outState) {
        if (cameraUri != null) {
            String imageUri = cameraUri.toString();
            if (!TextUtils.isEmpty(imageUri)) {
                outState.putString("imageUri", imageUri);
            }
        }
    }

    /**
     * Leaves cameraUri unchanged when the bundle is null or has no non-empty "imageUri".
     */
    public void restoreCameraUri(Bundle savedInstanceState) {
        if (savedInstanceState != null) {
            String imageUri = savedInstanceState.getString("imageUri");
            if (!TextUtils.isEmpty(imageUri)) {
                cameraUri = Uri.parse(imageUri);
            }
        }
    }

    /**
     * Hides each panel only if it is visible. Closing the effect panel also hides the effect
     * preview and resets the effect button icon.
     */
    public void hideAllPanels() {
        if (emotionView != null && emotionView.getVisibility() == VISIBLE) {
            emotionView.setVisibility(GONE);
        }
        if (bottomFunctionPager != null && bottomFunctionPager.getVisibility() == VISIBLE) {
            bottomFunctionPager.setVisibility(GONE);
        }
        if (menuLayout != null && menuLayout.getVisibility() == VISIBLE) {
            menuLayout.setVisibility(GONE);
        }

        if (effectChooseView != null && effectChooseView.getVisibility() == VISIBLE) {
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(GONE);
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
        }

    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        super.onRestoreInstanceState(state);
    }

    public List<IBottomFunction> getBottomList() {
        return bottomFunctionPager.getBottomList();
    }

    /**
     * Gives the conversation only to the function pager. The conversation this view sends through
     * is set by bindConversation.
     */
    public void setConversationForFunctions(IConversation conversation) {
        bottomFunctionPager.setConversation(conversation);
    }

    public void setChatUIInterface(ChatFragment.ChatUIInterface chatUIInterface) {
        this.chatUIInterface = chatUIInterface;
    }

    /**
     * The layout is inflated with this view as its parent. The input, buttons and panels then
     * become children of this vertical LinearLayout.
     */
    private void initViews() {
        setOrientation(VERTICAL);
        LayoutInflater.from(getContext()).inflate(R.layout.im_chat_bottom_view, this);
        keyboardModeButton = (ImageView) findViewById(R.id.btn_set_mode_keyboard);
        voiceModeButton = (ImageView) findViewById(R.id.btn_set_mode_voice);
        sendButton = findViewById(R.id.btn_send);
        pressToSpeakButton = (TextView) findViewById(R.id.btn_press_to_speak);
        pspSwitchLayout = (RelativeLayout) findViewById(R.id.rl_chat_psp_switch);
        bottomLayout = (LinearLayout) findViewById(R.id.rl_bottom);
        pspMenuLayout = (LinearLayout) findViewById(R.id.rl_psp_chat_menu);
        pspSwitchIcon = (ImageView) findViewById(R.id.iv_psp_switch_icon);
        emotionView = (EmotionView) findViewById(R.id.evEmotion);
        inputEditText = (EmotionAppcompatEditText) findViewById(R.id.et_sendmessage);
        // Queued on the edit text's message queue, so it runs after construction returns rather
        // than inside it.
        inputEditText.post(new InitPostRunnable(this));

        moreButton = (ImageView) findViewById(R.id.btn_more);

        menuLayout = (ViewGroup) findViewById(R.id.llMenu);
        bottomFunctionPager = (ChatBottomViewPager) findViewById(R.id.gvBottomFunction);
        effectChooseView = (EffectChooseView) findViewById(R.id.ecv_effect_choose);

        adjustDividerHeight();

        // Field initializers run before a constructor body, so every watcher and listener field
        // used here already holds an instance.
        inputEditText.setOnTouchListener(new EffectButtonTouchListener(this));
        inputEditText.addTextChangedListener(inputWatcher);
        inputEditText.addTextChangedListener(typingWatcher);
        inputEditText.addTextChangedListener(emojiWatcher);
    }

    /**
     * Sizes the divider line from a skin-aware dimension. If the divider has no layout params yet,
     * full-width params are created for it.
     */
    private void adjustDividerHeight() {
        View divider = findViewById(R.id.bottom_line);
        ViewGroup.LayoutParams lp = divider.getLayoutParams();
        int height = PartialSkinUtils.getDimensionPixelSize(getContext(), R.dimen.im_chat_chat_bottom_divider);
        if (lp == null) {
            lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            divider.setLayoutParams(lp);
        } else {
            lp.height = height;
        }
        divider.setLayoutParams(lp);
    }

    /**
     * Each call creates a new Rebound spring with Origami tension 10 and friction 5. Setting the
     * end value to 1.0 starts it moving from its resting 0, and each update goes to
     * AlphaSpringListener along with the views.
     */
    void animateViews(View... views) {
        Spring spring = SpringSystem.create().createSpring();
        spring.setSpringConfig(SpringConfig.fromOrigamiTensionAndFriction(10.0, 5.0));

        spring.addListener(new AlphaSpringListener(this, views));
        spring.setEndValue(1.0);

    }

    private OnClickListener editTextClickListener = new EditTextClickListener(this);

    private QuickReplyPopup.QuickReplyPopupListener quickReplyListener = new QuickReplyListener(this);

    private void initListeners() {
        inputEditText.setOnClickListener(editTextClickListener);
        moreButton.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        voiceModeButton.setOnClickListener(this);
        keyboardModeButton.setOnClickListener(this);
        // The send button starts hidden. switchToKeyboardMode shows it only while the field holds
        // text.
        sendButton.setVisibility(GONE);
        emoticonsButton = findViewById(R.id.iv_emoticons_normal);
        effectChooseButton = (ImageView) findViewById(R.id.iv_effect_choose);
        emoticonsButton.setOnClickListener(this);
        effectChooseButton.setOnClickListener(this);

        pspSwitchLayout.setOnClickListener(this);

        // If the cache path lookup throws or comes back empty, the press-to-speak button gets no
        // touch listener, so holding it records nothing.
        String audioParentPath = "";
        try {
            audioParentPath = FilePathManager.getAudioParentPathInSDCardCache(getContext(), String.valueOf(IMGlobalVariable.getCurrentUid()));
        } catch (IMException e) {
            e.printStackTrace();
        }
        if (TextUtils.isEmpty(audioParentPath)) {
            Logger.e("ChatBottomView", "getAudioParentPathInSDCardCache null");
        } else {
            AudioRecordPlayerConfig config = new AudioRecordPlayerConfig(audioParentPath);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());

            // Recordings last at most 180000 ms (3 minutes) and at least 1000 ms. Recording starts
            // 300 ms after the press, and results are reported to ChatRecordCallback.
            RecordSettings setting = new RecordSettings.Builder()
                    .setMaxRecordTime(180000L)
                    .setMinRecordTime(1000L)
                    .setRecordPlayerConfig(config)
                    .setStartDelay(300L)
                    .setRecordListener(new ChatRecordCallback(this, activity))
                    .build();

            pressToSpeakButton.setOnTouchListener(AudioRecorderFacade.createTouchListener(setting));
        }
    }

    @NonNull
    final void setSpeakButtonBackground(int attr) {
        Drawable drawable = PartialSkinUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(), attr));
        pressToSpeakButton.setBackgroundDrawable(drawable);
    }

    /**
     * Needs a bound conversation. The shake is sent as a control message, and the send time is
     * kept in lastShakeTime.
     */
    final void sendShakeMessage() {
        ISDPMessage message = MessageFactory.createControlMessage(ControlType.SHAKING).create();
        conversation.sendMessage(message);
        lastShakeTime = System.currentTimeMillis();
    }

    /**
     * Stores the conversation and burn-mode manager, fills the function pager, and restores any
     * saved draft. It then skins the input field. The theme is taken from chatTheme at this point,
     * so setChatThemeType or enterBurnMode must be called before this to take effect.
     */
    public void bindConversation(IConversation conversation, List<IBottomFunction> bottomList, BurnModeManager burnModeManager) {
        this.conversation = conversation;
        this.burnModeManager = burnModeManager;
        bottomFunctionPager.setBottomMenuData(bottomList);

        // Creates the popup only if initWithViews has already supplied the quick-reply list view.
        ensureQuickReplyPopup();

        // 恢复草稿
        String draft = ConversationUtils.getDraft(conversation);
        if (!TextUtils.isEmpty(draft)) {
            // The draft is stored with @-mentions as markup. They are turned back into spans
            // first, and emotion codes are then decoded at the field's current text size.
            final int textSize = (int) inputEditText.getTextSize();
            Spannable spannable = MessageUtils.parseAtSpans(draft);
            setSendContent(EmotionManager.getInstance().decode(spannable, textSize, textSize));
        }

        if (inputEditText != null) {
            ChatBottomTheme chatBottomTheme = ChatThemeManager.INSTANCE.getThemeFor(chatTheme);
            inputEditText.setBackgroundDrawable(chatBottomTheme.getInputBackground(getContext(), inputEditText));
            setCursorDrawable(chatBottomTheme.getCursorDrawable(getContext()));
            // isFlashChatAvailable reads burnModeManager, so a non-null manager must be passed in.
            if (!isFlashChatAvailable()) {
                effectChooseButton.setVisibility(GONE);
            }
        }
    }

    /**
     * Creates the popup lazily, once. It returns false, and creates nothing, while no list view
     * has been supplied.
     */
    private boolean ensureQuickReplyPopup() {
        boolean result;
        if (quickReplyListView == null) {
            result = false;
        } else {
            if (quickReplyPopup == null) {
                quickReplyPopup = new QuickReplyPopup(getContext(), IMGlobalVariable.getCurrentUid());
                quickReplyPopup.setListView(quickReplyListView);
                quickReplyPopup.setListener(quickReplyListener);
            }
            result = true;
        }
        return result;
    }

    /**
     * Broadcasts a media scan for the captured file so the system gallery picks it up. Returns
     * null when there is no camera Uri.
     */
    public File getCameraFile() {
        File result = null;
        if (cameraUri != null) {
            String path = cameraUri.getPath();
            scanMediaFile(path);
            result = new File(path);
        }
        return result;
    }

    private void scanMediaFile(String path) {
        Intent mediaScanIntent = new Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE);
        File f = new File(path);
        Uri contentUri = Uri.fromFile(f);
        mediaScanIntent.setData(contentUri);
        getContext().sendBroadcast(mediaScanIntent);
    }

    /**
     * Always hides the popup. The uids, the message and the auto-hide flag that showQuickReply
     * changed are reset only when a reply was actually pending.
     */
    public void dismissQuickReply() {
        if (quickReplyPopup != null) {
            quickReplyPopup.hide();
            if (quickReplyMessage != null || (quickReplyUids != null && quickReplyUids.length > 0)) {
                quickReplyPopup.setUids(null);
                quickReplyMessage = null;
                quickReplyUids = null;
                quickReplyPopup.setAutoHide(true);
            }
        }
    }

    /**
     * Returns true only when the menu panel was open. Closing the quick reply or the popup window
     * alone leaves the back press to the caller. Leaving the effect panel goes back to the
     * keyboard instead of just closing.
     */
    public boolean handleBackPressed() {
        boolean handled = false;
        dismissQuickReply();

        if (popupWindow != null) {
            popupWindow.dismiss();
        }

        if (menuLayout.getVisibility() == VISIBLE) {
            bottomFunctionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            if (effectChooseView.getVisibility() == VISIBLE) {
                effectChooseView.setVisibility(GONE);
                effectInputPreview.setVisibility(GONE);
                hideMenuPanelAnimated();
                effectChooseButton.setImageResource(R.drawable.chat_effect_text);
                inputEditText.requestFocus();
                showKeyboard();
            } else {
                menuLayout.setVisibility(GONE);
            }
            handled = true;
        }
        return handled;
    }

    /**
     * Keeps the largest list height seen, so the list shrinking while the keyboard is up does not
     * lower it. For example, heights of 1200 then 800 keep 1200.
     */
    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        super.onLayout(changed, l, t, r, b);
        if (recyclerView != null && recyclerHeight < recyclerView.getHeight()) {
            recyclerHeight = recyclerView.getHeight();
        }
    }

    public boolean isMenuVisible() {
        return menuLayout.getVisibility() == VISIBLE;
    }

    final void hideKeyboard() {
        ActivityUtil.hideSoftInput(getContext());
    }

    /**
     * Hides the text input and every text-only button. The press-to-speak button fades in through
     * the spring animation.
     */
    private void switchToVoiceMode() {
        voiceModeButton.setVisibility(GONE);
        keyboardModeButton.setVisibility(VISIBLE);
        animateViews(pressToSpeakButton);
        inputEditText.setVisibility(GONE);
        pressToSpeakButton.setVisibility(VISIBLE);
        sendButton.setVisibility(GONE);
        moreButton.setVisibility(VISIBLE);
        emoticonsButton.setVisibility(GONE);
        effectChooseButton.setVisibility(GONE);
    }

    /**
     * Brings back the text input. The effect button appears only when flash chat is allowed. Empty
     * text shows the more button; any text shows the send button.
     */
    final void switchToKeyboardMode() {
        voiceModeButton.setVisibility(VISIBLE);
        keyboardModeButton.setVisibility(GONE);
        emoticonsButton.setVisibility(VISIBLE);
        if (isFlashChatAvailable()) {
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            effectChooseButton.setVisibility(VISIBLE);
        }
        animateViews(inputEditText);
        inputEditText.setVisibility(VISIBLE);
        pressToSpeakButton.setVisibility(GONE);

        if (TextUtils.isEmpty(inputEditText.getText())) {
            moreButton.setVisibility(VISIBLE);
            sendButton.setVisibility(GONE);
        } else {
            moreButton.setVisibility(GONE);
            sendButton.setVisibility(VISIBLE);
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // An open effect panel is closed before sending. Send failures are printed and dropped, so
        // the typed text stays in the field.
        if (id == R.id.btn_send) {
            if (effectChooseView.getVisibility() == VISIBLE) {
                toggleEffectPanel();
            }
            Editable currentText = inputEditText.getText();
            try {
                sendTextMessage(currentText); // 发送文本消息
            } catch (IMException e) {
                e.printStackTrace();
            }
        } else if (id == R.id.iv_emoticons_normal) {
            switchToKeyboardMode();
            dismissQuickReply();
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(GONE);
            // First press: the keyboard is hidden, the panel container is opened if needed, and
            // the emoji view is shown. A second press while emoji are showing closes the panel and
            // brings the keyboard back.
            if (emotionView.getVisibility() == GONE) {
                hideKeyboard();
                if (menuLayout.getVisibility() == GONE) {
                    showMenuPanel();
                }
                bottomFunctionPager.setVisibility(GONE);
                emotionView.setVisibility(VISIBLE);
            } else { // 显示键盘
                bottomFunctionPager.setVisibility(GONE);
                emotionView.setVisibility(GONE);
                hideMenuPanelAnimated();
                inputEditText.requestFocus();
                showKeyboard();
            }
        } else if (id == R.id.btn_more) {
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(GONE);
            // The function panel opens only after the storage permission result reaches
            // PermissionResultAction, which receives the clicked view.
            com.tbruyelle.rxpermissions.RxPermissions.getInstance(getContext())
                    .request(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE"})
                    .subscribe(new PermissionResultAction(this, v));
        } else if (id == R.id.btn_set_mode_voice) { // 输入文字模式,切换到输入语音
            onVoiceModeClick();
        } else if (id == R.id.btn_set_mode_keyboard) { // 输入语音模式,切换到键盘输入
            EventAspect.triggerEvent("IM_talk_input", "点击键盘");
            switchToKeyboardMode();
        } else if (id == R.id.rl_chat_psp_switch) { // psp控制面板
            togglePspSwitch();
        } else if (id == R.id.iv_effect_choose) {
            dismissQuickReply();
            toggleEffectPanel();
        }
    }

    /**
     * Closes any open panel together with the effect views before hiding the keyboard and entering
     * voice mode.
     */
    private void onVoiceModeClick() {
        EventAspect.triggerEvent("IM_talk_input", "点击话筒");
        if (menuLayout.getVisibility() == VISIBLE) {
            bottomFunctionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            menuLayout.setVisibility(GONE);
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(GONE);
        }
        hideKeyboard();
        switchToVoiceMode();
    }

    /**
     * Toggles between two states. Open means keyboard hidden, panel container shown, effect
     * chooser and preview visible, the button showing the text icon, and the saved effect
     * selected. Closed reverses all of this and refocuses the input with the keyboard.
     */
    private void toggleEffectPanel() {
        if (effectChooseView.getVisibility() == VISIBLE) {
            bottomFunctionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            hideMenuPanelAnimated();
            effectChooseView.setVisibility(GONE);
            effectInputPreview.setVisibility(GONE);
            effectChooseButton.setImageResource(R.drawable.chat_effect_text);
            inputEditText.requestFocus();
            showKeyboard();
        } else {
            hideKeyboard();
            bottomFunctionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            if (menuLayout.getVisibility() == GONE) {
                showMenuPanel();
            }

            effectChooseView.setVisibility(VISIBLE);
            effectInputPreview.setVisibility(VISIBLE);
            effectChooseButton.setImageResource(R.drawable.flashchat_input_icon_text);
            effectChooseView.setSelectedEffect(effectType.getValue());
        }
    }

    /**
     * createPopup may return null, in which case nothing is shown. Otherwise AtPopupRunnable runs
     * after v has been laid out.
     */
    void showAtPopup(View v) {
        popupWindow = RecentPictureHelper.createPopup(getContext());
        if (popupWindow != null) {
            v.post(new AtPopupRunnable(this, v));
        }
    }

    /**
     * Pan mode keeps the window from resizing while the keyboard goes away and the panel takes its
     * place. ShowMenuRunnable runs 200 ms later.
     */
    final void showMenuPanel() {
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        menuLayout.setVisibility(VISIBLE);
        menuLayout.postDelayed(new ShowMenuRunnable(this), 200);
    }

    /**
     * Swaps between the input row and the psp menu. The icon changes to the keyboard icon while
     * the psp menu shows and back to the menu icon after. Opening the psp menu also closes any
     * open panel.
     */
    private void togglePspSwitch() {
        hideKeyboard();
        if (bottomLayout.getVisibility() == VISIBLE) {
            // Unlike the fallback branch, this branch does not swap the two layouts itself. It
            // only starts the shared animation with a HideAnimationListener attached.
            if (switchAnimation != null) {
                AnimationSet animationSet = new AnimationSet(true);
                switchAnimation.setAnimationListener(new HideAnimationListener(this));
                animationSet.addAnimation(switchAnimation);
                startAnimation(animationSet);
            } else {
                bottomLayout.setVisibility(GONE);
                pspMenuLayout.setVisibility(VISIBLE);
            }
            setPspMenuChildState(true);
            bottomFunctionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            menuLayout.setVisibility(GONE);
            Drawable drawable = PartialSkinUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_switchkeyboard);
            pspSwitchIcon.setImageDrawable(drawable);
        } else {
            if (switchAnimation != null) {
                AnimationSet animationSet = new AnimationSet(true);
                switchAnimation.setAnimationListener(new ShowAnimationListener(this));
                animationSet.addAnimation(switchAnimation);
                startAnimation(animationSet);
            } else {
                pspMenuLayout.setVisibility(GONE);
                bottomLayout.setVisibility(VISIBLE);
            }
            setPspMenuChildState(false);
            Drawable drawable = PartialSkinUtils.getDrawable(getContext(), R.drawable.chat_input_bottom_menu);
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    /**
     * Only children that implement IBottomMenuView are told to show or hide. Other children are
     * skipped.
     */
    private void setPspMenuChildState(boolean show) {
        int childCount = pspMenuLayout.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View childView = pspMenuLayout.getChildAt(i);
            if (childView instanceof IBottomMenuView) {
                if (show) {
                    ((IBottomMenuView) childView).show();
                } else {
                    ((IBottomMenuView) childView).hide();
                }
            }
        }
    }

    /**
     * Text that is empty or only whitespace is not sent. Otherwise the text becomes a message
     * carrying the burn flag, an effect code and the @-mention uids.
     */
    private void sendTextMessage(Editable editable) throws IMException {
        if (editable != null) {
            String string = editable.toString();
            if (TextUtils.isEmpty(string) || TextUtils.isEmpty(string.trim())) {
                return;
            }

            if (TextUtils.isEmpty(editable)) {
                return;
            } else {
                EventAspect.triggerEvent("IM_talk_input", "发送文字");
            }
            if (editable.length() > 0) {
                boolean isBurnMode = burnModeManager.isBurnMode();
                int blinkCode = EffectType.NORMAL.getValue();

                // The effect is kept only when flash chat is allowed and the text is not too long.
                // Otherwise NORMAL is sent.
                if (isFlashChatAvailable() && !isTextTooLong(editable)) {
                    blinkCode = displayEffectType.getValue();
                }

                // 创建文本消息
                String textContent = editable.toString();

                // Only effect text is trimmed. For example, "  hi  " with an effect goes out as
                // "hi", while with NORMAL it keeps its spaces.
                if (blinkCode != EffectType.NORMAL.getValue()) {
                    textContent = textContent.trim();
                }

                ISDPMessage message = MessageFactory.createTextMessage(textContent).setIsBurn(isBurnMode)
                        .setBlinkCode(blinkCode).create();

                // 设置 AtHeader
                String[] atUids = collectAtUids(editable);
                if (atUids != null) {
                    MessageHeader_At messageHeader = message.getHeader(MessageHeader_At.class);
                    if (messageHeader != null) {
                        messageHeader.setAtUids(atUids);
                    }
                }

                // With RANDOM selected, a new concrete effect is drawn after each effect send, so
                // the next message can look different.
                if (blinkCode != EffectType.NORMAL.getValue() && effectType == EffectType.RANDOM) {
                    displayEffectType = EffectType.getType(effectChooseView.getRandom());
                }

                conversation.sendMessage(message);
                // While the field is being cleared, lastSendTime lies in the future, so any
                // sendTypingStatus call made during setText sees a negative gap and sends nothing.
                // Resetting it to 0 afterwards lets the next keystroke send a typing status.
                lastSendTime = System.currentTimeMillis() + 1000;
                inputEditText.setText("");
                lastSendTime = 0; // 重置,
            }
        }
    }

    /**
     * Returns null, not an empty array, when there are no mention spans. Duplicate uids are kept
     * once, in span order: spans for a, b, a give ["a", "b"].
     */
    String[] collectAtUids(Editable editable) {
        String[] result = null;
        AtMentionSpan[] atSpans = editable.getSpans(0, editable.length(), AtMentionSpan.class);
        if (atSpans != null && atSpans.length > 0) {
            List<String> uids = new ArrayList<>();
            for (AtMentionSpan span : atSpans) {
                if (!uids.contains(span.uid)) {
                    uids.add(span.uid);
                }

            }
            result = uids.toArray(new String[uids.size()]);

        }
        return result;
    }

    /**
     * Skips an empty path and a null message. The reset of lastSendTime lets typing status go out
     * again right away.
     */
    private void sendPictureMessage(String imagePath) throws IMException {
        if (!TextUtils.isEmpty(imagePath) && imagePath.length() > 0) {
            ISDPMessage message = MessageFactory.createPictureMessage(imagePath).create();
            if (message != null) {
                conversation.sendMessage(message);
                lastSendTime = 0; // 重置,
            }
        }

    }

    /**
     * Sent only in one-to-one chats, and at most once per 5 s. For example, with the last send at
     * t=0, typing at 3 s sends nothing and typing at 6 s sends a status.
     */
    final void sendTypingStatus() {
        if (conversation == null) {
            return;
        }

        final boolean isGroup = ConversationUtils.isGroupConversation(conversation);
        if (!isGroup && System.currentTimeMillis() - lastSendTime > 5 * 1000) { // 距离上次发送时间超过5s,此时需要发送正在输入状态
            ISDPMessage message = MessageFactory.createControlMessage(ControlType.TYPING).create();
            conversation.sendMessage(message);

            lastSendTime = System.currentTimeMillis();
        }

    }

    /**
     * Closes every panel before focusing. FocusRunnable runs 100 ms later, after the visibility
     * changes have been applied.
     */
    public void focusInput() {
        menuLayout.setVisibility(GONE);
        emotionView.setVisibility(GONE);
        bottomFunctionPager.setVisibility(GONE);
        inputEditText.requestFocus();
        inputEditText.postDelayed(new FocusRunnable(this), 100);
    }

    /**
     * Replaces any previous psp view. The animation moves the bar down by its own full height over
     * 200 ms. When psp is available, the psp menu replaces the input row at once.
     */
    public void setBottomMenuView(IBottomMenuView view, boolean isPspAvailable) {
        pspMenuLayout.removeAllViews();
        pspMenuLayout.addView(view);
        pspSwitchLayout.setVisibility(VISIBLE);
        switchAnimation = new TranslateAnimation(TranslateAnimation.RELATIVE_TO_SELF, 0,
                TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF, 0, TranslateAnimation.RELATIVE_TO_SELF,
                1);
        switchAnimation.setDuration(200);
        if (isPspAvailable) {
            bottomLayout.setVisibility(GONE);
            pspMenuLayout.setVisibility(VISIBLE);
            bottomFunctionPager.setVisibility(GONE);
            emotionView.setVisibility(GONE);
            Drawable drawable = PartialSkinUtils.getDrawable(getContext(), ThemeUtils.getAttrResourceId(getContext(), R.attr.im_chat_bottom_switch_keyboard_icon));
            pspSwitchIcon.setImageDrawable(drawable);
        }
    }

    private boolean isGroupChat(IConversation conversation) {
        return EntityGroupType.getType(conversation.getEntityGroupTypeValue()) == EntityGroupType.GROUP;
    }

    /**
     * Acts only in group chats, and only when exactly one character was inserted and it is '@'.
     * The position is always recorded. The member picker opens with request code 10111 unless the
     * edit text's tag is Boolean true.
     */
    void onAtCharTyped(CharSequence s, int start, int count) {
        if (conversation == null || !isGroupChat(conversation)) { // 非群聊
            return;
        }
        if (start < s.length() && start >= 0 && count == 1 && s.charAt(start) == '@') {
            atPosition = start;
            Object atFunction = inputEditText.getTag(R.id.chat_id_at_function);
            if (atFunction == null || !((Boolean) atFunction)) {
                String chatterURI = conversation.getChatterURI();
                hideKeyboard();
                GroupMemberAtActivity.startActivity(StyleUtils.contextThemeWrapperToActivity(getContext()), StringUtils.getLong(chatterURI), 10111);
            }
        }
    }

    /**
     * Unsubscribes the most recent display-name lookup so its result does not reach a detached
     * view. Only the latest subscription is held.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (subscription != null) {
            subscription.unsubscribe();
        }
    }

    /**
     * Inserts "all" as both the shown text and the mention id.
     */
    public void atAll() {
        insertAtSpan("all", "all");
    }

    /**
     * Each call replaces the stored subscription. The name is delivered to ContactNameSubscriber
     * together with the uid.
     */
    public void loadUserDisplayName(String uid) {
        subscription = ContactCacheManagerProxy.getInstance()
                .getDisplayNameExceptKey(ContactCacheType.USER, uid)
                .subscribe(new ContactNameSubscriber(this, uid));
    }

    void insertAtSpan(String displayName, String mentionId) {
        String currentString = inputEditText.getText().toString();
        int position = atPosition;
        if (position + 1 > currentString.length()) {
            position = currentString.length();
        }

        Editable editable = inputEditText.getText();
        String toInsert = displayName + " ";
        int insertAt = Math.min(position + 1, editable.length());
        editable.insert(insertAt, toInsert);
        // SPAN_EXCLUSIVE_EXCLUSIVE keeps text typed at either edge out of the mention span.
        editable.setSpan(new AtMentionSpan(mentionId), position, insertAt + toInsert.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        inputEditText.setText(editable);
        inputEditText.setSelection(insertAt + toInsert.length());
    }

    private TextWatcher typingWatcher = new TypingWatcher(this);

    TextWatcher inputWatcher = new ChatInputTextWatcher(this);

    /**
     * Person chats and group chats are supported. For any other chatter type this returns false.
     */
    public boolean isSupportedConversation(IConversation conversation) {
        boolean isGroupChat = ConversationUtils.isGroupConversation(conversation);
        return MessageEntity.getType(conversation.getChatterURI()) == MessageEntity.PERSON || isGroupChat;
    }

    public void setPause(boolean paused) {
        this.paused = paused;
    }

    private TextWatcher emojiWatcher = new EffectButtonTextWatcher(this);

    private ChatItemHeadLongClickListener chatItemHeadLongClick = new ChatItemHeadListener(this);

    /**
     * Must be called before panels or quick replies are used. Resize mode becomes the default, and
     * the menu panel takes the remembered keyboard height, raised to the minimum. For example, a
     * saved 300 with a minimum of 400 gives 400. SizeChangeListener follows the root layout's size
     * changes.
     */
    public void initWithViews(ListView quickReplyListView, RecyclerView recyclerView, ResizeRelativeLayout rootLayout,
                              EffectInputPreview effectInputPreview) {
        this.quickReplyListView = quickReplyListView;
        this.recyclerView = recyclerView;
        this.effectInputPreview = effectInputPreview;
        minKeyboardHeight = getResources().getDimensionPixelSize(R.dimen.im_chat_bottom_min_height);
        setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);

        int savedKeyboardHeight = Remember.getInt("keyboard_height", 0);
        if (savedKeyboardHeight > 0) {
            if (savedKeyboardHeight < minKeyboardHeight) {
                savedKeyboardHeight = minKeyboardHeight;
            }
            ViewGroup.LayoutParams lp = menuLayout.getLayoutParams();
            lp.height = savedKeyboardHeight;
            menuLayout.requestLayout();
        }
        rootLayout.setOnSizeChange(new SizeChangeListener(this));
    }

    /**
     * Does nothing when the panel is closed. Otherwise pan mode is set, the panel stays visible,
     * and HideMenuRunnable runs 200 ms later.
     */
    final void hideMenuPanelAnimated() {
        if (menuLayout.getVisibility() == VISIBLE) {
            setSoftMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
            menuLayout.setVisibility(VISIBLE);
            menuLayout.postDelayed(new HideMenuRunnable(this), 200);
        }
    }

    /**
     * A child activity embedded in a parent does not own the window that governs the keyboard, so
     * the mode is set on the parent's window.
     */
    final void setSoftMode(int mode) {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity.getParent() != null) {
            activity = activity.getParent();
        }
        activity.getWindow().setSoftInputMode(mode);
    }

    public ChatItemHeadLongClickListener getChatItemHeadLongClick() {
        return chatItemHeadLongClick;
    }

    /**
     * At-mention spans are saved as markup so that bindConversation can rebuild them. Blank input
     * gives null rather than whitespace.
     */
    public String getDraft() {
        String draft = null;
        if (inputEditText != null) {
            String html = MessageUtils.convertAtSpansToHtml(inputEditText.getText());
            if (!TextUtils.isEmpty(html.trim())) {
                draft = html;
            }
        }
        return draft;
    }

    /**
     * Empty content changes nothing. Otherwise the cursor moves to the end of the restored text.
     */
    private void setSendContent(CharSequence content) {
        if (!TextUtils.isEmpty(content)) {
            draftRestored = true;
            inputEditText.setText(content);
            inputEditText.requestFocus();
            inputEditText.setSelection(content.length());
        }
    }

    /**
     * Audio JSON takes precedence over text. The audio is sent from the local file when it exists
     * and otherwise by its md5 info. A JSON error leaves no message, but the popup still shows.
     * The uids are copied, and auto-hide stays off until dismissQuickReply.
     */
    public void showQuickReply(String[] uids, String audioJson, String textSend) {
        if (!ensureQuickReplyPopup()) {
            Logger.e("HYK", "showPopQuickForSendFlower initPopQuickReply error");
        } else {
            quickReplyMessage = null;
            if (!TextUtils.isEmpty(audioJson)) {
                try {
                    JSONObject jo = new JSONObject(audioJson);
                    MessageAudioInfo audioInfo = new MessageAudioInfo();
                    audioInfo.md5 = jo.optString("md5");
                    audioInfo.duration = jo.optInt("duration", 0);
                    audioInfo.size = jo.optLong("size", 0L);
                    audioInfo.dentryId = jo.optString("dentryId");
                    audioInfo.path = jo.optString("path");
                    audioInfo.name = "";

                    // 本地有文件话,优先用本地文件
                    if (!TextUtils.isEmpty(audioInfo.path) && new File(audioInfo.path).exists()) {
                        quickReplyMessage = MessageFactory.createAudioMessage(audioInfo.path).setIsBurn(burnModeManager.isBurnMode()).create();
                    }

                    // md5 发送
                    if (quickReplyMessage == null) {
                        quickReplyMessage = MessageFactory.createAudioMessageByMd5(audioInfo).create();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (!TextUtils.isEmpty(textSend)) {
                quickReplyMessage = MessageFactory.createTextMessage(textSend).setIsBurn(burnModeManager.isBurnMode()).create();
            }

            quickReplyUids = uids != null ? uids.clone() : null;
            quickReplyPopup.setAutoHide(false);
            quickReplyPopup.setUids(quickReplyUids);
            quickReplyPopup.show(recyclerView, recyclerHeight);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The emotion view needs a real width, so setup waits for the first non-zero width and
        // runs only once. burnModeManager may still be null at that point.
        if (w != 0 && !emotionInitialized) { // 防止初始化触发两次
            emotionInitialized = true;
            int emotionType = getEmotionType();
            emotionView.init(emotionType, new EmotionInitCallback(this), inputEditText, getWidth());
        }
    }

    /**
     * The host activity's choice wins. Otherwise the type depends only on burn mode (none until a conversation is
     * bound: a group chat's first layout comes before its conversation).
     */
    private int getEmotionType() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (activity instanceof EmotionTypeProvider) {
            return ((EmotionTypeProvider) activity).getEmotionType();
        }
        return burnModeManager != null && burnModeManager.isBurnMode() ? 6 : 14;
    }

    public void setTextChangeCallback(Action0 textChangeCallback) {
        this.textChangeCallback = textChangeCallback;
    }

    /**
     * Text counts as too long when CommonUtils.checkTextLength gives more than 58. For example, 59
     * drops the effect and sends NORMAL.
     */
    private boolean isTextTooLong(CharSequence content) {
        return !TextUtils.isEmpty(content) && CommonUtils.checkTextLength(content) > 58;
    }

    /**
     * Read only by bindConversation, so a later change does not restyle an already bound input.
     */
    public void setChatThemeType(ChatThemeType chatTheme) {
        this.chatTheme = chatTheme;
    }

    /**
     * Changes only the input theme. Burn mode itself is read from burnModeManager.
     */
    public void enterBurnMode() {
        setChatThemeType(ChatThemeType.Burn);
    }

    public void init(IConversation conversation, List<IBottomFunction> bottomList, BurnModeManager burnModeManager) {
        bindConversation(conversation, bottomList, burnModeManager);
    }

    /** A no-disturb chat shows a mark beside its title, which sits with this bar in the chat page. */
    public void showNodisturbView(boolean isNoDisturb) {
        TextView title = (TextView) ((View) getParent()).findViewById(R.id.tv_chat_title);
        title.setCompoundDrawablesWithIntrinsicBounds(0, 0, isNoDisturb ? R.drawable.chat_icon_no_disturb : 0, 0);
    }

    /** Restyles the bottom bar with a skin's background. */
    public void applyStyle(Drawable style) {
        setBackgroundDrawable(style);
    }

    // 设置光标颜色
    public void setCursorDrawable(Drawable drawable) {
        // The cursor drawable is set by reflection on the TextView editor's private cursor array,
        // filling both slots with the same drawable. Any reflection failure is printed and
        // ignored, and the default cursor remains.
        if (drawable != null) {
            try {
                Field editor = ReflectUtil.getDeclaredField(inputEditText, "mEditor");
                if (editor != null) {

                    editor.setAccessible(true);
                    ReflectUtil.setFieldValue(editor.get(inputEditText), "mCursorDrawable", new Drawable[]{drawable, drawable});
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Each call returns a new action bound to this view.
     */
    public Action1<Uri> getCameraAction() {
        return new UriAssignAction(this);
    }

    public Action0 getShakeAction() {
        return new ShakeAction(this);
    }

    public EditText getEditText() {
        return inputEditText;
    }

    // 闪聊API
    EffectType effectType = EffectType.NORMAL;
    /**
     * effectType is the user's choice and may be RANDOM. displayEffectType is the concrete effect
     * used for sending and the preview, with RANDOM already resolved.
     */
    EffectType displayEffectType = EffectType.NORMAL;

    /**
     * The saved effect mode is read on the io scheduler and handed to EffectLoadSubscriber on the
     * main thread.
     */
    private void initRxPipeline() {
        Observable.create(new EffectModeLoader(this))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new EffectLoadSubscriber(this));
    }

    /**
     * RANDOM draws a concrete effect from the chooser, so repeated calls can differ. Any other
     * type returns its own value.
     */
    final int getDisplayEffect() {
        if (effectType == EffectType.RANDOM) {
            return effectChooseView.getRandom();
        }
        return effectType.getValue();
    }

    /**
     * Updates both effect fields at once, then saves the choice on the io scheduler. Nothing is
     * moved back to the main thread.
     */
    void setEffectType(int effect) {
        effectType = EffectType.getType(effect);
        displayEffectType = EffectType.getType(getDisplayEffect());

        Observable.create(new EffectModeSaver(this, effect))
                .subscribeOn(Schedulers.io())
                .subscribe(new VoidSubscriber(this));
    }

    /**
     * Supplied by initWithViews. It is null before that call.
     */
    EffectInputPreview effectInputPreview;

    /**
     * Shows the preview with the current text in the concrete effect. Without a preview view it
     * does nothing.
     */
    final void refreshEffectPreview() {
        if (effectInputPreview != null) {
            String text = (inputEditText != null && inputEditText.getText() != null) ?
                    inputEditText.getText().toString() : null;
            effectInputPreview.setVisibility(VISIBLE);
            effectInputPreview.setEffect(displayEffectType.getValue(), text);
        }
    }

    void showKeyboard() {
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        inputEditText.requestFocus();
        ActivityUtil.showSoftInput(activity, inputEditText);
    }

    /**
     * Flash chat needs all four conditions: the feature enabled, no burn mode, a host activity
     * that implements EffectTextActivity, and that activity reporting effect text as enabled.
     */
    private boolean isFlashChatAvailable() {
        if (!IMComConfig.isFlashChatEnable()) {
            return false;
        }
        if (burnModeManager.isBurnMode()) {
            return false;
        }
        Activity activity = StyleUtils.contextThemeWrapperToActivity(getContext());
        if (!(activity instanceof EffectTextActivity)) {
            return false;
        }
        EffectTextActivity effectActivity = (EffectTextActivity) activity;
        return effectActivity.isEffectTextEnable();
    }

}
