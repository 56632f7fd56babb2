/*
 * Exposes one shared instance. Its getPolicyText passes the activity and the asset name
 * privacy_policy_njqh.txt to PolicyHelper.readAsset and returns the string it gives.
 */
package cn.zenmerel.usbdemo.util;

import androidx.fragment.app.FragmentActivity;

import privacy.PolicyHelper;

/**
 * Gives the privacy policy text from the bundled asset.
 */
public final class PolicyTextProvider {
    private static final PolicyTextProvider INSTANCE = new PolicyTextProvider();

    public static PolicyTextProvider getInstance() {
        return INSTANCE;
    }

    public String getPolicyText(FragmentActivity activity) {
        return PolicyHelper.readAsset(activity, "privacy_policy_njqh.txt");
    }
}
