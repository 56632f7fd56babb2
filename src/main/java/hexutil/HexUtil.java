package hexutil;

import android.widget.EditText;

import cn.zenmerel.usblib.util.FormatUtil;

/**
 * Reads the hex fields of the transfer screen.
 */
public class HexUtil {

    /**
     * True when the field holds any text.
     */
    public static boolean isFilled(EditText edit) {
        return edit.getText().toString().trim().length() > 0;
    }

    /**
     * The field's hex text as one byte: "c0" gives (byte) 0xC0.
     */
    public static byte parseByte(EditText edit) {
        return (byte) Integer.parseInt(edit.getText().toString().trim(), 16);
    }

    public static byte[] hexToBytes(String hex) {
        return FormatUtil.hexStringToBytes(hex);
    }
}
