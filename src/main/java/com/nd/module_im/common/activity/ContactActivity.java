package com.nd.module_im.common.activity;

import com.nd.sdp.imapp.fix.Hack;

/**
 * The contacts screen of the chat module ("KEY_SHOW_BACK_BTN" extra: whether it shows a back
 * button): the user's friends.
 */
public class ContactActivity extends FriendActivity {

    public ContactActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(android.os.Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(getIntent().getBooleanExtra("KEY_SHOW_BACK_BTN", true));
        }
    }

    @Override
    public boolean onSupportNavigateUp() {
        finish();
        return true;
    }
}
