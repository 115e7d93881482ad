/*
 * Displays one HTML-capable text block in a course detail list row: initView looks up the
 * RichWebview once when the holder is built, and bindData pushes each bound string into it.
 */
package com.nd.android.lesson.course.detail.adapter;

import android.view.View;

import com.nd.android.lesson.R;
import com.nd.android.lesson.course.detail.BaseItemHolder;
import com.nd.hy.android.hermes.assist.view.widget.RichWebview;
import com.nd.sdp.imapp.fix.Hack;

public class ApplyInfoViewHolder extends BaseItemHolder<String> {

    private RichWebview webView;
    public ApplyInfoViewHolder(View itemView) {
        super(itemView);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected void initView(View itemView) {
        // Looked up once per holder, so bindData depends on initView having run first.
        webView = (RichWebview) itemView.findViewById(R.id.wv_info);
    }

    @Override
    public void bindData(String value, int position) {
        webView.setContent(value);
    }
}
