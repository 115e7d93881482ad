/*
 * Measures the time spent on each question in milliseconds of SystemClock.elapsedRealtime, and
 * keeps a Chronometer showing the running time without paused gaps. One static instance holds all
 * state: newSingleInstance resets it and returns it, and the static getAnswerCostTime reads it.
 * start opens an interval for a question id, and stop closes it through computeCostTime into the
 * per-question map. toggleFromUser switches between the two and records whether the pause came
 * from the user. computeBase moves the Chronometer base forward by each paused gap.
 */
package com.up91.android.exercise.service.model;

import android.os.SystemClock;
import android.widget.Chronometer;

import com.nd.sdp.imapp.fix.Hack;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;

/**
 * 用于时间处理
 */
public class TimeHandler implements Serializable {

    /**
     * Totals of closed intervals per question id; the interval still running is counted only when
     * read in getAnswerCostTime or closed in computeCostTime.
     */
    private Map<Integer, Long> mAnswerCostTimes = new HashMap<>();

    /**
     * 下列变量用于重建Chronometer 时需要使用的参数。<p/>
     */
    private long mBase, mLatestIn, mLatestOut;
    /**
     * Question ids must be nonzero, because 0 is the value that marks that nothing is being timed.
     */
    private int mCurrentQuestionId;//同时也是记录Timer的状态

    /**
     * 是否已被用户暂停。由toggleFromUser设置，clearAll时重置为false<p/>
     */
    private boolean isUserPause;

    private TimeHandler(){
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    private static final TimeHandler INSTANCE = new TimeHandler();
    /**
     * Returns the same object every time, so any holder of an earlier reference also sees the
     * reset.
     */
    public static TimeHandler newSingleInstance(){//每次新的答题串，都应该重新获取对象，以确保字段被重置为初始值
        INSTANCE.clearAll();
        return INSTANCE;
    }

    /**
     * 获取指定试题累计花费时间(毫秒)
     */
    public static long getAnswerCostTime(int questionId){
        // The running interval is read without being closed, so timing continues.
        // costSecond holds milliseconds.
        long costSecond = INSTANCE.mAnswerCostTimes.containsKey(questionId)?INSTANCE.mAnswerCostTimes.get(questionId):0;
        // Example: the map holds 5000 for question 7, timing began at 100000 and now is 103000, so
        // the result is 8000.
        if (INSTANCE.mCurrentQuestionId != 0 && INSTANCE.mCurrentQuestionId == questionId) {
            costSecond += SystemClock.elapsedRealtime() - INSTANCE.mLatestIn;
        }
        return costSecond;
    }

    /**
     * 重置变量字段到初始状态
     */
    private void clearAll(){
        mBase=mLatestIn=mLatestOut=0;
        mCurrentQuestionId =0;
        isUserPause =false;//注意不能遗漏！否则会影响到第二次测试的计时功能
        mAnswerCostTimes.clear();//清除上次遗留的计时数据
    }

    /**
     * 从意外中恢复Timer状态
     */
    public void recoverState(Chronometer mTimerView) {
        // Rebuilds a paused view: computeBase adds the gap since the pause, then mLatestOut moves
        // to now, so the next start adds only the time after recovery.
        if(mTimerView !=null && isUserPause()) {//如果是用户手工暂停的，那么恢复时也是暂停状态，需要重置一次Pause需要的值
            mLatestIn = SystemClock.elapsedRealtime();
            computeBase(mTimerView, mLatestIn);
            mLatestOut = mLatestIn;
        }
    }

    public boolean isUserPause() {
        return isUserPause;
    }

    /**
     * Timer是否为停止状态，也就是没有计时
     */
    public boolean isStop() {
        return mCurrentQuestionId ==0;
    }

    /**
     * 切换状态。收到来自用户的信号，切换Timer对象的状态。
     * 这里的三个状态分别是：开始计时中，暂停，和因切换试题而引起的暂停(又叫停止)
     */
    public void toggleFromUser(Chronometer mTimerView,int mCurrentQuestionId) {
        if (this.mCurrentQuestionId !=0) {
            stop(mTimerView);//如果正在计时(前一个题正在计时),那么就先停止前一个计时
        }else{
            start(mTimerView,mCurrentQuestionId);//如果当前已停止，那么开始计时
        }
        // After stop the id is 0, so isUserPause becomes true; after start the id is nonzero, so
        // it becomes false.
        this.isUserPause =(this.mCurrentQuestionId ==0);//利用mCurrentQuestionId判断当前状态
    }

    /**
     * 启动当前试题的计时。如果前一个计时未停止，先将其停止
     */
    public void start(Chronometer mTimerView, int id) {
        //如果前一个计时并没有被停止
        if(mCurrentQuestionId !=0){
            // Closing the previous interval first credits it to the old id before
            // mCurrentQuestionId is overwritten.
            stop(mTimerView);
        }
        mCurrentQuestionId =id;
        mLatestIn = SystemClock.elapsedRealtime();

        computeBase(mTimerView, mLatestIn);
        setChronometerStyle(mTimerView, false);
        // start uses mTimerView with no null check, so the view passed here must be non-null.
        mTimerView.start();
    }

    private void setChronometerStyle(Chronometer mTimerView, boolean isStop){
    }
    /**
     * 计算Chronometer的Base
     */
    private void computeBase(Chronometer mTimerView, long now){
        if(mBase!=0) {
            mTimerView.setBase(mBase);
        }
        long base = mTimerView.getBase();
        // Example: base 1000, paused at 5000 and restarted at 8000 gives base 4000, so the clock
        // reads 4000 ms again, as it did at the pause.
        if(mLatestOut!=0){
            base += now-mLatestOut;//mLatestOut>0反映是 重新start的过程
        }else{
            // After clearAll, mBase is 0, so base becomes now and the clock starts from zero.
            base = now - mBase;//第一次start时的base值为离当前的系统开机时间
        }
        mTimerView.setBase(base);
        mBase=base;
    }

    /**
     * 停止当前试题计时
     */
    public void stop(Chronometer mTimerView) {
        // The cost is recorded before the view is touched, so stop still works with a null view.
        computeCostTime();
        if(mTimerView!=null) {
            setChronometerStyle(mTimerView, true);
            mTimerView.stop();
        }
    }


    /**
     * 被stop方法调用，也有可能是其他的方法。总之，调用此方法代表停止将记录花费的时间
     */
    private void computeCostTime(){
        // Does nothing when no question is being timed, so calling stop twice cannot count an
        // interval twice.
        if(mCurrentQuestionId !=0) {
            mLatestOut = SystemClock.elapsedRealtime();
            long costSecond = mLatestOut-mLatestIn;//Chronometer的计时单位是毫秒(ms)
            //累加到记录中去
            if (mAnswerCostTimes.containsKey(mCurrentQuestionId)) {
                costSecond += mAnswerCostTimes.get(mCurrentQuestionId);
                mAnswerCostTimes.put(mCurrentQuestionId, costSecond);
            } else {
                mAnswerCostTimes.put(mCurrentQuestionId, costSecond);// new record
            }
            mCurrentQuestionId =0;//仅当计算完当前试题的花费时间后，才将之设为0
        }
    }
}
