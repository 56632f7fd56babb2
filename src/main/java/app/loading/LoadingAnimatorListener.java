/*
 * Copies each animation frame's Float value into the owner's loadingView, cast to LoadingView,
 * then invalidates that view so its next draw uses the new value.
 */
package app.loading;

import android.animation.ValueAnimator;

import androidx.appcompat.app.LoadingHolder;

import com.touchmcu.ui.LoadingView;

public final class LoadingAnimatorListener implements ValueAnimator.AnimatorUpdateListener {

    public final LoadingHolder owner;

    public LoadingAnimatorListener(LoadingHolder owner) {
        this.owner = owner;
    }

    @Override
    public final void onAnimationUpdate(ValueAnimator animation) {
        ((LoadingView) this.owner.loadingView).animatedValue = (Float) animation.getAnimatedValue();
        ((LoadingView) this.owner.loadingView).invalidate();
    }
}
