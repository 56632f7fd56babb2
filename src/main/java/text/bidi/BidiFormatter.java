/*
 * Prepares strings for insertion into text of a fixed base direction by adding Unicode direction
 * marks and embeddings. unicodeWrap estimates the string's direction with
 * TextDirectionDefaults.firstStrongLtr and brackets the string in an embedding when that direction
 * differs from the formatter's context. It also adds a mark before and after the string depending
 * on how the string starts and ends. getEntryDir and getExitDir scan forward and backward through
 * a DirectionalityScanner while tracking embedding depth, returning -1 for left-to-right, 1 for
 * right-to-left and 0 when undetermined.
 */
package text.bidi;

import android.text.SpannableStringBuilder;

import androidx.appcompat.app.TextDirectionHeuristicCompat;

public final class BidiFormatter {
    public static final BidiFormatter DEFAULT_LTR_INSTANCE;
    public static final BidiFormatter RTL_INSTANCE;
    /**
     * U+200E LEFT-TO-RIGHT MARK and, below, U+200F RIGHT-TO-LEFT MARK are zero-width characters
     * that carry only a strong direction.
     */
    public static final String LRM_STRING = Character.toString('\u200e');
    public static final String RLM_STRING = Character.toString('\u200f');
    /**
     * The base direction of the surrounding text; it decides which mark is added and whether an
     * embedding is needed.
     */
    public final boolean isRtlContext;

    public BidiFormatter(boolean isRtlContext) {
        // makes sure the direction defaults are loaded
        TextDirectionHeuristicCompat ltrDefault = TextDirectionDefaults.ltrDefault;
        this.isRtlContext = isRtlContext;
    }

    /**
     * Returns null for null input. Otherwise the result is an optional entry mark, then the string
     * (inside an embedding when its estimated direction opposes the context), then an optional
     * exit mark.
     */
    public final SpannableStringBuilder unicodeWrap(CharSequence str) {
        TextDirectionHeuristicCompat heuristic = TextDirectionDefaults.firstStrongLtr;
        if (str == null) return null;
        boolean isRTL = heuristic.isRtl(str, str.length());
        SpannableStringBuilder result = new SpannableStringBuilder();
        TextDirectionHeuristicCompat textDir =
                isRTL ? TextDirectionDefaults.rtlDefault : TextDirectionDefaults.ltrDefault;
        boolean isRtlText = textDir.isRtl(str, str.length());
        String string = "";

        // In a left-to-right context, an LRM goes first when the text counts as right-to-left or
        // begins right-to-left (entry 1). In a right-to-left context, an RLM goes first when the
        // text is not right-to-left or begins left-to-right (entry -1). For example, an LTR
        // context and a string whose first strong character is Hebrew gives entry 1, so an LRM is
        // prepended.
        result.append(!isRtlContext && (isRtlText || getEntryDir(str) == 1) ? LRM_STRING
                : isRtlContext && (!isRtlText || getEntryDir(str) == -1) ? RLM_STRING : string);
        // A mismatch wraps the string in U+202B (RLE) or U+202A (LRE) and closes it with U+202C
        // (PDF); a matching string is appended bare.
        if (isRTL != isRtlContext) {
            result.append(isRTL ? '\u202b' : '\u202a');
            result.append(str);
            result.append('\u202c');
        } else {
            result.append(str);
        }
        TextDirectionHeuristicCompat textDir2 =
                isRTL ? TextDirectionDefaults.rtlDefault : TextDirectionDefaults.ltrDefault;
        boolean isRtlText2 = textDir2.isRtl(str, str.length());
        // The exit mark follows the entry rule but uses getExitDir, so it checks the string's end
        // instead of its start.
        if (!isRtlContext && (isRtlText2 || getExitDir(str) == 1)) string = LRM_STRING;
        else if ((isRtlContext && (!isRtlText2 || getExitDir(str) == -1))) string = RLM_STRING;
        result.append(string);
        return result;
    }

