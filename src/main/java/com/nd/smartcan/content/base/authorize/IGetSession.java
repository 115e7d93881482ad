package com.nd.smartcan.content.base.authorize;

import java.util.UUID;

/**
 * Gives the content-service session of the signed-in user.
 */
public interface IGetSession {

    UUID getSession();
}
