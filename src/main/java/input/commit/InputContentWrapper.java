package input.commit;

import android.content.ClipDescription;
import android.net.Uri;
import android.view.inputmethod.InputContentInfo;

/**
 * 描述: android InputContentInfo的包装类，API 25支持.
 *
 */
public final class InputContentWrapper implements InputContentImpl {

    /**
     * 内容的封装类代理
     */
    public final InputContentInfo contentInfo;


    /**
     * Instantiates a new Input content wrapper.
     *
     * @param inputContentInfo the input content info
     */
    public InputContentWrapper(Object inputContentInfo) {
        // The argument is typed Object but must be an InputContentInfo, or the cast throws
        // ClassCastException. A null is stored and fails on the first getter.
        contentInfo = (InputContentInfo) inputContentInfo;
    }

    /**
     * Instantiates a new Input content wrapper.
     *
     * @param contentUri the content uri
     * @param description the description
     * @param linkUri the link uri
     */
    public InputContentWrapper(Uri contentUri, ClipDescription description, Uri linkUri) {
        // This builds the platform object directly, so this constructor needs API 25 or later.
        contentInfo = new InputContentInfo(contentUri, description, linkUri);

    }

    @Override
    public final ClipDescription getDescription() {
        return contentInfo.getDescription();
    }

    @Override
    public final Object getInputContentInfo() {
        // Returns the wrapped platform object itself, typed as Object.
        return contentInfo;
    }

    @Override
    public final Uri getContentUri() {
        return contentInfo.getContentUri();
    }

    @Override
    public final void requestPermission() {
        // Grants temporary read access to the content URI; call it before reading that URI.
        contentInfo.requestPermission();
    }

    @Override
    public final Uri getLinkUri() {
        return contentInfo.getLinkUri();
    }

}
