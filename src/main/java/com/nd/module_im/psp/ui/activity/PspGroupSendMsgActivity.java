/*
 * Lists the messages an official account sent, each with its send time and raw text. The
 * conversation id and account uri come from the starting intent and are handed to PspMessageLoader
 * through the view-callback getters. Loaded pages are appended to one shared list that the inner
 * adapter renders, and a scroll listener on the list is given this activity. Load failures show a
 * toast.
 */
package com.nd.module_im.psp.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.Toolbar;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.contract.PspMessagePresenter;
import com.nd.module_im.psp.ui.presenter.PspMessageLoader;
import com.nd.sdp.imapp.fix.Hack;

import java.text.DateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

/**
 * 公众号群发消息历史: the messages an official account sent to all followers, newest first in
 * the list; scrolling back to the top loads the next older page.
 */
public class PspGroupSendMsgActivity extends AppCompatActivity implements PspMessagePresenter.PspMessageViewCallback {

    /**
     * Extra keys written by start and read back in onCreate.
     */
    private static final String KEY_CONVERSATION_ID = "conversation_id";
    private static final String KEY_PSP_URI = "psp_uri";

    public static void start(Context context, long conversationId, String pspUri) {
        Intent intent = new Intent(context, PspGroupSendMsgActivity.class);
        intent.putExtra(KEY_CONVERSATION_ID, conversationId);
        intent.putExtra(KEY_PSP_URI, pspUri);
        context.startActivity(intent);
    }

    /**
     * messages is the adapter's only data; it only grows, one page at a time.
     */
    PspMessagePresenter presenter;
    RecyclerView recyclerView;
    LinearLayoutManager layoutManager;
    final List<ISDPMessage> messages = new ArrayList<>();
    private final MessageAdapter adapter = new MessageAdapter();
    private long conversationId;
    private String pspUri;

    public PspGroupSendMsgActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_psp_activity_group_send_msg);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setTitle(R.string.im_psp_group_send_history);
        setSupportActionBar(toolbar);
        // A missing extra gives conversation id 0 and a null uri.
        conversationId = getIntent().getLongExtra(KEY_CONVERSATION_ID, 0);
        pspUri = getIntent().getStringExtra(KEY_PSP_URI);
        recyclerView = (RecyclerView) findViewById(R.id.rv_psp_group_msgs);
        layoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(layoutManager);
        recyclerView.setAdapter(adapter);
        recyclerView.addOnScrollListener(new GroupMsgLoadMoreListener(this));
        presenter = new PspMessageLoader(this);
        // First request; its results arrive in onMessagesLoaded, errors in onError.
        presenter.loadMessages(0, 15);
    }

    @Override
    public void onMessagesLoaded(List<ISDPMessage> list) {
        // A null or empty page leaves the list and the scroll position untouched.
        if (list == null || list.isEmpty()) {
            return;
        }
        // Size before appending: with 15 messages shown and 15 more loaded, position is 15 and the
        // posted task gets 16.
        int position = messages.size();
        messages.addAll(list);
        adapter.notifyDataSetChanged();
        // Posted to the view's queue, so it runs on a later turn of the main loop, after
        // notifyDataSetChanged has been handed to the list.
        recyclerView.post(new ScrollToPositionTask(this, position + 1));
    }

    @Override
    public void onError(Throwable throwable) {
        ToastUtils.display(this, R.string.im_psp_op_failed);
    }

    @Override
    public long getConversationId() {
        return conversationId;
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public String getPspUri() {
        return pspUri;
    }

    @Override
    protected void onDestroy() {
        presenter.refresh();
        super.onDestroy();
    }

    /**
     * Inner class, so it reads the activity's messages list directly.
     */
    private class MessageAdapter extends RecyclerView.Adapter<MessageHolder> {
        private MessageAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public MessageHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new MessageHolder(LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.im_psp_item_group_send_msg, parent, false));
        }

        @Override
        public void onBindViewHolder(MessageHolder holder, int position) {
            ISDPMessage message = messages.get(position);
            // The upper 32 bits of getTime() are read as seconds and scaled to milliseconds: a
            // time of 1700 << 32 gives 1700 s, that is 1,700,000 ms after the epoch, shown in the
            // device's default date-time format.
            holder.timeView.setText(DateFormat.getDateTimeInstance().format(new Date((message.getTime() >> 32) * 1000)));
            // The raw message text is shown without any parsing.
            holder.contentView.setText(message.getRawMessage());
        }

        @Override
        public int getItemCount() {
            return messages.size();
        }
    }

    private static class MessageHolder extends RecyclerView.ViewHolder {
        final TextView timeView;
        final TextView contentView;

        MessageHolder(View itemView) {
            super(itemView);
            timeView = (TextView) itemView.findViewById(R.id.tv_psp_msg_time);
            contentView = (TextView) itemView.findViewById(R.id.tv_psp_msg_content);
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
