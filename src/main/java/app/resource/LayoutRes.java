/*
 * Publishes integer identifiers for layout resources, split the same way as the drawable table:
 * some public static final int fields are set where they are declared, and the rest are blank
 * finals assigned once in the static block. In declaration order the values ascend from 2131427328
 * to 2131427449, with gaps such as 2131427355 to 2131427374 and 2131427374 to 2131427426.
 */
package app.resource;

public final class LayoutRes
{
    /**
     * Only the fields with an inline value are compile-time constants, which get copied into the
     * classes that read them and may be case labels. The others are read at run time once class
     * initialization has run the static block.
     */
    public static final int
    abc_action_bar_title_item,
            abc_action_bar_up_container = 2131427329,
            abc_action_menu_item_layout,
            abc_action_menu_layout,
            abc_action_mode_bar = 2131427332,
            abc_action_mode_close_item_material,
            abc_activity_chooser_view,
            abc_activity_chooser_view_list_item,
            abc_alert_dialog_button_bar_material = 2131427336,
            abc_alert_dialog_material = 2131427337,
            abc_alert_dialog_title_material = 2131427338,
            abc_cascading_menu_item_layout,
            abc_dialog_title_material,
            abc_expanded_menu_layout,
            abc_list_menu_item_checkbox,
            abc_list_menu_item_icon,
            abc_list_menu_item_layout,
            abc_list_menu_item_radio,
            abc_popup_menu_header_item_layout,
            abc_popup_menu_item_layout,
            abc_screen_content_include = 2131427348,
            abc_screen_simple,
            abc_screen_simple_overlay_action_mode,
            abc_screen_toolbar,
            abc_search_dropdown_item_icons_2line,
            abc_search_view,
            abc_select_dialog_material = 2131427354,
            abc_tooltip,
            custom_dialog = 2131427374,
            notification_action = 2131427426,
            notification_action_tombstone = 2131427427,
            notification_template_custom_big = 2131427434,
            notification_template_icon_group = 2131427435,
            notification_template_part_chronometer = 2131427439,
            notification_template_part_time = 2131427440,
            select_dialog_item_material = 2131427446,
            select_dialog_multichoice_material = 2131427447,
            select_dialog_singlechoice_material = 2131427448,
            support_simple_spinner_dropdown_item;

    static {
        // This first assignment takes 2131427328, one below the inline 2131427329 declared right
        // after the field.
        abc_action_bar_title_item = 2131427328;
        abc_action_menu_item_layout = 2131427330;
        abc_action_menu_layout = 2131427331;
        abc_action_mode_close_item_material = 2131427333;
        abc_activity_chooser_view = 2131427334;
        abc_activity_chooser_view_list_item = 2131427335;
        abc_cascading_menu_item_layout = 2131427339;
        abc_dialog_title_material = 2131427340;
        abc_expanded_menu_layout = 2131427341;
        abc_list_menu_item_checkbox = 2131427342;
        abc_list_menu_item_icon = 2131427343;
        abc_list_menu_item_layout = 2131427344;
        abc_list_menu_item_radio = 2131427345;
        abc_popup_menu_header_item_layout = 2131427346;
        abc_popup_menu_item_layout = 2131427347;
        abc_screen_simple = 2131427349;
        abc_screen_simple_overlay_action_mode = 2131427350;
        abc_screen_toolbar = 2131427351;
        abc_search_dropdown_item_icons_2line = 2131427352;
        abc_search_view = 2131427353;
        abc_tooltip = 2131427355;
        // The last declared field is also blank, and 2131427449 continues directly from the inline
        // 2131427448 declared before it.
        support_simple_spinner_dropdown_item = 2131427449;
    }
}
