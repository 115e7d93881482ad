package com.nd.smartcan.appfactory.businessInterface;

/**
 * Work to run once a condition (e.g. sign-in) is met.
 */
public interface ApfCommand {

    Object execute() throws Exception;
}
