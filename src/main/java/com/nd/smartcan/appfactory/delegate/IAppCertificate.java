package com.nd.smartcan.appfactory.delegate;

/**
 * The app's certificate as given to the framework: public key and serial number.
 */
public interface IAppCertificate {

    String getPublicKey();

    String getSerialNumber();
}
