/*
 * Message-code input with a resend countdown of 60 seconds. A Runnable posted to a Handler every
 * second increments mSecondPast and updates the countdown label, and stopTimer brings back the
 * send button when it reaches 60. resetTimer starts the countdown only when none is running.
 * recordTimer saves the wall-clock time and cancels the pending tick, and resetTimerRemain later
 * adds the whole seconds that have passed and resumes. The public getters and setters expose this
 * state so a host can save and restore it. Tapping send hides the keyboard and calls the resend
 * listener; the host starts the countdown by calling resetTimer.
 */
package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.os.Handler;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.sdp.uc.R;

import java.util.Date;

public class InputMsgCodeView extends LinearLayout {
    public static final int CODE_LENGTH = 4;

    private Context mContext = null;
    private EditText mEtMsgCode;
    private TextView tvCountDown;
    private TextView tvSend;
    private IDoFinshSubmitListener mDoFinishListener;
    private IDoResendCodeListener mDoResendListener;
    /**
     * Countdown length in seconds.
     */
    private final int RESEND_SECOND = 60;
    /**
     * Created on the thread that builds the view, so ticks run on that thread's Looper.
     */
    private Handler handler = new Handler();
    private final int MILLI_SECONDS_PER_SECOND = 1000;
    /**
     * Seconds elapsed in the current countdown; 0 before one starts.
     */
    private int mSecondPast = 0;
    /**
     * Keeps resetTimer from posting a second runnable, which would make the countdown run twice as
     * fast.
     */
    private boolean mIsRunning = false;
    /**
     * Wall-clock milliseconds saved by recordTimer and read by resetTimerRemain.
     */
    private long mCurTime = 0;

    public InputMsgCodeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.mContext = context;
        initView();
    }

    public void initView() {
        LayoutInflater.from(mContext).inflate(R.layout.uc_component_view_input_msg_code, this, true);
        mEtMsgCode = ((EditText) findViewById(R.id.et_mobile_code));
        tvCountDown = ((TextView) findViewById(R.id.tvCountDown));
        tvSend = ((TextView) findViewById(R.id.tvSendCode));
        tvSend.setOnClickListener(reSendListener);
    }

    public void setNextSubmitListener(IDoFinshSubmitListener listener) {
        mDoFinishListener = listener;
    }

    public void setResendListener(IDoResendCodeListener listener) {
        mDoResendListener = listener;
    }

    public void clearMsgCode() {
        if (mEtMsgCode != null) {
            mEtMsgCode.setText("");
        }
    }


    public void resetTimer(){
        // The countdown starts from 60 only because stopTimer reset mSecondPast to 0.
        if(!mIsRunning){
            mIsRunning = true;
            resendCountDown();
        }
    }

    public void resetTimerRemain(){
        if(mIsRunning){
            Date dt_now = new Date();
            // Whole seconds only: if mSecondPast is 20 and 5.8 s have passed, it becomes 25 and
            // the label shows 35. If mCurTime is still 0, the elapsed time covers the whole epoch
            // and the timer stops.
            long milliseconds = dt_now.getTime() - mCurTime;
            mSecondPast = mSecondPast+(int)(milliseconds/1000);
            // At exactly 60 the label shows 0 and the next tick stops the timer.
            if(mSecondPast>RESEND_SECOND){
                stopTimer();
            }else{
                tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code),(RESEND_SECOND-mSecondPast)));
                handler.postDelayed(runnable,1000);
            }
        }
    }

    @Deprecated
    public void recordTimer(){
        // mIsRunning stays true so resetTimerRemain can resume the countdown.
        if(mIsRunning){
            Date dt_now = new Date();
            mCurTime = dt_now.getTime();
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * 启动倒计时器
     */
    public void resendCountDown(){
        tvCountDown.setVisibility(View.VISIBLE);
        tvSend.setVisibility(View.GONE);
        // The label starts at the full 60 whatever mSecondPast holds.
        tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND));
        handler.postDelayed(runnable, MILLI_SECONDS_PER_SECOND);
    }

    /**
     * 关闭倒计时器
     */
    public void stopTimer() {
        tvSend.setVisibility(View.VISIBLE);
        tvCountDown.setVisibility(View.GONE);
        handler.removeCallbacks(runnable);
        // Resetting the count and flag lets the next resetTimer begin a full countdown.
        mSecondPast = 0;
        mIsRunning = false;
    }

    private View.OnClickListener reSendListener = new OnClickListener() {

        @Override
        public void onClick(View v) {
            if (mContext != null && mEtMsgCode != null) {
                // Hides the keyboard before asking the host to resend.
                InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(mEtMsgCode.getWindowToken(), 0);
            }

            if (mDoResendListener != null) {
                mDoResendListener.doResend();
            }
        }
    };


    /**
     * Each tick reposts itself: after the 59th tick the label shows 1, and the 60th tick calls
     * stopTimer instead of reposting.
     */
    Runnable runnable = new Runnable() {

        @Override
        public void run() {
            // handler自带方法实现定时器
            mSecondPast++;
            if (mSecondPast < RESEND_SECOND) {
                tvCountDown.setText(String.format(mContext.getString(R.string.uc_component_resend_msg_code), RESEND_SECOND - mSecondPast));
                handler.postDelayed(this, MILLI_SECONDS_PER_SECOND);
            } else {
                stopTimer();
            }
        }
    };

    public int getSecondPast() {
        return mSecondPast;
    }

    /**
     * These setters change only the fields; they neither touch the label nor post or cancel ticks.
     */
    public void setSecondPast(int secondPast) {
        this.mSecondPast = secondPast;
    }

    public long getCurTime() {
        return mCurTime;
    }

    public void setCurTime(long curTime) {
        this.mCurTime = curTime;
    }

    public boolean getIsRunning() {
        return mIsRunning;
    }

    public void setIsRunning(boolean isRunning) {
        this.mIsRunning = isRunning;
    }

    public interface IDoFinshSubmitListener {
        void doFinshSubmit(String msgCode);
    }

    public interface IDoResendCodeListener {
        void doResend();
    }

    public void setTextWatcher(TextWatcher watcher) {
        mEtMsgCode.addTextChangedListener(watcher);
    }


    public String getMsgCode() {
        // Trimmed, so surrounding whitespace does not count toward the code.
        return mEtMsgCode.getText().toString().trim();
    }

}
