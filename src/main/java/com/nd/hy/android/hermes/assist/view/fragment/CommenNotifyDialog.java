/*
 * Shows a one-button notice dialog with an icon, an optional title and a content text, all stored
 * by newInstance in plain fields before the fragment is shown. initViews copies those fields into
 * the views. onResume sizes the window to the shorter screen side less 32 dp. A click on the
 * button goes to the ConfirmListener when one is set, and otherwise closes the dialog.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.nd.hy.android.commons.util.device.DensityUtil;
import com.nd.hy.android.commons.util.device.ScreenUtil;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.sdp.imapp.fix.Hack;

/**
 * 消息提示弹窗
 */
public class CommenNotifyDialog extends AssistDialogFragment implements View.OnClickListener {

    public enum DialogType {
        LIVE,
        /** 开课提醒类型 */
        COURSE_OPEN;

        DialogType() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Body text from newInstance, shown unchanged, so a null value leaves the content view empty.
     */
    private String contentText;
    /** 弹窗提示内容 */
    private TextView contentView;

    /** okButton */
    private Button okButton;

    /** 提示Icon */
    private ImageView iconView;

    /** 提示Icon类型*/
    private int iconType;
    /**
     * Button label; when null or empty, the label from the layout is kept.
     */
    private String buttonText;

    /** 标题*/
    private TextView titleView;
    /**
     * Title; when null or empty, the title view is hidden rather than shown blank.
     */
    private String titleText;

    private boolean resumed = false;

    /**
     * When set, it takes over the button click, and the dialog then stays open unless the listener
     * closes it.
     */
    private ConfirmListener listener;

    public CommenNotifyDialog() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public interface ConfirmListener {
        void onConfirm();
    }

    public void setListener(ConfirmListener listener) {
        this.listener = listener;
    }

    /**
     * Builds the dialog from its four display values. iconType is not used as a drawable directly;
     * initViews resolves it through NightModeHelper.getResId.
     */
    public static CommenNotifyDialog newInstance(int iconType, String titleText, String contentText, String buttonText) {
        CommenNotifyDialog notifyDialog = new CommenNotifyDialog();
        notifyDialog.contentText = contentText;
        notifyDialog.titleText = titleText;
        notifyDialog.iconType = iconType;
        notifyDialog.buttonText = buttonText;
        return notifyDialog;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_live_notify;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The no-title style removes the window's own title area, so the layout's title view is
        // the only title.
        setStyle(STYLE_NO_TITLE, R.style.CommonsDialog);
    }

    @Override
    public void onResume() {
        super.onResume();
        resumed = true;
        if (getDialog() != null && getDialog().getWindow() != null) {
            // The width is the shorter screen side less 32 dp, so it is the same in portrait and
            // landscape. On a 1080 x 1920 screen where 32 dp is 96 px, the width is 984 px. The
            // height already in the window attributes is kept.
            int[] size = ScreenUtil.getScreenSize(getActivity());
            int dialogWidth = size[0] > size[1] ? size[1] - DensityUtil.dpToPx(getActivity(), 32f) : size[0] - DensityUtil.dpToPx(getActivity(), 32f);
            getDialog().getWindow().setLayout(dialogWidth, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        iconView = (ImageView) getView().findViewById(R.id.iv_notivy_icon);
        okButton = (Button) getView().findViewById(R.id.btn_ok);
        contentView = (TextView) getView().findViewById(R.id.tv_live_info_content);
        titleView = (TextView) getView().findViewById(R.id.tv_title_above);
        iconView.setImageResource(NightModeHelper.getResId(iconType));
        if (TextUtils.isEmpty(titleText)) {
            titleView.setVisibility(View.GONE);
        } else {
            titleView.setText(titleText);
        }
        if (!TextUtils.isEmpty(buttonText)) {
            okButton.setText(buttonText);
        }
        contentView.setText(contentText);
        okButton.setOnClickListener(this);
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View view) {
        // Without a listener, the click only closes the dialog. dismissAllowingStateLoss is used
        // so that closing does not throw when the activity state is already saved.
        if (listener != null) {
            listener.onConfirm();
        } else {
            dismissAllowingStateLoss();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        this.resumed = false;
    }
}
