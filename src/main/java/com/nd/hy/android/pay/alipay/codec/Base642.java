/*
 * Converts between byte arrays and standard Base64 text, using lookup tables filled by the static
 * initializer. encode splits each 3-byte group into four 6-bit table indexes, then pads a one- or
 * two-byte tail with '='. decode strips spaces, tabs, CR and LF, needs a multiple of four
 * characters, rebuilds three bytes per group and lets only the last group carry padding. Malformed
 * input makes decode return null instead of throwing.
 */
package com.nd.hy.android.pay.alipay.codec;

import com.nd.sdp.imapp.fix.Hack;

/**
 * base64 util
 */
public class Base642 {
    /**
     * 填充字符
     */
    private static char   PAD          = '=';
    /**
     * Indexed by character code. Every entry stays -1 except the 64 alphabet characters, which map
     * to their 6-bit values, e.g. 'a' to 26 and '/' to 63.
     */
    private static byte[] DECODE_TABLE = new byte[128];
    private static char[] ENCODE_TABLE = new char[64];

    static {
        int i;
        int j;
        for (i = 0; i < 128; ++i) DECODE_TABLE[i] = -1;
        for (i = 'Z'; i >= 'A'; i--) DECODE_TABLE[i] = (byte) (i - 'A');
        for (i = 'z'; i >= 'a'; i--) DECODE_TABLE[i] = (byte) (i - 'a' + 26);
        for (i = '9'; i >= '0'; i--) DECODE_TABLE[i] = (byte) (i - '0' + 52);
        DECODE_TABLE['+'] = 62;
        DECODE_TABLE['/'] = 63;

        for (i = 0; i <= 25; i++) ENCODE_TABLE[i] = (char) ('A' + i);
        for (i = 26, j = 0; i <= 51; i++, j++) ENCODE_TABLE[i] = (char) ('a' + j);
        for (i = 52, j = 0; i <= 61; i++, j++) ENCODE_TABLE[i] = (char) ('0' + j);
        ENCODE_TABLE[62] = '+';
        ENCODE_TABLE[63] = '/';
        // 仅为引用 Hack 类，永不执行
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    private static boolean isWhitespace(char c) {
        return c == ' ' || c == '\r' || c == '\n' || c == '\t';
    }

    private static boolean isPadding(char c) {
        return (c == PAD);
    }

    /**
     * 是否为有效的 Base64 字符
     *
     * @param c char
     * @return boolean
     */
    private static boolean isValidBase64Char(char c) {
        // The c < 128 test runs first, so characters beyond the table never index it.
        return (c < 128) && (DECODE_TABLE[c] != -1);
    }


    // ======================================================================================
    // encoding

    /**
     * Base64编码，字节数组 -> 字符串<br/>
     * 编码算法：
     * <ol>
     * <li>每三个字节为一组，每组共有二十四位，并分成四个六位的部分。</li>
     * <li>把六位部分的值，查表，转换为对应的 base64字符。</li>
     * </ol>
     *
     * @param data 字节数组
     * @return base64 字符串
     */
    public static String encode(byte[] data) {
        if (data == null) return null;

        int len = data.length * 8;
        if (len == 0) return "";

        int stepCount;
        int extraBits = len % 24;
        int stepLength = len / 24;
        // Output has four characters per started 3-byte group; e.g. 4 bytes are 32 bits, one full
        // group plus 8 extra bits, giving 8 characters.
        stepCount = extraBits != 0 ? (stepLength + 1) * 4 : stepLength * 4;

        char[] result = new char[stepCount];
        int dataIdx = 0;
        int resultIdx = 0;
        for (int index = 0; index < stepLength; ++index) {
            int integer = data[dataIdx++];
            int frct    = data[dataIdx++];
            int oct     = data[dataIdx++];

            // Bytes widen to sign-extended ints, so shifting a negative one leaves high one bits.
            // XOR with 0xfc, 0xc0 or 0xf0 clears them in the low byte; e.g. byte 0x80 gives (-128
            // >> 2) ^ 0xc0, which casts to 32.
            byte sixbit0 = (byte) (frct & 0xf); // 第二个字节的低4位
            byte sixbit1 = (byte) (integer & 3); // 第一个字节的低2位

            // 第三个字节的高2位（负数时去掉符号扩展的位）
            byte sixbit2 = ((oct & ~127) == 0)
                    ? (byte) (oct >> 6)
                    : (byte) ((oct >> 6) ^ 0xfc);
            // 第三个字节的低6位
            byte sixbit3 = (byte) (oct & 0x3f);
            // 第一个字节的高6位
            byte sixbit4 = ((integer & ~127) == 0)
                    ? (byte) (integer >> 2)
                    : (byte) ((integer >> 2) ^ 0xc0);
            // 第二个字节的高4位
            byte sixbit5 = ((frct & ~127) == 0)
                    ? (byte) (frct >> 4)
                    : (byte) ((frct >> 4) ^ 0xf0);

            // Example: "Man" (77, 97, 110) yields indexes 19, 22, 5 and 46, i.e. "TWFu".
            result[resultIdx++] = ENCODE_TABLE[sixbit4];
            result[resultIdx++] = ENCODE_TABLE[sixbit5 | (sixbit1 << 4)];
            result[resultIdx++] = ENCODE_TABLE[sixbit2 | (sixbit0 << 2)];
            result[resultIdx++] = ENCODE_TABLE[sixbit3];
        }

        // 处理剩余的 8 位或 16 位，不足部分用填充字符补齐
        if (extraBits == 8) {
            // One leftover byte gives two characters and two pads, its low 2 bits forming the top
            // of the second index; e.g. 0x4D gives "TQ==".
            byte one = data[dataIdx];
            byte two = (byte) (one & 3);
            byte three = ((one & ~127) == 0)
                    ? (byte) (one >> 2)
                    : (byte) ((one >> 2) ^ 0xc0);
            result[resultIdx++] = ENCODE_TABLE[three];
            result[resultIdx++] = ENCODE_TABLE[two << 4];
            result[resultIdx++] = PAD;
            result[resultIdx++] = PAD;
        } else if (extraBits == 16) {
            byte one = data[dataIdx];
            byte two = data[dataIdx + 1];
            byte three = (byte) (two & 0xf);
            byte four = (byte) (one & 3);
            byte five = ((one & ~127) == 0)
                    ? (byte) (one >> 2)
                    : (byte) ((one >> 2) ^ 0xc0);
            byte six = ((two & ~127) == 0)
                    ? (byte) (two >> 4)
                    : (byte) ((two >> 4) ^ 0xf0);
            result[resultIdx++] = ENCODE_TABLE[five];
            result[resultIdx++] = ENCODE_TABLE[six | (four << 4)];
            result[resultIdx++] = ENCODE_TABLE[three << 2];
            result[resultIdx++] = PAD;
        }
        return new String(result);
    }


    /**
     * Base64解码，字符串 -> 字节数组<br/>
     * 每四个字符还原为三个字节，最后一组可能含有填充字符。
     *
     * @param str Base64字符串
     * @return 字节数组，格式不合法时为 null
     */
    public static byte[] decode(String str) {
        if (str == null) return null;
        char[] array = str.toCharArray();
        // 去除空白字符
        int length = removeWhitespace(array);

        // 字符个数必须是4的倍数
        if (length % 4 != 0) return null;

        int stepLength = length / 4;
        // Empty or all-whitespace input decodes to an empty array.
        if (stepLength == 0) return new byte[0];

        // 每次从数组中取4个字符（必须全部有效），最后1组可能有填充字符
        byte[] arr = new byte[stepLength * 3];
        int    stepCount;
        int    charIdx = 0;
        int    dataIdx = 0;
        byte   b1;
        byte   b2;
        byte   b3;
        byte   b4;
        char   a1;
        char   a2;
        char   a3;
        char   a4;

        // All groups except the last must be four valid characters. The last is handled apart
        // because only it may hold padding.
        for (stepCount = 0; stepCount < (stepLength - 1); stepCount++) {
            if (!isValidBase64Char(a1 = array[charIdx++]) || !isValidBase64Char(a2 = array[charIdx++]) ||
                    !isValidBase64Char(a3 = array[charIdx++]) || !isValidBase64Char(a4 = array[charIdx++]))
                return null; // 4个字符只要有一个非法则整块数据解码失败
            b1 = DECODE_TABLE[a1];
            b2 = DECODE_TABLE[a2];
            b3 = DECODE_TABLE[a3];
            b4 = DECODE_TABLE[a4];
            arr[dataIdx++] = (byte) ((b1 << 2) | (b2 >> 4));
            arr[dataIdx++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            arr[dataIdx++] = (byte) ((b3 << 6) | b4);
        }

        // 处理最后的4个字符
        if (!isValidBase64Char(a1 = array[charIdx++]) || !isValidBase64Char(a2 = array[charIdx++]))
            return null;
        b1 = DECODE_TABLE[a1];
        b2 = DECODE_TABLE[a2];

        a3 = array[charIdx++];
        a4 = array[charIdx++];
        if (isValidBase64Char(a3) && isValidBase64Char(a4)) {
            b3 = DECODE_TABLE[a3];
            b4 = DECODE_TABLE[a4];
            arr[dataIdx++] = (byte) ((b1 << 2) | (b2 >> 4));
            arr[dataIdx++] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
            arr[dataIdx] = (byte) ((b3 << 6) | b4);
            return arr;
        }

        byte[] data;
        if (isPadding(a3) && isPadding(a4)) { // xx==
            // For "xx==", the unused low 4 bits of the second character must be zero, or the
            // result is null. E.g. "TQ==" has b1 19 and b2 16, giving one byte (19 << 2) | (16 >>
            // 4) = 77.
            if ((b2 & 0xf) == 0) {
                data = new byte[stepCount * 3 + 1];
                System.arraycopy(arr, 0, data, 0, stepCount * 3);
                data[dataIdx] = (byte) ((b1 << 2) | (b2 >> 4));
                return data;
            }
        } else if (!isPadding(a3) && isPadding(a4)) { // xxx=
            b3 = DECODE_TABLE[a3];
            // For "xxx=", the unused low 2 bits of the third character must be zero, and the group
            // gives two bytes.
            if ((b3 & 3) == 0) {
                data = new byte[stepCount * 3 + 2];
                System.arraycopy(arr, 0, data, 0, stepCount * 3);
                data[dataIdx] = (byte) ((b1 << 2) | (b2 >> 4));
                data[dataIdx + 1] = (byte) (((b2 & 0xf) << 4) | ((b3 >> 2) & 0xf));
                return data;
            }
        }

        // Any other last group, such as "x=x=" or one with non-zero unused bits, is rejected.
        return null;
    }

    /**
     * 去除字符数组中的空白字符
     *
     * @param chars 参数
     * @return 非空白字符的个数
     */
    private static int removeWhitespace(char[] chars) {
        if (chars == null) return 0;

        // 把不是空白的字符顺序移到前面
        int count = 0;
        for (char aChar : chars) {
            // Shifts non-whitespace characters forward in order. Characters past the returned
            // count keep their old values, and decode never reads them.
            if (!isWhitespace(aChar)) chars[count++] = aChar;
        }
        return count;
    }
}
