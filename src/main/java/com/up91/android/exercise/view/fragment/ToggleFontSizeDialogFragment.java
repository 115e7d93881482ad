/*
 * Shows a bottom-animated dialog with a font-size toggle. It sets the toggle from the stored font
 * level, and on each change it posts UPDATE_FONT_SIZE with the mapped value. Tapping the outer
 * root dismisses the dialog, while the inner layout's listener consumes its own taps so they do
 * not reach the root.
 */
package com.up91.android.exercise.view.fragment;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.hy.android.hermes.assist.view.base.AssistDialogFragment;
import com.nd.hy.android.hermes.assist.view.listener.OnFontSizeChangeListener;
import com.nd.hy.android.hermes.assist.view.theme.FontSizeHelper;
import com.nd.hy.android.hermes.assist.view.widget.ToggleFontSizeButton;
import com.up91.android.exercise.R;

public class ToggleFontSizeDialogFragment extends AssistDialogFragment implements View.OnClickListener,
        OnFontSizeChangeListener {

    /**
     * The table swaps 0 and 1 and keeps 2 and 3, so it is its own inverse. The same array converts
     * a stored level to a button state and a state back to a level, for example 0 to 1 to 0.
     */
    private static final int[] fontSizeValues = new int[]{1, 0, 2, 3};

    private ToggleFontSizeButton fontSizeButton;
    private RelativeLayout rootLayout;
    private RelativeLayout fontSizeLayout;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.ReportErrorDlg);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_font_size;
    }

    @Override
    protected void initViews(Bundle savedInstanceState) {
        fontSizeButton = (ToggleFontSizeButton) getView().findViewById(R.id.tb_font_size);
        rootLayout = (RelativeLayout) getView().findViewById(R.id.rl_font_size_root);
        fontSizeLayout = (RelativeLayout) getView().findViewById(R.id.rl_font_size);

        // Only levels 0 to 3 can index the table; any other level leaves the button in its default
        // state.
        if (FontSizeHelper.getFontSizeLevel() >= 0 && FontSizeHelper.getFontSizeLevel() < 4)
            fontSizeButton.setCurrentState(fontSizeValues[FontSizeHelper.getFontSizeLevel()]);

        rootLayout.setOnClickListener(this);
        fontSizeLayout.setOnClickListener(this);

        fontSizeButton.setmOnFontSizeChangeListener(this);
    }

    @Override
    protected int getDialogStyle() {
        return R.style.DialogAnimFromBottom;
    }


    @Override
    public void onFontSizeChanged(int state) {

        // Out-of-range states are clamped before the lookup; for example, state 5 becomes 3 and
        // posts 3.
        if (state < 0) state = 0;
        if (state > 3) state = 3;

        int size = fontSizeValues[state];
        EventBus2.postEvent("UPDATE_FONT_SIZE", size);
    }

    @Override
    public void onClick(View view) {
        if (R.id.rl_font_size_root == view.getId()) {
            dismissAllowingStateLoss();
        }
    }
}
