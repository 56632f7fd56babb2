/*
 * Holds a one-element int array plus an int left at its default 0.
 */
package app.solnemex;

public abstract class StyleableIds {

    public static int[] ButtonM = {2130904519};
    public static int ButtonM_textSize;

}
