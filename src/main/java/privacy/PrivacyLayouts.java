/*
 * Holds layout resource ids as mutable static ints; dialog_help and dialog_private are the ones
 * the two dialogs inflate.
 */
package privacy;

public abstract class PrivacyLayouts {

    public static int activity_privacy = 2131427362;
    public static int activity_privacy_web = 2131427363;
    public static int content_privacy = 2131427374;
    public static int content_privacy_web = 2131427375;
    public static int dialog_help = 2131427394;
    public static int dialog_private = 2131427396;
}
