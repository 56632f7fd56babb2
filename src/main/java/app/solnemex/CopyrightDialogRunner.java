package app.solnemex;

import cn.zenmerel.usbdemo.ScanActivity;

import com.touchmcu.ui.DialogUtil;

public final class CopyrightDialogRunner implements Runnable {

    public final ScanActivity activity;

    public CopyrightDialogRunner(ScanActivity activity) {
        this.activity = activity;
    }

    /**
     * Shows a dialog, so it must run on the main thread, for example by being posted to it.
     */
    @Override
    public final void run() {

        DialogUtil.getInstance().showSimpleDialog(this.activity, "Copyright © 2002-2021 Example Corp. All Rights Reserved", "了解", null);
    }
}
