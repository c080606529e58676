/*
 * Publishes integer identifiers for string resources as public static final int fields, ascending
 * in declaration order from 2131689472 to 2131689498, then 2131689561 and 2131689562. Fields given
 * a value in the declaration are compile-time constants that readers inline. The others are blank
 * finals that the static block assigns exactly once when the class is initialized.
 */
package app.resource;

public final class StringRes
{
    /**
     * The first field is set inline, so the block's lowest value is 2131689473, one above it.
     */
    public static final int
            abc_action_bar_home_description = 2131689472,
            abc_action_bar_up_description,
            abc_action_menu_overflow_description = 2131689474,
            abc_action_mode_done = 2131689475,
            abc_activity_chooser_view_see_all,
            abc_activitychooserview_choose_application,
            abc_capital_off = 2131689478,
            abc_capital_on = 2131689479,
            abc_menu_alt_shortcut_label,
            abc_menu_ctrl_shortcut_label,
            abc_menu_delete_shortcut_label,
            abc_menu_enter_shortcut_label,
            abc_menu_function_shortcut_label,
            abc_menu_meta_shortcut_label,
            abc_menu_shift_shortcut_label,
            abc_menu_space_shortcut_label,
            abc_menu_sym_shortcut_label,
            abc_prepend_shortcut_label,
            abc_search_hint = 2131689490,
            abc_searchview_description_clear = 2131689491,
            abc_searchview_description_query = 2131689492,
            abc_searchview_description_search,
            abc_searchview_description_submit = 2131689494,
            abc_searchview_description_voice = 2131689495,
            abc_shareactionprovider_share_with = 2131689496,
            abc_shareactionprovider_share_with_application = 2131689497,
            abc_toolbar_collapse_description = 2131689498,
            search_menu_title = 2131689561,
            status_bar_notification_info_overflow = 2131689562;

    static {
        abc_action_bar_up_description = 2131689473;
        abc_activity_chooser_view_see_all = 2131689476;
        abc_activitychooserview_choose_application = 2131689477;
        // The shortcut label run from here through 2131689489 has no inline values, so the block
        // assigns all ten of them, starting one above the inline 2131689479.
        abc_menu_alt_shortcut_label = 2131689480;
        abc_menu_ctrl_shortcut_label = 2131689481;
        abc_menu_delete_shortcut_label = 2131689482;
        abc_menu_enter_shortcut_label = 2131689483;
        abc_menu_function_shortcut_label = 2131689484;
        abc_menu_meta_shortcut_label = 2131689485;
        abc_menu_shift_shortcut_label = 2131689486;
        abc_menu_space_shortcut_label = 2131689487;
        abc_menu_sym_shortcut_label = 2131689488;
        abc_prepend_shortcut_label = 2131689489;
        // 2131689493 fills the slot between the inline 2131689492 and 2131689494 of the
        // neighbouring search view fields.
        abc_searchview_description_search = 2131689493;
    }
}
