package cn.zenmerel.usbdemo;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;

import org.robolectric.RuntimeEnvironment;

import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.util.LivaDataUtil;

/**
 * Tests of the screens behind the signature check begin here: with what UsbApplication.onCreate
 * does when the check passes, and with the start of the failure screen taken off the queue.
 */
final class BehindSignatureCheck {

    static Application begin() {
        Application app = RuntimeEnvironment.getApplication();
        LivaDataUtil.getInstance().init();
        UsbHostManager.getInstance().init(app);
        shadowOf(app).clearNextStartedActivities();
        return app;
    }
}
