package com.nd.setting.ui.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * A language the app can show: its name on screen and its language type ("default" follows the system).
 */
public class LanguageItem {

    private final String name;
    private final String languageType;

    public LanguageItem(String name, String languageType) {
        this.name = name;
        this.languageType = languageType;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public String getName() {
        return name;
    }

    public String getLanguageType() {
        return languageType;
    }
}
