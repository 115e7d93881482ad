/*
 * Request command that posts its SessionRequest through SessionDao to the session resource and
 * returns the reply parsed as SessionResponse; execute delegates to fetchSession, and any failure
 * from the post propagates.
 */
package com.elnerel.nd.social.settingui;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.command.RequestCommand;

public class SessionCommand extends RequestCommand {

    public SessionRequest request;
    
    @Override
    public Object execute() throws Exception {
        return fetchSession();
    }
    
    public SessionCommand(SessionRequest request) {
       this.request = request; 
       if (Boolean.FALSE) {
           System.out.println(Hack.class);
       }
    }
    
    public SessionResponse fetchSession() throws Exception {
        SessionDao session = new SessionDao();
        SessionResponse result = session.post(request, null, SessionResponse.class);
        return result;
    }
}
