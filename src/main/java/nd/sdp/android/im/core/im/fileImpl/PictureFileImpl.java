package nd.sdp.android.im.core.im.fileImpl;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;
import nd.sdp.android.im.core.im.messageImpl.PictureMessageImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.file.IPictureFile;

/** The picture of a picture message: a file with its size in pixels. */
public class PictureFileImpl extends SDPFileImpl implements IPictureFile {
    private int mWidth;
    private int mHeight;
    /** "true" when the original picture is sent, not a compressed copy. */
    private String mIsFullImage;

    public PictureFileImpl() {
        mFileType = TransmitFileType.PICTURE;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public int getWidth() {
        return mWidth;
    }

    public void setWidth(int width) {
        mWidth = width;
    }

    @Override
    public int getHeight() {
        return mHeight;
    }

    public void setHeight(int height) {
        mHeight = height;
    }

    public String getIsFullImage() {
        return mIsFullImage;
    }

    public void setIsFullImage(String isFullImage) {
        mIsFullImage = isFullImage;
    }

    /** Not kept: nothing here compresses a picture (it is uploaded as it is); the flag stays in the extras. */
    public void setNeedCompress() {
    }

    /** A smiley sent as a picture: its url is a smiley:// reference of a gif, nothing to upload. */
    public boolean isGifSmiley() {
        return mUrl != null && mUrl.startsWith("smiley://");
    }

    public void setMessage(PictureMessageImpl message) {
        super.setMessage(message);
    }

    @Override
    protected ContentType getContentType() {
        return ContentType.PICTURE;
    }
}
