/*
 * Shows one IFMMemory entry as an icon and a label inside a row inflated from XML, and hands
 * clicks on the row to that entry. Child views are looked up once inflation finishes, setData
 * fills them and stores the entry, and onClick forwards to the stored entry.
 */
package com.nd.android.sdp.module_file_explorer.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.nd.android.sdp.module_file_explorer.R;
import com.nd.android.sdp.module_file_explorer.memory.IFMMemory;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Memory Item View
 *
 */

public class FMMemoryItemView extends LinearLayout implements View.OnClickListener {

    private ImageView mFMImageView;
    private TextView mFMNameText ;
    private RelativeLayout mFmLayout;

    private IFMMemory mIFMMemory ;

    public FMMemoryItemView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FMMemoryItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public FMMemoryItemView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        // The lookup waits until here because the children FMName, FMLogo and FMLayout exist only
        // after XML inflation. A view built in code never runs this step, so setData and
        // setBackgroud would then hit null fields.
        init(getContext());
    }

    private void init(Context context) {
        mFMNameText = (TextView) findViewById(R.id.FMName) ;
        mFMImageView = (ImageView) findViewById(R.id.FMLogo) ;
        mFmLayout = (RelativeLayout) findViewById(R.id.FMLayout);
        // The whole row is the click target, not just the icon or the label.
        setOnClickListener(this);
    }

    public void setData(IFMMemory iFMMemory){
        mFMImageView.setImageResource(iFMMemory.getIcon());
        mFMNameText.setText(iFMMemory.getLabel(getContext()));
        mIFMMemory = iFMMemory ;
    }

    public void setBackgroud(int resId){
        mFmLayout.setBackgroundResource(resId);
    }

    @Override
    public void onClick(View view) {
        // Clicks that arrive before setData find no entry and are ignored.
        if(mIFMMemory != null){
            mIFMMemory.onClick(view.getContext());
        }
    }
}
