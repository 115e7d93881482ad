/*
 * Base presenter for a system-message list item, such as a friend request, that offers agree and
 * refuse actions. The constructor gets a processor for the message from the factory.
 * setDataAndView either shows the stored outcome of an earlier action or hands off to the
 * subclass's doSysMsgOperation. onClick runs the subclass's doAgree or doRefuse on an io thread.
 * Back on the main thread it stores a success code, or certain server messages, under OP_KEY in
 * the message's extras, then redraws and toasts through the View callbacks, and that stored value
 * is what a later bind reads.
 */
package com.nd.module_im.im.widget.chat_listitem.item_presenter.impl.sysMsg;

import android.content.Context;
import android.support.annotation.StringRes;
import android.text.TextUtils;

import com.nd.module_im.R;
import com.nd.module_im.presenter.ItemPresenter;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.im.util.ExceptionUtils;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import nd.sdp.android.im.core.IMSDKGlobalVariable;
import nd.sdp.android.im.core.im.messageImpl.SystemMessageImpl;
import nd.sdp.android.im.core.im.sysMsg.ISysMsgProcessor;
import nd.sdp.android.im.core.im.sysMsg.SysMsgProcessorFactory;
import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;
import nd.sdp.android.im.sdk.im.message.ISystemMessage;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

public abstract class BaseSysMsgItemPresenter implements ItemPresenter {

    /**
     * Extras key under which the outcome of an agree or refuse action is saved as a string, such
     * as "0" or "2".
     */
    public static final String OP_KEY = "OPKEY";

    /**
     * Result codes run from 0 to 3, and success codes are persisted under OP_KEY as their decimal
     * text, so these values must stay stable.
     */
    protected static final int AGREE_SUCCESS = 0;
    protected static final int AGREE_FAIL = AGREE_SUCCESS + 1;
    protected static final int REFUSE_SUCCESS = AGREE_FAIL + 1;
    protected static final int REFUSE_FAIL = REFUSE_SUCCESS + 1;

    protected Context mContext;
    protected ISysMsgProcessor mSysMsgProcessor;
    protected View mView;

