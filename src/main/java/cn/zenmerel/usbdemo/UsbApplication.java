/*
 * Checks the app's signature as soon as the base context is attached. In onCreate, the app then
 * either starts SignatureFailActivity in a fresh task or initializes the shared LivaDataUtil and
 * UsbHostManager singletons. The flag carries the check's result from attachBaseContext to
 * onCreate, which the framework calls afterwards.
 */
package cn.zenmerel.usbdemo;

import android.app.Application;
import android.content.Context;
import android.content.Intent;

import cn.zenmerel.usbdemo.about.SignatureChecker;
import cn.zenmerel.usbdemo.about.SignatureFailActivity;
import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.util.LivaDataUtil;

public class UsbApplication extends Application {

	private boolean signatureCheckFailed = false;

	@Override
	public void attachBaseContext(Context context) {
		super.attachBaseContext(context);
		// The check runs after super.attachBaseContext, once the base context exists.
		if (!SignatureChecker.verify(this))
			signatureCheckFailed = true;
	}

	@Override
	public void onCreate() {
		super.onCreate();
		if (signatureCheckFailed) {
			Intent intent = new Intent(this, SignatureFailActivity.class);
			// StartActivity from outside of an Activity context requires
			// the FLAG_ACTIVITY_NEW_TASK flag on the Intent.
			intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
			startActivity(intent);
		} else {
			LivaDataUtil.getInstance().init();
			// The manager is given the application context rather than an activity, so it is not
			// tied to any single screen.
			UsbHostManager.getInstance().init(this.getApplicationContext());
		}
	}
}
