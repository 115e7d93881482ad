/*
 * Shows a chat's files as a list and drives downloads and deletes through an OwnFilePresenter,
 * which reports back through the FileListView callbacks. onCreate wires up the list and hands the
 * presenter the session. The presenter's showConversation triggers the first page, and
 * showFileList or showFileListPage fill mItems. Taps and long presses become presenter calls
 * according to item state. Progress, pause, cancel and completion callbacks find the matching
 * item, set its state and redraw the row labels. The more view requests the next page from the
 * last item's update time.
 */
package com.nd.module_im.chatfilelist;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.module_im.R;
import com.nd.module_im.chatfilelist.model.FileItem;
import com.nd.module_im.chatfilelist.model.FileListPage;
import com.nd.module_im.chatfilelist.model.FileListResult;
import com.nd.module_im.chatfilelist.model.FileTransmitState;
import com.nd.module_im.chatfilelist.presenter.FileListPresenter;
import com.nd.module_im.chatfilelist.presenter.impl.OwnFilePresenter;
import com.nd.module_im.common.activity.BaseIMCompatActivity;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.common.utils.Util;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.sdk.im.conversation.IConversation;

/**
 * The files of a one-to-one chat, newest first, a page at a time from the file service (the cached
 * list when offline). A tap downloads, pauses or resumes a file; a long press deletes it.
 * Extras: "chatType", "targetId" (the other user's id), "conversationId".
 */
public class ChatFileListActivity extends BaseIMCompatActivity implements FileListPresenter.FileListView {

    public ChatFileListActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Puts targetId in as a String; onCreate parses it back with Long.parseLong.
     */
    public static void start(Activity activity, int chatType, String targetId, String conversationId) {
        Intent intent = new Intent(activity, ChatFileListActivity.class);
        intent.putExtra("chatType", chatType);
        intent.putExtra("targetId", targetId);
        intent.putExtra("conversationId", conversationId);
        activity.startActivity(intent);
    }

