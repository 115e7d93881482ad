package com.nd.hy.android.hermes.assist.view.widget.slidemenu.scroll;

import android.view.View;

/**
 * Makes the scroll handler of a view kind ScrollHelper does not know itself.
 */
public interface ScrollHandlerFactory {
    ScrollHelper.ScrollHandler createHandler(View v);
}
