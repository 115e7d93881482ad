/*
 * Shows a confirm dialog whose content is a Spanned that may carry links. newInstance stores the
 * values both in fields and in the arguments, and onCreate reads them back from the arguments, so
 * a recreated fragment shows the same title, content, buttons and lock flag. initViews fills the
 * common dialog layout, restyles the content's links through applyLinkStyle and makes the content
 * clickable unless contentLocked is set. Clicks dismiss the dialog and report to
 * LinkDialogCallback; button clicks and every dismissal are also posted on EventBus2.
 */
package com.nd.hy.android.hermes.assist.view.fragment;

import android.content.DialogInterface;
import android.os.Bundle;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.view.View;
import android.widget.TextView;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.commons.util.device.DensityUtil;
import com.nd.hy.android.commons.util.device.ScreenUtil;
import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.theme.NightModeHelper;
import com.nd.sdp.imapp.fix.Hack;

public class WithLinkDialogFragment extends AssistDialogFragment implements View.OnClickListener {

    private String title;
    private Spanned content;
    private String negativeText;
    private String positiveText;
    /**
     * When true, the content view gets no click listener, so onContentClick is never called.
     */
    private boolean contentLocked;
    private boolean cancelDisabled;

    /**
     * Argument keys shared by newInstance and onCreate; renaming one means changing both sides.
     */
    private static final String ARG_TITLE = "title";
    private static final String ARG_CONTENT = "content";
    private static final String ARG_NEGATIVE_TEXT = "negativeText";
    private static final String ARG_POSITIVE_TEXT = "positiveText";
    private static final String ARG_CONTENT_LOCKED = "contentLocked";

