/*
 * Base fragment that ties the fragment lifecycle to framework helpers. onCreate fills @Restore
 * fields from the arguments through RestoreHelper. onCreateView inflates getLayoutId unless it is
 * 0. onActivityCreated runs afterCreate and then registers with EventBus2, and onDestroyView
 * unregisters, so registration lasts as long as the view. Subclasses also get view lookup, toasts,
 * loader ids, screen launching and background actions checked by isAdded.
 */
package com.nd.hy.android.hermes.assist.view.base;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Base fragment of the hermes framework. It fills the {@code @Restore} fields from the
 * arguments, inflates {@link #getLayoutId()}, and once its activity is created registers its
 * {@code @ReceiveEvents} methods and calls {@link #afterCreate(Bundle)}, whose default calls initViews.
 */
public abstract class BaseFragment extends Fragment {

    /**
     * This counter is shared by every fragment of this class tree, so loader ids never repeat
     * within a process. Because incrementAndGet returns the new value, ids start at 1001.
     */
    private static final AtomicInteger LOADER_IDS = new AtomicInteger(1000);

    public BaseFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This runs before onCreateView, so restored fields are set before the layout is built;
        // fields whose keys are missing keep their values.
        RestoreHelper.restore(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            // Layout 0 falls back to Fragment's default, which returns no view.
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        afterCreate(savedInstanceState);
        // Registration follows afterCreate, so the handlers are registered only once set-up has
        // finished.
        EventBus2.register(this);
    }

    @Override
    public void onDestroyView() {
        // This pairs with the register in onActivityCreated, which runs again each time the view
        // is recreated, for example on return from the back stack.
        EventBus2.unregister(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void afterCreate(Bundle savedInstanceState) {
        initViews(savedInstanceState);
    }

    protected void initViews(Bundle savedInstanceState) {
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        View root = getView();
        // The result is null before the view exists, after it is destroyed, or when the id is
        // absent.
        return root == null ? null : (T) root.findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        // A detached fragment shows nothing rather than failing on a null context.
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(int resId) {
        // getString needs an attached fragment, so unlike the text overload this one throws when
        // detached.
        showMessage(getString(resId));
    }

    protected int generateLoaderId() {
        return LOADER_IDS.incrementAndGet();
    }

    protected void openActivity(Class<? extends Activity> target) {
        openActivity(target, null, false);
    }

    /**
     * Starts the target screen with the extras given; finishCurrent closes the hosting screen.
     */
    protected void openActivity(Class<? extends Activity> target, Bundle extras, boolean finishCurrent) {
        Activity activity = getActivity();
        if (activity == null) {
            // A detached fragment starts nothing.
            return;
        }
        Intent intent = new Intent(activity, target);
        if (extras != null) {
            intent.putExtras(extras);
        }
        startActivity(intent);
        if (finishCurrent) {
            // The host is finished only after the new screen has been started.
            activity.finish();
        }
    }

    protected void openActivityWithExtras(Class<? extends Activity> target, Bundle extras, boolean finishCurrent) {
        openActivity(target, extras, finishCurrent);
    }

    protected void showActivity(Class<? extends Activity> target) {
        openActivity(target);
    }

    /**
     * Runs the action off the main thread; the callback gets the result on the main thread while
     * this fragment is still added.
     */
    protected <T> void postAction(Action action, RequestCallback<T> callback) {
        ActionHandler.INSTANCE.post(action, callback, new ActionHandler.Alive() {
            @Override
            public boolean isAlive() {
                // The action is checked against isAdded, which turns false once the fragment is
                // removed or detached.
                return isAdded();
            }
        });
    }

    protected <T> void sendRequest(Action action, RequestCallback<T> callback) {
        postAction(action, callback);
    }
}
