/*
 * Named int values kept as reassignable public static fields of an abstract class. The fields
 * follow ASCII name order: uppercase sorts before underscore, and underscore before lowercase.
 * Values rise strictly in that order with gaps, so no two fields share a value. Being non-final,
 * they are read at run time rather than inlined, and an assignment anywhere changes what every
 * later reader sees.
 */
package app.solnemex;

public abstract class ViewIds {

    /**
     * G2 leads the list because uppercase letters sort before lowercase ones in ASCII.
     */
    public static int G2 = 2131230725;
    public static int about_img = 2131230735;
    public static int about_txt = 2131230736;
    public static int addr = 2131230791;
    public static int addr_label = 2131230792;
    public static int btnExit = 2131230814;
    public static int buttonM = 2131230818;
    public static int buttonMore = 2131230819;
    public static int cmd_linerlayout = 2131230838;
    public static int company_name = 2131230840;
    public static int company_name_label = 2131230841;
    public static int drawer_layout = 2131230880;
    public static int endpoint_No = 2131230896;
    public static int endpoint_max_pack = 2131230897;
    public static int endpoint_properties = 2131230898;
    public static int endpoint_type = 2131230899;
    public static int function_content = 2131230921;
    public static int groupListView = 2131230927;
    public static int imageView = 2131230952;
    public static int img = 2131230953;
    public static int interface_class = 2131230957;
    public static int interface_id = 2131230958;
    public static int interface_more = 2131230959;
    public static int interface_protocol = 2131230960;
    public static int interface_subclass = 2131230961;
    public static int interface_type = 2131230962;
    public static int label_VIDPID = 2131230969;
    public static int label_productName = 2131230970;
    public static int label_type = 2131230971;
    /**
     * label_version also exists in StringIds with a different value; use the class name to tell
     * them apart.
     */
    public static int label_version = 2131230972;
    public static int ll_endpoint = 2131230984;
    public static int nav_about = 2131231046;
    public static int nav_copyright = 2131231048;
    public static int nav_feedback = 2131231049;
    public static int nav_open_source = 2131231051;
    public static int nav_private_policy = 2131231052;
    public static int nav_view = 2131231053;
    /**
     * private_policy appears in DrawableIds and StringIds too, each with its own value.
     */
    public static int private_policy = 2131231087;
    public static int recyclerView_detail = 2131231116;
    public static int recycler_open_source = 2131231117;
    public static int refresh = 2131231118;
    public static int sales = 2131231127;
    public static int sales_label = 2131231128;
    public static int tech = 2131231215;
    public static int tech_label = 2131231216;
    public static int tel_label = 2131231217;
    public static int tel_num = 2131231218;
    public static int textView = 2131231226;
    public static int toolbar = 2131231244;
    public static int tvCountdown = 2131231256;
    public static int tvMessage = 2131231257;
    public static int tv_lib_description = 2131231259;
    public static int tv_lib_license = 2131231260;
    public static int tv_lib_name = 2131231261;
    public static int tv_lib_version = 2131231262;
    /**
     * usbListView sorts ahead of the usb_ fields because L comes before underscore in ASCII.
     */
    public static int usbListView = 2131231271;
    /**
     * The eight usb_cmd_ fields hold consecutive values, 2131231272 through 2131231279, in name
     * order, so request and type fall between the length pair and the value pair.
     */
    public static int usb_cmd_index_high = 2131231272;
    public static int usb_cmd_index_low = 2131231273;
    public static int usb_cmd_length_high = 2131231274;
    public static int usb_cmd_length_low = 2131231275;
    public static int usb_cmd_request = 2131231276;
    public static int usb_cmd_type = 2131231277;
    public static int usb_cmd_value_high = 2131231278;
    public static int usb_cmd_value_low = 2131231279;
    public static int usb_identity = 2131231280;
    public static int usb_name = 2131231281;
    public static int usb_productName = 2131231282;
    public static int usb_read_value = 2131231283;
    public static int usb_recv_clear = 2131231284;
    public static int usb_recv_filter = 2131231285;
    public static int usb_type = 2131231286;
    public static int usb_version = 2131231287;
    /**
     * usb_write comes before usb_write_clear because a name that is a prefix of another sorts
     * first.
     */
    public static int usb_write = 2131231288;
    public static int usb_write_clear = 2131231289;
    public static int usb_write_filter = 2131231290;
    public static int usb_write_hex = 2131231291;
    public static int usb_write_num = 2131231292;
    public static int usb_write_value = 2131231293;
    /**
     * A name and its _label partner take consecutive values, as with addr, company_name, sales,
     * tech and website.
     */
    public static int website = 2131231305;
    public static int website_label = 2131231306;
}
