/*
 * A message whose single file is both what it carries and what it uploads: getFile and
 * getUploadFile hand back the same SDPFileImpl. getTransmitFile turns that file into the local
 * File used by the transfer base class, giving null when there is no file or when resolving it
 * throws.
 */
package nd.sdp.android.im.core.im.messageImpl;

import com.nd.sdp.imapp.fix.Hack;
import java.io.File;

import nd.sdp.android.im.core.im.fileImpl.SDPFileImpl;
import nd.sdp.android.im.sdk.im.enumConst.ContentType;
import nd.sdp.android.im.sdk.im.message.IFileMessage;

/** A message carrying any file. */
public class FileMessageImpl extends BaseTransmitMessageImpl implements IFileMessage {
    private SDPFileImpl file;

    public FileMessageImpl() {
        contentType = ContentType.FILE.getStringValue();
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public SDPFileImpl getFile() {
        return file;
    }

    @Override
    public SDPFileImpl getUploadFile() {
        return file;
    }

    @Override
    public void setFile(SDPFileImpl file) {
        // A null argument is ignored, so once a file is set it cannot be cleared through this
        // method.
        if (file != null) {
            this.file = file;
        }
    }

    @Override
    protected File getTransmitFile() {
        try {
            return file == null ? null : file.getTransmitFile();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    @Override
    protected SDPFileImpl newFile() {
        return new SDPFileImpl();
    }
}
