/*
 * Drives the demo's USB screens end to end under Robolectric. Each test attaches a loopback device
 * by path, builds the scan, detail or main activity from an Intent, then checks views, toasts,
 * started intents and USBLOG log lines. Setup places every test behind the signature check.
 * Teardown closes whatever is stored in the device field, so any test that attaches a device must
 * store it there. Work posted to the main looper runs only when idle() drains it, and waitFor
 * mixes real sleeps with idle() because transfer results come from background work. Several checks
 * read the host manager's private fields "registry" and "map" by reflection.
 */
package cn.zenmerel.usbdemo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.hardware.usb.UsbDevice;
import android.hardware.usb.UsbManager;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

import java.util.Map;
import java.util.function.BooleanSupplier;

import app.solnemex.ViewIds;
import cn.zenmerel.usblib.UsbConnectionRegistry;
import cn.zenmerel.usblib.UsbHostManager;
import cn.zenmerel.usblib.UsbReadTask;
import usbloopback.LoopbackUsbConnection;

/**
 * The USB jobs, each from the screen Android starts, against the loopback device of stubs/.
 * Each test begins behind the signature check, as UsbApplication.onCreate does when it passes.
 */
@RunWith(RobolectricTestRunner.class)
public class UsbJobsTest {

    /**
     * The device path is the key everywhere: the row's name text, the registry's readTasks entry,
     * the host's device map and the permission log lines.
     */
    private static final String NAME = "/dev/bus/usb/001/002";
    /**
     * The application returned by the signature-check setup; started activities are read from it
     * and broadcasts are sent through it.
     */
    private Application app;
    /**
     * The device the current test opened. closeTheDevice closes it after each test; a null value
     * means there is nothing to close.
     */
    private UsbDevice device;

    @Before
    public void beginBehindTheSignatureCheck() {
        // Each test starts from the application as it stands after a passing signature check, not
        // from the failure screen a plain start shows.
        app = BehindSignatureCheck.begin();
    }

    @After
    public void closeTheDevice() {
        // Skips the close when the test failed before it reached an attach.
        if (device != null) {
            UsbHostManager.getInstance().closeDevice(device);
        }
    }

    @Test
    public void scanListsTheAttachedDevice() {
        // The second argument is the permission flag that main(permission) passes through; true
        // means the open can succeed.
        device = LoopbackUsbConnection.attach(NAME, true);
        View row = scan().deviceList.getChildAt(0);
        assertEquals(NAME, text(row, ViewIds.usb_name));
        // The identity text is vendor id and product id as four upper-case hex digits each, joined
        // by a colon. The type text carries the CRLF that each feature-description line ends with.
        assertEquals("1234:00AB", text(row, ViewIds.usb_identity));
        assertEquals("Loopback Device", text(row, ViewIds.usb_productName));
        assertEquals("1.00", text(row, ViewIds.usb_version));
        assertEquals("Vendor specific\r\n", text(row, ViewIds.usb_type));
    }

    @Test
    public void refreshRescansAndStops() {
        ScanActivity scan = scan();
        // With no device attached, the list's first child is the adapter's empty view, so the
        // rescan below has to replace it.
        assertSame(scan.deviceAdapter.emptyView, scan.deviceList.getChildAt(0));
        device = LoopbackUsbConnection.attach(NAME, true);
        scan.refreshLayout.setRefreshing(true);
        // The listener is read from SwipeRefreshLayout's private mListener field so onRefresh can
        // be invoked directly, standing in for a swipe.
        SwipeRefreshLayout.OnRefreshListener listener = ReflectionHelpers.getField(scan.refreshLayout, "mListener");
        listener.onRefresh();
        idle();
        // The refresh handler must reload the list and also clear the refreshing flag set at 122.
        assertFalse(scan.refreshLayout.isRefreshing());
        assertEquals(NAME, text(scan.deviceList.getChildAt(0), ViewIds.usb_name));
    }

    @Test
    public void openOnADeviceRowShowsItsDetail() {
        device = LoopbackUsbConnection.attach(NAME, true);
        // tap sends a single ACTION_UP touch event rather than calling performClick, so the button
        // has to react to a raw touch.
        tap(scan().deviceList.getChildAt(0).findViewById(ViewIds.buttonM));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(DetailActivity.class.getName(), started.getComponent().getClassName());
        // The extra carries the very same UsbDevice instance that was attached.
        assertSame(device, started.getParcelableExtra("usbDevice"));
    }

