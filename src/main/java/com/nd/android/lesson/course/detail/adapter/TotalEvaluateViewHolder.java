/*
 * Shows the overall evaluation summary from a CourseTotalEvaluate: the average score as text and
 * as stars, plus the evaluation count.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.android.lesson.model.CourseTotalEvaluate;
import com.nd.android.lesson.view.widget.StarView;
import com.nd.hy.android.hermes.frame.base.AppContext2;
import com.nd.sdp.imapp.fix.Hack;

public class TotalEvaluateViewHolder extends BaseItemHolder<CourseTotalEvaluate> {

    private TextView scoreText;
    private TextView countText;
    private StarView starView;

    public TotalEvaluateViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        scoreText = (TextView) itemView.findViewById(R.id.tv_total_score);
        starView = (StarView) itemView.findViewById(R.id.bsv_total_score);
        countText = (TextView) itemView.findViewById(R.id.tv_replay_count);
    }

    @Override
    public void bindData(CourseTotalEvaluate value, int position) {
        // A null summary binds nothing, so the views keep whatever they showed before.
        if (value != null) {
            // The average is converted with String.valueOf before formatting, so it appears in
            // Java's default text form for its type.
            scoreText.setText(String.format(AppContext2.getString(R.string.total_evaluate_score), String.valueOf(value
                    .getAvgEvaluateScore())));
            starView.setScore(value.getAvgEvaluateScore());
            int count = value.getEvaluateCount();
            // Negative counts are clamped, so -1 is shown as 0.
            if (count < 0) {
                count = 0;
            }
            countText.setText(String.format(AppContext2.getString(R.string.total_evaluate_count), count));
        }
    }
}
