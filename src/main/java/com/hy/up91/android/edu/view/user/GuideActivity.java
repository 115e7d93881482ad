package com.hy.up91.android.edu.view.user;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.hy.up91.android.edu.view.activity.HomeActivty;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.uc.ui.activity.UcLoginActivity;
import com.up591.android.R;

/**
 * Guide shown when the app asks for a sign-in (bk101 page login_guide, which the uc component opens
 * in place of its login page): sign in on the uc login screen, or go on to the home tabs as a guest.
 */
public class GuideActivity extends Activity implements View.OnClickListener {

    public GuideActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        findViewById(R.id.btn_guide_login).setOnClickListener(this);
        findViewById(R.id.btn_guide_browse).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btn_guide_login) {
            startActivity(new Intent(this, UcLoginActivity.class));
        } else {
            HomeActivty.start(this, HomeActivty.TAB_MAIN);
        }
        finish();
    }
}
