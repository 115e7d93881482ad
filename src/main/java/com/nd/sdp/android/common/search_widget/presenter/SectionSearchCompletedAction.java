/*
 * Rx action run when a keyword search finishes. It first clears the presenter's shown results.
 * Unless the mode is NET, it then offers a network-search section built from the presenter's
 * network providers. Last, it shows the keyword. It reads the presenter's view, mode and providers
 * directly.
 */
package com.nd.sdp.android.common.search_widget.presenter;

import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.android.common.search_widget.SearchMode;
import com.nd.sdp.android.common.search_widget.provider.ISearchProvider;
import com.nd.sdp.android.common.search_widget.util.SectionHeaderUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

import rx.functions.Action0;

class SectionSearchCompletedAction implements Action0 {
    final SectionSearchPresenter presenter;
    final String keyword;

    SectionSearchCompletedAction(SectionSearchPresenter presenter, String keyword) {
        this.presenter = presenter;
        this.keyword = keyword;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void call() {
        Log.d("SectionSearchFragmentPr", "do search completed.");
        presenter.view.clearResults();
        // In LOCAL or ALL mode, and also when the mode is null, the section naming the network
        // sources is added; a NET search skips it.
        if (SearchMode.NET != presenter.currentMode) {
            List<String> sourceCodes = new ArrayList<>();
            List<String> names = new ArrayList<>();
            for (ISearchProvider provider : (List<ISearchProvider>) presenter.netProviders) {
                String name = String.valueOf(SectionHeaderUtils.getSectionHeader(presenter.view.getContext(), provider));
                String sourceCode = provider.getSearchSourceCode();
                // A provider is listed only when both its header text and its source code are
                // non-empty, which keeps the two lists the same length and paired by index.
                if (!TextUtils.isEmpty(name) && !TextUtils.isEmpty(sourceCode)) {
                    names.add(name);
                    sourceCodes.add(sourceCode);
                }
            }
            presenter.showSectionResults(sourceCodes, names, keyword);
        }
        // Runs in every mode, after the sections.
        presenter.view.showKeyword(keyword);
    }
}
