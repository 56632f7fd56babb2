package cn.zenmerel.usbdemo;

import static org.junit.Assert.assertNotNull;

import java.security.Permission;

/**
 * Runs code that ends the app with System.exit, on any thread, with the exit trapped by a
 * security manager, so that no test ends the JVM.
 */
public final class ExitTrap {

    private static volatile Integer status;

    /** Runs the action and gives the status that it, or a thread it starts, exited with. */
    public static int statusOf(Runnable action) {
        status = null;
        SecurityManager previous = System.getSecurityManager();
        System.setSecurityManager(new SecurityManager() {
            @Override
            public void checkPermission(Permission permission) {
            }

            @Override
            public void checkExit(int exitStatus) {
                status = exitStatus;
                throw new SecurityException("exit " + exitStatus + " trapped");
            }
        });
        try {
            try {
                action.run();
            } catch (SecurityException trapped) {
                // the exit, stopped
            }
            for (int wait = 0; wait < 300 && status == null; wait++) {
                Thread.sleep(10);
            }
        } catch (InterruptedException e) {
            throw new AssertionError(e);
        } finally {
            System.setSecurityManager(previous);
        }
        assertNotNull("no exit", status);
        return status;
    }
}
