/*
 * Two reassignable public static int fields holding consecutive values.
 */
package app.solnemex;

public abstract class MenuIds {

    public static int activity_main_drawer = 2131558400;
    public static int main = 2131558401;
}
