package androidx.appcompat.app;

import text.bidi.TextDirectionAlgorithms;

/**
 * Decides a text's direction with its algorithm; without one, or when the algorithm finds no
 * strong character, defaultIsRtl decides.
 */
public final class TextDirectionHeuristicCompat {
    public final TextDirectionAlgorithms algorithm;
    public final boolean defaultIsRtl;

    public TextDirectionHeuristicCompat(TextDirectionAlgorithms algorithm, boolean defaultIsRtl) {
        this.algorithm = algorithm;
        this.defaultIsRtl = defaultIsRtl;
    }

    public boolean isRtl(CharSequence text, int count) {
        if (text == null || count < 0 || text.length() < count) {
            throw new IllegalArgumentException();
        }
        if (algorithm == null) {
            return defaultIsRtl;
        }
        // 0 is right-to-left, 1 left-to-right, 2 unknown.
        switch (algorithm.checkRtl(text, 0, count)) {
            case 0:
                return true;
            case 1:
                return false;
            default:
                return defaultIsRtl;
        }
    }
}
