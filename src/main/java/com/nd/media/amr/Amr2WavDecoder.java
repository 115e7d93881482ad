/*
 * Wraps a native routine that converts the AMR file at one path into a file at another, loading
 * the jsb-codec library once at class initialization.
 */
package com.nd.media.amr;

import com.nd.sdp.imapp.fix.Hack;

public class Amr2WavDecoder {

    static {
        System.loadLibrary("jsb-codec");
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }
    /**
     *
     * @param inPath            amr路径
     * @param outPath           转换后的输出路径
     * @return                  本地库返回的结果码
     */
    public static native int convert(final String inPath,final String outPath);

}
