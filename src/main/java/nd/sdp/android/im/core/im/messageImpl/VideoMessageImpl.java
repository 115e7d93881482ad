/*
 * A video message that carries two files. The video is the file that is uploaded and transferred.
 * The optional thumbnail picture travels as JSON fields holding its url, local path, width and
 * height. packFile writes those fields and unpackFile reads them back. A PictureFileImpl is built
 * only when a thumb url or path key is present, so a message without either key keeps a null
 * thumb.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IVideoMessage;

/** A video message: the video file and a still picture shown before it plays. */
public class VideoMessageImpl extends BaseTransmitMessageImpl implements IVideoMessage {
    private SDPFileImpl videoFile;
    private PictureFileImpl thumb;

    public VideoMessageImpl() {
        contentType = ContentType.VIDEO.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SDPFileImpl getVideoFile() {
        return videoFile;
    }

    @Override
    public PictureFileImpl getThumb() {
        return thumb;
    }

    public void setThumb(PictureFileImpl thumb) {
        this.thumb = thumb;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        return videoFile;
    }

    @Override
    public void setFile(SDPFileImpl file) {
        // A null file is ignored and the current video stays in place.
        if (file != null) {
            videoFile = file;
        }
    }

    @Override
    protected File getTransmitFile() {
        // Resolving the local file may throw, and any exception gives null, the same result as
        // having no video.
        try {
            return videoFile == null ? null : videoFile.getTransmitFile();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected SDPFileImpl newFile() {
        return new SDPFileImpl();
    }

    @Override
    protected void packFile(JSONObject json) throws JSONException {
        // Without a thumb nothing is written, so the receiver's unpackFile finds neither key and
        // leaves its own thumb null.
        if (thumb != null) {
            json.put("thumb", thumb.getUrl());
            json.put("thumb_path", thumb.getPath());
            json.put("width", thumb.getWidth());
            json.put("height", thumb.getHeight());
        }
    }

    @Override
    protected void unpackFile(SDPFileImpl file, JSONObject json) {
        if (json.has("thumb") || json.has("thumb_path")) {
            thumb = new PictureFileImpl();
            thumb.setUrl(json.optString("thumb"));
            String path = json.optString("thumb_path");
            // An empty path is not set, so the picture keeps the path its constructor gave it.
            // Width and height read as 0 when their keys are absent.
            if (!path.isEmpty()) {
                thumb.setPath(path);
            }
            thumb.setWidth(json.optInt("width"));
            thumb.setHeight(json.optInt("height"));
        }
    }
}