    @Test
    public void detailListsInterfacesAndOpensOne() {
        device = LoopbackUsbConnection.attach(NAME, true);
        DetailActivity detail = Robolectric.buildActivity(DetailActivity.class,
                new Intent().putExtra("usbDevice", device)).setup().get();
        // The interface rows appear only after the posted work is drained.
        idle();
        View row = detail.recyclerView.getChildAt(0);
        // The loopback interface's class is shown as two hex digits: 255 prints as FF.
        assertEquals("FF", text(row, ViewIds.interface_class));
        View endpoints = row.findViewById(ViewIds.ll_endpoint);
        View firstEndpoint = ((android.view.ViewGroup) endpoints).getChildAt(0);
        assertEquals("1", text(firstEndpoint, ViewIds.endpoint_No));
        assertEquals("8", text(firstEndpoint, ViewIds.endpoint_max_pack));
        // interface_more toggles the endpoint list. The first click hides it and the second shows
        // it again.
        row.findViewById(ViewIds.interface_more).performClick();
        assertEquals(View.GONE, endpoints.getVisibility());
        row.findViewById(ViewIds.interface_more).performClick();
        assertEquals(View.VISIBLE, endpoints.getVisibility());

        // buttonMore opens MainActivity with both the device and the interface of that row.
        tap(row.findViewById(ViewIds.buttonMore));
        Intent started = shadowOf(app).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        assertSame(device, started.getParcelableExtra("usbDevice"));
        assertSame(device.getInterface(0), started.getParcelableExtra("usbInterface"));
    }

    @Test
    public void mainOpensTheDeviceAndFillsTheSpinners() {
        MainActivity main = main(true);
        // The receive filter has three entries, the third labelled for endpoint 1. The write
        // filter has two.
        assertEquals(3, main.recvFilterSpinner.getCount());
        assertEquals("端点1", main.recvFilterSpinner.getItemAtPosition(2));
        assertEquals(2, main.writeFilterSpinner.getCount());
        assertEquals(View.VISIBLE, main.cmdLayout.getVisibility());
        // Write position 1 hides the control-transfer fields that position 0 shows, and the write
        // button stays enabled.
        main.writeFilterSpinner.setSelection(1);
        idle();
        assertEquals(View.GONE, main.cmdLayout.getVisibility());
        assertTrue(main.writeButton.isEnabled());
    }

    @Test
    public void mainWithoutPermissionAsksForItAndSaysSo() {
        // Without permission the open fails. The write button stays disabled, a failure toast
        // shows, and the host logs a permission request for the path.
        MainActivity main = main(false);
        assertFalse(main.writeButton.isEnabled());
        assertEquals("打开设备失败", ShadowToast.getTextOfLatestToast());
        assertTrue(logged(NAME + "---->Request Permission"));
    }

    @Test
    public void controlTransfersShowTheirLines() {
        MainActivity main = main(true);
        // Setup byte C0 has bit 7 set, the USB device-to-host direction. The screen logs the setup
        // line, then an IN line of wLength 4 bytes; the loopback returns the first four setup
        // bytes.
        control(main, "C0 06 00 01 00 00 04 00", "", false);
        await(main, "CTL(Ep 0,Len 8): C0 06 00 01 00 00 04 00 \r\nIN(Ep 0,Len 4): C0 06 00 01 \r\n");
        // The read view is cleared so the next await can match only the new transfer's lines.
        main.readValueView.setText("");
        // Setup byte 40 is host-to-device. In hex mode "a1B2" is parsed case-insensitively into A1
        // B2, matching wLength 2.
        control(main, "40 01 00 00 00 00 02 00", "a1B2", true);
        await(main, "CTL(Ep 0,Len 8): 40 01 00 00 00 00 02 00 \r\nOUT(Ep 0,Len 2): A1 B2 \r\n");
        main.readValueView.setText("");
        // In text mode the characters are sent as bytes and cut to wLength 4. "Zen!!?" becomes 5A
        // 65 6E 21, which is "Zen!".
        control(main, "41 05 34 12 00 00 04 00", "Zen!!?", false);
        await(main, "OUT(Ep 0,Len 4): 5A 65 6E 21 \r\n");
    }

