/*
 * Four heuristic instances created once at class initialization and shared: two with a null
 * algorithm and flags false and true, and two built on TextDirectionAlgorithms.firstStrong with
 * flags false and true.
 */
package text.bidi;

import androidx.appcompat.app.TextDirectionHeuristicCompat;

public abstract class TextDirectionDefaults {

    public static final TextDirectionHeuristicCompat ltrDefault =
            new TextDirectionHeuristicCompat(null, false);
    public static final TextDirectionHeuristicCompat rtlDefault =
            new TextDirectionHeuristicCompat(null, true);
    public static final TextDirectionHeuristicCompat firstStrongLtr =
            new TextDirectionHeuristicCompat(
                    TextDirectionAlgorithms.firstStrong, false);
    public static final TextDirectionHeuristicCompat firstStrongRtl =
            new TextDirectionHeuristicCompat(
                    TextDirectionAlgorithms.firstStrong, true);
}
