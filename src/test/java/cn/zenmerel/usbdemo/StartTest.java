package cn.zenmerel.usbdemo;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.solnemex.ViewIds;
import cn.zenmerel.usbdemo.about.SignatureFailActivity;

/**
 * Starts the app as Android does, from its manifest: the application runs its signature check,
 * which refuses here (no signing certificate), and the failure screen is what the start shows.
 */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void startShowsTheSignatureFailureScreen() {
        Application app = RuntimeEnvironment.getApplication();
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(SignatureFailActivity.class.getName(), started.getComponent().getClassName());

        SignatureFailActivity screen = Robolectric.buildActivity(SignatureFailActivity.class, started).setup().get();
        String message = ((TextView) screen.findViewById(ViewIds.tvMessage)).getText().toString();
        String countdown = ((TextView) screen.findViewById(ViewIds.tvCountdown)).getText().toString();
        System.out.println("Start screen: " + message + " / " + countdown);
        assertEquals("5 秒后自动退出", countdown);
    }
}
