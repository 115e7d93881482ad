package com.nd.component;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.widget.FrameLayout;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Container that shows one page as a Fragment: the Fragment class named by the intent extra
 * "fragment_class" is created with the intent's extras as arguments and fills the window.
 * While navigation is enabled the Back key first pops the container's fragment back stack;
 * otherwise it closes the container at once.
 */
public class FragmentContainerActivity extends FragmentActivity {

    public static final String KEY_FRAGMENT_CLASS = "fragment_class";

    public FragmentContainerActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        FrameLayout container = new FrameLayout(this);
        container.setId(R.id.maincomponent_fragment_container);
        setContentView(container);

        String className = getIntent() == null ? null : getIntent().getStringExtra(KEY_FRAGMENT_CLASS);
        if (savedInstanceState == null && !TextUtils.isEmpty(className)) {
            Fragment fragment = Fragment.instantiate(this, className, getIntent().getExtras());
            getSupportFragmentManager().beginTransaction().add(R.id.maincomponent_fragment_container, fragment, className).commit();
        }
    }

    @Override
    public void onBackPressed() {
        if (!isNavigationEnabled()) {
            finish();
            return;
        }
        super.onBackPressed();
    }

    /**
     * 是否由容器处理返回事件，子类重写此方法以屏蔽
     */
    boolean isNavigationEnabled() {
        return true;
    }
}