    /**
     * The first strong character at depth 0 decides the result. Neutrals at depth 0 let the scan
     * go on, but inside an embedding the first character that is not a boundary neutral, opener or
     * PDF fixes the content's depth and ends the scan. Empty input returns 0.
     */
    public static int getEntryDir(CharSequence str) {
        final DirectionalityScanner dirScanner = new DirectionalityScanner(str);
        dirScanner.pos = 0;
        int firstNonEmptyEmbedCount = 0;
        int lastEmbedDir = 0;
        int embedCount = 0;
        while (dirScanner.pos < dirScanner.length && firstNonEmptyEmbedCount == 0) {
            byte dir;
            if (Character.isHighSurrogate(
                    dirScanner.ch = dirScanner.text.charAt(dirScanner.pos))) {
                int codePoint = Character.codePointAt(dirScanner.text, dirScanner.pos);
                dirScanner.pos += Character.charCount(codePoint);
                dir = Character.getDirectionality(codePoint);
            } else {
                dirScanner.pos++;
                // Characters below U+0700 take their class from the scanner's TABLE, and the rest
                // use Character.getDirectionality. A high surrogate is read as a whole code point
                // and moves pos past it.
                dir =
                        dirScanner.ch < '\u0700'
                                ? DirectionalityScanner.TABLE[dirScanner.ch]
                                : Character.getDirectionality(dirScanner.ch);
            }
            switch (dir) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embedCount == 0) {
                        return -1;
                    }
                    firstNonEmptyEmbedCount = embedCount;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embedCount == 0) {
                        return 1;
                    }
                    firstNonEmptyEmbedCount = embedCount;
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    embedCount++;
                    lastEmbedDir = -1;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    embedCount++;
                    lastEmbedDir = 1;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embedCount--;
                    lastEmbedDir = 0;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    firstNonEmptyEmbedCount = embedCount;
                    break;
            }
        }
        if (firstNonEmptyEmbedCount != 0) {
            // Example: RLE followed by "a". The RLE sets depth 1 and lastEmbedDir 1, "a" ends the
            // scan at depth 1, and 1 is returned. If a PDF cleared lastEmbedDir, the loop below
            // walks back, counting PDFs up and openers down, until it meets the opener at the
            // content's depth.
            if (lastEmbedDir != 0) return lastEmbedDir;
            while (dirScanner.pos > 0) {
                switch (dirScanner.previousDirectionality()) {
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                    case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                        if (firstNonEmptyEmbedCount == embedCount) return -1;
                        embedCount--;
                        break;
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                    case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                        if (firstNonEmptyEmbedCount == embedCount) return 1;
                        embedCount--;
                        break;
                    case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                        embedCount++;
                        break;
                }
            }
        }
        return 0;
    }

    /**
     * Mirrors getEntryDir from the end: the last strong character at depth 0 decides; otherwise
     * the opener enclosing the last content gives the result. Example: RLE, "x", PDF read
     * backward: the PDF gives depth 1, "x" records depth 1, the RLE matches it and 1 is returned.
     * A string ending in an unclosed LRE returns -1 at once.
     */
    public static int getExitDir(CharSequence str) {
        final DirectionalityScanner dirScanner = new DirectionalityScanner(str);
        dirScanner.pos = dirScanner.length;
        int embedCount = 0;
        int lastNonEmptyEmbedCount = 0;
        while (dirScanner.pos > 0) {
            switch (dirScanner.previousDirectionality()) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    if (embedCount == 0) {
                        return -1;
                    }
                    if (lastNonEmptyEmbedCount == 0) lastNonEmptyEmbedCount = embedCount;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    if (embedCount == 0) {
                        return 1;
                    }
                    if (lastNonEmptyEmbedCount == 0) lastNonEmptyEmbedCount = embedCount;
                    break;
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_EMBEDDING:
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT_OVERRIDE:
                    if (lastNonEmptyEmbedCount == embedCount) {
                        return -1;
                    }
                    embedCount--;
                    break;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_EMBEDDING:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_OVERRIDE:
                    if (lastNonEmptyEmbedCount == embedCount) {
                        return 1;
                    }
                    embedCount--;
                    break;
                case Character.DIRECTIONALITY_POP_DIRECTIONAL_FORMAT:
                    embedCount++;
                    break;
                case Character.DIRECTIONALITY_BOUNDARY_NEUTRAL:
                    break;
                default:
                    if (lastNonEmptyEmbedCount == 0) lastNonEmptyEmbedCount = embedCount;
                    break;
            }
        }
        return 0;
    }

    static {
        // makes sure the direction defaults are loaded
        TextDirectionHeuristicCompat textdir = TextDirectionDefaults.firstStrongLtr;
        // Static initializers run in text order, so LRM_STRING and RLM_STRING are already set when
        // these two shared instances are built.
        DEFAULT_LTR_INSTANCE = new BidiFormatter(false);
        RTL_INSTANCE = new BidiFormatter(true);
    }
}
