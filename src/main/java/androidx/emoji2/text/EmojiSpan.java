package androidx.emoji2.text;

/**
 * Marks a span that a deletion keeps whole (an emoji).
 */
public class EmojiSpan {
}
