/*
 * A base screen for conversations folded into one recent-chats row, where subclasses supply the
 * presenter and the title. onCreate builds a RecyclerView with a ConversationListAdapter as the
 * whole content, then creates the presenter and calls init and getFoldedConversations in that
 * order. The presenter fills the list through getSortedList and drives toasts and a progress
 * dialog through the IView methods. onDestroy quits the presenter and closes any open dialog.
 */
package com.nd.module_im.im.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v7.util.SortedList;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.adapter.ConversationListAdapter;
import com.nd.module_im.im.chatlist.ConversationItem;
import com.nd.module_im.im.presenter.IFoldedConversationPresenter;
import com.nd.module_im.im.widget.MessageItemViewHolder;
import com.nd.sdp.imapp.fix.Hack;

/**
 * A screen listing conversations folded into one row of the recent chats; the subclass's presenter
 * fills the list.
 */
public abstract class FoldedConversationListActivity extends BaseChatSkinActivity implements IFoldedConversationPresenter.IView {

    private ConversationListAdapter mAdapter;
    private IFoldedConversationPresenter mPresenter;
    private ProgressDialog mProgress;

    public FoldedConversationListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    protected abstract IFoldedConversationPresenter createPresenter();

    protected abstract int getTitleRes();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setTitle(getTitleRes());
        RecyclerView recyclerView = new RecyclerView(this);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mAdapter = new ConversationListAdapter(this);
        recyclerView.setAdapter(mAdapter);
        // Rows of MessageItemViewHolder type release their resources through recycle when the
        // RecyclerView recycles them.
        recyclerView.setRecyclerListener(new RecyclerView.RecyclerListener() {
            @Override
            public void onViewRecycled(RecyclerView.ViewHolder holder) {
                if (holder instanceof MessageItemViewHolder) {
                    ((MessageItemViewHolder) holder).recycle();
                }
            }
        });
        setContentView(recyclerView);
        // The presenter is created only after the adapter exists, so getSortedList returns a
        // usable list as soon as it starts.
        mPresenter = createPresenter();
        mPresenter.init();
        mPresenter.getFoldedConversations();
    }

    @Override
    protected void onDestroy() {
        mPresenter.quit();
        // Closes a dialog still showing, so it does not outlive its window.
        dismissProgress();
        super.onDestroy();
    }

    @Override
    public void toast(int resId) {
        ToastUtils.display(this, resId);
    }

    @Override
    public SortedList<ConversationItem> getSortedList() {
        // Hands the presenter the list exposed by the adapter to fill.
        return mAdapter.getSortedList();
    }

    @Override
    public void showProgress() {
        if (mProgress == null) {
            // The dialog is created on first use and then reused for each later show.
            mProgress = new ProgressDialog(this);
        }
        mProgress.show();
    }

    @Override
    public void dismissProgress() {
        // Safe to call even if no dialog has ever been shown.
        if (mProgress != null && mProgress.isShowing()) {
            mProgress.dismiss();
        }
    }
}
