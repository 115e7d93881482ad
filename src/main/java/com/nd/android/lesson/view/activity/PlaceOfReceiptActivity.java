/*
 * Fills the shared list screen with the user's delivery addresses. The address request runs on the
 * io scheduler, and its result comes back on the main thread, where showItems may touch the views;
 * an error shows the failure text instead. Each row shows the name and mobile number on one line
 * and the address on the next.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.model.AddressInfo;
import com.nd.android.lesson.model.AddressWrapper;
import com.nd.android.lesson.service.api.client.AddressApi;
import com.nd.hy.android.commons.bus.EventBus2;
import com.nd.sdp.imapp.fix.Hack;

import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;

/**
 * The user's delivery addresses, for a course that comes with printed material; choosing one
 * tells the checkout with the sticky event UPDATE_PLACE_OF_RECEIPT.
 */
public class PlaceOfReceiptActivity extends SimpleListActivity<AddressInfo> {

    public PlaceOfReceiptActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.place_of_receipt;
    }

    @Override
    protected void load() {
        AddressApi.getAddresses()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<AddressWrapper>() {
                    @Override
                    public void call(AddressWrapper wrapper) {
                        // A null wrapper counts as no addresses, so the empty text shows.
                        showItems(wrapper == null ? null : wrapper.getItems());
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        showFailure(throwable.getMessage());
                    }
                });
    }

    @Override
    protected String textOf(AddressInfo info) {
        return info.getUserName() + "  " + info.getMobile() + "\n" + info.getDispalyAddress();
    }

    @Override
    protected void onItemChosen(AddressInfo info) {
        // The sticky post keeps the chosen address on the bus until it is read, so the checkout
        // gets it even if it subscribes after this screen finishes.
        EventBus2.postSticky("UPDATE_PLACE_OF_RECEIPT", info);
        finish();
    }
}
