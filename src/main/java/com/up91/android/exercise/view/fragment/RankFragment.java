/*
 * Base class for ranking screens. initViews binds every view of the shared layout into protected
 * fields and makes the load-state message call loadRank when tapped. It then calls initData, a
 * hook that is empty here. Subclasses implement loadRank and report each attempt's outcome through
 * setLoadState, which hides the spinner and shows either the content or a message.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.nd.hy.android.hermes.assist.view.base.AssistFragment;
import com.nd.hy.android.hermes.assist.view.widget.ProgressBarCircularIndeterminate;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.R;
import com.up91.android.exercise.view.adapter.RankAdapter;

import java.util.ArrayList;

/**
 * A ranking screen: the column titles, the ranking list, and the user's own row. Subclasses load
 * the ranking; load states are 0 loaded, 1 no network, 2 failed.
 */
public abstract class RankFragment extends AssistFragment {

    protected ProgressBarCircularIndeterminate loadingView;
    protected ListView rankListView;
    protected View contentLayout;
    protected View emptyView;
    protected View myRankLayout;
    protected TextView firstColumnTitle;
    protected TextView secondColumnTitle;
    protected TextView thirdColumnTitle;
    protected TextView myScoreLabel;
    protected TextView myNickName;
    protected TextView myPosition;
    protected ImageView myAvatar;
    protected TextView myScore;
    protected TextView myCostTime;
    protected TextView loadStateView;
    /**
     * Final and created with the object, so it exists before initViews runs. Its element type is
     * Object, so it accepts rows of any type.
     */
    protected final ArrayList<Object> rankList = new ArrayList<>();
    /**
     * Not created here, so it stays null until a subclass sets it.
     */
    protected RankAdapter rankAdapter;

    public RankFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_rank;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        loadingView = findView(R.id.pb_rank_loading);
        rankListView = findView(R.id.lv_rank);
        contentLayout = findView(R.id.ll_rank_content);
        emptyView = findView(R.id.tv_rank_empty);
        myRankLayout = findView(R.id.ll_my_rank);
        firstColumnTitle = findView(R.id.tv_rank_column_first);
        secondColumnTitle = findView(R.id.tv_rank_column_second);
        thirdColumnTitle = findView(R.id.tv_rank_column_third);
        myScoreLabel = findView(R.id.tv_my_score_label);
        myNickName = findView(R.id.tv_my_nick_name);
        myPosition = findView(R.id.tv_my_position);
        myAvatar = findView(R.id.iv_my_avatar);
        myScore = findView(R.id.tv_my_score);
        myCostTime = findView(R.id.tv_my_cost_time);
        loadStateView = findView(R.id.tv_rank_load_state);
        // Each tap on the message calls loadRank again.
        loadStateView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                loadRank();
            }
        });
        // Called last, so subclass code sees every view field already bound.
        initData(savedInstanceState);
    }

    /**
     * The override point for subclass setup once the views exist.
     */
    protected void initData(Bundle savedInstanceState) {
    }

    protected abstract void loadRank();

    /**
     * 0 shows the ranking, 1 tells there is no network, 2 that loading failed; tapping the message
     * loads again.
     */
    protected void setLoadState(int state) {
        // The spinner is hidden for every state, including failures.
        loadingView.hide();
        if (state == 0) {
            loadStateView.setVisibility(View.GONE);
            contentLayout.setVisibility(View.VISIBLE);
        } else {
            loadStateView.setVisibility(View.VISIBLE);
            // Any non-zero state other than 1 gets the retry text. For example, 2 and 7 both show
            // load_fail_retry.
            loadStateView.setText(state == 1 ? R.string.network_connet_fail : R.string.load_fail_retry);
        }
    }
}
