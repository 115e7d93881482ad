/*
 * Prepares merged (multi-message) forwards: it turns a chat selection into an ordered list of
 * ForwardMessage entries with placeholder markers, picks the warning tip, and builds the title,
 * summary and JSON body. buildForwardPair filters and sorts the chosen messages and trims
 * unforwardable ones from both ends. It then walks the chat range between the first and last kept
 * message, emitting real entries or UN_FORWARD / UN_CHOSE_FORWARD placeholders. markForwardRuns
 * then collapses each run of identical placeholders into one entry tagged with the run length. The
 * contact search listener passes a chosen target straight to showForwardPreview, which loads the
 * forwarded messages asynchronously and hands them to MultiForwardPreviewAction; the group
 * listener first fetches the group's roles.
 */
package com.nd.module_im.im.util;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.StringRes;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;

import com.nd.module_im.AppConfig;
import com.nd.module_im.IMGlobalVariable;
import com.nd.module_im.R;
import com.nd.module_im.common.utils.IMStringUtils;
import com.nd.module_im.im.preview.MessageRenderer;
import com.nd.module_im.im.preview.MessageRendererRegistry;
import com.nd.module_im.search_v2.listener.SearchResultClickListener;
import com.nd.module_im.search_v2.item.GroupItem;
import com.nd.module_im.search_v2.item.PersonItem;
import com.nd.module_im.search_v2.item.SearchItem;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.accountclient.UCManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.conversation.ConversationImpl_GRP;
import nd.sdp.android.im.core.im.messageImpl.AssociateMessageImpl;
import nd.sdp.android.im.sdk.group.roles.GroupRoleManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.enumConst.EntityGroupType;
import nd.sdp.android.im.sdk.im.enumConst.MessageStatus;
import nd.sdp.android.im.sdk.im.file.IPictureFile;
import nd.sdp.android.im.sdk.im.message.ForwardMessage;
import nd.sdp.android.im.sdk.im.message.IArticleMessage;
import nd.sdp.android.im.sdk.im.message.IAssociateMessage;
import nd.sdp.android.im.sdk.im.message.IBoxMessage;
import nd.sdp.android.im.sdk.im.message.IControlMessage;
import nd.sdp.android.im.sdk.im.message.IFileMessage;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;
import nd.sdp.android.im.sdk.im.message.ISmileyMessage;
import nd.sdp.android.im.sdk.im.message.IStreamMessage;
import rx.Observable;
import rx.functions.Action1;

/**
 * 多条转发相关工具类
 */
public class ChatForwardUtils {

