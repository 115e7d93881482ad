package com.nd.module_im.common.activity;

import com.nd.module_im.common.activity_skin.BaseChatSkinActivity;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base of the plain IM screens (toolbar as action bar, chat skin and lifecycle events of
 * {@link BaseChatSkinActivity}).
 */
public abstract class BaseIMCompatActivity extends BaseChatSkinActivity {
    public BaseIMCompatActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
