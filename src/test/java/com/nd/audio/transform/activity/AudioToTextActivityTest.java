package com.nd.audio.transform.activity;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import com.nd.audio.transform.R;
import com.nd.audio.transform.a.AudioResultDb;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;

import static org.junit.Assert.assertEquals;

/** Voice to text: the chat's "to text" menu opens the screen for a voice message; a message turned to text before shows its text. */
@RunWith(AppTestRunner.class)
public class AudioToTextActivityTest {

    @Test
    public void voiceMessageRecognisedBeforeShowsItsText() {
        Activity home = App.start();
        AudioResultDb.saveResult(home, "5d41402abc4b2a76", "明天九点开会");
        AudioToTextActivity.start(home, "/sdcard/im/voice/5d41402abc4b2a76.amr", "5d41402abc4b2a76");
        Activity screen = App.follow(home);
        for (int i = 0; i < 20; i++) {
            App.idle();
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new IllegalStateException(e);
            }
        }

        TextView text = (TextView) screen.findViewById(R.id.tv_audio_translate_content);
        assertEquals(View.VISIBLE, text.getVisibility());
        assertEquals("明天九点开会", text.getText().toString());
    }
}
