/*
 * Wraps an InputConnection so content committed by a keyboard is offered first to a
 * CommitContentListener. Only if the listener returns false is the call passed to the wrapped
 * connection.
 */
package input.commit;

import android.os.Build;
import android.os.Bundle;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;
import android.view.inputmethod.InputContentInfo;

import androidx.appcompat.app.TaggedPayload;

import editor.CommitContentListener;

/**
 * 描述: 将提交的内容转交给监听器处理的输入连接.
 *
 */
public final class InputCommitConnection extends InputConnectionWrapper {

    public final CommitContentListener editorCallback;

    /**
     * Instantiates a new Input commit connection.
     *
     * @param target the target
     * @param editorCallback the editor callback
     */
    public InputCommitConnection(InputConnection target, CommitContentListener editorCallback) {
        // false makes the wrapper immutable, so its target cannot be swapped later through
        // setTarget.
        super(target, false);
        this.editorCallback = editorCallback;
    }

    @Override
    public boolean commitContent(InputContentInfo inputContentInfo, int flags, Bundle opts) {
        TaggedPayload content = null;
        // InputContentInfo exists only from API 25, so on older systems, or when the info is null,
        // content stays null.
        boolean supported = Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1;
        if (inputContentInfo != null && supported) {
            content = new TaggedPayload(20, new InputContentWrapper(inputContentInfo));
        }
        // The listener is called even with null content; it decides whether the commit is
        // consumed.
        if (editorCallback.onCommitContent(content, flags, opts)) {
            return true;
        }
        return super.commitContent(inputContentInfo, flags, opts);
    }

}