    public BaseSysMsgItemPresenter(Context context, View view, ISystemMessage message) {
        mView = view;
        mContext = context;
        // The cast assumes every message passed in is a SystemMessageImpl; setDataAndView checks
        // for a null processor and then draws nothing.
        mSysMsgProcessor = SysMsgProcessorFactory.getInstance().generateProcessor(IMSDKGlobalVariable.getContext(), (SystemMessageImpl)message);
        // never executed; only references Hack
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void setDataAndView() {
        if (mSysMsgProcessor == null) {
            return;
        }

        // A message that was already acted on shows its outcome instead of going on to the
        // operation views.
        if(showNoticeIfProcessed()) {
            return;
        }

        doSysMsgOperation();
    }

    /**
     * Returns true whenever OP_KEY holds non-empty text. "0" shows the accept text, "2" shows the
     * refuse text and "1" shows nothing; any other value, such as a stored server message, is
     * shown as it is, and the notice is made visible in every true case except "1".
     */
    private boolean showNoticeIfProcessed() {
        boolean process = false;
        String opMsg = mSysMsgProcessor.getSystemMsg().getExtraValue(OP_KEY);
        if (!TextUtils.isEmpty(opMsg)) {
            process = true;
            if (opMsg.equals(AGREE_FAIL + "")) {
                //AGREE_FAIL不处理
                return process;
            } else if (opMsg.equals(AGREE_SUCCESS + "")) {
                mView.setNoticeText(R.string.im_chat_friend_request_accept_text);
            } else if (opMsg.equals(REFUSE_SUCCESS + "")) {
                mView.setNoticeText(R.string.im_chat_friend_request_refuse_text);
            } else {
                mView.setNoticeText(opMsg);
            }
            mView.setNoticeVisib(true);
        }else {
            process = false;
        }
        return process;
    }

    protected abstract void doSysMsgOperation();

    /**
     * These defaults report failure, and subclasses override them; they run off the main thread
     * inside onClick, so they may block on network or database work.
     */
    protected int doAgree() throws IMException, DaoException{
        return AGREE_FAIL;
    }

    protected int doRefuse() throws IMException, DaoException{
        return REFUSE_FAIL;
    }

    @Override
    public void onClick(final android.view.View view) {

        // Checks connectivity up front, so no dialog is shown for a request that cannot be sent.
        if (!NetWorkUtils.isNetworkAvaiable(view.getContext())) {
            ToastUtils.display(view.getContext(),
                    R.string.im_chat_network_invalid);
            return;
        }

        mView.pendingDialog();

        // Captured before the async work because only the view id decides between agree and
        // refuse.
        final int id = view.getId();
        // The work runs on an io thread and the Subscriber runs on the main thread, so every View
        // callback below is made on the main thread.
        Observable.create(
                new Observable.OnSubscribe<Result>() {
                    {
                        // never executed; only references Hack
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void call(Subscriber<? super Result> subscriber) {
                        int resultCode = AGREE_SUCCESS;
                        try {
                            if (id == R.id.tvAgree) {
                                // Preset to the failure code so that, if doAgree throws, the
                                // Result built in a catch block carries AGREE_FAIL rather than the
                                // success default.
                                resultCode = AGREE_FAIL;
                                resultCode = doAgree();
                            } else if (id == R.id.tvRefuse) {
                                // Same for refuse: an exception from doRefuse leaves REFUSE_FAIL
                                // in the Result.
                                resultCode = REFUSE_FAIL;
                                resultCode = doRefuse();
                            }
                            subscriber.onNext(new Result(resultCode, ""));
                        } catch (NumberFormatException e) {
                            subscriber.onNext(new Result(resultCode, e.getMessage()));
                        } catch (IMException e) {
                            subscriber.onNext(new Result(resultCode, e.getMessage()));
                        } catch (DaoException e) {
                            // DAO errors are turned into display text here, on the io thread,
                            // using the clicked view's context.
                            String msg = ExceptionUtils.getDisplayMessage(view.getContext(),
                                    e);
                            subscriber.onNext(new Result(resultCode, msg));
                        }
                    }
                }
        ).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<Result>() {
                    {
                        // never executed; only references Hack
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {
                        mView.cancelDialog();
                    }

                    @Override
                    public void onError(Throwable e) {
                        mView.cancelDialog();
                    }

                    @Override
                    public void onNext(Result result) {
                        // On a normal outcome call emits one onNext and no onCompleted, so the
                        // dialog is closed here.
                        mView.cancelDialog();
                        String msg = result.mResultMsg;
                        if (TextUtils.isEmpty(msg)) {
                            msg = "";
                        }

                        // These two server messages mean the request was already handled, so the
                        // text itself is saved under OP_KEY and later shown as the notice; a
                        // success code saved just below would replace it.
                        if (msg.equals("该申请可能已被处理") || msg.equals("好友请求不存在")) {
                            setMessageOperated(msg);
                        }

                        // Only success codes are persisted; a failure leaves OP_KEY unchanged, so
                        // a later bind behaves as before.
                        switch (result.mResultCode) {
                            case AGREE_SUCCESS:
                            case REFUSE_SUCCESS:
                                setMessageOperated(result.mResultCode + "");
                                break;
                            case AGREE_FAIL:
                            case REFUSE_FAIL:
                            default:
                                break;
                        }


                        // The toast is getInfo's text plus the message in parentheses, so "Failed"
                        // and "timeout" give "Failed(timeout)"; with the base getInfo and no
                        // message the string is empty and no toast appears.
                        StringBuilder strBuilder = new StringBuilder();
                        strBuilder.append(getInfo(view.getContext(), result.mResultCode));
                        if (!TextUtils.isEmpty(msg)) {
                            strBuilder.append('(').append(msg).append(')');
                        }
                        if (!TextUtils.isEmpty(strBuilder.toString())) {
                            mView.toast(strBuilder.toString());
                        }
                    }
                });
    }

    /**
     * Subclasses supply the toast text for a result code; the base version returns empty text.
     */
    protected String getInfo(Context context, int resultCode) {
        return "";
    }

    /**
     * Does nothing when the processor has no message; otherwise it saves opMsg under OP_KEY and
     * asks the View to redraw.
     */
    final void setMessageOperated(String opMsg){
        if (mSysMsgProcessor.getSystemMsg() != null) {
            mSysMsgProcessor.getSystemMsg().addExtValue(OP_KEY, opMsg, true);
            mView.notifyData();
        }
    }

    /**
     * Carries one outcome from the io thread to the main thread: the code plus a message that is
     * empty on success and holds the exception or display text on failure.
     */
    private static class Result {
        int mResultCode;
        String mResultMsg;

        Result(int resultCode, String msg) {
            mResultCode = resultCode;
            mResultMsg = msg;
            // never executed; only references Hack
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    /**
     * Callbacks the item view implements, so the presenter can show notices, a progress dialog and
     * toasts and ask for a redraw.
     */
    public interface View {
        void notifyData();

        void setOperationVisib(boolean visibility);

        void setNoticeVisib(boolean visibility);

        void setNoticeText(@StringRes int temp);

        void setNoticeText(String text);

        void pendingDialog();

        void cancelDialog();

        void toast(String msg);
    }

}