    private ChatForwardUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 根据选中的和需转发的消息list构造转发data-1
     */
    public static Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>> buildForwardPair(List<ISDPMessage> selectedMsgList,
                                                                                      List<ISDPMessage> originMsgList) {
        // Returns null when nothing can be forwarded. Otherwise it returns the entries plus (tip,
        // realNumber): tip is 0 for none, 1 when unforwardable messages are present, 2 when
        // unchosen ones are present and 3 for both, and realNumber counts the real forwarded
        // messages. selectedMsgList must be non-null and is the ordered list whose index range is
        // walked; originMsgList decides which of its messages count as chosen.
        List<ForwardMessage> messageList = new ArrayList<>();
        boolean hasUnchosenFlag = false;
        boolean hasUnForwardFlag = false;
        if (selectedMsgList.isEmpty() || originMsgList == null || originMsgList.isEmpty()) {
            return null;
        }

        // Keeps only the messages of originMsgList that also appear in selectedMsgList, working on
        // a copy so neither input list is changed.
        List<ISDPMessage> validList = new ArrayList<>();
        validList.addAll(originMsgList);
        for (Iterator<ISDPMessage> iterator = validList.iterator(); iterator.hasNext(); ) {
            if (!selectedMsgList.contains(iterator.next())) {
                iterator.remove();
            }
        }

        // Sorting uses ISDPMessage's natural ordering, so the first and last elements become the
        // range ends used below.
        Collections.sort(validList);

        // Unforwardable messages are stripped only from the two ends, so the walked range starts
        // and ends on a forwardable message; unforwardable ones in the middle stay and become
        // placeholders later. For example, sorted [failed, A, sending, B, control] trims to [A,
        // sending, B]. If every message is unforwardable, both loops add all of them and removeAll
        // empties the list.
        List<ISDPMessage> removeList = new ArrayList<>();

        for (int i = 0; i < validList.size(); i++) {
            ISDPMessage iMessage = validList.get(i);
            if (isNotForwardable(iMessage)) {
                hasUnForwardFlag = true;
                removeList.add(iMessage);
            } else {
                break;
            }
        }

        for (int i = validList.size() - 1; i >= 0; i--) {
            ISDPMessage iMessage = validList.get(i);
            if (isNotForwardable(iMessage)) {
                hasUnForwardFlag = true;
                removeList.add(iMessage);
            } else {
                break;
            }
        }
        validList.removeAll(removeList);

        // A single surviving message is forwarded as-is with tip 0 and a real count of 0, skipping
        // the placeholder and run-marking steps.
        if (validList.isEmpty()) {
            return null;
        } else if (validList.size() == 1) {
            ArrayList<ForwardMessage> list = new ArrayList<>();
            ForwardMessage forwardMessage = new ForwardMessage();
            forwardMessage.setMessage(validList.get(0));
            list.add(forwardMessage);
            return new Pair<ArrayList<ForwardMessage>, Pair<Integer, Integer>>(list, new Pair<Integer, Integer>(0, 0));
        }

        ISDPMessage firstValidMessage = validList.get(0);
        ISDPMessage lastValidMessage = validList.get(validList.size() - 1);

        // All entries, placeholders included, are later stamped with the first kept message's
        // conversation id.
        String cid = firstValidMessage.getConversationId();
        int realNumber = 0;
        // Walks selectedMsgList by index from the first to the last kept message, so that list
        // must be in the same order as the sorted validList; recalled messages are dropped without
        // leaving a placeholder.
        for (int i = selectedMsgList.indexOf(firstValidMessage); i <= selectedMsgList.indexOf(lastValidMessage); i++) {
            ISDPMessage m = selectedMsgList.get(i);
            if (MessageUtils.isRecalled(m)) {
                continue;
            }
            ForwardMessage forwardMessage = new ForwardMessage();
            if (validList.contains(m)) {
                if (isNotForwardable(m)) {
                    // A kept but unforwardable message becomes a placeholder sent as the current
                    // user with id and time 0, so its content is not carried.
                    forwardMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
                    forwardMessage.setMsgId(0);
                    forwardMessage.setTime(0);
                    forwardMessage.setCustomType("UN_FORWARD");
                    hasUnForwardFlag = true;
                } else {
                    forwardMessage.setMessage(m);
                    realNumber++;
                }
                messageList.add(forwardMessage);
            } else {
                // Messages inside the range that were not chosen also become placeholders. Only
                // the forwardable ones are tagged UN_CHOSE_FORWARD and set the unchosen flag;
                // unforwardable ones are tagged UN_FORWARD without setting a flag here.
                forwardMessage.setSender(IMSDKGlobalVariable.getCurrentUri());
                forwardMessage.setMsgId(0);
                forwardMessage.setTime(0);
                if (isNotForwardable(m)) {
                    forwardMessage.setCustomType("UN_FORWARD");
                } else {
                    forwardMessage.setCustomType("UN_CHOSE_FORWARD");
                    hasUnchosenFlag = true;
                }
                messageList.add(forwardMessage);
            }
        }

        //计算出提示的类型
        int tip = 0;
        // Example: one unchosen and one unforwardable message in range give tip 3. A failed
        // message trimmed from an end alone still gives tip 1, because the trimming loops also set
        // that flag.
        if (hasUnchosenFlag && hasUnForwardFlag) {
            tip = 3;
        } else if (hasUnForwardFlag) {
            tip = 1;
        } else if (hasUnchosenFlag) {
            tip = 2;
        }

        // Run marking merges consecutive placeholders, so the returned list can be shorter than
        // messageList; the cast holds because markForwardRuns builds an ArrayList.
        List<ForwardMessage> list = markForwardRuns(cid, messageList);

        return new Pair<>((ArrayList<ForwardMessage>) list, new Pair<>(tip, realNumber));
    }

