package editor;

import android.os.Bundle;

import androidx.appcompat.app.j1_2;

/**
 * Gets the first claim on committed content; true consumes it.
 */
public interface CommitContentListener {
    boolean onCommitContent(j1_2 content, int flags, Bundle opts);
}
