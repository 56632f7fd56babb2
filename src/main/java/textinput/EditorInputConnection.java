package textinput;

import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputConnectionWrapper;

/**
 * The editor's input connection that deletions are batched on.
 */
public class EditorInputConnection extends InputConnectionWrapper {
    public EditorInputConnection(InputConnection target) {
        super(target, false);
    }
}