    /**
     * 判断该消息是否不可转发
     */
    public static boolean isNotForwardable(ISDPMessage iMessage) {
        return iMessage == null || iMessage.getStatus() == MessageStatus.SEND_FAIL
                || iMessage.getStatus() == MessageStatus.SEND_SENDING || iMessage instanceof IControlMessage
                || iMessage instanceof IBoxMessage || iMessage instanceof IStreamMessage || iMessage.isBurn()
                || iMessage instanceof IAssociateMessage || iMessage instanceof ISmileyMessage
                || iMessage instanceof IArticleMessage
                || iMessage instanceof IPictureMessage && ((IPictureMessage) iMessage).getOriPicture().getUrl() != null
                && ((IPictureMessage) iMessage).getOriPicture().getUrl().startsWith("smiley://");
    }

    /**
     * Maps a tip from buildForwardPair to its message. Tips 1 and 3 have their own strings; every
     * other value, including 2 and 0, gets the unchosen text.
     */
    @StringRes
    public static int getForwardTipRes(int tip) {
        int stringRes;
        if (tip == 1) {
            stringRes = R.string.im_chat_multi_forward_un_forward_tip;
        } else if (tip == 3) {
            stringRes = R.string.im_chat_multi_forward_both_tip;
        } else {
            stringRes = R.string.im_chat_multi_forward_un_choose_tip;
        }
        return stringRes;
    }

    /**
     * 根据本地语言设置，构造标题中"和我 聊天记录"或"和张三 聊天记录"。。。。的部分。
     * @param context      context
     * @param name         昵称或群名
     * @param msgNum       转发消息数量
     * @param conversation 当前Conversation
     * @return 根据本地语言设置，构造标题中"和我 聊天记录"或"和张三 聊天记录"。。。。的部分。
     */
    public static String buildForwardTitle(Context context, String name, int msgNum, IConversation conversation) {
        // A group conversation is recognised only by the ConversationImpl_GRP implementation type;
        // any other conversation is titled as a one-to-one chat.
        return buildForwardTitle(context, name, msgNum, conversation instanceof ConversationImpl_GRP);
    }

    /**
     * A group title starts with the name alone. A one-to-one title formats the current user's
     * nickname and the peer name into the "and" string. Both kinds then get the suffix built with
     * msgNum.
     */
    @NonNull
    private static String buildForwardTitle(Context context, String name, int msgNum, boolean isConversationGroup) {
        StringBuilder sb = new StringBuilder();
        if (isConversationGroup) {
            sb.append(name);
        } else {
            String currentNickName;
            // If reading the nickname throws or gives an empty string, the current user's URI is
            // used as the self label instead.
            try {
                currentNickName = UCManager.getInstance().getCurrentUser().getUserInfo().getNickName();
            } catch (Exception e) {
                e.printStackTrace();
                currentNickName = IMGlobalVariable.getCurrentUri();
            }

            if (TextUtils.isEmpty(currentNickName)) {
                currentNickName = IMGlobalVariable.getCurrentUri();
            }
            sb.append(context.getString(R.string.im_chat_multi_forward_and, currentNickName, name));
        }
        sb.append(context.getString(R.string.im_chat_multi_forward_title_suffix, msgNum));
        return sb.toString();
    }

