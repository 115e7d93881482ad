package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Body of the log feedback post (maflog/feedback): the upload result for the message id the session
 * handed out, and the uploaded file's id; the server echoes it back.
 */
public class FeedbackData {

    public boolean success;
    public String errorInfo;
    public String msgId;
    public String fileId;

    public FeedbackData() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
