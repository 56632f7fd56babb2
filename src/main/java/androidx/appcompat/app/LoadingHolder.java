package androidx.appcompat.app;

import android.view.View;

/**
 * Holds the loading view that LoadingAnimatorListener drives.
 */
public final class LoadingHolder {
    public final View loadingView;

    public LoadingHolder(View loadingView) {
        this.loadingView = loadingView;
    }
}
