/*
 * Supplies a certificate whose public key and serial number are both always null, because the
 * private fields are never assigned after their null initializers.
 */
package com.nd.smartcan.appfactory.demo;

import com.nd.sdp.imapp.fix.Hack;

public class AppFactoryCertificate
{
    private String mPublicKey = null;
    private String mSerialNumber = null;

    public AppFactoryCertificate()
    {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getPublicKey()
    {
        return mPublicKey;
    }

    public String getSerialNumber()
    {
        return mSerialNumber;
    }
}