    /**
     * 为转发的消息打标，连续个数写在customType的后面
     */
    private static ArrayList<ForwardMessage> markForwardRuns(String cid, List<ForwardMessage> messageList) {

        // Example: [real, UNCHOSE, UNCHOSE, UNFORWARD, real] becomes [real, "UN_CHOSE_FORWARD|2",
        // "UN_FORWARD|1", real]. Only the first entry of each run is kept; the rest are skipped by
        // moving i to the run's last index before the loop's i++.
        ArrayList<ForwardMessage> list = new ArrayList<>();
        //以下逻辑用于标记转发消息中为占位符（未选择的消息和不可转发的消息）的连续个数
        for (int i = 0; i < messageList.size(); i++) {
            ForwardMessage forwardMessage = messageList.get(i);
            if ("UN_CHOSE_FORWARD".equals(forwardMessage.getCustomType())) {
                Pair<Integer, Integer> run = countForwardRun("UN_CHOSE_FORWARD", messageList, i);
                forwardMessage.setCustomType("UN_CHOSE_FORWARD" + "|" + run.first);
                i = run.second;
            } else if ("UN_FORWARD".equals(forwardMessage.getCustomType())) {
                Pair<Integer, Integer> run = countForwardRun("UN_FORWARD", messageList, i);
                forwardMessage.setCustomType("UN_FORWARD" + "|" + run.first);
                i = run.second;
            }

            // Every kept entry, real or placeholder, gets the same conversation id.
            forwardMessage.setConversationId(cid);
            list.add(forwardMessage);
        }
        return list;
    }

    /**
     * 统计占位的消息的连续个数
     * @param customType 占位消息的类型 "UN_FORWARD" 或者 "UN_CHOSE_FORWARD"
     * @return 连续个数及最后一条连续消息的位置
     */
    private static Pair<Integer, Integer> countForwardRun(String customType, List<ForwardMessage> forwardMessages, int i) {
        // Counts from i onward while entries share customType and returns (count, index of the
        // run's last entry). The caller has already matched index i, so the count is at least 1.
        // Trace for types [X, X, Y] from 0: count 2, last index 1. A run that reaches the end of
        // the list gives size - 1 as the last index.
        int totalCount = 0;
        for (int j = i; j < forwardMessages.size(); j++) {
            ForwardMessage forwardMessage = forwardMessages.get(j);
            if (customType.equals(forwardMessage.getCustomType())) {
                totalCount++;
                i = j;
            } else {
                i = j - 1;
                break;
            }
        }
        return new Pair<>(totalCount, i);
    }

    /**
     * Only entries that wrap a real message are checked, so placeholders never match; a null list
     * returns false.
     */
    public static boolean containsFileMessage(List<ForwardMessage> forwardMessages) {
        if (forwardMessages != null) {
            for (ForwardMessage forwardMessage : forwardMessages) {
                if (forwardMessage.getMessage() instanceof IFileMessage) {
                    return true;
                }
            }
        }

        return false;
    }

    // 加载合并消息后显示多条转发确认对话框
    static void showForwardPreview(View view, Bundle args, String conversationId, EntityGroupType entityGroupType, String conversationTitle, String conversationAvatarUrl) {
        // The loaded list goes through NonEmptyListFilter before MultiForwardPreviewAction
        // receives it. Errors anywhere in the load or render chain are only printed, so no dialog
        // appears on failure.
        loadForwardMessages(args)
                .filter(new NonEmptyListFilter())
                .compose(RxJavaUtils.applyDefaultSchedulers())
                .subscribe(new MultiForwardPreviewAction(view, args, entityGroupType, conversationId, conversationTitle, conversationAvatarUrl),
                        new Action1<Throwable>() {
                            @Override
                            public void call(Throwable throwable) {
                                throwable.printStackTrace();
                            }
                        });
    }

    static Observable<List<ForwardMessage>> loadForwardMessages(Bundle args) {
        // Reads the merged message stored under "multi_msg". Without it an empty list is emitted;
        // otherwise the message's own list stream is mapped through ForwardMessagesExtractor.
        AssociateMessageImpl multiMsg = (AssociateMessageImpl) args.getSerializable("multi_msg");
        // 使用RxJava事件流 加载转发中所有消息
        return multiMsg == null ? Observable.<List<ForwardMessage>>just(new ArrayList<ForwardMessage>())
                : multiMsg.getMessageListObservable()
                .map(new ForwardMessagesExtractor());
    }

    static String getPictureUrl(IPictureFile originPic) {
        return !TextUtils.isEmpty(originPic.getUrl()) ? IMStringUtils.getFullImageUrl(originPic.getUrl(), AppConfig.imageSize)
                : "file://" + originPic.getPath();
    }

