/*
 * Holds a private enum of image sizes from 80 to 960, each keeping its number.
 */
package com.nd.ent;

import com.nd.sdp.imapp.fix.Hack;

public final class EntUILUtil {
    /**
     * 图片尺寸规格
     */
    private enum ImageSize {
        SIZE_80(80),
        SIZE_120(120),
        SIZE_160(160),
        SIZE_240(240),
        SIZE_320(320),
        SIZE_480(480),
        SIZE_640(640),
        SIZE_960(960);


        private int value;

        ImageSize(int value) {
            this.value = value;
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        @Override
        public String toString() {
            // Prints the number alone, so SIZE_240 becomes "240".
            return String.valueOf(value);
        }

        public int getValue() {
            return value;
        }
    }
}