    public WithLinkDialogFragment() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_common_dialog;
    }

    /**
     * content goes in with putCharSequence rather than putString so it can keep its spans.
     */
    public static WithLinkDialogFragment newInstance(String title, Spanned content, boolean contentLocked,
                                                     String negativeText, String positiveText) {

        WithLinkDialogFragment commonDialogFragment = new WithLinkDialogFragment();
        commonDialogFragment.title = title;
        commonDialogFragment.content = content;
        commonDialogFragment.negativeText = negativeText;
        commonDialogFragment.positiveText = positiveText;
        commonDialogFragment.contentLocked = contentLocked;
        Bundle args = new Bundle();
        args.putString(ARG_TITLE, title);
        args.putCharSequence(ARG_CONTENT, content);
        args.putString(ARG_NEGATIVE_TEXT, negativeText);
        args.putString(ARG_POSITIVE_TEXT, positiveText);
        args.putBoolean(ARG_CONTENT_LOCKED, contentLocked);
        commonDialogFragment.setArguments(args);
        return commonDialogFragment;
    }

    private TextView titleView;
    private TextView contentView;
    private TextView positiveView;
    private TextView negativeView;
    private View dividerView;
    /**
     * Optional; read at click time.
     */
    private LinkDialogCallback listener;

    public void setListener(LinkDialogCallback listener) {
        this.listener = listener;
    }

    /**
     * onContentClick is called for a click on the content text, which can only happen when
     * contentLocked is false.
     */
    public interface LinkDialogCallback {
        void onNegative();
        void onPositive();
        void onContentClick();
    }

    @Override
    public void onResume() {
        super.onResume();
        // The width is the shorter screen side less 32 dp. On a 1080 x 2160 screen where 32 dp is
        // 96 px, that gives 984 px. The height is kept.
        if (null != getDialog()) {
            int[] size = ScreenUtil.getScreenSize(getActivity());
            int dialogWidth = size[0] < size[1] ? size[0] - DensityUtil.dpToPx(getActivity(), 32f) : size[1] - DensityUtil.dpToPx(getActivity(), 32f);
            getDialog().getWindow().setLayout(dialogWidth, getDialog().getWindow().getAttributes().height);
        }
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        setCancelable(!cancelDisabled);
        titleView = (TextView) getView().findViewById(R.id.tv_title);
        contentView = (TextView) getView().findViewById(R.id.tv_content);

        titleView.setText(title);
        // setText shows the content as given. applyLinkStyle then replaces it with a restyled copy
        // when the content is a Spanned, so null content leaves the view empty.
        contentView.setText(content);
        applyLinkStyle(content, contentView);

        positiveView = (TextView) getView().findViewById(R.id.tv_positive);
        negativeView = (TextView) getView().findViewById(R.id.tv_negative);
        dividerView = getView().findViewById(R.id.line);
        negativeView.setText(negativeText);
        positiveView.setText(positiveText);
        if (TextUtils.isEmpty(negativeText)) {
            negativeView.setVisibility(View.GONE);
        } else {
            negativeView.setVisibility(View.VISIBLE);
        }
        if (TextUtils.isEmpty(positiveText)) {
            positiveView.setVisibility(View.GONE);
        } else {
            positiveView.setVisibility(View.VISIBLE);
        }
        if (View.GONE == negativeView.getVisibility() || View.GONE == positiveView.getVisibility()){
            dividerView.setVisibility(View.GONE);
        } else {
            dividerView.setVisibility(View.VISIBLE);
        }
        positiveView.setOnClickListener(this);
        negativeView.setOnClickListener(this);
        if (!contentLocked) {
            contentView.setOnClickListener(this);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CommonsDialog);
        // The arguments override the fields set by newInstance, so a fresh instance and a
        // recreated one end up with the same values.
        Bundle args = getArguments();
        if (args != null) {
            title = args.getString(ARG_TITLE);
            CharSequence argContent = args.getCharSequence(ARG_CONTENT);
            // a Spanned without spans comes back from a saved state as plain text
            content = argContent instanceof Spanned ? (Spanned) argContent
                    : argContent != null ? new SpannableStringBuilder(argContent) : null;
            negativeText = args.getString(ARG_NEGATIVE_TEXT);
            positiveText = args.getString(ARG_POSITIVE_TEXT);
            contentLocked = args.getBoolean(ARG_CONTENT_LOCKED);
        }
    }

    @Override
    protected int getAnimationStyle() {
        return R.style.DialogAnimFromBottom;
    }

    @Override
    public void onClick(View v) {
        // Dismisses first, then dispatches on the view id. The content view is the only other view
        // with this listener, so the last branch is a content click, which posts no event.
        dismissAllowingStateLoss();
        int id = v.getId();
        if ( id == R.id.tv_positive) {
            if (listener != null) {
                listener.onPositive();
            }
            EventBus2.post("DIALOG_RIGHT_CLICK");
        } else if (id == R.id.tv_negative) {
            if (listener != null) {
                listener.onNegative();
            }
            EventBus2.post("DIALOG_LEFT_CLICK");
        } else {
            if (listener != null) {
                listener.onContentClick();
            }
        }
    }

    @Override
    public void onDismiss(DialogInterface dialog) {
        // Runs on every dismissal, including the one each click starts.
        super.onDismiss(dialog);
        EventBus2.post("DIALOG_DISMISS");
    }

    /**
     * 链接改为主题色且去掉下划线
     */
    public void applyLinkStyle(CharSequence text, TextView v) {
        // Copies the text, removes every span from the copy, then gives each URL range a new
        // URLSpan with the same URL, the theme link color from NightModeHelper and a
        // NoUnderLineSpan. Other spans, such as bold, are not carried over. For "Read terms" with
        // a link on 5..10, the result has those three spans on 5..10 and none elsewhere. Text that
        // is not a Spanned leaves the view as it was.
        if (text instanceof Spanned) {
            int end = text.length();
            Spanned sp = (Spanned) text;
            // The ranges are read from the original sp, because the copy is cleared next.
            URLSpan[] urls = sp.getSpans(0, end, URLSpan.class);
            SpannableStringBuilder style = new SpannableStringBuilder(text);
            style.clearSpans();
            for (URLSpan url : urls) {
                URLSpan myURLSpan = new URLSpan(url.getURL());
                NoUnderLineSpan noUnderLineSpan = new NoUnderLineSpan();
                style.setSpan(myURLSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(new ForegroundColorSpan(NightModeHelper.getColor(R.attr.color_msg_content_link)), sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                style.setSpan(noUnderLineSpan, sp.getSpanStart(url), sp.getSpanEnd(url), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            v.setText(style);
        }
    }

    /**
     * Turns the underline off on the paint for its range, in place of the underline a link would
     * otherwise be drawn with.
     */
    class NoUnderLineSpan extends UnderlineSpan {

        NoUnderLineSpan() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public void updateDrawState(TextPaint ds) {
            ds.setUnderlineText(false);
        }

    }
}
