/*
 * Stand-in for the maker's native signature check (libsignature-verify-lib), which can't be had:
 * the Robolectric shadow of JniManager, named in robolectric.properties. Without it the library
 * load throws UnsatisfiedLinkError out of UsbApplication.attachBaseContext and ends the app. It
 * loads nothing and always refuses, so the check stays in force.
 */
package usbloopback;

import cn.zenmerel.signatureverify.JniManager;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(JniManager.class)
public class RefusingSignatureCheck {

    @Implementation
    protected static void __staticInitializer__() {
    }

    @Implementation
    protected static boolean signatureVerify(String signature) {
        return false;
    }
}
