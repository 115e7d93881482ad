/*
 * Shows the ranking list for one paper together with the current user's own rank row. The paper id
 * comes from the activity's intent extras on a fresh start, or from the saved state after
 * recreation. With a network it requests an object list for that paper; otherwise it marks the
 * no-network load state. When the last element of the response is a PaperStatistics, it is split
 * off to fill the user's row. The remaining items refill rankList, which is passed to the adapter.
 */
package com.up91.android.exercise.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.view.View;

import com.nd.hy.android.commons.data.Restore;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.assist.util.ImageLoaderHelper;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.up91.android.exercise.R;
import com.up91.android.exercise.action.ObjectListAction;
import com.up91.android.exercise.service.model.paper.Paper;
import com.up91.android.exercise.service.model.paper.PaperStatistics;
import com.up91.android.exercise.view.adapter.RankAdapter;

import java.util.ArrayList;

/**
 * 答题卡界面排行榜
 *
 */
public class PaperRankFragment extends RankFragment {

    @Restore
    private int paperId;// 试卷id
    private PaperStatistics statistics;// 我的排名统计信息

    public PaperRankFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initData(Bundle savedInstanceState) {
        super.initData(savedInstanceState);
        // A null savedInstanceState means a first launch, so the id is read from the intent extras
        // instead of the saved bundle.
        loadPaperId(savedInstanceState == null ? getActivity().getIntent().getExtras() : savedInstanceState);
        if (AssistUtils.isNetworkAvailable((Context) getActivity())) {
            loadRank();
        } else {
            setLoadState(1);// 无网络
        }
    }

    /**
     * 从扩展内加载试卷id<br>
     */
    private void loadPaperId(Bundle b) {
        if (paperId == 0 && b.containsKey("paper_has_finish")) {
            Paper paper = (Paper) b.getSerializable("paper_has_finish");
            // A null Paper under the key leaves the id at 0.
            paperId = paper == null ? 0 : paper.getPaperId();
        }
    }

    @Override
    protected void loadRank() {
        loadingView.show();
        postAction(new ObjectListAction(paperId, 20), new RequestCallback<ArrayList<Object>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onSuccess(ArrayList<Object> data) {
                if (data != null && data.size() > 0) {
                    setLoadState(0);
                    // The statistics entry is removed from the list so it is not shown as a
                    // ranking row; five items ending in statistics give four rows.
                    if (data.get(data.size() - 1) instanceof PaperStatistics) {
                        statistics = (PaperStatistics) data.get(data.size() - 1);
                        data.remove(data.size() - 1);
                    }
                    // statistics is a field, so when a response has no statistics entry, the value
                    // from an earlier load is still used here.
                    if (statistics != null) {
                        bindStatistics();
                    } else {
                        myRankLayout.setVisibility(View.GONE);
                    }
                    rankList.clear();
                    rankList.addAll(data);
                    // The first successful load creates the adapter and reveals the content
                    // layout; later loads reuse the adapter and notify it.
                    if (rankAdapter == null) {
                        contentLayout.setVisibility(View.VISIBLE);
                        rankAdapter = new RankAdapter(getActivity());
                        rankListView.setAdapter(rankAdapter);
                        rankAdapter.setData(rankList);
                    } else {
                        rankAdapter.setData(rankList);
                        rankAdapter.notifyDataSetChanged();
                    }
                } else {
                    // A null or empty response hides loading and shows the empty view without
                    // changing the load state.
                    loadingView.hide();
                    emptyView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onFail(RequestError error) {
                showMessage(error.getMessage());
                setLoadState(2);
            }
        });
    }


    /**
     * Relabels the header columns to score and rank and hides the third column, then fills the
     * user's row. Position and score become text through string concatenation, and the cost
     * seconds are formatted by AssistUtils.
     */
    private void bindStatistics() {
        thirdColumnTitle.setVisibility(View.GONE);
        firstColumnTitle.setText(R.string.score);
        secondColumnTitle.setText(R.string.rank);

        myRankLayout.setVisibility(View.VISIBLE);
        myScoreLabel.setText(R.string.score);
        myNickName.setText(statistics.getNickName());
        myPosition.setText("" + statistics.getUserPosition());
        ImageLoader.getInstance().displayImage(statistics.getLargeAvatar(), myAvatar, ImageLoaderHelper.CIRCLE_USER_fACE.getOptions());
        myScore.setText("" + statistics.getUserScore());
        myCostTime.setText(AssistUtils.formatSeconds(statistics.getUserCostSeconds()));
    }
}
