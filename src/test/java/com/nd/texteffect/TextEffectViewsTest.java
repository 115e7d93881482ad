/*
 * Drives the chat's text-effect views inside the home Activity. A chooser grid reports a position
 * and an effect type to its listener, and a preview shows the chosen effect with the given text.
 * The display reuses its effect view when only the text changes. The second test plays several
 * effect types frame by frame on a bitmap canvas, advancing the main looper in 20 ms steps, until
 * the display's listener counts an end.
 */
package com.nd.texteffect;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.os.Looper;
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

import java.time.Duration;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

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
        // A one-element array lets the anonymous listener write back the chosen type.
        final int[] chosen = {-2};
        chooser.setOnEffectSelectedListener(new OnEffectSelectedListener() {
            @Override
            public void onSelected(int position, int effectType) {
                chosen[0] = effectType;
                preview.setEffect(effectType, "你好");
            }
        });
        // Idling the main looper lets the views lay out, so the chooser's grid has children to
        // click.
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
        // Reference equality shows that new text with the same effect updates the existing
        // EffectView instead of replacing it.
        assertTrue(played == display.getChildAt(0));
        assertEquals("再见", played.getEffectText());
        // the effects other than 普通 paint on the dark ground of the preview and the message
        assertTrue("the shy text is dark on the dark ground", light(display.findViewById(R.id.tv_text)));
        display.setEffect(EffectType.PINYIN.getValue(), "你好");
        assertTrue("the pinyin's source text is dark on the dark ground", light(display.findViewById(R.id.tv_pinyinview_source)));
        // only the first letter of the sentence's first syllable is a capital, also where that letter comes again
        display.setEffect(EffectType.PINYIN.getValue(), "南宁");
        // The syllables are joined without a space.
        assertEquals("Nanning", ((TextView) display.findViewById(R.id.tv_pinyinview_pinyin)).getText().toString());
    }

    @Test
    public void aMessagesEffectPlaysOnceToItsEndAndTakesNewText() {
        Activity home = App.start();
        EffectDisplayView display = new EffectDisplayView(home);
        home.setContentView(display);
        for (EffectType type : new EffectType[]{EffectType.ARTILLERY, EffectType.BARRAGE, EffectType.LIGHTNING, EffectType.FLASHSHAKE}) {
            display.setEffect(type.getValue(), "你好");   // a new message's effect view starts at once
            App.idle();
            final int[] ends = {0};
            // The listener is set after setEffect's own start, so it only counts the end of the
            // play started next.
            display.setEffectListener(() -> ends[0]++);
            display.startEffect();   // and again as the message just received
            View effect = display.getChildAt(0);
            Canvas frame = new Canvas(Bitmap.createBitmap(effect.getWidth(), effect.getHeight(), Bitmap.Config.ARGB_8888));
            // At most 2000 rounds of 20 ms, about 40 s of looper time, stop the loop if an effect
            // never ends. The loop leaves early once an end is counted.
            for (int i = 0; i < 2000 && ends[0] == 0; i++) {
                effect.draw(frame);
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            }
            // Two more seconds give any later end callback time to arrive, so a count of exactly
            // one shows a single play.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
            assertEquals(type + " played to its end", 1, ends[0]);
        }
        display.setEffect(EffectType.KNOCKWALL.getValue(), "你");
        App.idle();
        display.setEffect(EffectType.KNOCKWALL.getValue(), "你好，好久不见");
        assertTrue("the longer text is not laid out again", display.getChildAt(0).isLayoutRequested());
    }

    /**
     * Adds the red, green and blue channels, each 0 to 255. White 0xFFFFFF gives 765 and counts as
     * light, while grey 0x808080 gives 384 and does not.
     */
    private static boolean light(View text) {
        int color = ((TextView) text).getCurrentTextColor();
        return Color.red(color) + Color.green(color) + Color.blue(color) > 384;
    }

    /**
     * Searches depth-first in child order and returns the first GridView found, or null if there
     * is none.
     */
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
