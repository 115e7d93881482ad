/*
 * Builds and carries picture messages. newInstance turns a path into a message holding a
 * PictureFileImpl, and that path is either a smiley JSON string or a local file.
 * newInstanceByFileInfo builds one from a MessagePictureInfo and falls back to newInstance when
 * md5, name or MIME cannot be resolved but a local file exists. The attached file lives in
 * pictureFile, which the upload and transmit hooks return. setBurn switches contentType to
 * burn-after-read and raises the QoS flag. unpackMessage reads the "compress" extra value and
 * marks the original picture as needing compression.
 */
package nd.sdp.android.im.core.im.messageImpl;

import android.graphics.BitmapFactory;
import android.media.ExifInterface;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.io.File;
import java.io.IOException;

import nd.sdp.android.im.core.im.fileImpl.PictureFileImpl;
import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.core.im.imUtils.IMFileUtils;
import nd.sdp.android.im.core.orm.frame.annotation.Transient;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IPictureMessage;
import nd.sdp.android.im.sdk.im.message.MessagePictureInfo;

import org.json.JSONException;
import org.json.JSONObject;

public class PictureMessageImpl extends BaseTransmitMessageImpl implements IPictureMessage {

    /**
     * Burn-after-read content type; isBurn compares it case-insensitively, so any casing of this
     * string counts as burn.
     */
    private static final String CONTENT_TYPE_BURN = "img-burnAfterRead/xml";
    /**
     * Extra-value key written by newInstance when the original should be compressed and read back
     * in unpackMessage.
     */
    private static final String KEY_COMPRESS = "compress";

    /**
     * Set only through setFile, which ignores null and non-picture files, so it can stay null on a
     * fresh message.
     */
    @Transient
    PictureFileImpl pictureFile; // 原图

    public PictureMessageImpl() {
        contentType = ContentType.PICTURE.getStringValue();
        mIsSavePictureKey = true;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public PictureFileImpl getOriPicture() {
        return pictureFile;
    }

    /**
     * An empty path throws code 2. A path that parses as JSON becomes a smiley message; any other
     * path is treated as a local file.
     */
    public static PictureMessageImpl newInstance(String path, boolean isCompressOri) throws IMException {
        if (TextUtils.isEmpty(path)) {
            throw new IMException(2, "empty path exception");
        } else {
            // 如果是表情
            PictureMessageImpl sendMessage = parseSmiley(path);
            if (sendMessage == null) {
                // 判断文件是否存在及可读取。
                File picFile = IMFileUtils.fileCheck(path);

                // 拼装应用消息对象数据结构
                sendMessage = new PictureMessageImpl();
                PictureFileImpl pictureFile = new PictureFileImpl();
                IMFileUtils.initIMFileData(pictureFile, picFile);

                // inJustDecodeBounds reads only the image header, so no bitmap is allocated; per
                // BitmapFactory, outWidth and outHeight are -1 if decoding fails.
                final BitmapFactory.Options options = new BitmapFactory.Options();
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(path, options);
                // 旋转过的图片宽高互换
                if (isRotated(path)) {
                    pictureFile.setHeight(options.outWidth);
                    pictureFile.setWidth(options.outHeight);
                } else {
                    pictureFile.setHeight(options.outHeight);
                    pictureFile.setWidth(options.outWidth);
                }
                pictureFile.setMessage(sendMessage);
                sendMessage.setFile(pictureFile);
                // A GIF gets MIME "gif", which getDefaultRemainTime checks to give 15 instead of
                // 10.
                if (IMFileUtils.isGifFile(path)) {
                    pictureFile.setMimeType("gif");
                }
                sendMessage.setLocalPath(path);

                // Either the receiver is asked to compress (extra value "true") or the file is
                // flagged as the full image, never both.
                if (isCompressOri) {
                    sendMessage.addExtraValue(KEY_COMPRESS, "true");
                } else {
                    pictureFile.setIsFullImage("true");
                }
            }
            return sendMessage;
        }
    }

    /**
     * True only for EXIF rotate 90 or 270, the orientations that swap axes. An unreadable file
     * (IOException), a missing tag (-1), 180 and mirrored values all give false.
     */
    private static boolean isRotated(String path) {
        ExifInterface exif = null;
        try {
            exif = new ExifInterface(path);
        } catch (IOException e) {}
        int orientation = ExifInterface.ORIENTATION_UNDEFINED;
        if (exif != null) {
            orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1);

            if (orientation != -1) {
                switch (orientation) {
                    case ExifInterface.ORIENTATION_ROTATE_90:
                    case ExifInterface.ORIENTATION_ROTATE_270:
                        return true;
                }
            }
        }
        return false;
    }

    // 解析smiley json
    private static PictureMessageImpl parseSmiley(String path) throws IMException {
        try {
            JSONObject smileyObj=new JSONObject(path);
            String smileyId="smiley://"+smileyObj.optString("SMILEY_ID");
            int width=smileyObj.optInt("WIDTH");
            int height=smileyObj.optInt("HEIGHT");
            long fileSize=smileyObj.optInt("SIZE");
            String mimeType=smileyObj.optString("MIME");

            PictureMessageImpl sendMessage = new PictureMessageImpl();
            PictureFileImpl pictureFile=new PictureFileImpl();
            pictureFile.setFilesize(fileSize);
            pictureFile.setMimeType(mimeType);
            pictureFile.setName(smileyId);
            // Transmit bytes equal the file size, so the smiley counts as fully transferred.
            pictureFile.setTransmitBytes(fileSize);
            pictureFile.setUrl(smileyId);
            pictureFile.setHeight(height);
            pictureFile.setWidth(width);
            pictureFile.setMessage(sendMessage);
            sendMessage.setFile(pictureFile);

            // Replaces the whole extra-values string with {"upload":"true"} rather than adding to
            // it.
            JSONObject extJson=new JSONObject();
            extJson.put("upload","true");
            sendMessage.mExtValues=extJson.toString();

            return sendMessage;
        } catch (JSONException e) {
        }
        return null;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        return pictureFile;
    }

