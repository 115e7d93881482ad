package com.nd.setting.ui.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A language the app can show: its name on screen and its language type ("default" follows the system).
 */
public class LanguageItem {

    private final String name;
    private final String languageType;

    public LanguageItem(String name, String languageType) {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
        this.name = name;
        this.languageType = languageType;
    }

    public String getName() {
        return name;
    }

    public String getLanguageType() {
        return languageType;
    }
}
