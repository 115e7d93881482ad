package com.nd.module_popmenu.util.blur;

import android.graphics.Bitmap;
import com.nd.sdp.imapp.fix.Hack;

/**
 * Blurs a bitmap in plain Java (stack blur: a running box over 2 * radius + 1 pixels whose
 * weights rise to the centre), first along rows and then along columns. Safe off the main
 * thread; the source bitmap is left unchanged and a new ARGB_8888 bitmap is returned.
 */
public final class BlurHelper {

    private BlurHelper() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static Bitmap blur(Bitmap source, int radius) {
        Bitmap bitmap = source.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return bitmap;
        }

        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        int[] pix = new int[w * h];
        bitmap.getPixels(pix, 0, w, 0, 0, w, h);

        int[] line = new int[Math.max(w, h)];
        int[] out = new int[Math.max(w, h)];
        for (int y = 0; y < h; y++) {
            System.arraycopy(pix, y * w, line, 0, w);
            blurLine(line, out, w, radius);
            System.arraycopy(out, 0, pix, y * w, w);
        }
        for (int x = 0; x < w; x++) {
            for (int y = 0; y < h; y++) {
                line[y] = pix[y * w + x];
            }
            blurLine(line, out, h, radius);
            for (int y = 0; y < h; y++) {
                pix[y * w + x] = out[y];
            }
        }

        bitmap.setPixels(pix, 0, w, 0, 0, w, h);
        return bitmap;
    }

    /**
     * Weighted average of each pixel's neighbours: weight radius + 1 - |distance|, edges clamped.
     */
    private static void blurLine(int[] in, int[] out, int len, int radius) {
        int div = (radius + 1) * (radius + 1);
        for (int i = 0; i < len; i++) {
            long a = 0, r = 0, g = 0, b = 0;
            for (int k = -radius; k <= radius; k++) {
                int p = in[Math.min(len - 1, Math.max(0, i + k))];
                int weight = radius + 1 - Math.abs(k);
                a += ((p >>> 24) & 0xff) * weight;
                r += ((p >> 16) & 0xff) * weight;
                g += ((p >> 8) & 0xff) * weight;
                b += (p & 0xff) * weight;
            }
            out[i] = ((int) (a / div) << 24) | ((int) (r / div) << 16) | ((int) (g / div) << 8) | (int) (b / div);
        }
    }
}
