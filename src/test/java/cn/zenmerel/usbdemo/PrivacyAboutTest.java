/*
 * Drives real activities under Robolectric and checks what a user would see: stored consent,
 * dialogs, toasts, started intents, drawer state, action bar titles, web view calls and process
 * kills. Every test starts from BehindSignatureCheck.begin, so the USB host manager and live data
 * are ready and no failure screen is queued. Dialogs, fragments and posted work run on the paused
 * main looper, so most steps are followed by idle or idleFor before their effects are checked.
 */
package cn.zenmerel.usbdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.Signature;
import android.os.Looper;
import android.os.Process;
import android.text.Spanned;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.qmuiteam.qmui.widget.grouplist.QMUICommonListItemView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;
import org.robolectric.shadows.ShadowToast;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import app.solnemex.ViewIds;
import cn.zenmerel.privacy.WebPolicyActivity;
import cn.zenmerel.usbdemo.about.AboutActivity;
import cn.zenmerel.usbdemo.about.AppFunctionActivity;
import cn.zenmerel.usbdemo.about.ContactActivity;
import cn.zenmerel.usbdemo.about.OpenSourceActivity;
import cn.zenmerel.usbdemo.about.SignatureChecker;
import cn.zenmerel.usbdemo.about.SignatureFailActivity;
import privacy.HelpDialogFragment;
import privacy.PolicyLinkSpan;
import privacy.PrivacyDialogFragment;

