/*
 * Shows the download storage choices in a RecyclerView backed by DownloadPositionAdapter, with
 * this fragment as the adapter's listener. The adapter builds its rows itself. When it reports a
 * new selection through onPositionSelected, the fragment only shows a short confirmation.
 */
package com.hy.up91.android.edu.view.fragment;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.hy.up91.android.edu.view.adapter.DownloadPositionAdapter;
import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.sdp.imapp.fix.Hack;
import com.up591.android.R;

/**
 * Offline courses: where downloaded lessons are kept; the user picks the storage to download to.
 */
public class OffLineCourseFragment extends AssistFragment implements DownloadPositionAdapter.PositionChangeListener {

    public OffLineCourseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_offline_course;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        RecyclerView list = findView(R.id.rv_download_position);
        list.setLayoutManager(new LinearLayoutManager(getActivity()));
        list.setAdapter(new DownloadPositionAdapter(getActivity(), this));
    }

    /**
     * Called back by the adapter; the choice itself is neither read nor stored here.
     */
    @Override
    public void onPositionSelected() {
        showMessage(getString(R.string.download_position_changed));
    }
}
