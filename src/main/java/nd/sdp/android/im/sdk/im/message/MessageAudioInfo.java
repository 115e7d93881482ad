package nd.sdp.android.im.sdk.im.message;

import com.nd.sdp.imapp.fix.Hack;

/** A recording to send, by its md5 and dentry id or by its local path; duration in milliseconds. */
public class MessageAudioInfo {
    public String path;
    public String md5;
    public String name;
    public long size;
    public String dentryId;
    public int duration;

    public MessageAudioInfo() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
