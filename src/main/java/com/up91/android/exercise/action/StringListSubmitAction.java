/*
 * Submits a list of strings through AdService.submitStrings, and execute returns the framework's
 * None value.
 */
package com.up91.android.exercise.action;

import com.nd.hy.android.hermes.frame.action.Action;
import com.nd.hy.android.hermes.frame.action.None;
import com.nd.sdp.imapp.fix.Hack;
import com.up91.android.exercise.service.biz.AdService;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * 提交列表字符串
 */
public class StringListSubmitAction implements Action {

    @Override
    public Serializable execute() throws Exception {
        return submitStrings();
    }


    private ArrayList<String> names;

    public StringListSubmitAction() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * The list is stored by reference, so entries added before execute are sent.
     */
    public StringListSubmitAction(final ArrayList<String> names) {
        this.names = names;
    }

    /**
     * The result is None rather than data, so a caller learns of failure only through a thrown
     * exception.
     */
    public None submitStrings() throws Exception {
        return AdService.submitStrings(names);
    }
}
