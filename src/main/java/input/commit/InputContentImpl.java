/*
 * Describes committed content: its description, content and link URIs, info object, and permission
 * request.
 */
package input.commit;

import android.content.ClipDescription;
import android.net.Uri;

public interface InputContentImpl {
    ClipDescription getDescription();

    Object getInputContentInfo();

    Uri getContentUri();

    void requestPermission();

    Uri getLinkUri();
}
