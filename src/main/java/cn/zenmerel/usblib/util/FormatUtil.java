/*
 * Converts between byte arrays, hex text and strings for display and input of USB data.
 * bytesToHexString writes spaced uppercase pairs, and hexStringToBytes reads spaced or unspaced
 * hex back, so output of the first is valid input for the second. hexString2String decodes hex as
 * GBK text, while string2HexString writes raw char codes with no padding.
 */
package cn.zenmerel.usblib.util;

public class FormatUtil {

    /**
     * 把字节数组转化为[ 00 00 00 ]
     */
    public static String bytesToHexString(byte[] src) {
        if (src == null || src.length == 0) {
            return "";
        }
        StringBuffer stringBuffer = new StringBuffer(src.length);
        String str;
        for (int i = 0; i < src.length; i++) {
            // Masking with 0xFF turns negative bytes into 80..FF instead of sign-extended text.
            str = Integer.toHexString(src[i] & 0xFF);
            if (str.length() < 2) {
                stringBuffer.append(0);
            }
            // Every byte is followed by a space, so {0x0A, (byte) 0xFF} gives "0A FF " with a
            // trailing space.
            stringBuffer.append(str.toUpperCase() + " ");

        }
        return stringBuffer.toString();
    }

    /**
     * 把十六进制字符串按GBK编码转化为字符串
     */
    public static String hexString2String(String str) {
        if (str == null || str.equals("")) {
            return "";
        }
        // Removes spaces only; other separators stay and break parsing.
        str = str.replace(" ", "");
        // An odd digit count drops the last digit, e.g. "414" gives one byte 0x41.
        byte[] bt = new byte[str.length() / 2];
        for (int i = 0; i < bt.length; i++) {
            try {
                // A pair that fails to parse is logged and leaves that byte 0.
                bt[i] = (byte) (0xff & Integer.parseInt(str.substring(i * 2, i * 2 + 2), 16));
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        try {
            // If decoding fails, the space-stripped hex text is returned unchanged.
            str = new String(bt, "gbk");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return str;
    }

    /**
     * 将十六进制的字符串转化为字节数组
     */
    public static byte[] hexStringToBytes(String hexString) {
        if (hexString == null) {
            return new byte[0];
        }
        // Collects only non-space characters into digits; i ends as their count.
        char[] digits = new char[hexString.length()];
        char[] chars = hexString.toCharArray();
        int i = 0;
        for (int j = 0; j < chars.length; j++) {
            if (chars[j] == ' ') {
                continue;
            }
            digits[i] = chars[j];
            i++;
        }
        int digitCount = i;
        // An odd count gets a trailing zero nibble, e.g. "ABC" becomes AB C0.
        if (i % 2 != 0) {
            i++;
        }
        if (i == 0) {
            return new byte[0];
        }
        int[] values = new int[i];
        values[(i - 1)] = 0;
        for (int j = 0; j < digitCount; j++) {
            // Characters that are not hex digits are left at 0 in values.
            if (digits[j] >= '0' && digits[j] <= '9') {
                values[j] = (digits[j] - '0');
            } else if (digits[j] >= 'a' && digits[j] <= 'f') {
                values[j] = (10 + (digits[j] - 'a'));
            } else if (digits[j] >= 'A' && digits[j] <= 'F') {
                values[j] = (10 + (digits[j] - 'A'));
            }
        }
        byte[] bytes = new byte[i / 2];
        for (int j = 0; j < i / 2; j++) {
            bytes[j] = (byte) (values[(j * 2)] * 16 + values[(j * 2 + 1)]);
        }
        return bytes;
    }

    /**
     * 把字符串转化为十六进制
     */
    public static String string2HexString(String str) {
        String hexString = "";
        for (int i = 0; i < str.length(); i++) {
            // Each char becomes its lowercase hex code with no padding or separator, e.g. "A\n"
            // gives "41a", so the result cannot be split reliably; a null input throws.
            hexString = hexString + Integer.toHexString((int) str.charAt(i));
        }
        return hexString;
    }

}
