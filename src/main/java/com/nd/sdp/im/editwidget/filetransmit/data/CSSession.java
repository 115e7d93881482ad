/*
 * Mutable, Serializable bean for a content-service session, filled through setters: the session
 * value, a server path and an expiry time.
 */
package com.nd.sdp.im.editwidget.filetransmit.data;

import com.nd.sdp.imapp.fix.Hack;
import java.io.Serializable;

/**
 * 内容服务的会话：session 值、可用的服务端路径与过期时间
 */
public class CSSession implements Serializable {

    private String session;
    private String path;
    /**
     * Stays 0 until setExpireAt is called.
     */
    private long expireAt;

    public CSSession() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getSession() {
        return session;
    }

    public void setSession(String session) {
        this.session = session;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getExpireAt() {
        return expireAt;
    }

    public void setExpireAt(long expireAt) {
        this.expireAt = expireAt;
    }
}
