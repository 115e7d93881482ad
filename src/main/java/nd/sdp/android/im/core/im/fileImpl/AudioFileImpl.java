/*
 * Builds the file part of an audio message: an SDPFileImpl whose transmit type and content type
 * are both audio, plus a duration that stays 0 until setDuration is called.
 */
package nd.sdp.android.im.core.im.fileImpl;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IAudioFile;

/** The recording of an audio message, with its length in milliseconds. */
public class AudioFileImpl extends SDPFileImpl implements IAudioFile {
    private int mDuration;

    public AudioFileImpl() {
        // Set in the constructor so the inherited file type is AUDIO from the start, before any
        // setter runs.
        mFileType = TransmitFileType.AUDIO;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getDuration() {
        return mDuration;
    }

    public void setDuration(int duration) {
        mDuration = duration;
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.AUDIO;
    }
}
