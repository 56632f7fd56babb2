/*
 * Walks count chars from start and returns at the first left-to-right or right-to-left class,
 * skipping every other class. For "12 abc" the digits and the space are skipped and 'a' gives 1,
 * while "123" reaches the end and gives 2.
 */
package text.bidi;

/**
 * The first strong character decides: 0 right-to-left, 1 left-to-right, 2 none found.
 */
public final class TextDirectionAlgorithms {
    public static final TextDirectionAlgorithms firstStrong = new TextDirectionAlgorithms();

    public int checkRtl(CharSequence text, int start, int count) {
        for (int i = start; i < start + count; i++) {
            switch (Character.getDirectionality(text.charAt(i))) {
                case Character.DIRECTIONALITY_LEFT_TO_RIGHT:
                    return 1;
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT:
                case Character.DIRECTIONALITY_RIGHT_TO_LEFT_ARABIC:
                    return 0;
                default:
                    break;
            }
        }
        return 2;
    }
}
