// Stand-in for the Umeng feedback SDK (com.umeng.fb, vendor jar, not served by any registry): called members only.
package com.umeng.fb.model;

import java.util.Map;

/** How the developer can reach the user. */
public class UserInfo {
    private Map<String, String> contact;

    public Map<String, String> getContact() {
        return contact;
    }

    public void setContact(Map<String, String> contact) {
        this.contact = contact;
    }
}
