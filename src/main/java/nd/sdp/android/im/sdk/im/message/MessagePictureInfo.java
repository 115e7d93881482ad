package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

/** A picture to send, by its md5 and dentry id or by its local path. */
public class MessagePictureInfo {
    public String path;
    public String md5;
    public String name;
    public long size;
    public String dentryId;
    public String mime;
    public int width;
    public int height;

    public MessagePictureInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