    @Test
    public void badControlParametersSendNothing() {
        MainActivity main = main(true);
        // In hex mode "A1" yields one byte where wLength asks for 2, so the parameter toast shows.
        control(main, "40 01 00 00 00 00 02 00", "A1", true);
        assertEquals("请检查参数", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // In text mode one character against wLength 2 is also refused, even though longer text is
        // cut (see 193).
        control(main, "40 01 00 00 00 00 02 00", "h", false);
        assertEquals("请检查参数", ShadowToast.getTextOfLatestToast());
        ShadowToast.reset();
        // The replace at 325 turns "--" into an empty request field, which is refused as well.
        control(main, "C0 -- 00 01 00 00 04 00", "", false);
        assertEquals("请检查参数", ShadowToast.getTextOfLatestToast());
        // Sleeping and then draining shows that no transfer line turns up late from any of the
        // three refused writes.
        pause(400);
        idle();
        assertEquals("", main.readValueView.getText().toString());
    }

    @Test
    public void bulkWriteIsReadBackThroughTheFilter() {
        MainActivity main = main(true);
        // Write position 1 selects a bulk OUT on endpoint 1, which the loopback echoes on IN
        // endpoint 1.
        main.writeFilterSpinner.setSelection(1);
        idle();
        bulk(main, "0102030405060708");
        await(main, "OUT(Ep 1,Len 8): 01 02 03 04 05 06 07 08 \r\nIN(Ep 1,Len 8): 01 02 03 04 05 06 07 08 \r\n");
        // The earlier lines are still in the view, so only this write's IN line is matched.
        bulk(main, "486935");
        await(main, "IN(Ep 1,Len 3): 48 69 35 \r\n");

        // With the receive filter at position 1, neither the OUT nor the IN line reaches the view
        // within the 800 ms wait.
        main.recvFilterSpinner.setSelection(1);
        idle();
        main.readValueView.setText("");
        bulk(main, "1112131415161718");
        pause(800);
        idle();
        assertEquals("", main.readValueView.getText().toString());

        // Position 2, labelled endpoint 1, shows both lines again.
        main.recvFilterSpinner.setSelection(2);
        idle();
        bulk(main, "2122232425262728");
        await(main, "OUT(Ep 1,Len 8): 21 22 23 24 25 26 27 28 \r\nIN(Ep 1,Len 8): 21 22 23 24 25 26 27 28 \r\n");
        bulk(main, "3132");
        await(main, "IN(Ep 1,Len 2): 31 32 \r\n");
    }

    @Test
    public void aWriteRunsWhileTwoDevicesAreOpen() {
        // A second device is opened first by its own MainActivity, so two connections are
        // registered while the write on NAME runs. The finally block closes it, because teardown
        // closes only the device field.
        UsbDevice other = LoopbackUsbConnection.attach("/dev/bus/usb/001/003", true);
        Robolectric.buildActivity(MainActivity.class, new Intent().putExtra("usbDevice", other)
                .putExtra("usbInterface", other.getInterface(0))).setup();
        try {
            MainActivity main = main(true);
            main.writeFilterSpinner.setSelection(1);
            idle();
            bulk(main, "0102030405060708");
            await(main, "OUT(Ep 1,Len 8): 01 02 03 04 05 06 07 08 \r\n");
        } finally {
            UsbHostManager.getInstance().closeDevice(other);
        }
    }

    @Test
    public void closeEndsEveryReadLoopAndThePool() {
        main(true);
        UsbConnectionRegistry registry = registry();
        // The task is fetched before close, since close empties readTasks.
        UsbReadTask task = registry.readTasks.get(NAME);
        // Closing the host stops the read loop, empties both maps and shuts the executor down.
        UsbHostManager.getInstance().close();
        assertFalse(task.running);
        assertTrue(registry.connections.isEmpty());
        assertTrue(registry.readTasks.isEmpty());
        assertTrue(registry.executor.isShutdown());
    }

    @Test
    public void clearButtonsClearAndBackClosesTheDevice() {
        MainActivity main = main(true);
        new MainActivity_ViewBinding(main);
        main.readValueView.setText("IN");
        // The receive clear needs a looper drain before it shows; the write clear below takes
        // effect at once.
        main.recvClearButton.performClick();
        idle();
        assertEquals("", main.readValueView.getText().toString());
        main.writeValueEdit.setText("01");
        main.cmdTypeEdit.setText("40");
        main.writeClearButton.performClick();
        assertEquals("", main.writeValueEdit.getText().toString());
        assertEquals("", main.cmdTypeEdit.getText().toString());

        UsbConnectionRegistry registry = registry();
        UsbReadTask task = registry.readTasks.get(NAME);
        // Back closes the device: its read task stops, its connection is removed, and the activity
        // finishes.
        main.onBackPressed();
        assertFalse(task.running);
        assertTrue(registry.connections.isEmpty());
        assertTrue(main.isFinishing());
    }

    @Test
    public void broadcastsReachTheHost() {
        main(true);
        // The attach broadcast puts the device into the host's private map under its path.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_ATTACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        idle();
        Map<String, UsbDevice> map = ReflectionHelpers.getField(UsbHostManager.getInstance(), "map");
        assertSame(device, map.get(NAME));
        // The permission reply uses the host's REQUEST_STRING action limited to the app's own
        // package. The host logs the granted flag.
        app.sendBroadcast(new Intent(UsbHostManager.REQUEST_STRING).setPackage(app.getPackageName())
                .putExtra(UsbManager.EXTRA_DEVICE, device).putExtra(UsbManager.EXTRA_PERMISSION_GRANTED, true));
        idle();
        assertTrue(logged(NAME + "---->Permission: true"));
        // The detach broadcast removes the device from the map and drops its connection.
        app.sendBroadcast(new Intent(UsbManager.ACTION_USB_DEVICE_DETACHED).putExtra(UsbManager.EXTRA_DEVICE, device));
        idle();
        assertNull(map.get(NAME));
        assertTrue(registry().connections.isEmpty());
    }

    private ScanActivity scan() {
        ScanActivity scan = Robolectric.buildActivity(ScanActivity.class).setup().get();
        idle();
        return scan;
    }

    /**
     * The permission flag goes to attach. The screen opens on interface 0, and the looper is
     * drained so the open and the spinner filling complete.
     */
    private MainActivity main(boolean permission) {
        device = LoopbackUsbConnection.attach(NAME, permission);
        Intent intent = new Intent().putExtra("usbDevice", device).putExtra("usbInterface", device.getInterface(0));
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class, intent).setup();
        idle();
        return controller.get();
    }

