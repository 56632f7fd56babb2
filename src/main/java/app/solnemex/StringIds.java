/*
 * Named int values kept as reassignable public static fields of an abstract class, listed in ASCII
 * name order with strictly rising values. Since the fields are not final, they are read at run
 * time rather than inlined, and an assignment anywhere changes every later read.
 */
package app.solnemex;

public abstract class StringIds {

    public static int action_settings = 2131755035;
    public static int app_name = 2131755037;
    public static int btn_agree = 2131755045;
    public static int btn_disagree = 2131755046;
    public static int clear = 2131755057;
    public static int close = 2131755059;
    public static int confirm = 2131755060;
    public static int desc_qmui = 2131755061;
    public static int desc_toasty = 2131755062;
    public static int hide_send_detail =  2131755068;
    /**
     * label_version also exists in ViewIds with a different value, so qualify the name with the
     * class.
     */
    public static int label_license = 2131755071;
    public static int label_name = 2131755072;
    public static int label_version = 2131755073;
    public static int momitor_ep = 2131755111;
    public static int nav_header_desc = 2131755176;
    public static int nav_header_subtitle = 2131755177;
    public static int nav_header_title = 2131755178;
    public static int navigation_drawer_close = 2131755179;
    public static int navigation_drawer_open = 2131755180;
    public static int open_source_libraries = 2131755181;
    /**
     * private_policy appears in DrawableIds and ViewIds too, each with its own value.
     */
    public static int private_policy = 2131755187;
    public static int show_send_detail = 2131755194;
    public static int show_setting = 2131755195;
    public static int signature_fail_btn_exit = 2131755198;
    public static int signature_fail_countdown = 2131755199;
    public static int signature_fail_countdown_format = 2131755200;
    public static int signature_fail_message = 2131755201;
    public static int signature_fail_title = 2131755202;
}
