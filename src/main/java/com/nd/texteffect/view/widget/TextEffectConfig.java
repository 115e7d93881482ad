/*
 * Holds the styling tables used by floating text: text sizes and an outline divisor read from
 * dimension resources, fill and stroke palettes, a highlight colour, and weight and speed lists.
 * The constructor reads the resources once. All fields are public and can be changed after
 * construction.
 */
package com.nd.texteffect.view.widget;

import android.content.Context;
import android.graphics.Color;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.texteffect.R;

public class TextEffectConfig {

    /**
     * Order matters: FloatingTextItem.randomTextSize makes the first two entries less likely.
     */
    public int[] textSizes;

    /**
     * Used as a divisor of text size for outline width, not as a width itself.
     */
    public int outlineSize;

    public int baseSize;

    public int[] colors;

    public int[] strokeColors;

    /**
     * Equals the last entry of colors and is absent from strokeColors, so a highlighted fill
     * always gets an outline of a different colour.
     */
    public int highlightColor;

    public double[] weights;

    public double[] speeds;

    public TextEffectConfig(Context context) {
        highlightColor = Color.parseColor("#62c5ff");
        baseSize = context.getResources().getDimensionPixelSize(R.dimen.fontsize10);
        outlineSize = context.getResources().getDimensionPixelSize(R.dimen.fontsize8);
        textSizes = new int[] {
            context.getResources().getDimensionPixelSize(R.dimen.fontsize8),
            context.getResources().getDimensionPixelSize(R.dimen.fontsize6),
            context.getResources().getDimensionPixelSize(R.dimen.fontsize10),
            context.getResources().getDimensionPixelSize(R.dimen.fontsize5),
            context.getResources().getDimensionPixelSize(R.dimen.fontsize9),
            context.getResources().getDimensionPixelSize(R.dimen.fontsize4),
        };

        colors = new int[] {
        	Color.parseColor("#8a45ff"),
        	Color.parseColor("#ffd400"),
        	Color.parseColor("#ff5387"),
        	Color.parseColor("#62c5ff"),
        };

        strokeColors = new int[] {
        	Color.parseColor("#8a45ff"),
        	Color.parseColor("#ffd400"),
        	Color.parseColor("#ff5387"),
        };

        weights = new double[] {
            0.4, 0.14, 0.12, 0.7, 0.15, 0.75
        };

        speeds = new double[] {
            0.3, 0.35, 0.4, 0.45, 0.5, 0.55, 0.6
        };
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
}
