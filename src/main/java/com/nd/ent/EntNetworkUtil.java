/*
 * Holds only the nested Operator annotation type, which declares no members.
 */
package com.nd.ent;

public class EntNetworkUtil {

    /**
     * 运营商
     */
    public @interface Operator {
    }

}
