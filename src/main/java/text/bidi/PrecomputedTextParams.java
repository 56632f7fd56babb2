/*
 * Holds the text paint, direction heuristic, break strategy and hyphenation frequency used to lay
 * out text, with equality based on the paint's attributes rather than its identity. It is built
 * either from those four values or from a platform PrecomputedText.Params. equals, hashCode and
 * toString branch on API level for locales, reading the LocaleList on N and later and the single
 * locale before. textPaint must be non-null, because all three methods dereference it without a
 * check.
 */
package text.bidi;

import android.os.Build;
import android.text.PrecomputedText;
import android.text.TextDirectionHeuristic;
import android.text.TextPaint;
import android.text.TextUtils;

import androidx.appcompat.app.TextLocaleHelper;

import java.util.Objects;

public final class PrecomputedTextParams {
    public final int breakStrategy;
    public final int hyphenationFrequency;
    public final TextDirectionHeuristic textDirection;
    public final TextPaint textPaint;

    public PrecomputedTextParams(TextPaint textPaint,
            TextDirectionHeuristic textDirection,
            int breakStrategy, int hyphenationFrequency) {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            PrecomputedText.Params.Builder paramsBuilder = new PrecomputedText.Params.Builder(textPaint);

            paramsBuilder.setBreakStrategy(breakStrategy);
            paramsBuilder.setHyphenationFrequency(hyphenationFrequency);
            paramsBuilder.setTextDirection(textDirection);
            paramsBuilder.build();
        }

        // The paint is kept by reference and read at call time, so changing it after construction
        // changes this object's equals, hashCode and toString results.
        this.textPaint = textPaint;
        this.textDirection = textDirection;
        this.breakStrategy = breakStrategy;
        this.hyphenationFrequency = hyphenationFrequency;
    }

    /**
     * PrecomputedText.Params exists from API 28, so this constructor is only usable on those
     * levels.
     */
    public PrecomputedTextParams(PrecomputedText.Params param) {
        this.textPaint = param.getTextPaint();
        this.textDirection = param.getTextDirection();
        this.breakStrategy = param.getBreakStrategy();
        this.hyphenationFrequency = param.getHyphenationFrequency();
    }

    @Override
    public final boolean equals(Object o) {
        if (o == this) {
            return true;
        } else if (o instanceof PrecomputedTextParams) {
            PrecomputedTextParams other = (PrecomputedTextParams) o;
            if (this.breakStrategy != other.breakStrategy
                    || this.hyphenationFrequency != other.hyphenationFrequency) {
                return false;
            }

            if (this.textPaint.getTextSize() == other.textPaint.getTextSize()
                    && this.textPaint.getTextScaleX() == other.textPaint.getTextScaleX()
                    && this.textPaint.getTextSkewX() == other.textPaint.getTextSkewX()) {
                if (this.textPaint.getLetterSpacing() != other.textPaint.getLetterSpacing()
                        || !TextUtils.equals(
                                this.textPaint.getFontFeatureSettings(),
                                other.textPaint.getFontFeatureSettings())) {
                    return false;
                } else {
                    if (this.textPaint.getFlags() == other.textPaint.getFlags()
                            && this.textPaint.isElegantTextHeight() == other.textPaint.isElegantTextHeight()) {
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                            // On N and later the whole LocaleList is compared through
                            // TextLocaleHelper.equalsLocales; earlier levels compare only the
                            // single getTextLocale value.
                            if (!TextLocaleHelper.equalsLocales(
                                    other.textPaint.getTextLocales(), this.textPaint.getTextLocales())) {
                                return false;
                            }
                        } else if (!this.textPaint.getTextLocale().equals(
                                other.textPaint.getTextLocale())) {
                            return false;
                        }

                        // Two null typefaces match, while null against a typeface does not.
                        if (this.textPaint.getTypeface() == null) {
                            if (other.textPaint.getTypeface() != null) {
                                return false;
                            }
                        } else if (!this.textPaint.getTypeface().equals(other.textPaint.getTypeface())) {
                            return false;
                        }

                        // The heuristic is compared by identity, so two distinct heuristic objects
                        // never match even if they judge text alike.
                        return this.textDirection == other.textDirection;
                    } else {
                        return false;
                    }
                }
            } else {
                return false;
            }
        } else {
            return false;
        }
    }

    @Override
    public final int hashCode() {
        // Hashes every field that equals compares except font feature settings, which only equals
        // uses. A field checked only in equals cannot make equal objects hash differently. Locales
        // follow the same API split as in equals.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            return Objects.hash(
                    this.textPaint.getTextSize(),
                    this.textPaint.getTextScaleX(),
                    this.textPaint.getTextSkewX(),
                    this.textPaint.getLetterSpacing(),
                    this.textPaint.getFlags(),
                    this.textPaint.getTextLocales(),
                    this.textPaint.getTypeface(),
                    this.textPaint.isElegantTextHeight(),
                    this.textDirection,
                    this.breakStrategy,
                    this.hyphenationFrequency);
        } else {
            return Objects.hash(
                    this.textPaint.getTextSize(),
                    this.textPaint.getTextScaleX(),
                    this.textPaint.getTextSkewX(),
                    this.textPaint.getLetterSpacing(),
                    this.textPaint.getFlags(),
                    this.textPaint.getTextLocale(),
                    this.textPaint.getTypeface(),
                    this.textPaint.isElegantTextHeight(),
                    this.textDirection,
                    this.breakStrategy,
                    this.hyphenationFrequency);
        }
    }

    @Override
    public final String toString() {
        // Produces text such as {textSize=14.0, textScaleX=1.0, textSkewX=0.0, ...}. Font
        // variation settings appear only on O and later, and neither equals nor hashCode compares
        // them.
        StringBuilder builder = new StringBuilder();
        builder.append("{");
        builder.append("textSize=" + this.textPaint.getTextSize());
        builder.append(", textScaleX=" + this.textPaint.getTextScaleX());
        builder.append(", textSkewX=" + this.textPaint.getTextSkewX());
        builder.append(", letterSpacing=" + this.textPaint.getLetterSpacing());
        builder.append(", elegantTextHeight=" + this.textPaint.isElegantTextHeight());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            builder.append(", textLocale=" + this.textPaint.getTextLocales());
        } else {
            builder.append(", textLocale=" + this.textPaint.getTextLocale());
        }

        builder.append(", typeface=" + this.textPaint.getTypeface());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            builder.append(", variationSettings=" + this.textPaint.getFontVariationSettings());
        }

        builder.append(", textDir=" + this.textDirection);
        builder.append(", breakStrategy=" + this.breakStrategy);
        builder.append(", hyphenationFrequency=" + this.hyphenationFrequency);
        builder.append("}");
        return builder.toString();
    }
}
