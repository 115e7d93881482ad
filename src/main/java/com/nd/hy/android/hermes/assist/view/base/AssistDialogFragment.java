package com.nd.hy.android.hermes.assist.view.base;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Toast;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.ActionHandler;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Base dialog of the assist module. It fills the {@code @Restore} fields from the arguments,
 * inflates {@link #getLayoutId()}, and once the dialog has its content applies the window
 * animation, registers the {@code @ReceiveEvents} methods and calls the set-up hook.
 * <p>
 * The set-up hook is known under several names: initViews, whose default calls initView, then
 * setupViews, initData and init in turn. The window animation likewise: getAnimationStyle,
 * whose default asks getDialogStyle, then getAnimStyle.
 */
public abstract class AssistDialogFragment extends DialogFragment {

    public AssistDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RestoreHelper.restore(this, getArguments());
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        int layoutId = getLayoutId();
        if (layoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        if (getDialog() != null && getTitleBarId() == 0) {
            getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        }
        return inflater.inflate(layoutId, container, false);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        int animation = getAnimationStyle();
        if (animation != 0 && getDialog() != null && getDialog().getWindow() != null) {
            getDialog().getWindow().setWindowAnimations(animation);
        }
        initViews(savedInstanceState);
        EventBus2.register(this);
    }

    @Override
    public void onDestroyView() {
        EventBus2.unregister(this);
        super.onDestroyView();
    }

    protected abstract int getLayoutId();

    protected void initViews(Bundle savedInstanceState) {
        initView(savedInstanceState);
    }

    protected void initView(Bundle savedInstanceState) {
        setupViews(savedInstanceState);
    }

    protected void setupViews(Bundle savedInstanceState) {
        initData(savedInstanceState);
    }

    protected void initData(Bundle savedInstanceState) {
        init(savedInstanceState);
    }

    protected void init(Bundle savedInstanceState) {
    }

    /** Window animation style of the dialog; 0 keeps the theme's. */
    protected int getAnimationStyle() {
        return getDialogStyle();
    }

    protected int getDialogStyle() {
        return getAnimStyle();
    }

    protected int getAnimStyle() {
        return 0;
    }

    /** Kind of dialog; 0 is the plain one. */
    protected int getDialogType() {
        return 0;
    }

    /** Id of the dialog's own title bar view; 0 when it has none, and then the window has no title. */
    protected int getTitleBarId() {
        return 0;
    }

    @SuppressWarnings("unchecked")
    protected <T extends View> T findView(int id) {
        View root = getView();
        return root == null ? null : (T) root.findViewById(id);
    }

    protected void showMessage(CharSequence message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    protected void showMessage(int resId) {
        showMessage(getString(resId));
    }

    protected void showToast(CharSequence message) {
        showMessage(message);
    }

    /**
     * Runs the action off the main thread; the callback gets the result on the main thread while
     * this dialog is still added.
     */
    protected <T> void postAction(Action action, RequestCallback<T> callback) {
        ActionHandler.INSTANCE.post(action, callback, new ActionHandler.Alive() {
            @Override
            public boolean isAlive() {
                return isAdded();
            }
        });
    }
}
