package com.nd.audio.transform.activity;

import android.app.Activity;
import android.os.Environment;
import android.view.View;
import android.widget.TextView;

import com.nd.audio.transform.R;
import com.nd.audio.transform.a.AudioResultDb;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

/** Voice to text: the chat's "to text" menu opens the screen for a voice message. */
@RunWith(AppTestRunner.class)
@Config(shadows = AudioToTextActivityTest.NativeAmrDecoder.class)
public class AudioToTextActivityTest {

    /**
     * Native stand-in for the AMR decoder library jsb-codec (libjsb-codec.so), which exists only as a device build:
     * no library is loaded, and convert writes a WAV header with no samples (there is no AMR decoder here).
     */
    @Implements(com.nd.media.amr.Amr2WavDecoder.class)
    public static class NativeAmrDecoder {

        @Implementation
        protected static void __staticInitializer__() {
        }

        @Implementation
        protected static int convert(String inPath, String outPath) {
            byte[] header = new byte[44];
            System.arraycopy("RIFF".getBytes(), 0, header, 0, 4);
            header[4] = 36;
            System.arraycopy("WAVEfmt ".getBytes(), 0, header, 8, 8);
            System.arraycopy("data".getBytes(), 0, header, 36, 4);
            try (FileOutputStream out = new FileOutputStream(outPath)) {
                out.write(header);
                return 0;
            } catch (IOException e) {
                // a file it can't write is the decoder's failure, which it reports as -1
                return -1;
            }
        }
    }

    @Test
    public void voiceMessageRecognisedBeforeShowsItsText() {
        Activity home = App.start();
        AudioResultDb.saveResult(home, "5d41402abc4b2a76", "明天九点开会");
        AudioToTextActivity.start(home, "/sdcard/im/voice/5d41402abc4b2a76.amr", "5d41402abc4b2a76");
        Activity screen = App.follow(home);

        TextView text = (TextView) screen.findViewById(R.id.tv_audio_translate_content);
        App.waitFor("the stored text", () -> text.getVisibility() == View.VISIBLE);
        assertEquals("明天九点开会", text.getText().toString());
    }

    /** A new voice message goes through the decoder to the speech engine, whose answer the screen shows; nothing is stored. */
    @Test
    public void newVoiceMessageGoesToTheSpeechEngine() throws Exception {
        Activity home = App.start();
        File amr = new File(Environment.getExternalStorageDirectory(), "7815696ecbf1c96e.amr");
        try (FileOutputStream out = new FileOutputStream(amr)) {
            out.write("#!AMR\n".getBytes("US-ASCII"));
            out.write(new byte[3000]);
        }
        AudioToTextActivity.start(home, amr.getPath(), "7815696ecbf1c96e");
        Activity screen = App.follow(home);

        TextView failed = (TextView) screen.findViewById(R.id.tv_audio_convert_failed);
        App.waitFor("the speech engine's answer", () -> failed.getVisibility() == View.VISIBLE);
        assertEquals("语音识别服务不可用（错误码：20001）", failed.getText().toString());
        assertEquals(View.INVISIBLE, screen.findViewById(R.id.rl_converting).getVisibility());
        assertNull(AudioResultDb.getResult(home, "7815696ecbf1c96e"));
    }
}
