package com.nd.texteffect;

import android.app.Activity;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.nd.texteffect.base.EffectView;
import com.nd.texteffect.bean.EffectType;
import com.nd.up91.p148.App;
import com.nd.up91.p148.AppTestRunner;

import org.junit.Test;
import org.junit.runner.RunWith;


import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** The text effects of the chat input: choose an effect, preview the typed text with it, show it in a message. */
@RunWith(AppTestRunner.class)
public class TextEffectViewsTest {

    @Test
    public void chosenEffectIsPreviewedAndShownWithTheText() {
        Activity home = App.start();
        LinearLayout box = new LinearLayout(home);
        box.setOrientation(LinearLayout.VERTICAL);
        EffectChooseView chooser = new EffectChooseView(home);
        final EffectInputPreview preview = new EffectInputPreview(home);
        final EffectDisplayView display = new EffectDisplayView(home);
        box.addView(chooser);
        box.addView(preview, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 200));
        box.addView(display, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 400));
        home.setContentView(box);
        final int[] chosen = {-2};
        chooser.setOnEffectSelectedListener(new OnEffectSelectedListener() {
            @Override
            public void onSelected(int position, int effectType) {
                chosen[0] = effectType;
                preview.setEffect(effectType, "你好");
            }
        });
        App.idle();

        GridView firstPage = findGrid(chooser);
        firstPage.performItemClick(firstPage.getChildAt(3), 3, 3);   // SHY, the fourth effect
        assertEquals(EffectType.SHY.getValue(), chosen[0]);
        EffectView still = (EffectView) preview.getChildAt(0);
        assertEquals(EffectType.SHY, still.getEffectType());
        assertEquals("你好", still.getEffectText());

        display.setEffect(chosen[0], "你好");
        EffectView played = (EffectView) display.getChildAt(0);
        assertEquals(EffectType.SHY, played.getEffectType());
        assertEquals("你好", played.getEffectText());
        display.setEffect(chosen[0], "再见");
        assertTrue(played == display.getChildAt(0));
        assertEquals("再见", played.getEffectText());
        // the effects other than 普通 paint on the dark ground of the preview and the message
        assertTrue("the shy text is dark on the dark ground", light(display.findViewById(R.id.tv_text)));
        display.setEffect(EffectType.PINYIN.getValue(), "你好");
        assertTrue("the pinyin's source text is dark on the dark ground", light(display.findViewById(R.id.tv_pinyinview_source)));
        // only the first letter of the sentence's first syllable is a capital, also where that letter comes again
        display.setEffect(EffectType.PINYIN.getValue(), "南宁");
        assertEquals("Nanning", ((TextView) display.findViewById(R.id.tv_pinyinview_pinyin)).getText().toString());
    }

    private static boolean light(View text) {
        int color = ((TextView) text).getCurrentTextColor();
        return Color.red(color) + Color.green(color) + Color.blue(color) > 384;
    }

    private static GridView findGrid(View v) {
        if (v instanceof GridView) {
            return (GridView) v;
        }
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                GridView g = findGrid(((ViewGroup) v).getChildAt(i));
                if (g != null) {
                    return g;
                }
            }
        }
        return null;
    }
}
