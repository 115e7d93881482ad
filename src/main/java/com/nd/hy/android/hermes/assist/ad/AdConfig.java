/*
 * Settings bag read by AdView.setData, which applies the display flags first, then items and
 * defaultPosition, then the height fields.
 */
package com.nd.hy.android.hermes.assist.ad;

import com.nd.hy.android.hermes.assist.R;
import com.nd.hy.android.hermes.assist.model.Advertisement;
import com.nd.sdp.imapp.fix.Hack;

import java.util.List;

public class AdConfig {
    // 展示控制
    public boolean showClose = true;
    public boolean roundCorners = true;
    public boolean fullWidth = false;

    // 高度控制：二选一
    // 固定高度由外部计算传递： heightBase（最终宽度） * aspectRatio（比例）=adview高度
    public float aspectRatio;
    public int heightBase;

    /**
     * Zero keeps AdView's own selected-dot drawable.
     */
    public int selectedPointRes = R.attr.ic_ad_point_selected;
    public List<Advertisement.AdvertisementItem> items;
    /**
     * Becomes AdView's slot index, reported with close events and click analytics.
     */
    public int defaultPosition = 0;

    public AdConfig() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
