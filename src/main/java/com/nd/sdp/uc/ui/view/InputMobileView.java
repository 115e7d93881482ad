/*
 * Phone number input built from an inflated layout holding a region label, a number field and a
 * clear button. Typed or pasted spaces are stripped as they enter the field, and isMobileValid
 * checks the number length against the region code last passed to setRegionCode. The host wires
 * the region click listener and text watchers, and shows or hides the clear button itself through
 * showClearButton and hideClearButton.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.uc.R;

/**
 * 手机号输入控件
 */
public class InputMobileView extends LinearLayout {

    /**
     * Minimum accepted length for any region other than "+86".
     */
    private static final int PHONE_MIN_LENGTH = 3;
    private TextView mTvRegion;
    private EditText mEtMobile;
    private ImageButton mBtnClear;
    /**
     * Null until setRegionCode is called, in which case isMobileValid applies the minimum-length
     * rule.
     */
    private String mRegionCode;
    /**
     * Assigned before initView in each constructor because initView inflates with it.
     */
    private Context mContext = null;
    private IInputMobileViewListener mInputMobileViewListener;

    public void setNextSubmitListener(IInputMobileViewListener listener) {
        mInputMobileViewListener = listener;
    }

    public interface IInputMobileViewListener {
        void doExistAccountLogin();

        void doNextSubmitAction(String mobilePhone);
    }

    public InputMobileView(Context context) {
        super(context);
        this.mContext = context;
        initView();
    }

    public InputMobileView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void setAccountHint(boolean isEmailRegister) {
    }

    public void initView() {
        // attachToRoot is true, so the inflated children become children of this layout and the
        // findViewById calls below resolve.
        LayoutInflater.from(mContext).inflate(R.layout.uc_component_view_input_mobile, this, true);
        mTvRegion = ((TextView) findViewById(R.id.tv_region));
        mEtMobile = ((EditText) findViewById(R.id.et_mobile));
        mBtnClear = ((ImageButton) findViewById(R.id.btn_clear_mobile));
        // The listener field is initialised before the constructor body runs, so it is non-null
        // here.
        mBtnClear.setOnClickListener(listener);
        // The filter returns the incoming text with spaces removed, e.g. pasting "138 0013 8000"
        // inserts "13800138000".
        InputFilter inputFilter = new InputFilter() {

            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                return source.toString().replace(" ", "");
            }
        };
        // setFilters replaces the field's whole filter array, so any filters set on the EditText
        // in the layout XML no longer apply.
        mEtMobile.setFilters(new InputFilter[]{inputFilter});
    }

    private View.OnClickListener listener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            // Only the clear button is handled; it empties the number field.
            int id = v.getId();
            if (id == R.id.btn_clear_mobile) {
                //clear the mobile number
                mEtMobile.setText("");
            }
        }

    };


    public String getMobilePhone() {
        return mEtMobile.getText().toString();
    }

    public void setMobilePhone(final String number) {
        // Null or empty numbers are ignored; otherwise the field takes focus and the cursor is
        // placed after the last character.
        if (!TextUtils.isEmpty(number) && mEtMobile != null) {
            mEtMobile.setFocusable(true);
            mEtMobile.requestFocus();
            mEtMobile.setText(number);
            mEtMobile.setSelection(number.length());
        }
    }

    public void setTextWatcher(TextWatcher watcher) {
        // Adds rather than replaces, so each call registers another watcher.
        mEtMobile.addTextChangedListener(watcher);
    }

    public void setHint(int resId) {
        // A zero or negative id is ignored, leaving the current hint.
        if (resId > 0) {
            mEtMobile.setHint(resId);
        }
    }

    public void showClearButton() {
        mBtnClear.setVisibility(View.VISIBLE);
    }

    public void hideClearButton() {
        // INVISIBLE keeps the button's space, so the row layout does not shift when it hides.
        mBtnClear.setVisibility(View.INVISIBLE);
    }

    public void setRegionCode(String regionCode, String countryName) {
        mRegionCode = regionCode;
        // The label reads countryName(regionCode), e.g. "China(+86)".
        mTvRegion.setText(countryName + "(" + regionCode + ")");
    }

    public String getRegionCode() {
        return mRegionCode;
    }

    public void setRegionCodeOnClickListener(OnClickListener listener) {
        mTvRegion.setOnClickListener(listener);
    }

    public boolean isMobileValid() {
        // "+86" numbers need exactly 11 characters; for other regions "12" fails and "123" passes.
        if (TextUtils.equals("+86", mRegionCode)) {
            //中国手机号码长度为固定的11位
            return (mEtMobile.length() == 11);
        } else {
            //其他地区大于等于PHONE_MIN_LENGTH位视为有效
            return (mEtMobile.length() >= PHONE_MIN_LENGTH);
        }
    }
}
