/*
 * A mutable holder of upload details, filled through setters. No field is checked or derived, and
 * the file type starts as FILE.
 */
package nd.sdp.android.im.common.transmit.bean;

import com.nd.sdp.imapp.fix.Hack;
import nd.sdp.android.im.common.transmit.enumConst.TransmitFileType;

/** What an upload needs: the local file, its md5 and name, and the entity group (folder) it goes to. */
public class UploadEntity {
    /**
     * Path of the file on the device. Nothing here checks that the file exists.
     */
    private String localPath;
    private String md5;
    private String fileName;
    private String entityGroupId;
    /**
     * Defaults to FILE, so an entity whose type is never set is sent as a plain file.
     */
    private TransmitFileType fileType = TransmitFileType.FILE;

    public UploadEntity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getLocalPath() {
        return localPath;
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public String getMd5() {
        return md5;
    }

    public void setMd5(String md5) {
        this.md5 = md5;
    }

    public String getFileName() {
        return fileName;
    }

    public void setFileName(String fileName) {
        this.fileName = fileName;
    }

    public String getEntityGroupId() {
        return entityGroupId;
    }

    public void setEntityGroupId(String entityGroupId) {
        this.entityGroupId = entityGroupId;
    }

    public TransmitFileType getFileType() {
        return fileType;
    }

    public void setFileType(TransmitFileType fileType) {
        this.fileType = fileType;
    }
}
