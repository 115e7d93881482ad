package com.nd.module_im.im.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.SeekBar;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * A seek bar with a few sections (e.g. text sizes): the items are spread evenly over the bar, a drag
 * snaps to the nearest one and the chosen item is reported to the listener.
 */
public class SectionSeekBar extends SeekBar {

    /** One choice of the bar. */
    public static class SectionItem {
        public final String name;
        public final Object value;

        public SectionItem(String name, Object value) {
            this.name = name;
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public interface OnSectionSelectedListener {
        void onSectionSelected(SectionItem item);
    }

    final List<Integer> thresholds = new ArrayList<>();
    final List<SectionItem> items = new ArrayList<>();
    Integer selectedProgress = 0;
    OnSectionSelectedListener selectedListener;

    public SectionSeekBar(Context context) {
        this(context, null);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public SectionSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOnSeekBarChangeListener(new SectionSeekBarChangeListener(this));
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
