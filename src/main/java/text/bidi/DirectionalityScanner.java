package text.bidi;

/**
 * Walks a text's directionality classes; classes below U+0700 come from TABLE.
 */
public final class DirectionalityScanner {
    public static final byte[] TABLE = new byte[0x700];

    static {
        for (int i = 0; i < TABLE.length; i++) {
            TABLE[i] = Character.getDirectionality(i);
        }
    }

    public final CharSequence text;
    public final int length;
    public int pos;
    public char ch;

    public DirectionalityScanner(CharSequence text) {
        this.text = text;
        this.length = text.length();
    }

    /** Steps back one code point and gives its class. */
    public byte previousDirectionality() {
        ch = text.charAt(pos - 1);
        if (Character.isLowSurrogate(ch)) {
            int codePoint = Character.codePointBefore(text, pos);
            pos -= Character.charCount(codePoint);
            return Character.getDirectionality(codePoint);
        }
        pos--;
        return ch < 0x700 ? TABLE[ch] : Character.getDirectionality(ch);
    }
}
