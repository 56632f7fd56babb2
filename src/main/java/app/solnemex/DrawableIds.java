/*
 * Named int values kept as public static fields of an abstract class. The fields are not final, so
 * they are not compile-time constants: readers fetch the current value at run time, and an
 * assignment anywhere changes what every later reader sees. The fields are listed in ASCII name
 * order, and their values rise strictly in that order with gaps. No two fields share a value, and
 * the lowest value, held by about, sits one above AbcIds.abc_vector_test.
 */
package app.solnemex;

public abstract class DrawableIds {

    public static int about = 2131165304;
    public static int arrow_d = 2131165305;
    public static int bg_nodevice = 2131165308;
    public static int bg_textview = 2131165309;
    public static int btn_login_selector = 2131165314;
    public static int btn_round = 2131165319;
    public static int company = 2131165321;
    public static int copyright = 2131165322;
    public static int feedback = 2131165328;
    public static int ic_clear = 2131165337;
    public static int ic_clear_small = 2131165339;
    public static int ic_down_small = 2131165342;
    public static int ic_down_square = 2131165343;
    public static int ic_enter = 2131165344;
    public static int ic_launcher_background = 2131165348;
    public static int ic_launcher_foreground = 2131165349;
    public static int ic_menu_camera = 2131165353;
    public static int ic_menu_gallery = 2131165354;
    public static int ic_menu_manage = 2131165355;
    public static int ic_menu_send = 2131165356;
    public static int ic_menu_share = 2131165357;
    public static int ic_menu_slideshow = 2131165358;
    public static int ic_round_expand_less_black_alpha_24dp = 2131165363;
    public static int ic_round_expand_more_black_alpha_24dp = 2131165364;
    public static int ic_usb = 2131165366;
    public static int icon = 2131165367;
    public static int license = 2131165368;
    public static int ll_round = 2131165369;
    /**
     * private_policy also names fields in StringIds and ViewIds, each with a different value, so
     * qualify it with the class name.
     */
    public static int private_policy = 2131165443;
    public static int remark = 2131165477;
    public static int share = 2131165478;
    public static int side_nav_bar = 2131165479;
    public static int signature_fail_btn_bg = 2131165480;
}
