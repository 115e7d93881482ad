/*
 * Joins the three burn-group title parts as the name, a colon, then the mention fragment and the
 * burn notice with no separator. Example: name Team, empty mention and notice N give Team:N.
 */
package com.nd.module_im.notify.content;

import rx.functions.Func3;

class TitleJoiner implements Func3<CharSequence, CharSequence, CharSequence, CharSequence> {
    final BurnGroupNotification notification;

    TitleJoiner(BurnGroupNotification notification) {

        this.notification = notification;
    }

    @Override
    public CharSequence call(CharSequence groupName, CharSequence atMe, CharSequence burn) {

        return join(groupName, atMe, burn);
    }

    private CharSequence join(CharSequence name, CharSequence atMe, CharSequence burn) {
        return name + ":" + atMe + burn;
    }
}
