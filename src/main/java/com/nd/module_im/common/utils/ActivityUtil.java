/*
 * Opens chat pages and other screens, and guards keyboard and dialog calls for the IM module.
 * Every chat route ends in an intent for ChatActivity that carries the chosen fragment class in
 * its "type" extra. The "type" entry of the map passed to gotoChatActivityFromOtherModule picks a
 * private route for group, agent, public-account or person chats. The group, person and
 * public-account routes run a loader on the io scheduler and deliver its result to a handler on
 * the main thread. The dialog helpers skip their call when the activity is null or finishing, and
 * they swallow window-token errors.
 */
package com.nd.module_im.common.utils;

import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.text.TextUtils;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.ContactActivity;
import com.nd.module_im.group.util.GroupUtils;
import com.nd.module_im.im.activity.ChatActivity;
import com.nd.module_im.im.fragment.ChatFragment_BurnMsgGroup;
import com.nd.module_im.im.fragment.ChatFragment_FileAssistant;
import com.nd.module_im.im.fragment.ChatFragment_Group;
import com.nd.module_im.im.fragment.ChatFragment_P2P;
import com.nd.module_im.im.fragment.ChatFragment_System;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.sdp.android.common.res.StyleUtils;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.Map;

import nd.sdp.android.im.sdk.im.enumConst.MessageEntity;
import rx.Observable;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public final class ActivityUtil {

    /**
     * Values of the map's "type" entry read by gotoChatActivityFromOtherModule; any other
     * non-negative value takes the P2P route.
     */
    public static final int CHAT_TYPE_P2P = 1;
    public static final int CHAT_TYPE_GROUP = 2;
    public static final int CHAT_TYPE_AGNENT = 3;
    public static final int CHAT_TYPE_PSP = 4;

    private ActivityUtil() {
    }

    /**
     * Returns null only for a null context; the page class goes into the "type" extra as a
     * Serializable Class.
     */
    public static Intent getChatIntent(Context context, String contactId, String conversationId, String name, Class<?> type) {
        if (context == null) {
            return null;
        } else {
            Intent intent = new Intent(context, ChatActivity.class);
            // Any context that is not an Activity, such as a Service or a wrapped context, gets
            // the flag.
            if (!(context instanceof Activity)) {
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 在上下文不是界面时必须设置新的任务栈
            }
            intent.putExtra("contactId", contactId);
            intent.putExtra("conversationId", conversationId);
            intent.putExtra("name", name);
            intent.putExtra("type", type);
            return intent;
        }
    }

    /**
     * Same as the five-argument version plus the "custom" and "system" extras, but with no
     * null-context check.
     */
    public static Intent getChatIntent(Context context, String contactId, String conversationId, String name,
                                       Class<?> type, String custom, String[] system) {
        Intent intent = new Intent(context, ChatActivity.class);
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK); // 在上下文不是界面时必须设置新的任务栈
        }
        intent.putExtra("contactId", contactId);
        intent.putExtra("conversationId", conversationId);
        intent.putExtra("name", name);
        intent.putExtra("type", type);
        intent.putExtra("custom", custom);
        intent.putExtra("system", system);
        return intent;
    }

    /**
     * The work of ChatIntentAction runs on the io scheduler, and IntentStarter receives its result
     * on the main thread with the caller's context.
     */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup) {
        ChatIntentAction chatIntentAction = new ChatIntentAction(isGroup,
                contactId, context, conversationId, name);

        Observable.create(chatIntentAction)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new IntentStarter(context));
    }

    //支持带有查找参数的跳转
    public static void goChatActivity(Context context, String contactId, String conversationId, String name,
                                      boolean isGroup, long searchedMsgTime) {
        if (context == null) {
            return;
        }
        // For a group, contactId must parse as a long, or parseLong throws. For anything else, the
        // page follows the MessageEntity type of the id, and any entity not listed below, such as
        // PERSON, opens the P2P page.
        Class<?> pageClass;
        if (isGroup) {
            if (GroupUtils.isBurnGroup(Long.parseLong(contactId))) {
                pageClass = ChatFragment_BurnMsgGroup.class;
            } else {
                pageClass = ChatFragment_Group.class;
            }
        } else {
            MessageEntity entity = MessageEntity.getType(contactId);
            if (entity == MessageEntity.FILE_ASSISTANT) {
                pageClass = ChatFragment_FileAssistant.class;
            } else if (entity == MessageEntity.APP_AGENT || entity == MessageEntity.FRIEND_AGENT
                    || entity == MessageEntity.GROUP_AGENT || entity == MessageEntity.PSP_AGENT) {
                pageClass = ChatFragment_System.class;
            } else if (entity == MessageEntity.PUBLIC_NUMBER) {
                pageClass = ChatFragment_Psp.class;
            } else {
                pageClass = ChatFragment_P2P.class;
            }
        }
        // The intent can't be null here because a null context already returned above.
        Intent intent = getChatIntent(context, contactId, conversationId, name, pageClass);
        intent.putExtra("PARAM_SEARCHED_MSG_TIME", searchedMsgTime);
        context.startActivity(intent);
    }


    /**
     * A group ignores custom and system. Anything else always opens the P2P page, whatever its
     * entity type, with those extras. The null check matters only for the group branch, whose
     * intent is null when the context is null.
     */
    public static void goChatActivity(Context context, String contactId, String conversationId, String name, boolean isGroup,
                                      String custom, String[] system) {
        Intent intent = null;
        if (isGroup) {
            Class<?> pageClass;
            if (GroupUtils.isBurnGroup(Long.parseLong(contactId))) {
                pageClass = ChatFragment_BurnMsgGroup.class;
            } else {
                pageClass = ChatFragment_Group.class;
            }
            intent = getChatIntent(context, contactId, conversationId, name, pageClass);
        } else {
            intent = getChatIntent(context, contactId, conversationId, name, ChatFragment_P2P.class, custom, system);
        }
        if (intent != null) {
            context.startActivity(intent);
        }
    }

    /**
     * Passes both the application context and the caller's context to GroupChatOpener, which runs
     * on the main thread after GroupLoader finishes on the io scheduler.
     */
    private static void gotoGroupChat(Context context, String contactId, String name) {
        Context ctx = context.getApplicationContext();
        Observable.create(new GroupLoader(contactId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new GroupChatOpener(contactId, ctx, context, name));

    }

    /**
     * Only the application context reaches ChatOpener, after ConversationIdLoader runs on the io
     * scheduler.
     */
    private static void gotoP2PChat(Context context, String contactId, String name, String custom, String[] system) {
        Context ctx = context.getApplicationContext();
        Observable.create(new ConversationIdLoader(contactId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new ChatOpener(ctx, contactId, name, custom, system));
    }

    private static void gotoAgentChat(Context context, String contactId, String name) {
        // This id opens the file-assistant page with no conversation id, named as given or by the
        // file-assistant title; other agent ids open the system page.
        if (contactId.equals("281474976720003")) {
            if (TextUtils.isEmpty(name)) {
                name = context.getString(R.string.im_chat_file_assistant);
            }
            context.startActivity(getChatIntent(context, "281474976720003", null, name, ChatFragment_FileAssistant.class));
        } else {
            Intent intent = getChatIntent(context, contactId, null, name, ChatFragment_System.class);
            if (intent != null) {
                context.startActivity(intent);
            }
        }
    }

    /**
     * name is not used on this route. PspResultHandler gets the caller's context on the main
     * thread.
     */
    private static void dealPspChat(Context context, String contactId, String name) {
        Observable.create(new OfficialAccountLoader(contactId))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new PspResultHandler(context));
    }

    /**
     * Who has not read a group message: the group's page with its member list
     * (cmp://com.nd.social.im/group_detail).
     */
    public static void goActivityMessageUnreadList(Context context, String gid) {
        // Returns silently on a null context or an empty id; gid is appended to the query
        // unencoded.
        if (context == null || TextUtils.isEmpty(gid)) {
            return;
        }
        AppFactory.instance().goPage(context, "cmp://com.nd.social.im/group_detail?groupId=" + gid);
    }

    /**
     * Reads id, custom, system, name and type from a loosely typed map, then takes one of the four
     * chat routes. Each read except name is wrapped in its own try, so a badly typed value is
     * logged and replaced by its default instead of aborting.
     */
    @SuppressWarnings("unchecked")
    public static void gotoChatActivityFromOtherModule(Context context, Map map) {
        // "id" is preferred and "uid" is used only when "id" is missing or empty; String.valueOf
        // lets a number serve, so Long 10001 becomes "10001".
        String contactId = null;
        try {
            Object o = map.get("id");
            if (o != null) {
                contactId = String.valueOf(o);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if (TextUtils.isEmpty(contactId)) {
            try {
                Object o = map.get("uid");
                if (o != null) {
                    contactId = String.valueOf(o);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (TextUtils.isEmpty(contactId)) {
            ToastUtils.display(context, "contactId is empty !");
            return;
        }

        // A value that isn't a String fails the cast, which is caught, and custom stays "". A key
        // present with a null value sets custom to null.
        String custom = "";
        if (map.containsKey("custom")) {
            try {
                custom = (String) map.get("custom");
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Only a String[] replaces the empty default, so a List or a single String is ignored.
        String[] system = new String[0];
        if (map.containsKey("system")) {
            try {
                Object o = map.get("system");
                if (o != null && o instanceof String[]) {
                    system = (String[]) map.get("system");
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        // Unlike the other entries, name is cast outside any try, so it must be a String or
        // absent.
        final String name = (String) map.get("name");

        int type = CHAT_TYPE_P2P;
        if (map.containsKey("type")) {
            // A String is parsed and anything else is unboxed as Integer. A parse, cast or
            // null-unboxing failure is caught and leaves type at CHAT_TYPE_P2P, so "abc" opens a
            // P2P chat. "2" opens a group chat, and "-1" shows a toast and stops.
            try {
                Object o = map.get("type");
                if (o instanceof String) {
                    type = Integer.parseInt((String) o);
                } else {
                    type = (Integer) o;
                }
                //类型错误
                if (type < 0) {
                    ToastUtils.display(context, "unknown type:" + type);
                    return;
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Values with no case, such as 0 or 7, fall to the P2P route with custom and system.
        switch (type) {
            case CHAT_TYPE_GROUP:
                gotoGroupChat(context, contactId, name);
                break;
            case CHAT_TYPE_AGNENT://Agent
                gotoAgentChat(context, contactId, name);
                break;
            case CHAT_TYPE_PSP://PSP
                dealPspChat(context, contactId, name);
                break;
            case CHAT_TYPE_P2P:
            default:
                gotoP2PChat(context, contactId, name, custom, system);
                break;
        }
    }

    /**
     * Unlike getChatIntent, this adds no new-task flag to the intent.
     */
    public static void gotoContactActivity(Context context, boolean showBackButton) {
        Intent intent = new Intent(context, ContactActivity.class);
        intent.putExtra("KEY_SHOW_BACK_BTN", showBackButton);
        context.startActivity(intent);
    }

    /**
     * 隐藏键盘
     */
    public static void hideSoftInput(Context context) {
        // Hides only when the window's soft input mode isn't SOFT_INPUT_STATE_HIDDEN and some view
        // has focus. Any exception in these steps is printed and swallowed.
        try {
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            if (activity.getWindow().getAttributes().softInputMode != WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN) {
                if (activity.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(activity.getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 显示键盘
     *
     * @param editText 输入框，需要获取焦点
     */
    public static void showSoftInput(Context context, EditText editText) {
        // Only an Activity context is accepted; anything else returns without trying.
        if (context == null || !(context instanceof Activity)) {
            return;
        }
        try {
            InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
            Activity activity = StyleUtils.contextThemeWrapperToActivity(context);
            // Requesting focus first makes the EditText the current focus, so the keyboard is
            // requested for it.
            editText.requestFocus();
            imm.showSoftInput(activity.getCurrentFocus(), InputMethodManager.SHOW_IMPLICIT);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于显示Dialog
     */
    public static void showDialog(final Dialog dlg, final Activity activity) {
        // A dialog shown for a null or finishing activity is skipped, and a bad window token is
        // logged instead of crashing.
        if (dlg == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            dlg.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 消失Dialog
     */
    public static void DismissDialog(final DialogInterface dlg, final Activity activity) {
        // Same guards as showDialog, applied to dismissal.
        if (dlg == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            dlg.dismiss();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }

    /**
     * 用于显示ProgressDialog
     */
    public static void showProgressDialog(final ProgressDialog dlg, final Activity activity) {
        if (dlg == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            dlg.show();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        }
    }


    /**
     * 消失ProgressDialog
     */
    public static void DismissProgressDialog(final ProgressDialog dlg, final Activity activity) {
        // Same guards as DismissDialog, for a ProgressDialog.
        if (dlg == null || activity == null || activity.isFinishing()) {
            return;
        }
        try {
            dlg.dismiss();
        } catch (WindowManager.BadTokenException e) {
            e.printStackTrace();
        }
    }


    /**
     * 显示等待框
     */
    public static ProgressDialog showProgressDialog(Activity activity, ProgressDialog dialog, String title,
                                                    String message) {
        // Reuses the given dialog. If it is already showing, it is returned unchanged, without the
        // new title or message. Otherwise the title and message are set and it is shown through
        // the guarded helper.
        ProgressDialog dlg = dialog;
        if (dlg == null) {
            dlg = new ProgressDialog(activity);
            // Only a dialog created here is made non-cancelable; a passed-in dialog keeps its own
            // setting.
            dlg.setCancelable(false);
        } else if (dlg.isShowing()) {
            return dlg;
        }
        dlg.setMessage(message);
        dlg.setTitle(title);
        showProgressDialog(dlg, activity);
        return dlg;
    }

    /**
     * 显示等待框
     */
    public static ProgressDialog showProgressDialogCancelable(Activity activity, ProgressDialog dialog, String title,
                                                              String message) {
        // Same flow as showProgressDialog, except a new dialog keeps the Dialog default of being
        // cancelable.
        ProgressDialog dlg = dialog;
        if (dlg == null) {
            dlg = new ProgressDialog(activity);
        } else if (dlg.isShowing()) {
            return dlg;
        }
        dlg.setMessage(message);
        dlg.setTitle(title);
        showProgressDialog(dlg, activity);
        return dlg;
    }
}
