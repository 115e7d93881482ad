/*
 * Shows one conversation's history in a ListView backed by two lists. mHistory accumulates pages
 * from the history presenter, and mShown is what the adapter renders. With an empty keyword,
 * mShown mirrors mHistory and reaching the bottom requests the next page. A non-empty keyword
 * fills mShown with search presenter results and pauses paging. mLoading and mHasMore keep at most
 * one page request in flight; when opened with a message id, pages keep loading until that message
 * appears and the list jumps to it.
 */
package com.nd.module_im.im.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.presenter.IChatFragment_HistoryPresenter;
import com.nd.module_im.im.presenter.IChatHistoryMsgSearchPresenter;
import com.nd.module_im.im.presenter.impl.ChatFragment_HistoryPresenter;
import com.nd.module_im.im.presenter.impl.ChatHistroyMsgSearchPresenter;
import com.nd.module_im.im.util.MessageUtils;
import com.nd.module_im.im.widget.ChatHistoryMsgSearchItemView;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk._IMManager;
import nd.sdp.android.im.sdk.im.conversation.IConversation;
import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * Chat history of one conversation, page by page from the server, with a keyword search over it.
 * Extras: "conversationId", and optionally "msgId" (a searched message the list scrolls to). A tap
 * on a row opens the chat at that message.
 */