    /**
     * Stays null if onCreate finished early on a bad targetId; onDestroy checks for that.
     */
    private FileListPresenter mPresenter;
    /**
     * The one list behind the adapter, the click handlers and every progress callback. ListView
     * positions are indexes into it.
     */
    private final List<FileItem> mItems = new ArrayList<>();
    private FileAdapter mAdapter;
    private TextView mEmptyView;
    private ProgressDialog mProgressDialog;
    /**
     * Taken from the last result; it gates both the more view's visibility and its click.
     */
    private boolean mHasMore;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.im_chat_activity_file_list);
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setTitle(R.string.im_chat_file_list_title);
        toolbar.setNavigationOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        mEmptyView = (TextView) findViewById(R.id.tv_file_list_empty);
        ListView listView = (ListView) findViewById(R.id.lv_file_list);
        mAdapter = new FileAdapter();
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                FileItem item = mItems.get(position);
                // A tap acts by state: transmitting pauses, paused resumes, and anything but
                // downloaded starts a download. Tapping a downloaded file does nothing.
                if (item.getState() == FileTransmitState.TRANSMITTING) {
                    mPresenter.pauseDownload(item);
                } else if (item.getState() == FileTransmitState.TRANSMIT_PAUSE) {
                    mPresenter.resumeDownload(item);
                } else if (item.getState() != FileTransmitState.TRANSMIT_SUCCESS) {
                    mPresenter.startDownload(item);
                }
            }
        });
        listView.setOnItemLongClickListener(new AdapterView.OnItemLongClickListener() {
            @Override
            public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {
                // Removal from mItems waits for onDeleteResult. Returning true consumes the long
                // press so no click follows.
                mPresenter.deleteFile(mItems.get(position));
                return true;
            }
        });
        findViewById(R.id.tv_file_list_more).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The next page is keyed by the last item's update time. Example: if the last
                // item's update time is 1500, refreshFiles(true, 1500) is called, and when the
                // result comes back with isLoadMore true, showFileList appends it.
                if (mHasMore && !mItems.isEmpty()) {
                    mPresenter.refreshFiles(true, mItems.get(mItems.size() - 1).getUpdateTime());
                }
            }
        });

        // Defaults to 1 when the extra is missing.
        int chatType = getIntent().getIntExtra("chatType", 1);
        long targetId;
        try {
            // A missing extra also lands in the catch, since Long.parseLong(null) throws
            // NumberFormatException. The screen then closes before any presenter exists.
            targetId = Long.parseLong(getIntent().getStringExtra("targetId"));
        } catch (NumberFormatException e) {
            finish();
            return;
        }
        mPresenter = new OwnFilePresenter(this, this);
        // bindSession runs before loadSession. The first page is requested only in
        // showConversation, after the presenter reports the conversation.
        mPresenter.bindSession(chatType, targetId, getIntent().getStringExtra("conversationId"));
        mPresenter.loadSession(chatType, targetId);
    }

    @Override
    protected void onDestroy() {
        if (mPresenter != null) {
            mPresenter.release();
        }
        // Dismisses any dialog still showing so it does not outlive the activity.
        hideProgressDialog();
        super.onDestroy();
    }

    @Override
    public void showConversation(IConversation conv) {
        mPresenter.refreshFiles(false, 0);
    }

    @Override
    public void showFileList(FileListResult fileListResult) {
        // A first page or refresh replaces the list, and a load-more result appends to it. Null
        // items leave the list as it is but still update the flags and views.
        if (!fileListResult.isLoadMore()) {
            mItems.clear();
        }
        if (fileListResult.getItems() != null) {
            mItems.addAll(fileListResult.getItems());
        }
        mHasMore = fileListResult.isHasMore();
        findViewById(R.id.tv_file_list_more).setVisibility(mHasMore ? View.VISIBLE : View.GONE);
        // The empty view shows whenever no items remain, including after a refresh that returns
        // none.
        mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void showFileListPage(FileListPage<FileItem> page) {
        // Copies the paged form into a FileListResult so both paths share showFileList.
        FileListResult result = new FileListResult();
        result.setItems(page.getItems());
        result.setLoadMore(page.isLoadMore());
        result.setHasMore(page.isHasMore());
        showFileList(result);
    }

    @Override
    public void showLoading(boolean isShowLoading) {
        if (isShowLoading) {
            showProgressDialog();
        } else {
            hideProgressDialog();
        }
    }

    @Override
    public void showProgressDialog() {
        // Keeps one dialog at a time; a hidden or missing dialog is replaced by a new
        // indeterminate one.
        if (mProgressDialog == null || !mProgressDialog.isShowing()) {
            mProgressDialog = ProgressDialog.show(this, "", getString(R.string.im_chat_loading_detail_please_waiting), true);
        }
    }

    @Override
    public void hideProgressDialog() {
        if (mProgressDialog != null) {
            mProgressDialog.dismiss();
            // Cleared so the next show builds a fresh dialog.
            mProgressDialog = null;
        }
    }

    @Override
    public void showErrorMessage(String errorMessage) {
        // Empty messages are dropped. showError instead falls back to a generic load-failure text.
        if (!TextUtils.isEmpty(errorMessage)) {
            ToastUtils.display(this, errorMessage);
        }
    }

    @Override
    public void showError(String errorMessage, Exception e) {
        ToastUtils.display(this, TextUtils.isEmpty(errorMessage) ? getString(R.string.im_chat_file_list_load_fail) : errorMessage);
    }

    @Override
    public void onDeleteResult(boolean deleteSuccess, FileItem fileId) {
        if (deleteSuccess) {
            // List.remove(Object) removes the first element equal to the given item, so this
            // depends on FileItem's equals.
            mItems.remove(fileId);
            mAdapter.notifyDataSetChanged();
            mEmptyView.setVisibility(mItems.isEmpty() ? View.VISIBLE : View.GONE);
        } else {
            ToastUtils.display(this, R.string.im_chat_file_delete_fail);
        }
    }

    @Override
    public void showToast(int resourceId) {
        ToastUtils.display(this, resourceId);
    }

    @Override
    public void finishPage() {
        finish();
    }

    @Override
    public void updateItem(FileItem item) {
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onUploadProgress(String recordKey, long currentSize, long totalSize) {
        for (FileItem item : mItems) {
            // Upload progress matches an item by record key or by local message id and marks every
            // match as transmitting. The list is redrawn even when nothing matches.
            if (recordKey != null && (recordKey.equals(item.getRecordKey()) || recordKey.equals(item.getLocalMsgId()))) {
                item.setState(FileTransmitState.TRANSMITTING);
            }
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void onDownloadProgress(String filePath, long currentSize, long totalSize) {
        // Download callbacks pass the task key, which findByKey matches against each item's url.
        FileItem item = findByKey(filePath);
        if (item != null) {
            item.setState(FileTransmitState.TRANSMITTING);
            mAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onDownloadPaused(String filePath) {
        setState(filePath, FileTransmitState.TRANSMIT_PAUSE);
    }

    @Override
    public void onDownloadCancelled(String filePath) {
        // A cancelled download goes back to not started, so the next tap starts it again.
        setState(filePath, FileTransmitState.TRANSMIT_UNSTART);
    }

    @Override
    public void showFileDetail(String targetUrl, String token, String md5, String originPath, long filesize) {
    }

    @Override
    public void onDownloadComplete(String filePath, String absPath) {
        FileItem item = findByKey(filePath);
        if (item != null) {
            item.setState(FileTransmitState.TRANSMIT_SUCCESS);
            // Keeps the local path from the completion so the item refers to the downloaded file.
            item.setFilePath(absPath);
            mAdapter.notifyDataSetChanged();
        }
    }

    /** The item whose download task has the given key (its download url). */
    private FileItem findByKey(String key) {
        for (FileItem item : mItems) {
            // The first match wins; a null key matches nothing.
            if (key != null && key.equals(item.getUrl())) {
                return item;
            }
        }
        return null;
    }

    private void setState(String key, FileTransmitState state) {
        FileItem item = findByKey(key);
        if (item != null) {
            item.setState(state);
            mAdapter.notifyDataSetChanged();
        }
    }

    private class FileAdapter extends BaseAdapter {

        private FileAdapter() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public int getCount() {
            return mItems.size();
        }

        @Override
        public FileItem getItem(int position) {
            return mItems.get(position);
        }

        @Override
        public long getItemId(int position) {
            // Ids are positions, so they shift as items are removed.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // Reuses the recycled row when the ListView offers one and inflates only otherwise.
            View view = convertView != null ? convertView
                    : getLayoutInflater().inflate(R.layout.im_chat_item_file_list, parent, false);
            FileItem item = getItem(position);
            ((TextView) view.findViewById(R.id.tv_file_name)).setText(item.getName());
            ((TextView) view.findViewById(R.id.tv_file_size)).setText(Util.getSize(item.getSize()));
            ((TextView) view.findViewById(R.id.tv_file_state)).setText(stateText(item));
            return view;
        }

        /**
         * The label says what a tap will do, matching the tap handler: pause, resume, nothing more
         * (downloaded) or download.
         */
        private int stateText(FileItem item) {
            switch (item.getState()) {
                case TRANSMITTING:
                    return R.string.im_chat_file_click_to_pause;
                case TRANSMIT_PAUSE:
                    return R.string.im_chat_file_click_to_resume;
                case TRANSMIT_SUCCESS:
                    return R.string.im_chat_file_downloaded;
                default:
                    return R.string.im_chat_file_click_down;
            }
        }
    }
}
