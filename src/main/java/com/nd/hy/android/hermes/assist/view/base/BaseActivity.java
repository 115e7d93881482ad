package com.nd.hy.android.hermes.assist.view.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.hy.android.hermes.frame.base.PageManager;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base screen of the hermes framework. onCreate fills the {@code @Restore} fields from the
 * Intent extras, sets the layout of {@link #getLayoutId()}, calls {@link #afterCreate(Bundle)},
 * whose default calls initViews, and then registers the {@code @ReceiveEvents} methods with
 * EventBus2.
 */
public abstract class BaseActivity extends FragmentActivity {

    public BaseActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        PageManager.INSTANCE.add(this);
        Intent intent = getIntent();
        if (intent != null) {
            RestoreHelper.restore(this, intent.getExtras());
        }
        int layoutId = getLayoutId();
        if (layoutId != 0) {
            setContentView(layoutId);
        }
        afterCreate(savedInstanceState);
        EventBus2.register(this);
    }

    @Override
    protected void onDestroy() {
        EventBus2.unregister(this);
        PageManager.INSTANCE.remove(this);
        super.onDestroy();
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        return (T) findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    /** Also shows the title in the layout's header, if it has one, whose back button finishes the screen. */
    protected void setTitleText(CharSequence title) {
        setTitle(title);
        TextView header = findView(R.id.tv_header_title);
        if (header != null) {
            header.setText(title);
            findView(R.id.ib_left).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
    }

    /**
     * Runs the action off the main thread; the callback gets the result on the main thread while
     * this screen is still open.
     */
    protected <T> void postAction(Action action, RequestCallback<T> callback) {
        ActionHandler.INSTANCE.post(action, callback, new ActionHandler.Alive() {
            @Override
            public boolean isAlive() {
                return !isFinishing();
            }
        });
    }
}
