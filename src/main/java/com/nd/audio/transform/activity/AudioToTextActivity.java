/*
 * Screen that shows the text recognised from one local audio file. A caller launches it through
 * start with a path and an optional md5. onCreate reads them, builds an AudioToTextPresenterImpl
 * with this activity as its View2, initialises it and asks it to recognise. The presenter then
 * drives the screen through showLoading, showResult and showError, each making one of the
 * converting layout, result text or failure text visible. Three different taps close the screen.
 */
package com.nd.audio.transform.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.method.ScrollingMovementMethod;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.audio.transform.R;
import com.nd.audio.transform.b.AudioToTextPresenter;
import com.nd.audio.transform.b.a.AudioToTextPresenterImpl;
import com.nd.audio.transform.common.BaseAudioCompatActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 语音转文字识别
 */
public class AudioToTextActivity extends BaseAudioCompatActivity implements View.OnClickListener, AudioToTextPresenter.View2 {

    private static final String STR_KEY_AUDIO_PATH = "KEY_AUDIO_PATH";
    private static final String STR_KEY_AUDIO_MD5 = "KEY_AUDIO_TO_TEXT_MD5";

    private String audioPath;
    private String audioToTextMd5;

    private AudioToTextPresenter presenter;
    private TextView textContent;
    private RelativeLayout convertingLayout;
    private TextView convertFailedText;
    private Button cancelButton;

    public AudioToTextActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * Returns without launching when context is null or path is empty. An empty md5 is just left
     * out of the intent, and the presenter then skips its cached-result lookup.
     */
    public static void start(Context context, String path, String md5) {
        if (context == null) {
            Log.e("AudioToTextActivity", "context = null");
            return;
        }

        if (TextUtils.isEmpty(path)) {
            Log.e("AudioToTextActivity", "path 为空");
            return;
        }

        Intent intent = new Intent(context, AudioToTextActivity.class);
        intent.putExtra(STR_KEY_AUDIO_PATH, path);
        if (!TextUtils.isEmpty(md5)) {
            intent.putExtra(STR_KEY_AUDIO_MD5, md5);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.audio_sdk_activity_voice_translate);
        initViews();
        // readIntent must run before recognize so that audioPath and audioToTextMd5 are filled.
        // init must also come before recognize, because recognition uses the recognizer that init
        // creates.
        readIntent();

        presenter = new AudioToTextPresenterImpl(this);
        presenter.init(this);
        presenter.recognize(this, audioPath, audioToTextMd5);
    }

    private void initViews() {
        textContent = (TextView) findViewById(R.id.tv_audio_translate_content);
        convertFailedText = (TextView) findViewById(R.id.tv_audio_convert_failed);
        cancelButton = (Button) findViewById(R.id.audio_sdk_convert_cancel);
        convertingLayout = (RelativeLayout) findViewById(R.id.rl_converting);
        // All three state views start hidden, so nothing shows until the presenter calls
        // showLoading.
        convertingLayout.setVisibility(View.INVISIBLE);
        textContent.setVisibility(View.INVISIBLE);
        convertFailedText.setVisibility(View.INVISIBLE);

        findViewById(R.id.rl_audio_translate_root).setOnClickListener(this);
        cancelButton.setOnClickListener(this);
        convertFailedText.setOnClickListener(this);
    }

    private void readIntent() {
        Intent intent = getIntent();
        if (intent == null) {
            return;
        }

        if (intent.hasExtra(STR_KEY_AUDIO_PATH)) {
            String path = intent.getStringExtra(STR_KEY_AUDIO_PATH);
            // An empty path is ignored, leaving audioPath null.
            if (!TextUtils.isEmpty(path)) {
                audioPath = path;
            }
        }

        if (intent.hasExtra(STR_KEY_AUDIO_MD5)) {
            audioToTextMd5 = intent.getStringExtra(STR_KEY_AUDIO_MD5);
        }

    }

    @Override
    public void showLoading() {
        // Loading, result and error each set the same three views, showing one and hiding the
        // other two.
        convertingLayout.setVisibility(View.VISIBLE);
        textContent.setVisibility(View.INVISIBLE);
        convertFailedText.setVisibility(View.INVISIBLE);
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void showResult(String text) {
        // Empty recognised text counts as a failure and shows the no-data message instead of a
        // blank result.
        if (TextUtils.isEmpty(text)) {
            showError(getString(R.string.audio_sdk_audio_no_data_failed));
        } else {
            textContent.setText(text);
            convertingLayout.setVisibility(View.INVISIBLE);
            textContent.setVisibility(View.VISIBLE);
            convertFailedText.setVisibility(View.INVISIBLE);
            // The scrolling movement method lets a long result scroll inside the TextView.
            textContent.setMovementMethod(new ScrollingMovementMethod());
        }
    }

    @Override
    public void showError(String reason) {
        convertFailedText.setText(reason);
        convertingLayout.setVisibility(View.INVISIBLE);
        textContent.setVisibility(View.INVISIBLE);
        convertFailedText.setVisibility(View.VISIBLE);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        // Taps on the root layout, the failure text or the cancel button all close the screen;
        // other ids are ignored.
        if (viewId == R.id.rl_audio_translate_root || viewId == R.id.tv_audio_convert_failed || viewId == R.id.audio_sdk_convert_cancel) {
            finish();
        }
    }

}
