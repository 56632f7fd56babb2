/*
 * Holds the resource id of the marker string that StartupManager compares against bundle values.
 */
package app.startup;

public abstract class StartupResources {
    public static int androidx_startup = 2131755036;
}
