package editor;

import android.os.Bundle;

import androidx.appcompat.app.TaggedPayload;

/**
 * Gets the first claim on committed content; true consumes it.
 */
public interface CommitContentListener {
    boolean onCommitContent(TaggedPayload content, int flags, Bundle opts);
}
