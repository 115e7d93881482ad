/*
 * Shows the title and text of the share config passed in the intent. The share button opens the
 * share sheet, with the config's URL as its share_url argument and this activity as its listener.
 * Only a completed share matters: onComplete sets RESULT_SHARED and closes, while an error or
 * cancel leaves the screen open. The back button closes without setting a result.
 */
package com.nd.android.lesson.view.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.nd.android.lesson.R;
import com.nd.hy.android.hermes.assist.model.ShareConfig;
import com.nd.hy.android.hermes.assist.view.base.AssistActivity;
import com.nd.hy.android.hermes.assist.view.fragment.ShareFragment;

import java.util.HashMap;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Opens a course that is free for sharing: it shows what is shared (COURSE_SHARE_CONFIG) and the
 * share sheet; once a share completes it returns result 1000 to the course detail, which then
 * opens the course.
 */
public class ShareLessonActivity extends AssistActivity implements View.OnClickListener, PlatformActionListener {

    /**
     * Passed to setResult only after a completed share; closing by the back button leaves the
     * default cancelled result.
     */
    public static final int RESULT_SHARED = 1000;

    public ShareLessonActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_share_lesson;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        ShareConfig config = (ShareConfig) getIntent().getSerializableExtra("COURSE_SHARE_CONFIG");
        TextView titleText = findView(R.id.tv_share_lesson_title);
        TextView contentText = findView(R.id.tv_share_lesson_content);
        // A missing config leaves both texts as the layout sets them.
        if (config != null) {
            titleText.setText(config.getTitle());
            contentText.setText(config.getContent());
        }
        findView(R.id.btn_back).setOnClickListener(this);
        findView(R.id.btn_share_lesson).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            finish();
        } else if (v.getId() == R.id.btn_share_lesson) {
            // The config is read again from the intent; without a config or URL the sheet gets no
            // arguments at all.
            ShareConfig config = (ShareConfig) getIntent().getSerializableExtra("COURSE_SHARE_CONFIG");
            ShareFragment fragment = new ShareFragment();
            if (config != null && config.getUrl() != null) {
                Bundle args = new Bundle();
                args.putString("share_url", config.getUrl());
                fragment.setArguments(args);
            }
            fragment.setActionListener(this);
            fragment.show(getSupportFragmentManager(), ShareFragment.TAG);
        }
    }

    @Override
    public void onComplete(Platform platform, int action, HashMap<String, Object> result) {
        // runOnUiThread makes setResult and finish run on the main thread, whichever thread the
        // share library calls back on.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                setResult(RESULT_SHARED);
                finish();
            }
        });
    }

    @Override
    public void onError(Platform platform, int action, Throwable throwable) {
    }

    @Override
    public void onCancel(Platform platform, int action) {
    }
}
