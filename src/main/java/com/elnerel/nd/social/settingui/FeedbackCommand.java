/*
 * Request command that sends one FeedbackData through FeedbackDao: execute calls fetchFeedback,
 * which posts the stored request to the feedback resource and returns the reply parsed as
 * FeedbackData. Any exception from the post passes straight to the caller.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

public class FeedbackCommand extends RequestCommand {

    public FeedbackData request;

    @Override
    public Object execute() throws Exception {
        return fetchFeedback();
    }

    public FeedbackCommand(FeedbackData request) {
        this.request = request;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FeedbackData fetchFeedback() throws Exception {
        FeedbackDao session = new FeedbackDao();
        FeedbackData result = session.post(request, null, FeedbackData.class);
        return result;
    }
}