    /**
     * Renders at most three summary lines from the first entries that wrap a real message,
     * skipping placeholders; with [placeholder, A, B, C, D] it renders A, B and C. The rendered
     * parts are combined with combineLatest and joined by JoinLinesFunc into one CharSequence.
     */
    @NonNull
    public static Observable<CharSequence> buildSummary(Context context, int textSize, List<ForwardMessage> forwardMessage) {
        List summary = new ArrayList<>();
        for (int i = 0, line = 0; line < 3 && i <= forwardMessage.size() - 1; i++) {
            ISDPMessage iMessage = forwardMessage.get(i).getMessage();
            if (iMessage != null) {
                MessageRenderer renderer = MessageRendererRegistry.INSTANCE.getRenderer(iMessage);
                assert renderer != null;
                summary.add(renderer.renderAt(context, iMessage, textSize));
                line++;
            }
        }
        return Observable.combineLatest(summary, new JoinLinesFunc());
    }

    /**
     * Body of a merged-forward message: the summary text and the forwarded messages, as JSON
     * {"summary": ..., "messages": [{"conversationId", "sender", "msgId", "time", "customType",
     * "content"}, ...]}.
     */
    public static String buildMergeMessage(String summary, List<ForwardMessage> forwardMessages) {
        // Each field comes from the wrapped message when there is one and from the placeholder's
        // own values otherwise. A placeholder's content is null, and org.json's put removes a key
        // given a null value, so those items have no "content" key; a null summary likewise omits
        // "summary". On a JSONException the error is printed and whatever was built so far is
        // returned.
        org.json.JSONObject body = new org.json.JSONObject();
        org.json.JSONArray messages = new org.json.JSONArray();
        try {
            body.put("summary", summary);
            if (forwardMessages != null) {
                for (ForwardMessage forwardMessage : forwardMessages) {
                    org.json.JSONObject item = new org.json.JSONObject();
                    ISDPMessage message = forwardMessage.getMessage();
                    item.put("conversationId", message != null ? message.getConversationId() : forwardMessage.getConversationId());
                    item.put("sender", message != null ? message.getSender() : forwardMessage.getSender());
                    item.put("msgId", message != null ? message.getMsgId() : forwardMessage.getMsgId());
                    item.put("time", message != null ? message.getTime() : forwardMessage.getTime());
                    item.put("customType", forwardMessage.getCustomType());
                    item.put("content", message != null ? message.getRawMessage() : null);
                    messages.put(item);
                }
            }
            body.put("messages", messages);
        } catch (org.json.JSONException e) {
            e.printStackTrace();
        }
        return body.toString();
    }

    /**
     * Forwards to a one-to-one contact. The search item must be a PersonItem, and its uid becomes
     * the target id of the preview dialog.
     */
    public static class P2pSearchClickListener implements SearchResultClickListener {
        public P2pSearchClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, SearchItem item, Bundle args) {
            handleP2pClick(view, (PersonItem) item, args);
        }

        public void handleP2pClick(View rootView, PersonItem item, Bundle args) {
            ChatForwardUtils.showForwardPreview(rootView, args, item.getUid(), EntityGroupType.P2P, item.getSubtitle(), item.getDisplayName());
        }
    }

    /**
     * Forwards to a group. The search item must be a GroupItem whose id parses as a long,
     * otherwise parsing throws.
     */
    public static class GroupSearchClickListener implements SearchResultClickListener {
        public GroupSearchClickListener() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void onClick(View view, SearchItem item, Bundle args) {
            handleGroupClick(view, (GroupItem) item, args);
        }

        // 先查询群角色信息, 再处理转发
        public void handleGroupClick(View view, GroupItem item, Bundle args) {
            // The group's roles are fetched first and passed through GroupRoleFilter.
            // RoleInfoHandler receives the result and ErrorIgnoreAction receives the errors, and
            // each is built with a reference to this listener.
            long groupId = Long.parseLong(item.getId());
            GroupRoleManager.INSTANCE.getGroupRolesObservable(view.getContext(), "" + groupId)
                    .map(new GroupRoleFilter(this, groupId))
                    .compose(RxJavaUtils.applyDefaultSchedulers())
                    .subscribe(new RoleInfoHandler(this, view, args, groupId, item), new ErrorIgnoreAction(this));
        }

    }

}
