/*
 * Holds view ids as mutable static ints that the dialogs pass to findViewById. Each value must
 * match an id in the inflated layout, or findViewById returns null.
 */
package privacy;

public abstract class PrivacyViewIds {

    public static int btn_agree = 2131230815;
    public static int btn_disagree = 2131230816;
    public static int btn_known = 2131230817;
    public static int container = 2131230844;
    public static int ll_private = 2131230985;
    public static int private_policy = 2131231087;
    public static int progressBar = 2131231088;
    public static int toolbar = 2131231244;
    public static int tv_help_content = 2131231258;
    public static int tv_private_content = 2131231264;
}
