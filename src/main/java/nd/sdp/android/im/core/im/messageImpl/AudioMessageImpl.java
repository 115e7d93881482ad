/*
 * A voice message whose file is an AudioFileImpl. The base class packs the common file fields, and
 * this class adds the duration under "dura".
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.AudioFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IAudioMessage;

/** A voice message. */
public class AudioMessageImpl extends BaseTransmitMessageImpl implements IAudioMessage {
    private AudioFileImpl audioFile;

    public AudioMessageImpl() {
        contentType = ContentType.AUDIO.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public AudioFileImpl getAudioFile() {
        return audioFile;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        return audioFile;
    }

    @Override
    public void setFile(SDPFileImpl file) {
        // A file of another class is ignored, leaving the current audio file in place.
        if (file instanceof AudioFileImpl) {
            audioFile = (AudioFileImpl) file;
        }
    }

    @Override
    protected File getTransmitFile() {
        try {
            // Errors while getting the transmit file give null rather than propagating.
            return audioFile == null ? null : audioFile.getTransmitFile();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected SDPFileImpl newFile() {
        // The base unpackMessage creates the file through this method, which is why unpackFile
        // below can cast it to AudioFileImpl.
        return new AudioFileImpl();
    }

    @Override
    protected void packFile(JSONObject json) throws JSONException {
        // Called only from the base packMessage after it found an upload file, so audioFile is not
        // null here.
        json.put("dura", audioFile.getDuration());
    }

    @Override
    protected void unpackFile(SDPFileImpl file, JSONObject json) {
        ((AudioFileImpl) file).setDuration(json.optInt("dura"));
    }
}
