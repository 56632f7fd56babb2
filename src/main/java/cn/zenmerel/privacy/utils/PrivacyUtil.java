/*
 * Gates app startup on privacy consent stored in the PRIVATE_POLICY preferences. Without recorded
 * agreement, start shows a non-cancelable privacy dialog carrying the activity, showHelp and
 * callback, and continuing is left to that dialog. With agreement and showHelp false, the callback
 * runs at once. With showHelp true, the first launch shows a non-cancelable help dialog, and later
 * launches continue directly. seePrivacyDetail opens the web policy page.
 */
package cn.zenmerel.privacy.utils;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.TaggedPayload;

import cn.zenmerel.privacy.WebPolicyActivity;
import cn.zenmerel.privacy.callback.OnProgress;

import privacy.HelpDialogFragment;
import privacy.PolicyRequest;
import privacy.PrivacyDialogFragment;

/**
 * 隐私政策相关方法
 */

public class PrivacyUtil {

    public static void seePrivacyDetail(AppCompatActivity activity) {
        activity.startActivity(new Intent(activity,WebPolicyActivity.class));
    }

    public static void start(AppCompatActivity activity,boolean showHelp,OnProgress callBack) {
        SharedPreferences prefs = activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE);
        // No stored flag counts as not agreed, so a fresh install always sees the privacy dialog.
        boolean isRead = prefs.getBoolean("KEY_AGREE_PRIVATE_POLICY", false);

        if(!isRead){

            PolicyRequest request = new PolicyRequest(activity,showHelp,callBack);
            Bundle bundle = new Bundle();
            PrivacyDialogFragment dialog = new PrivacyDialogFragment();
            dialog.setArguments(bundle);
            dialog.setCancelable(false);
            dialog.show(activity.getSupportFragmentManager(), PrivacyDialogFragment.class.getName());
            dialog.request = request;
        }else {
            if(!showHelp) {
                callBack.onContinue();
            }else {
                SharedPreferences helpPrefs = activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE);
                // A missing key defaults to true, so the first call after agreement counts as the
                // first launch.
                boolean isFirstRun = helpPrefs.getBoolean("KEY_FIRST_LAUNCH", true);
                if (isFirstRun) {

                    // 首次启动：保存状态
                    SharedPreferences.Editor editor = activity.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE).edit();
                    // The flag is cleared before the help dialog appears, so it shows only once
                    // even if the app closes before it is dismissed.
                    editor.putBoolean("KEY_FIRST_LAUNCH", false);
                    editor.apply();
                }
                if(isFirstRun) {
                    // Here the callback reaches the help dialog inside a TaggedPayload, so
                    // continuing depends on that dialog.
                    TaggedPayload callBack1 = new TaggedPayload(16, callBack);
                    Bundle bundle = new Bundle();
                    HelpDialogFragment helpDialog = new HelpDialogFragment();
                    helpDialog.setArguments(bundle);
                    helpDialog.setCancelable(false);
                    helpDialog.callback = callBack1;
                    helpDialog.show(activity.getSupportFragmentManager(), HelpDialogFragment.class.getName());
                } else {
                    callBack.onContinue();
                }

            }
        }
    }
}
