/*
 * Wraps a search input row that has a clear button and a cancel area, and reports to two optional
 * listeners. The bar has two states. Closed means the cancel area is gone and the text is not
 * focusable; editing means the cancel area is visible and the field is focused. setSearchBarState
 * switches between them and calls OnStateListener only on an actual change. The click, touch and
 * text-change listeners are separate classes that receive this widget. The bar starts closed
 * because bindListeners ends by making the text uneditable.
 */
package com.nd.android.mycontact.view;

import android.content.Context;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import com.nd.android.mycontact.R;

/**
 * 搜索输入框组件
 * 
 */
public class SearchBarWidget extends LinearLayout {
    private final int maxLength = 90;

    private Button cancelButton;          //搜索状态关闭按钮
    ImageButton clearButton;  //清除按钮
    LinearLayout cancelLayout;
    EditText inputText;
    InputMethodManager inputMethodManager;

    /**
     * Stays null until setOnSearchListener receives a non-null value; clearSearch calls it without
     * a check, so it must be set first.
     */
    OnSearchListener searchListener = null;

    private OnStateListener stateListener = null;

    private View.OnClickListener clickListener = new SearchBarClickListener(
            SearchBarWidget.this);

    private View.OnTouchListener touchListener = new SearchBarTouchListener(
            SearchBarWidget.this);

    private TextWatcher textWatcher = new SearchTextWatcher(
            SearchBarWidget.this);
    
    public interface OnSearchListener {
        void onSearch(String keyword);

        void onSearchCleared();

    }

    public interface OnStateListener {
        void onSearchShown();

        void onSearchHidden();
    }

    public SearchBarWidget(Context context, AttributeSet attrs) {
        super(context, attrs);

        // initViews must run first, because bindListeners and the input method lookup both use
        // inputText.
        initViews(context);
        bindListeners();

        inputMethodManager = (InputMethodManager) inputText.getContext()
                .getSystemService(Context.INPUT_METHOD_SERVICE);

        inputMethodManager.showSoftInput(inputText, 0);
    }

    /**
     * 初始化组件元素
     * 
     */
    private void initViews(Context context) {
        inflate(context, R.layout.chat_search_bar_layout, this);

        cancelLayout = (LinearLayout) findViewById(R.id.search_cancel_layout);
        cancelButton = (Button) findViewById(R.id.search_cancel_button);
        clearButton = (ImageButton) findViewById(R.id.btn_clear_input);
        inputText = (EditText) findViewById(R.id.search_text);
    }

    /**
     * 绑定事件监听
     * 
     */
    private void bindListeners() {

        if (cancelButton != null) {
            cancelButton.setOnClickListener(clickListener);
        }

        if (clearButton != null) {
            clearButton.setOnClickListener(clickListener);
        }

        if (inputText != null) {
            inputText.setOnTouchListener(touchListener);
            inputText.addTextChangedListener(textWatcher);
        }

        setTextEditable(false);

    }

    public void setTextEditable(boolean editable) {
        if (editable) {

            // Focusability is set before requestFocus, since a view that cannot take focus ignores
            // the request.
            inputText.setFocusableInTouchMode(true);
            inputText.setFocusable(true);

            inputText.requestFocus();

        } else {
            inputText.setFocusableInTouchMode(false);
            // Focus is cleared before focusability is removed.
            inputText.clearFocus();
            inputText.setFocusable(false);

        }
    }

    /**
     * 设置搜索组件状态
     * 
     * @param state 1: 关闭状态; 2: 编辑状态
     */
    public void setSearchBarState(int state) {
        if (cancelLayout.getWidth() == 0) {
            // 取消按钮还没有渲染
            cancelLayout.measure(MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED), MeasureSpec.makeMeasureSpec(0,
                    MeasureSpec.UNSPECIFIED));
            if (cancelLayout.getMeasuredWidth() == 0) {
                // 取消搜索按钮没有找到，所以不根据width的大小来判断，直接先设置状态
            }
        }

        switch (state) {
            case 1:
                // 关闭状态
                if (cancelLayout.getVisibility() != View.GONE) {
                    inputText.setText("");
                    setTextEditable(false);
                    cancelLayout.setVisibility(View.GONE);
                    if (stateListener != null) {
                        stateListener.onSearchHidden();
                    }
                }
                break;
            case 2:
                // 显示取消搜索按钮
                if (cancelLayout.getVisibility() != View.VISIBLE) {
                    setTextEditable(true);
                    cancelLayout.setVisibility(View.VISIBLE);
                    if (stateListener != null) {
                        stateListener.onSearchShown();
                    }
                }
                break;
            default:
                break;
        }

    }
    
    /**
     * 设置搜索按钮监听器
     */
    public void setOnSearchListener(OnSearchListener listener) {
        // A null argument is ignored, so an installed listener cannot be removed this way.
        if (listener != null) {
            searchListener = listener;
        }
    }

    /**
     * 设置状态监听器
     */
    public void setOnStateListener(OnStateListener listener) {
        if (listener != null) {
            stateListener = listener;
        }
    }

    public void clearSearch() {
        inputText.setText("");
        if (cancelLayout != null) {
            if (cancelLayout.getVisibility() == View.VISIBLE) {
                // Closes the bar only if the cancel area is visible; that path also notifies the
                // state listener.
                setSearchBarState(1);
            }
        }

        // The keyboard is hidden only while the field has a window token, that is, while it is
        // attached.
        if ((inputMethodManager != null)
                && (inputText.getWindowToken() != null)) {
            inputMethodManager.hideSoftInputFromWindow(inputText
                    .getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
        }

        searchListener.onSearchCleared();
    }

    /**
     * 设置搜索字符串
     */
    public void setSearchText(String keyword) {
        // An empty keyword changes nothing. Unlike setSearchBarState(2), this shows the cancel
        // area without notifying the state listener.
        if (!TextUtils.isEmpty(keyword)) {
            // 设置取消搜索按钮为显示
            cancelLayout.setVisibility(View.VISIBLE);

            // 设置搜索字
            inputText.setText(keyword);
            // Puts the cursor after the last character of the new text.
            inputText.setSelection(inputText.getEditableText().length());

            setTextEditable(true);
        }
    }

    public String getSearchText() {
        // Returns an empty string rather than null when the field was not found.
        return (inputText == null) ? "" : inputText.getText().toString();
    }

    public void setHint(String string) {
        inputText.setHint(string);

    }

}
