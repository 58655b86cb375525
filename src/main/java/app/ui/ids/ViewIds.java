package app.ui.ids;

// Generated view id resource constants.
public final class ViewIds {

    /**
     * The first nineteen values, action_bar through activity_chooser_view_content, run with no
     * gaps from 0x7f08006e to 0x7f080080. After that the values still ascend but skip some
     * numbers, for example from 0x7f080080 to 0x7f080082 at add. A new id must not repeat an
     * existing value.
     */
    public static final int action_bar = 0x7f08006e;
    public static final int action_bar_activity_content = 0x7f08006f;
    public static final int action_bar_container = 0x7f080070;
    public static final int action_bar_root = 0x7f080071;
    public static final int action_bar_spinner = 0x7f080072;
    public static final int action_bar_subtitle = 0x7f080073;
    public static final int action_bar_title = 0x7f080074;
    public static final int action_container = 0x7f080075;
    public static final int action_context_bar = 0x7f080076;
    public static final int action_divider = 0x7f080077;
    public static final int action_image = 0x7f080078;
    public static final int action_menu_divider = 0x7f080079;
    public static final int action_menu_presenter = 0x7f08007a;
    public static final int action_mode_bar = 0x7f08007b;
    public static final int action_mode_bar_stub = 0x7f08007c;
    public static final int action_mode_close_button = 0x7f08007d;
    public static final int action_text = 0x7f08007e;
    public static final int actions = 0x7f08007f;
    public static final int activity_chooser_view_content = 0x7f080080;
    public static final int add = 0x7f080082;
    public static final int alertTitle = 0x7f080085;
    public static final int async = 0x7f08008c;
    public static final int automatic = 0x7f08008e;
    public static final int blocking = 0x7f080094;
    public static final int bottom = 0x7f080095;
    /**
     * These three fields have no initializer, so they are not constant expressions. Callers read
     * them at run time, which first initializes this class and runs the static block. They cannot
     * be used as switch case labels, unlike the literal-initialized fields.
     */
    public static final int btnNegative;
    public static final int btnNone;
    public static final int btnPositive;
    public static final int buttonPanel = 0x7f0800ab;
    public static final int checkbox = 0x7f0800bf;
    public static final int chronometer = 0x7f0800c3;
    public static final int content = 0x7f0800d0;
    public static final int contentPanel = 0x7f0800d1;
    public static final int custom = 0x7f0800d6;
    public static final int customPanel = 0x7f0800d7;
    public static final int decor_content_parent = 0x7f0800dd;
    public static final int default_activity_button = 0x7f0800de;
    public static final int edit_query = 0x7f0800ec;
    public static final int end = 0x7f0800ee;
    public static final int expand_activities_button = 0x7f0800f7;
    public static final int expanded_menu = 0x7f0800f8;
    public static final int forever = 0x7f080104;
    public static final int group_divider = 0x7f080109;
    public static final int hardware = 0x7f08010c;
    public static final int home = 0x7f08010f;
    public static final int icon = 0x7f080112;
    public static final int icon_group = 0x7f080113;
    public static final int image = 0x7f080116;
    public static final int info = 0x7f080121;
    public static final int italic = 0x7f080123;
    /**
     * This is a blank final like btnNegative and is set in the static block. Its value,
     * 0x7f08012a, falls between italic (0x7f080123) and left (0x7f08012f), so the ascending order
     * still holds.
     */
    public static final int lAnimation;
    public static final int left = 0x7f08012f;
    public static final int line1 = 0x7f080131;
    public static final int line3 = 0x7f080132;
    public static final int listMode = 0x7f080135;
    public static final int list_item = 0x7f080136;
    public static final int lottie_layer_name = 0x7f08013b;
    public static final int message = 0x7f080140;
    public static final int multiply = 0x7f08015d;
    public static final int none = 0x7f08016a;
    public static final int normal = 0x7f08016b;
    public static final int notification_background = 0x7f08016c;
    public static final int notification_main_column = 0x7f08016d;
    public static final int notification_main_column_container = 0x7f08016e;
    public static final int parentPanel = 0x7f080179;
    public static final int progress_circular = 0x7f080189;
    public static final int progress_horizontal = 0x7f08018a;
    public static final int radio = 0x7f08018b;
    public static final int restart = 0x7f08018e;
    public static final int reverse = 0x7f08018f;
    public static final int right = 0x7f080190;
    public static final int right_icon = 0x7f080191;
    public static final int right_side = 0x7f080192;
    public static final int screen = 0x7f08019c;
    public static final int scrollIndicatorDown = 0x7f08019e;
    public static final int scrollIndicatorUp = 0x7f08019f;
    public static final int scrollView = 0x7f0801a0;
    public static final int search_badge = 0x7f0801a2;
    public static final int search_bar = 0x7f0801a3;
    public static final int search_button = 0x7f0801a5;
    public static final int search_close_btn = 0x7f0801a6;
    public static final int search_edit_frame = 0x7f0801a7;
    public static final int search_go_btn = 0x7f0801a8;
    public static final int search_mag_icon = 0x7f0801a9;
    public static final int search_plate = 0x7f0801aa;
    public static final int search_src_text = 0x7f0801ab;
    public static final int search_voice_btn = 0x7f0801ac;
    public static final int select_dialog_listview = 0x7f0801ad;
    public static final int shortcut = 0x7f0801b1;
    public static final int software = 0x7f0801c0;
    public static final int spacer = 0x7f0801c1;
    public static final int split_action_bar = 0x7f0801c2;
    public static final int src_atop = 0x7f0801c5;
    public static final int src_in = 0x7f0801c6;
    public static final int src_over = 0x7f0801c7;
    public static final int start = 0x7f0801c9;
    public static final int submenuarrow = 0x7f0801cf;
    public static final int submit_area = 0x7f0801d0;
    public static final int tabMode = 0x7f0801d1;
    public static final int tag_transition_group = 0x7f0801d7;
    public static final int tag_unhandled_key_event_manager = 0x7f0801d8;
    public static final int tag_unhandled_key_listeners = 0x7f0801d9;
    public static final int text = 0x7f0801dc;
    public static final int text2 = 0x7f0801dd;
    public static final int textSpacerNoButtons = 0x7f0801df;
    public static final int textSpacerNoTitle = 0x7f0801e0;
    public static final int time = 0x7f0801fd;
    public static final int title = 0x7f0801fe;
    public static final int titleDividerNoCustom = 0x7f0801ff;
    public static final int title_template = 0x7f080200;
    public static final int top = 0x7f080203;
    public static final int topPanel = 0x7f080204;
    /**
     * Both this field and tvTitle are blank finals, assigned in the static block to 0x7f08020c and
     * 0x7f08020e. Those values lie between topPanel (0x7f080204) and uniform (0x7f080216).
     */
    public static final int tvDescription;
    public static final int tvTitle;
    public static final int uniform = 0x7f080216;
    public static final int up = 0x7f080218;
    public static final int wrap_content = 0x7f08022a;

    static {
        // Java requires each blank static final to be assigned exactly once here, or the class
        // does not compile. The block runs once, on first use of ViewIds. Changing a value here
        // takes effect for callers without recompiling them. Changing a literal-initialized
        // field's value does not reach callers until they are recompiled, because a constant
        // expression is fixed into each class that uses it.
        btnNegative = 0x7f08009b;
        btnNone = 0x7f08009c;
        btnPositive = 0x7f08009d;
        lAnimation = 0x7f08012a;
        tvDescription = 0x7f08020c;
        tvTitle = 0x7f08020e;
    }
}
