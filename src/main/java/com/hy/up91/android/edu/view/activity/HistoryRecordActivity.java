/*
 * Shows the history record screen. afterCreate binds the list, the empty, load-failure and
 * network-failure views, the loading bar and the pull-to-refresh layout, and lets BaseActivity run
 * its own setup. It then sets the title, adapter and refresh colours and posts a
 * FetchHistoryRecordAction for page pageIndex with pageSize records. On failure the callback hides
 * the loading bar and shows the load-failure view.
 */
package com.hy.up91.android.edu.view.activity;

import android.os.Bundle;
import android.view.View;
import android.support.v4.widget.SwipeRefreshLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.hy.up91.android.edu.action.FetchHistoryRecordAction;
import com.hy.up91.android.edu.service.model.HistoryRecord;
import com.hy.up91.android.edu.view.adapter.HistoryAdapter;
import com.hy.up91.android.edu.view.stickylist.StickyListHeadersListView;
import com.nd.hy.android.hermes.assist.view.base.BaseActivity;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

public class HistoryRecordActivity extends BaseActivity {

    StickyListHeadersListView historyList;

    TextView emptyView;

    RelativeLayout loadFailView;

    RelativeLayout networkFailView;

    ProgressBarCircularIndeterminate loadingBar;

    SwipeRefreshLayout refreshLayout;

    private HistoryAdapter adapter;

    /**
     * Zero-based page number and records per request, both passed straight to
     * FetchHistoryRecordAction. The first request asks for page 0 with 20 records.
     */
    private int pageIndex = 0;
    private int pageSize = 20;

    public HistoryRecordActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_history_record;
    }

    @Override
    protected void afterCreate(Bundle bundle) {
        historyList = (StickyListHeadersListView) findView(R.id.lv_history_record);
        emptyView = (TextView) findView(R.id.tv_no_collection);
        loadFailView = (RelativeLayout) findView(R.id.rl_load_fail);
        networkFailView = (RelativeLayout) findView(R.id.rl_network_connet_fail);
        loadingBar = (ProgressBarCircularIndeterminate) findView(R.id.pb_loading);
        refreshLayout = (SwipeRefreshLayout) findView(R.id.swipe_refresh_widget);

        // The views are bound before super.afterCreate. initViews then runs before loadRecords, so
        // the title and adapter are in place before the request is posted.
        super.afterCreate(bundle);
        initViews();
        loadRecords();
    }

    private void loadRecords() {
        postAction(new FetchHistoryRecordAction(pageIndex,pageSize),new RequestCallback<HistoryRecord>(){
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(HistoryRecord result) {
                result.getTotalCount();
            }

            @Override
            public void onFail(RequestCallback.RequestError error) {
                // Only the loading bar and the load-failure view change here. The network-failure
                // and empty views keep their current visibility.
                loadingBar.setVisibility(View.GONE);
                loadFailView.setVisibility(View.VISIBLE);
            }
        });
    }

    private void initViews() {
        setTitleText(getString(R.string.history_record));
        adapter = new HistoryAdapter(this);
        historyList.setAdapter(adapter);

        //下拉刷新
        refreshLayout.setColorSchemeResources(NightModeHelper.getAttrResId(R.attr.color_progress_bar_arrow));
        refreshLayout.setProgressBackgroundColorSchemeResource(NightModeHelper.getAttrResId(R.attr.color_common_bg));
    }
}
