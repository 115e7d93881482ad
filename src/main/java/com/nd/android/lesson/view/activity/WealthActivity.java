/*
 * Reuses the list screen to show a single row, the account balance. load fetches the balance in
 * the background, shows a null balance as 0, and wraps the value in a one-item list for showItems.
 * There is no bottom button, and tapping the row does nothing.
 */
package com.nd.android.lesson.view.activity;

import com.nd.android.lesson.R;
import com.nd.android.lesson.service.api.client.AccountBalanceApi;
import com.nd.hy.android.hermes.assist.util.AssistUtils;
import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.RequestCallback;
import com.nd.sdp.imapp.fix.Hack;

import java.util.Collections;

/**
 * The user's wealth: the account balance.
 */
public class WealthActivity extends SimpleListActivity<Integer> {

    public WealthActivity() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected int getTitleRes() {
        return R.string.wealth_title;
    }

    @Override
    protected void load() {
        postAction(new Action<Integer>() {
            @Override
            public Integer execute() throws Exception {
                return AccountBalanceApi.getBalance();
            }
        }, new RequestCallback<Integer>() {
            @Override
            public void onSuccess(Integer balance) {
                // For example, a null balance becomes a row built from 0 rather than an empty
                // list, so the empty text stays hidden on success.
                showItems(Collections.singletonList(balance == null ? 0 : balance));
            }

            @Override
            public void onFail(RequestError error) {
                showFailure(error.getMessage());
            }
        });
    }

    @Override
    protected String textOf(Integer balance) {
        return getString(R.string.wealth_balance, AssistUtils.formatPrice(balance));
    }

    @Override
    protected void onItemChosen(Integer balance) {
    }
}
