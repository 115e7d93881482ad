/*
 * Shows the app's version history as a list that loads more entries as the user scrolls toward the
 * end. onCreate creates a VersionHistoryLoader, attaches this activity as its view, builds the
 * toolbar, list and adapter through onLoadStart, and requests the first page. The loader returns
 * entries through showVersions, which appends them to the adapter. onDestroy releases the loader.
 */
package com.nd.setting.ui.activity;

import android.content.Context;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.widget.AbsListView;
import android.widget.ListView;

import com.nd.commonResource.activity.SocialBaseCompatActivity;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.versionhistory.bean.VersionBean;
import com.elnerel.nd.social.settingui.R;
import com.elnerel.nd.social.settingui.VersionAdapter;
import com.elnerel.nd.social.settingui.VersionHistoryLoader;
import com.elnerel.nd.social.settingui.VersionListView;

import java.util.List;

import utils.AnalyticsUtils;

public class VersionResumeActivity extends SocialBaseCompatActivity implements VersionListView {
    private VersionAdapter adapter;
    private ListView versionListView;
    private VersionHistoryLoader presenter;

    public VersionResumeActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        AnalyticsUtils.trackEvent(this, "social_setting_versionResume_view", null);
        setContentView(R.layout.setting_activity_version_changelog);
        presenter = new VersionHistoryLoader();
        presenter.setView(this);
        // Must run before loadMore, because it creates the adapter that showVersions appends to.
        onLoadStart();

        presenter.loadMore();
    }

    // public, as it overrides SkinListener.onLoadStart(), an interface method (through BaseAppCompatActivity)
    public void onLoadStart() {
        Toolbar toolbar = (Toolbar) findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        getSupportActionBar().setTitle(R.string.setting_version_resume);
        versionListView = (ListView) findViewById(R.id.version_listview);
        versionListView.setDividerHeight(0);
        adapter = new VersionAdapter(this);
        versionListView.setAdapter(adapter);
        versionListView.setOnScrollListener(new AbsListView.OnScrollListener() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                // 滚动到末尾附近时加载更多
                if (firstVisibleItem + visibleItemCount >= totalItemCount - 1
                        && totalItemCount > 0
                        && !presenter.isLoading()) {
                    presenter.loadMore();
                }
            }
        });
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        AnalyticsUtils.trackResume(this);
        AnalyticsUtils.trackPageStart(this, "social_setting_versionResume_page");
    }

    @Override
    protected void onPause() {
        super.onPause();
        AnalyticsUtils.trackPause(this);
        AnalyticsUtils.trackPageEnd(this, "social_setting_versionResume_page");
    }

    @Override
    public void showVersions(List<VersionBean> datas) {
        adapter.addVersions(datas);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    protected void onDestroy() {
        // The loader is released before the activity is torn down.
        presenter.release();
        super.onDestroy();
    }
}
