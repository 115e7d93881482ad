// Stand-in for the Umeng feedback SDK (com.umeng.fb, vendor jar, not served by any registry): called members only.
package com.umeng.fb.model;

/** One message of a feedback conversation, from the user or the developer. */
public class Reply {
    public final String content;
    public final boolean fromUser;
    public final long time;

    public Reply(String content, boolean fromUser) {
        this.content = content;
        this.fromUser = fromUser;
        this.time = System.currentTimeMillis();
    }
}
