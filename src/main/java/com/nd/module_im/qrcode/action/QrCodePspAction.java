/*
 * Opens an official account from a scanned QR code: the code text has a fixed prefix stripped and
 * the rest parsed as a numeric account id. A lookup then runs on the RxJava IO scheduler, checking
 * the locally stored accounts first and otherwise fetching from the network, and hands its result
 * to the main thread. A followed account opens its chat screen; anything else opens the account's
 * info screen. Lookup failures travel as the two nested exception types, which the error callback
 * turns into toasts.
 */
package com.nd.module_im.qrcode.action;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Pair;

import com.nd.module_im.R;
import com.nd.module_im.common.utils.ActivityUtil;
import com.nd.module_im.common.utils.ToastUtils;
import com.nd.module_im.psp.ui.activity.ChatFragment_Psp;
import com.nd.module_im.psp.ui.activity.PspInfoActivity;
import com.nd.sdp.imapp.fix.Hack;

import nd.sdp.android.im.contact.psp.MyOfficialAccounts;
import nd.sdp.android.im.contact.psp.OfficialAccountWrapper;
import nd.sdp.android.im.contact.psp.bean.OfficialAccountDetail;
import nd.sdp.android.im.core.utils.NetWorkUtils;

import rx.Observable;
import rx.Subscriber;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 *  处理扫描二维码动作,则打开公众号
 */
public class QrCodePspAction implements IQrCodeAction{

    public QrCodePspAction() {
        // Never true; only keeps a reference to Hack.
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void action(Context context, String code){
        processPspActionAsync(context, code);
    }

    /**
     * 异步处理公众号二维码编码
     */
    private static void processPspActionAsync(final Context context, String code) {
        String namespace = "http://im.app.example/s/official/";
        // replace removes every occurrence of the prefix, not only a leading one; a code without
        // the prefix is kept whole and normally fails the number parse below.
        String pspId = code.replace(namespace, "");
        if(!TextUtils.isEmpty(pspId)){
            // Starts at 0 so that a failed parse (non-numeric text, or a value beyond the long
            // range) falls through the check below and the scan silently does nothing.
            long _pspId = 0;
            try {
                _pspId = Long.parseLong(pspId);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // Final copy so the anonymous subscriber can capture the parsed id.
            final long psp_id = _pspId;
            // Zero and negative ids are dropped here, so no lookup or toast happens for them.
            if(_pspId>0){

                Observable.create(new Observable.OnSubscribe<Pair<Boolean, OfficialAccountDetail>>() {
                    @Override public void call(Subscriber<? super Pair<Boolean, OfficialAccountDetail>> subscriber) {
                        if(!subscriber.isUnsubscribed()){
                            // Runs on an IO thread because of subscribeOn below, so local storage
                            // access stays off the main thread.
                            OfficialAccountDetail detail = MyOfficialAccounts.INSTANCE.getOfficialAccount(psp_id);
                            try {
                                if(detail!=null){
                                    // True for any type other than "ENT" (compared ignoring case);
                                    // an "ENT" account counts as followed only when is_visible is
                                    // nonzero. Example: type "ent" with is_visible 0 gives false,
                                    // so the info screen opens instead of chat.
                                    boolean hasFollowed = !"ENT".equalsIgnoreCase(detail.getType()) || detail.getIs_visible()!=0;
                                    subscriber.onNext(new Pair<Boolean, OfficialAccountDetail>(hasFollowed, detail));
                                    // Returning skips the network path; the finally block still
                                    // runs.
                                    return;
                                }
                                if (NetWorkUtils.isNetworkAvaiable(context)) {
                                    OfficialAccountDetail pspDetail = OfficialAccountWrapper.getPspInfoFromNet(psp_id);
                                    if (pspDetail != null) {
                                        // A network result is always paired with false, so an
                                        // account not stored locally always goes to the info
                                        // screen.
                                        subscriber.onNext(new Pair<Boolean, OfficialAccountDetail>(false, pspDetail));
                                    } else {
                                        subscriber.onError(new PspNotFoundException());
                                        return;
                                    }
                                } else {
                                    subscriber.onError(new NetWorkNotAvaliableException());
                                }
                            } catch (Exception e) {
                                // Any other exception is printed and reported as an account that
                                // could not be found.
                                e.printStackTrace();
                                subscriber.onError(new PspNotFoundException());
                            }finally{
                                subscriber.onCompleted();
                            }
                        }
                    }
                }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Pair<Boolean, OfficialAccountDetail>>() {
                    // Runs on the main thread because of observeOn, which startActivity needs.
                    @Override public void call(Pair<Boolean, OfficialAccountDetail> bo) {
                        if(bo!=null){
                            // Chat is chosen only when the account is followed and its detail is
                            // present.
                            if(bo.first && bo.second!=null){
                                gotoPspChatActivity(
                                        context,
                                        ""+bo.second.getUri(),
                                        bo.second.getConv_id(),
                                        bo.second.getPsp_name()
                                );
                            }else{
                                gotoPspInfoActivity(context,bo.first,bo.second);
                            }
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override public void call(Throwable throwable) {
                        // Only the two nested exception types produce a toast; any other throwable
                        // is only printed.
                        if (throwable instanceof PspNotFoundException) {
                            ToastUtils.display(context, R.string.im_psp_not_exist_in_db);
                        } else if (throwable instanceof NetWorkNotAvaliableException) {
                            ToastUtils.display(context,R.string.im_chat_network_invalid);
                        }
                        throwable.printStackTrace();
                    }
                }, new Action0() {
                    @Override public void call() {

                    }
                });
            }
        }
    }

    /**
     * 跳转服务号详情页面
     */
    static void gotoPspInfoActivity(Context context,boolean hasFollowed, OfficialAccountDetail detail){
        Intent infoIntent = new Intent(context,PspInfoActivity.class);
        // PspInfoActivity reads the detail and the followed flag under these two keys.
        infoIntent.putExtra("psp_info_data", detail);
        infoIntent.putExtra("PSP_HAS_FOLLOWED", hasFollowed);
        context.startActivity(infoIntent);
    }


    /**
     * 跳转服务号聊天页面
     */
    static void gotoPspChatActivity(Context context,String contractorUri,String convId,String convName){
        Intent intent =  ActivityUtil.getChatIntent(
                context,
                contractorUri + "",
                convId,
                convName,
                ChatFragment_Psp.class
        );

        // NEW_TASK lets the chat start from a non-Activity context; CLEAR_TOP removes activities
        // above an existing instance of the chat activity in its task.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }


    /**
     * Raised when the network lookup returns nothing or the lookup throws.
     */
    static class PspNotFoundException extends Exception{
        PspNotFoundException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
    /**
     * Raised when the account is not stored locally and no network is available.
     */
    static class NetWorkNotAvaliableException extends Exception{
        NetWorkNotAvaliableException() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }
}
