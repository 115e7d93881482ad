package com.nd.setting.ui.model;

import com.nd.sdp.imapp.fix.Hack;

/**
 * One configured row of a setting group (component config groups "appsetting" and "more"): its
 * name is the row title, its url the page the row opens, its event the event that fetches (and,
 * for a switch row, sets) the row's value; type is "jump" (default) or "switch".
 */
public class ConfigItem {

    private String name;
    private String url;
    private String event;
    private String type = "jump";

    public ConfigItem() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getTitle() {
        return name;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public String getEventForGoPage() {
        return url;
    }

    public void setEvent(String event) {
        this.event = event;
    }

    public String getEventForGET() {
        return event;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getType() {
        return type;
    }
}
