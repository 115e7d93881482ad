/*
 * Writes a contact's display name into the item view's name field and clears
 * displayNameSubscription once the stream completes or fails. On failure, the name field keeps
 * whatever it showed before.
 */
package com.nd.module_im.search_v2.search_widget_provider.view;

import rx.Subscriber;

class DisplayNameSubscriber extends Subscriber<CharSequence> {
    final SearchMessageItemView view;

    DisplayNameSubscriber(SearchMessageItemView view) {
        this.view = view;
    }

    @Override
    public void onCompleted() {
        this.view.displayNameSubscription = null;
    }

    @Override
    public void onError(Throwable e) {
        this.view.displayNameSubscription = null;
    }

    @Override
    public void onNext(CharSequence charSequence) {
        this.setDisplayName(charSequence);
    }

    public void setDisplayName(CharSequence charSequence) {
        view.nameView.setText(charSequence);
    }
}