/**
 * The privacy flow, the drawer, the about screens and the signature check, each from its screen.
 * Tests of screens behind the signature check begin as UsbApplication.onCreate does when it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class PrivacyAboutTest {

    /**
     * Set fresh before each test; every started-activity check and preference read goes through
     * it.
     */
    private Application app;

    @Before
    public void beginBehindTheSignatureCheck() {
        // Runs before each test, so a queued failure screen never reaches assertStarted.
        app = BehindSignatureCheck.begin();
    }

    @Test
    public void agreeStoresItShowsHelpOnceAndContinues() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        // Lets pending main-thread work such as fragment transactions run before the dialog is
        // looked up.
        idle();
        privacyDialog(scan).agreeButton.performClick();
        idle();
        // With a default of false, a missing key fails, so this proves the agree click wrote true.
        assertTrue(prefs().getBoolean("KEY_AGREE_PRIVATE_POLICY", false));
        HelpDialogFragment help = (HelpDialogFragment) scan.getSupportFragmentManager()
                .findFragmentByTag(HelpDialogFragment.class.getName());
        // The help dialog shows functions.txt, compared after asset() normalises line endings and
        // the final newline.
        assertEquals(asset("functions.txt"), help.helpContent.getText().toString());
        help.knownButton.performClick();
        idle();
        // Dismissing help lets the scan screen go on to its USB host check, whose failure toast is
        // the latest one.
        assertEquals("该设备不支持USB Host", ShadowToast.getTextOfLatestToast());

        // Cleared so the next check sees only what the second launch shows.
        ShadowToast.reset();
        ScanActivity again = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        // With agreement stored, a second launch shows neither dialog yet still reaches the USB
        // check.
        assertNull(again.getSupportFragmentManager().findFragmentByTag(PrivacyDialogFragment.class.getName()));
        assertNull(again.getSupportFragmentManager().findFragmentByTag(HelpDialogFragment.class.getName()));
        assertEquals("该设备不支持USB Host", ShadowToast.getTextOfLatestToast());

        // Revokes agreement; commit writes synchronously before the next launch.
        prefs().edit().putBoolean("KEY_AGREE_PRIVATE_POLICY", false).commit();
        ShadowToast.reset();
        ScanActivity revoked = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        privacyDialog(revoked).agreeButton.performClick();
        idle();
        // Help appears only once: agreeing again after a revoke skips it and goes straight to the
        // USB check.
        assertNull(revoked.getSupportFragmentManager().findFragmentByTag(HelpDialogFragment.class.getName()));
        assertEquals("该设备不支持USB Host", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void policyLinkOpensThePolicyPage() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        TextView content = privacyDialog(scan).contentView;
        // The first PolicyLinkSpan in the content is clicked directly, as a tap on it would.
        PolicyLinkSpan[] links = ((Spanned) content.getText()).getSpans(0, content.length(), PolicyLinkSpan.class);
        links[0].onClick(content);
        assertStarted(WebPolicyActivity.class);
    }

    @Test
    public void disagreeStoresFalseAndExits() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        PrivacyDialogFragment dialog = privacyDialog(scan);
        // The disagree click ends the app through System.exit, possibly on another thread.
        // ExitTrap stops the exit and returns its status, which must be 0.
        assertEquals(0, ExitTrap.statusOf(dialog.disagreeButton::performClick));
        // With a default of true, only a stored false passes.
        assertFalse(prefs().getBoolean("KEY_AGREE_PRIVATE_POLICY", true));
    }

    @Test
    public void drawerItemsOpenTheirScreensAndCloseTheDrawer() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        DrawerLayout drawer = scan.findViewById(ViewIds.drawer_layout);
        NavigationView navigation = scan.findViewById(ViewIds.nav_view);

        // false opens it without animation, so the drawer is open at once.
        drawer.openDrawer(GravityCompat.START, false);
        // Runs the menu item's action as a selection would.
        navigation.getMenu().performIdentifierAction(ViewIds.nav_private_policy, 0);
        // Closing animates, so frames are run before the drawer state is read.
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertStarted(WebPolicyActivity.class);
        // Later items are checked only by their intent, so no settle is needed between them.
        navigation.getMenu().performIdentifierAction(ViewIds.nav_about, 0);
        assertStarted(AboutActivity.class);
        navigation.getMenu().performIdentifierAction(ViewIds.nav_open_source, 0);
        assertStarted(OpenSourceActivity.class);

        navigation.getMenu().performIdentifierAction(ViewIds.nav_feedback, 0);
        // The feedback item shows an alert dialog rather than a screen; its positive button
        // dismisses it.
        Dialog feedback = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) feedback.findViewById(android.R.id.message)).getText().toString().contains("意见"));
        ((androidx.appcompat.app.AlertDialog) feedback).getButton(Dialog.BUTTON_POSITIVE).performClick();
        idle();
        assertFalse(feedback.isShowing());

        navigation.getMenu().performIdentifierAction(ViewIds.nav_copyright, 0);
        idle();
        assertTrue(feedback == ShadowDialog.getLatestDialog());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300));
        Dialog copyright = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) copyright.findViewById(android.R.id.message)).getText().toString().startsWith("Copyright"));
    }

    @Test
    public void backClosesAnOpenDrawerFirst() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        DrawerLayout drawer = scan.findViewById(ViewIds.drawer_layout);
        drawer.openDrawer(GravityCompat.START, false);
        // With the drawer open, back only closes it; a second back then finishes the screen.
        scan.onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));
        assertFalse(scan.isFinishing());
        scan.onBackPressed();
        assertTrue(scan.isFinishing());
    }

    @Test
    public void aboutShowsTheVersionAndItsRows() {
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class).setup().get();
        // The header and the version toast from row 2 both show 1.0 as the version.
        assertEquals("V 1.0", ((TextView) about.findViewById(ViewIds.about_txt)).getText().toString());
        List<QMUICommonListItemView> rows = new ArrayList<>();
        // Rows are gathered depth-first in child order, so indices follow the layout order.
        collect(about.groupListView, rows);
        assertEquals(4, rows.size());
        assertEquals("联系我们", rows.get(0).getText().toString());
        assertEquals("APP功能介绍", rows.get(1).getText().toString());
        assertEquals("检查最新版本", rows.get(2).getText().toString());
        assertEquals("备案号:苏ICP备18001197号-9A", rows.get(3).getText().toString());

        rows.get(0).performClick();
        assertStarted(ContactActivity.class);
        rows.get(1).performClick();
        assertStarted(AppFunctionActivity.class);
        // The version row shows a toast instead of starting a screen.
        rows.get(2).performClick();
        assertEquals("当前版本 V 1.0", ShadowToast.getTextOfLatestToast());
        // The last row starts nothing.
        rows.get(3).performClick();
        assertNull(shadowOf(app).getNextStartedActivity());
    }

    @Test
    public void aboutScreensShowTheirContentAndGoUp() {
        // Each screen must show its title and finish on the home item. upFinishes checks both and
        // returns the screen for further checks.
        AppCompatActivity contact = upFinishes(ContactActivity.class, "联系我们");
        AppCompatActivity functions = upFinishes(AppFunctionActivity.class, "功能介绍");
        assertEquals(asset("functions.txt"), text(functions.getWindow().getDecorView(), ViewIds.function_content));
        AppCompatActivity openSource = upFinishes(OpenSourceActivity.class, "开源库");
        RecyclerView list = openSource.findViewById(ViewIds.recycler_open_source);
        // The open-source list holds two libraries, bound in list order.
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("QMUI_Android", text(list.getChildAt(0), ViewIds.tv_lib_name));
        assertEquals("Toasty", text(list.getChildAt(1), ViewIds.tv_lib_name));
        assertTrue(contact.isFinishing());
    }

    @Test
    public void webPolicyLoadsShowsProgressGoesBackAndReleases() {
        ActivityController<WebPolicyActivity> controller = Robolectric.buildActivity(WebPolicyActivity.class).setup();
        WebPolicyActivity web = controller.get();
        WebView view = web.webView;
        // The page loads its url as soon as the activity is set up.
        assertEquals(web.url, shadowOf(view).getLastLoadedUrl());
        // Progress goes through the chrome client the activity installed: below 100 the bar shows
        // the value, and at 100 it hides.
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 40);
        assertEquals(View.VISIBLE, web.progressBar.getVisibility());
        assertEquals(40, web.progressBar.getProgress());
        shadowOf(view).getWebChromeClient().onProgressChanged(view, 100);
        assertEquals(View.GONE, web.progressBar.getVisibility());

        // With history to go back into, back is consumed by the web view instead of closing the
        // screen.
        shadowOf(view).setCanGoBack(true);
        assertTrue(web.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertEquals(1, shadowOf(view).getGoBackInvocations());

        // Destroying the activity must clear its webView field, destroy the view and detach it
        // from its parent.
        controller.pause().stop().destroy();
        assertNull(web.webView);
        assertTrue(shadowOf(view).wasDestroyCalled());
        assertNull(view.getParent());
    }

    @Test
    public void privatePolicyScreensShowThePolicy() {
        // Two separate PrivatePolicyActivity classes show the same asset. One exposes it through a
        // field, the other through the private_policy view under a titled action bar.
        cn.zenmerel.privacy.PrivatePolicyActivity assetScreen =
                Robolectric.buildActivity(cn.zenmerel.privacy.PrivatePolicyActivity.class).setup().get();
        assertEquals(asset("privacy_policy_njqh.txt"), assetScreen.privacyPolicyView.getText().toString());
        cn.zenmerel.usbdemo.privatepolicy.PrivatePolicyActivity bound =
                Robolectric.buildActivity(cn.zenmerel.usbdemo.privatepolicy.PrivatePolicyActivity.class).setup().get();
        assertEquals(asset("privacy_policy_njqh.txt"),
                ((TextView) bound.findViewById(R.id.private_policy)).getText().toString());
        assertEquals("隐私政策", bound.getSupportActionBar().getTitle().toString());
    }

    @Test
    public void signatureFailureCountsDownThenExits() {
        SignatureFailActivity screen = Robolectric.buildActivity(SignatureFailActivity.class).setup().get();
        TextView countdown = screen.findViewById(ViewIds.tvCountdown);
        // The text starts at 5 and drops by one each second. The process is still alive while 0 is
        // shown and is killed only after one more second, six seconds in all.
        for (int second = 5; second >= 0; second--) {
            assertEquals(second + " 秒后自动退出", countdown.getText().toString());
            assertFalse(ShadowProcess.wasKilled(Process.myPid()));
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        }
        // Killing the process also finishes the screen.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertTrue(screen.isFinishing());
    }

    @Test
    public void signatureFailureExitsOnceOnButtonOrBack() {
        SignatureFailActivity screen = Robolectric.buildActivity(SignatureFailActivity.class).setup().get();
        // The exit button kills the process at once.
        screen.findViewById(ViewIds.btnExit).performClick();
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        // Cleared so that a second kill would show.
        ShadowProcess.clearKilledProcesses();
        // Back is still consumed, but a screen that has already exited does not kill again.
        assertTrue(screen.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK)));
        assertFalse(ShadowProcess.wasKilled(Process.myPid()));

        // On a fresh screen, back alone exits.
        SignatureFailActivity other = Robolectric.buildActivity(SignatureFailActivity.class).setup().get();
        other.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }

    @Test
    public void signatureCheckRefusesASignedApp() {
        // Installs an arbitrary signature on the package; verify must reject it.
        shadowOf(app.getPackageManager()).getInternalMutablePackageInfo(app.getPackageName()).signatures =
                new Signature[]{new Signature("30820102")};
        assertFalse(SignatureChecker.verify(app));
    }

    /**
     * Shared by the about screens. A wrong title, or an up item that does not finish, fails here
     * before the caller looks at content.
     */
    private <T extends AppCompatActivity> T upFinishes(Class<T> type, String title) {
        T screen = Robolectric.buildActivity(type).setup().get();
        assertEquals(title, screen.getSupportActionBar().getTitle().toString());
        shadowOf(screen).clickMenuItem(android.R.id.home);
        assertTrue(screen.isFinishing());
        return screen;
    }

    /**
     * Found by its class name used as the tag; null means the dialog was never added.
     */
    private static PrivacyDialogFragment privacyDialog(ScanActivity scan) {
        return (PrivacyDialogFragment) scan.getSupportFragmentManager()
                .findFragmentByTag(PrivacyDialogFragment.class.getName());
    }

    private void assertStarted(Class<? extends Activity> type) {
        // Consumes one started intent, so each started screen is checked once. If nothing was
        // started it gives null and the check fails.
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(type.getName(), started.getComponent().getClassName());
    }

    /**
     * The preferences file that holds the agreement flag.
     */
    private SharedPreferences prefs() {
        return app.getSharedPreferences("PRIVATE_POLICY", Context.MODE_PRIVATE);
    }

    /**
     * Reads the asset as UTF-8, turns CRLF into LF and ensures one trailing newline: "a\r\nb"
     * becomes "a\nb\n", while "a\n" stays as it is.
     */
    private String asset(String name) {
        try (InputStream in = app.getAssets().open(name)) {
            String text = new String(in.readAllBytes(), StandardCharsets.UTF_8).replace("\r\n", "\n");
            return text.endsWith("\n") ? text : text + "\n";
        } catch (IOException e) {
            throw new AssertionError(e);
        }
    }

    /**
     * A list item is taken without looking inside it; any other group is searched child by child.
     */
    private static void collect(View view, List<QMUICommonListItemView> rows) {
        if (view instanceof QMUICommonListItemView) {
            rows.add((QMUICommonListItemView) view);
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                collect(((ViewGroup) view).getChildAt(i), rows);
            }
        }
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Robolectric draws no frames: runs the drawer's settle animation as frames would. */
    private static void settle(DrawerLayout drawer) {
        // Sixty 16 ms frames cover about 0.96 s of animation, calling computeScroll after each, as
        // a drawn frame would.
        for (int frame = 0; frame < 60; frame++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16));
            drawer.computeScroll();
        }
    }

    /**
     * Runs everything due now on the paused main looper without moving the clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }
}