    @Override
    public void setFile(SDPFileImpl file) {

        // A null file is only logged and a non-picture file is silently ignored; in both cases the
        // previous pictureFile stays.
        if (file == null) {
            Logger.e("chatLog", "set picture message file null");
        } else if (file instanceof PictureFileImpl){
            pictureFile = (PictureFileImpl) file;
        }
    }

    @Override
    protected File getTransmitFile() {
        // An IMException from the file is printed and turned into a null result.
        if (pictureFile != null) {
            try {
                return pictureFile.getTransmitFile();
            } catch (IMException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * A null info throws. With md5 and name present, the file points at dentryId with 0
     * transmitted bytes. Without them, only an existing local path rescues the call through
     * newInstance; otherwise it throws with the missing values in the message.
     */
    public static PictureMessageImpl newInstanceByFileInfo(MessagePictureInfo fileInfo) throws IMException {
        if (fileInfo != null) {
            String filePath = fileInfo.path;
            boolean isLocalFile = false;
            if (!TextUtils.isEmpty(filePath)) {
                File file = new File(filePath);
                if (file.exists()) {
                    isLocalFile = true;
                }
            }

            String md5 = fileInfo.md5;
            String fileName = fileInfo.name;
            long fileSize = fileInfo.size;

            int width = fileInfo.width;
            int height = fileInfo.height;

            if (!TextUtils.isEmpty(md5) && !TextUtils.isEmpty(fileName)) {
                String mime = fileInfo.mime;
                PictureMessageImpl sendMessage = new PictureMessageImpl();
                PictureFileImpl pictureFile = new PictureFileImpl();
                pictureFile.setMd5(md5);
                pictureFile.setName(fileName);
                pictureFile.setTransmitBytes(0L);
                pictureFile.setUrl(fileInfo.dentryId);
                pictureFile.setFilesize(fileSize);
                pictureFile.setMessage(sendMessage);
                // MIME fallback order: fileInfo.mime, then the name's extension, then the path's
                // extension. If all are empty, an existing local file is rebuilt through
                // newInstance and the partly built message is dropped; otherwise code 0 is thrown.
                if (TextUtils.isEmpty(mime)) {
                    mime = IMFileUtils.getExtensionName(fileName);
                    if (TextUtils.isEmpty(mime) && (!TextUtils.isEmpty(filePath))) {
                        mime = IMFileUtils.getExtensionName(filePath);
                    }

                    if (TextUtils.isEmpty(mime)) {
                        if (!isLocalFile) {
                            throw new IMException(0, " mime is empty ");
                        }
                        return newInstance(filePath,false);
                    }
                }
                pictureFile.setMimeType(mime);
                pictureFile.setHeight(height);
                pictureFile.setWidth(width);
                sendMessage.setFile(pictureFile);
                sendMessage.packMessage();
                sendMessage.setRead(true);
                // The path is recorded even when no file exists there, as long as it is non-empty.
                if (!TextUtils.isEmpty(filePath)) {
                    pictureFile.setPath(filePath);

                    sendMessage.setLocalPath(filePath);
                }
                return sendMessage;
            } else {
                // 根据本地文件创建信息;
                if (!TextUtils.isEmpty(filePath) && isLocalFile) {
                   return newInstance(filePath,false);
                } else {
                    throw new IMException(0, " md5 = " + md5 + ", fileName = " + fileName + ", fileSize = " + fileSize);
                }
            }
        } else {
            throw new IMException("picture info can't be null");
        }
    }

    @Override
    public boolean equals(Object o) {
        // Only another PictureMessageImpl can be equal; the rest is decided by the parent, and
        // hashCode matches that.
        if (o != null && o instanceof PictureMessageImpl) {
            return super.equals(o);
        }
        return false;
    }

    @Override
    public int hashCode() {
        return super.hashCode();
    }

    @Override
    public boolean isUploadSuccess() {
        // A GIF smiley reports success without consulting the parent's upload state.
        if (pictureFile.isGifSmiley()) {
            return true;
        }

        return super.isUploadSuccess();
    }

    @Override
    public void setPlatformType(int messageSource) {
        super.setPlatformType(messageSource);
        // For platform type 3, the full-image flag is set to "true" only when it has not been set
        // yet, so an explicit value survives.
        if (messageSource == 3) {
            if (pictureFile != null && pictureFile.getIsFullImage() == null) {
                pictureFile.setIsFullImage("true");
            }
        }
    }

    @Override
    public boolean isBurn() {
        return CONTENT_TYPE_BURN.equalsIgnoreCase(contentType);
    }

    @Override
    public void setBurn() {
        contentType = CONTENT_TYPE_BURN;
        // Burn messages also set QoS flag 2 along with the content type.
        mQosFlag = 2;
    }

    @Override
    public int getDefaultRemainTime() {
        // Also 10 when no file is attached.
        return (pictureFile != null && "gif".equalsIgnoreCase(pictureFile.getMimeType())) ? 15 : 10;
    }

    @Override
    public void unpackMessage(@NonNull SDPMessageImpl message) {
        // The parent populates this message first; after that, any non-empty compress value, not
        // only "true", triggers setNeedCompress.
        super.unpackMessage(message);
        // 源图压缩
        String compress = message.getExtraValue(KEY_COMPRESS);
        if (!TextUtils.isEmpty(compress)) {
            getOriPicture().setNeedCompress();
        }
    }
}
