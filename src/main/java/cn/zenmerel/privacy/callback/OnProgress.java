/*
 * Callback that lets the caller continue after the privacy steps.
 */
package cn.zenmerel.privacy.callback;

public interface OnProgress {
    void onContinue();
}
