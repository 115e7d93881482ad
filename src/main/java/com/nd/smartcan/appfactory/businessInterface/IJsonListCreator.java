package com.nd.smartcan.appfactory.businessInterface;

import java.util.ArrayList;

/**
 * A generated config whose JSON root is an array.
 */
public interface IJsonListCreator {

    ArrayList<Object> createList();
}
