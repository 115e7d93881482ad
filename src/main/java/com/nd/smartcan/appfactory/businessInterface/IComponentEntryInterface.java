package com.nd.smartcan.appfactory.businessInterface;

import com.nd.smartcan.appfactory.component.ComponentEntry;

import java.util.List;

/**
 * Supplies component entries by key (a language, e.g. "zh-CN").
 */
public interface IComponentEntryInterface {

    List<ComponentEntry> getComponentEntryList(String key);
}
