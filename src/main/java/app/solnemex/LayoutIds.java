/*
 * Named int values kept as reassignable public static fields of an abstract class, listed in ASCII
 * name order with strictly rising values and gaps between some of them. Because the fields are not
 * final, readers get the current value at run time rather than a value inlined when they were
 * built.
 */
package app.solnemex;

public abstract class LayoutIds {

    public static int activity_about = 2131427356;
    public static int activity_app_function = 2131427357;
    public static int activity_contact = 2131427358;
    public static int activity_detail = 2131427359;
    public static int activity_main = 2131427360;
    public static int activity_open_source = 2131427361;
    public static int activity_private_policy = 2131427364;
    public static int activity_scan = 2131427365;
    public static int activity_signature_fail = 2131427366;
    public static int app_bar_scan = 2131427367;
    /**
     * Every activity_ name except activity_signature_fail has a matching content_ name,
     * content_main included.
     */
    public static int content_about = 2131427368;
    public static int content_app_function = 2131427369;
    public static int content_contact = 2131427370;
    public static int content_detail = 2131427371;
    public static int content_main = 2131427372;
    public static int content_open_source = 2131427373;
    public static int content_private_policy = 2131427376;
    public static int content_scan = 2131427377;
    public static int item_open_source = 2131427399;
    public static int nav_header_main = 2131427451;
    public static int recycler_empty_scan = 2131427462;
    public static int spinner_item = 2131427466;
    public static int usb_detail_endpoint = 2131427469;
    public static int usb_detail_interface = 2131427470;
    public static int usb_detail_item = 2131427471;
    public static int usb_main = 2131427472;
    public static int usb_scan_item = 2131427473;
}
