package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

/** A file to send by its md5 (already on the content service) or by its local path. */
public class MessageFileInfo {
    public String path;
    public String md5;
    public String name;
    public long size;
    public String dentryId;
    public String mime;

    public MessageFileInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