    /**
     * setup is eight space-separated hex bytes in the order type, request, value low/high, index
     * low/high, length low/high. Each "-" is stripped, so "--" leaves a field empty.
     */
    private static void control(MainActivity main, String setup, String data, boolean hex) {
        EditText[] fields = {main.cmdTypeEdit, main.cmdRequestEdit, main.cmdValueLowEdit, main.cmdValueHighEdit,
                main.cmdIndexLowEdit, main.cmdIndexHighEdit, main.cmdLengthLowEdit, main.cmdLengthHighEdit};
        String[] bytes = setup.split(" ");
        for (int i = 0; i < fields.length; i++) {
            fields[i].setText(bytes[i].replace("-", ""));
        }
        main.writeHexCheck.setChecked(hex);
        main.writeValueEdit.setText(data);
        main.writeButton.performClick();
    }

    private static void bulk(MainActivity main, String hex) {
        main.writeHexCheck.setChecked(true);
        main.writeValueEdit.setText(hex);
        main.writeButton.performClick();
    }

    /**
     * Waits up to about 3 s, then asserts, using the view's whole text as the failure message.
     */
    private static void await(MainActivity main, String expected) {
        waitFor(() -> main.readValueView.getText().toString().contains(expected));
        assertTrue(main.readValueView.getText().toString(), main.readValueView.getText().toString().contains(expected));
    }

    private static void waitFor(BooleanSupplier condition) {
        // At most 300 rounds of a 10 ms sleep plus a main-looper drain, about 3 s. It returns
        // quietly on timeout and leaves the verdict to the caller.
        for (int i = 0; i < 300 && !condition.getAsBoolean(); i++) {
            pause(10);
            idle();
        }
    }

    private static void pause(long millis) {
        try {
            Thread.sleep(millis);
        } catch (InterruptedException e) {
            // An interrupted sleep fails the test instead of being swallowed.
            throw new AssertionError(e);
        }
    }

    private static void idle() {
        // Runs everything queued on Robolectric's paused main looper, including results posted
        // back from other threads.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static UsbConnectionRegistry registry() {
        return ReflectionHelpers.getField(UsbHostManager.getInstance(), "registry");
    }

    private static boolean logged(String message) {
        // Only entries under tag USBLOG whose message matches exactly.
        return ShadowLog.getLogsForTag("USBLOG").stream().anyMatch(item -> item.msg.equals(message));
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    private static void tap(View view) {
        // Down time and event time are 0 and the position is (1,1). No ACTION_DOWN precedes this
        // event.
        view.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, 1, 1, 0));
    }
}
