package com.nd.smartcan.appfactory.businessInterface;

import java.util.Map;

/**
 * A generated config whose JSON root is an object.
 */
public interface IJsonMapCreator {

    Map<String, Object> createMap();
}
