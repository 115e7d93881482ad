package com.nd.module_im.im.widget.popView;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.nd.module_im.R;
import com.nd.sdp.imapp.fix.Hack;

/**
 * The quick-reply list shown over the bottom of the message list: preset replies the user can
 * send with one tap, to the pending targets (uids) when a reply was asked for.
 */
public class QuickReplyPopup {

    /** Receives the chosen reply. */
    public interface QuickReplyPopupListener {
        void onQuickReply(String reply, String[] uids);
    }

    private final Context context;
    private final long currentUid;
    private ListView listView;
    private QuickReplyPopupListener listener;
    private boolean autoHide = true;
    private String[] uids;

    public QuickReplyPopup(Context context, long currentUid) {
        this.context = context;
        this.currentUid = currentUid;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setListView(ListView listView) {
        this.listView = listView;
        listView.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1,
                context.getResources().getStringArray(R.array.im_chat_quick_replies)));
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                String reply = (String) parent.getItemAtPosition(position);
                if (QuickReplyPopup.this.listener != null) {
                    QuickReplyPopup.this.listener.onQuickReply(reply, uids);
                }
                if (autoHide) {
                    hide();
                }
            }
        });
    }

    public void setListener(QuickReplyPopupListener listener) {
        this.listener = listener;
    }

    /** With auto-hide on, the list closes after a reply is chosen. */
    public void setAutoHide(boolean autoHide) {
        this.autoHide = autoHide;
    }

    public void setUids(String[] uids) {
        this.uids = uids;
    }

    public long getCurrentUid() {
        return currentUid;
    }

    /** Shows the list over the message list, at most half its height. */
    public void show(RecyclerView anchor, int anchorHeight) {
        if (listView == null) {
            return;
        }
        if (anchorHeight > 0) {
            listView.getLayoutParams().height = anchorHeight / 2;
            listView.requestLayout();
        }
        listView.setVisibility(View.VISIBLE);
    }

    public void hide() {
        if (listView != null) {
            listView.setVisibility(View.GONE);
        }
    }

    public boolean isShowing() {
        return listView != null && listView.getVisibility() == View.VISIBLE;
    }
}