public class ChatHistoryMsgActivity extends BaseIMCompatActivity implements IChatFragment_HistoryPresenter.IView,
        IChatHistoryMsgSearchPresenter.IView {

    private static final String KEY_CONVERSATION_ID = "conversationId";
    private static final String KEY_MSG_ID = "msgId";
    /**
     * Used both as the history page size and as the size of the single search page.
     */
    private static final int PAGE_SIZE = 20;

    public ChatHistoryMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static void start(Activity activity, String conversationId) {
        // A message id of 0 means no target message, so the list does not try to scroll.
        start(activity, conversationId, 0L);
    }

    public static void start(Activity activity, String conversationId, long msgId) {
        Intent intent = new Intent(activity, ChatHistoryMsgActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_MSG_ID, msgId);
        activity.startActivity(intent);
    }

    private IConversation mConversation;
    private long mMsgId;
    private IChatFragment_HistoryPresenter mHistoryPresenter;
    private IChatHistoryMsgSearchPresenter mSearchPresenter;
    /**
     * Every history page received so far, in arrival order; kept while a search is displayed.
     */
    private final List<ISDPMessage> mHistory = new ArrayList<>();
    /**
     * Rows currently rendered, either the history or the latest search result.
     */
    private final List<ISDPMessage> mShown = new ArrayList<>();
    /**
     * Paging cursor passed to the presenter. It starts at 0 and is replaced by each result's
     * nextFrom.
     */
    private long mNextFrom;
    /**
     * Becomes false after a failed load, an empty page or a result without more, and is never
     * reset, so paging stops for this screen.
     */
    private boolean mHasMore = true;
    private boolean mLoading;
    /**
     * An empty keyword means history mode.
     */
    private String mKeyword = "";
    private ListView mListView;
    private TextView mEmptyView;
    private HistoryAdapter mAdapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_history_msg);
        String conversationId = getIntent().getStringExtra(KEY_CONVERSATION_ID);
        mMsgId = getIntent().getLongExtra(KEY_MSG_ID, 0L);
        // A missing id or an unknown conversation closes the screen with a toast, before any
        // presenter is created.
        mConversation = TextUtils.isEmpty(conversationId) ? null : _IMManager.instance.getConversation(conversationId);
        if (mConversation == null) {
            ToastUtils.display(this, R.string.im_chat_no_history);
            finish();
            return;
        }
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_history_msg_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mListView = (ListView) findViewById(R.id.lv_history_msg);
        mEmptyView = (TextView) findViewById(R.id.tv_history_msg_empty);
        mAdapter = new HistoryAdapter();
        mListView.setAdapter(mAdapter);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                openChat(mShown.get(position));
            }
        });
        mListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // Paging happens only in history mode, once the last row is visible.
                // totalItemCount > 0 keeps an empty list from triggering it; the first page is
                // requested explicitly at the end of onCreate.
                if (TextUtils.isEmpty(mKeyword) && totalItemCount > 0 && firstVisibleItem + visibleItemCount >= totalItemCount) {
                    loadMore();
                }
            }
        });
        EditText searchView = (EditText) findViewById(R.id.et_history_msg_search);
        searchView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Every edit searches again with the trimmed text, so whitespace-only input counts
                // as empty and returns to history.
                search(s.toString().trim());
            }
        });
        mHistoryPresenter = new ChatFragment_HistoryPresenter(this);
        mSearchPresenter = new ChatHistroyMsgSearchPresenter(this);
        // The first page is requested only after the list and adapter exist, because onMessageGet
        // writes to them.
        loadMore();
    }

    private void loadMore() {
        // Skips the call while a page is pending or after paging has ended, so repeated scroll
        // events send only one request.
        if (mLoading || !mHasMore) {
            return;
        }
        mLoading = true;
        mHistoryPresenter.getMoreMessages(mNextFrom, PAGE_SIZE, true);
    }

    private void search(String keyword) {
        mKeyword = keyword;
        // Any running search is cancelled before a new one starts or history is restored.
        mSearchPresenter.cancel();
        if (TextUtils.isEmpty(keyword)) {
            // Clearing the keyword restores the pages already loaded without asking the server
            // again.
            show(mHistory);
            return;
        }
        // Searches from offset 0 and fetches only one page of matches.
        mSearchPresenter.searchHistoryMsg(keyword, 0, PAGE_SIZE, null, null);
    }

    private void show(List<ISDPMessage> messages) {
        mShown.clear();
        mShown.addAll(messages);
        mAdapter.notifyDataSetChanged();
        // The empty view appears whenever nothing is shown, in both history and search mode.
        mEmptyView.setVisibility(mShown.isEmpty() ? View.VISIBLE : View.GONE);
    }

    private void openChat(ISDPMessage message) {
        // Opens the chat positioned at the tapped message's time.
        ActivityUtil.goChatActivity(this, mConversation.getChatterURI(), mConversation.getConversationId(), null,
                MessageUtils.isGroupMessage(message), message.getTime());
    }

    @Override
    public IConversation getConversation() {
        return mConversation;
    }

    @Override
    public void onMessageGet(IConversation.QueryHistoryResult result) {
        mLoading = false;
        if (result == null) {
            // A null result is treated as a failure: paging ends for good and a toast is shown.
            mHasMore = false;
            ToastUtils.display(this, R.string.im_chat_history_msg_load_fail);
        } else {
            if (result.messages != null) {
                mHistory.addAll(result.messages);
            }
            mNextFrom = result.nextFrom;
            // An empty page also ends paging even if hasMore is true. For example, hasMore=true
            // with zero messages sets mHasMore to false.
            mHasMore = result.hasMore && result.messages != null && !result.messages.isEmpty();
        }
        // Pages that arrive while a search is displayed are stored but shown only once the keyword
        // is cleared.
        if (TextUtils.isEmpty(mKeyword)) {
            show(mHistory);
            scrollToSearchedMessage();
        }
    }

    /** With a searched message id, scrolls to it once it is loaded; otherwise loads the next page. */
    private void scrollToSearchedMessage() {
        // A value of 0 means there is no target, or it has already been reached.
        if (mMsgId == 0L) {
            return;
        }
        for (int i = 0; i < mShown.size(); i++) {
            if (mShown.get(i).getMsgId() == mMsgId) {
                mListView.setSelection(i);
                // Reset so that later pages do not jump the list again.
                mMsgId = 0L;
                return;
            }
        }
        // Each page that lacks the target asks for the next one, forming a chain. Example: if the
        // target is in the third page, two extra pages load before the list jumps; the chain ends
        // when it is found or mHasMore turns false.
        loadMore();
    }

    @Override
    public void onSearchSuccess(List<ISDPMessage> messages) {
        show(messages);
    }

    @Override
    public void onSearchFail() {
        // A failed search shows an empty list, which brings up the empty view, plus a toast.
        show(new ArrayList<ISDPMessage>());
        ToastUtils.display(this, R.string.im_chat_history_msg_load_fail);
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate finished early because the conversation was missing.
        if (mSearchPresenter != null) {
            mSearchPresenter.onDestroy();
        }
        super.onDestroy();
    }

    private class HistoryAdapter extends BaseAdapter {

        private HistoryAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return mShown.size();
        }

        @Override
        public ISDPMessage getItem(int position) {
            return mShown.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The id is the position in mShown, so it changes whenever the shown list is replaced.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Rows are reused only when convertView is already an item view of this type. The
            // current keyword is passed along with each message.
            ChatHistoryMsgSearchItemView itemView = convertView instanceof ChatHistoryMsgSearchItemView
                    ? (ChatHistoryMsgSearchItemView) convertView : new ChatHistoryMsgSearchItemView(parent.getContext());
            itemView.setData(getItem(position), mKeyword);
            return itemView;
        }
    }
}
