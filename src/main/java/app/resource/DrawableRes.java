/*
 * Publishes integer identifiers for drawable resources as public static final int fields that
 * other code reads by name. Some fields get their value in the declaration, and the rest are blank
 * finals filled by the static block below, so a field's value may sit in either place. In
 * declaration order the values ascend, mostly by one, with gaps such as 2131165277 to 2131165283
 * and 2131165290 to 2131165340. The class has no methods and no other state.
 */
package app.resource;

/// Drawable Resources
public final class DrawableRes
{
    /**
     * Fields given a value here are compile-time constants. The compiler copies the number into
     * each class that reads them, so a change here reaches those classes only after they are
     * recompiled, and these fields may serve as switch case labels. Fields left without a value
     * here are not constants in that sense: they are read at run time after class initialization
     * and cannot be case labels.
     */
    public static final int
            abc_ab_share_pack_mtrl_alpha,
            abc_action_bar_item_background_material = 2131165193,
            abc_btn_borderless_material,
            abc_btn_check_material,
            abc_btn_check_material_anim,

            abc_btn_check_to_on_mtrl_000 = 2131165197,
            abc_btn_check_to_on_mtrl_015 = 2131165198,
            abc_btn_colored_material,
            abc_btn_default_mtrl_shape,
            abc_btn_radio_material,
            abc_btn_radio_material_anim,

            abc_btn_radio_to_on_mtrl_000 = 2131165203,
            abc_btn_radio_to_on_mtrl_015 = 2131165204,
            abc_btn_switch_to_on_mtrl_00001 = 2131165205,
            abc_btn_switch_to_on_mtrl_00012 = 2131165206,
            abc_cab_background_internal_bg,
            abc_cab_background_top_material,
            abc_cab_background_top_mtrl_alpha,
            abc_control_background_material = 2131165210,
            abc_dialog_material_background,
            abc_edit_text_material,
            abc_ic_ab_back_material,
            abc_ic_arrow_drop_right_black_24dp = 2131165214,
            abc_ic_clear_material = 2131165215,
            abc_ic_commit_search_api_mtrl_alpha,
            abc_ic_go_search_api_material = 2131165217,
            abc_ic_menu_copy_mtrl_am_alpha,
            abc_ic_menu_cut_mtrl_alpha,
            abc_ic_menu_overflow_material = 2131165220,
            abc_ic_menu_paste_mtrl_am_alpha,
            abc_ic_menu_selectall_mtrl_alpha,
            abc_ic_menu_share_mtrl_alpha,
            abc_ic_search_api_material = 2131165224,
            abc_ic_star_black_16dp = 2131165225,
            abc_ic_star_black_36dp = 2131165226,
            abc_ic_star_black_48dp = 2131165227,
            abc_ic_star_half_black_16dp = 2131165228,
            abc_ic_star_half_black_36dp = 2131165229,
            abc_ic_star_half_black_48dp = 2131165230,
            abc_ic_voice_search_api_material = 2131165231,
            abc_item_background_holo_dark = 2131165232,
            abc_item_background_holo_light = 2131165233,
            abc_list_divider_material = 2131165234,
            abc_list_divider_mtrl_alpha,
            abc_list_focused_holo = 2131165236,
            abc_list_longpressed_holo = 2131165237,
            abc_list_pressed_holo_dark = 2131165238,
            abc_list_pressed_holo_light = 2131165239,
            abc_list_selector_background_transition_holo_dark = 2131165240,
            abc_list_selector_background_transition_holo_light = 2131165241,
            abc_list_selector_disabled_holo_dark = 2131165242,
            abc_list_selector_disabled_holo_light = 2131165243,
            abc_list_selector_holo_dark = 2131165244,
            abc_list_selector_holo_light = 2131165245,
            abc_menu_hardkey_panel_mtrl_mult,
            abc_popup_background_mtrl_mult,
            abc_ratingbar_indicator_material,
            abc_ratingbar_material,
            abc_ratingbar_small_material,
            abc_scrubber_control_off_mtrl_alpha = 2131165251,
            abc_scrubber_control_to_pressed_mtrl_000 = 2131165252,
            abc_scrubber_control_to_pressed_mtrl_005 = 2131165253,
            abc_scrubber_primary_mtrl_alpha = 2131165254,
            abc_scrubber_track_mtrl_alpha = 2131165255,
            abc_seekbar_thumb_material,
            abc_seekbar_tick_mark_material,
            abc_seekbar_track_material,
            abc_spinner_mtrl_am_alpha,
            abc_spinner_textfield_background_material,
            abc_switch_thumb_material,
            abc_switch_track_mtrl_alpha,
            abc_tab_indicator_material,
            abc_tab_indicator_mtrl_alpha = 2131165264,
            abc_text_cursor_material,
            abc_text_select_handle_left_mtrl_dark,
            abc_text_select_handle_left_mtrl_light,
            abc_text_select_handle_middle_mtrl_dark,
            abc_text_select_handle_middle_mtrl_light,
            abc_text_select_handle_right_mtrl_dark,
            abc_text_select_handle_right_mtrl_light,
            abc_textfield_activated_mtrl_alpha,
            abc_textfield_default_mtrl_alpha,
            abc_textfield_search_activated_mtrl_alpha,
            abc_textfield_search_default_mtrl_alpha,
            abc_textfield_search_material,
            abc_vector_test = 2131165277,

            btn_checkbox_checked_mtrl = 2131165283,
            btn_checkbox_checked_to_unchecked_mtrl_animation = 2131165284,
            btn_checkbox_unchecked_mtrl = 2131165285,
            btn_checkbox_unchecked_to_checked_mtrl_animation = 2131165286,
            btn_radio_off_mtrl = 2131165287,
            btn_radio_off_to_on_mtrl_animation = 2131165288,
            btn_radio_on_mtrl = 2131165289,
            btn_radio_on_to_off_mtrl_animation = 2131165290,
            notification_action_background = 2131165340,
            notification_bg = 2131165341,
            notification_bg_low = 2131165342,
            notification_bg_low_normal = 2131165343,
            notification_bg_low_pressed = 2131165344,
            notification_bg_normal = 2131165345,
            notification_bg_normal_pressed = 2131165346,
            notification_icon_background = 2131165347,
            notification_template_icon_bg = 2131165348,
            notification_template_icon_low_bg = 2131165349,
            notification_tile_bg = 2131165350,
            notify_panel_notification_icon_bg = 2131165351,
            tooltip_frame_dark = 2131165381,
            tooltip_frame_light = 2131165382;

    static {
        // Each blank final above must be assigned exactly once in this block, or the class fails
        // to compile. Its value fills the slot implied by its declaration position; for example,
        // this field is declared first and takes 2131165192, one below the inline 2131165193 of
        // the field declared after it.
        abc_ab_share_pack_mtrl_alpha = 2131165192;
        abc_btn_borderless_material = 2131165194;
        abc_btn_check_material = 2131165195;
        abc_btn_check_material_anim = 2131165196;
        // Values skip the inline 2131165197 and 2131165198 and continue at 2131165199, keeping the
        // numbers in declaration order.
        abc_btn_colored_material = 2131165199;
        abc_btn_default_mtrl_shape = 2131165200;
        abc_btn_radio_material = 2131165201;
        abc_btn_radio_material_anim = 2131165202;
        // This run resumes after the inline pair 2131165205 and 2131165206 and covers 2131165207
        // to 2131165209, stopping before the inline 2131165210.
        abc_cab_background_internal_bg = 2131165207;
        abc_cab_background_top_material = 2131165208;
        abc_cab_background_top_mtrl_alpha = 2131165209;
        abc_dialog_material_background = 2131165211;
        abc_edit_text_material = 2131165212;
        abc_ic_ab_back_material = 2131165213;
        abc_ic_commit_search_api_mtrl_alpha = 2131165216;
        abc_ic_menu_copy_mtrl_am_alpha = 2131165218;
        abc_ic_menu_cut_mtrl_alpha = 2131165219;
        abc_ic_menu_paste_mtrl_am_alpha = 2131165221;
        abc_ic_menu_selectall_mtrl_alpha = 2131165222;
        abc_ic_menu_share_mtrl_alpha = 2131165223;
        // 2131165235 sits between the inline 2131165234 and 2131165236 of its neighbouring
        // declarations.
        abc_list_divider_mtrl_alpha = 2131165235;
        abc_menu_hardkey_panel_mtrl_mult = 2131165246;
        abc_popup_background_mtrl_mult = 2131165247;
        abc_ratingbar_indicator_material = 2131165248;
        abc_ratingbar_material = 2131165249;
        abc_ratingbar_small_material = 2131165250;
        // The run from 2131165256 to 2131165263 is interrupted only by the inline 2131165264, then
        // picks up again at 2131165265.
        abc_seekbar_thumb_material = 2131165256;
        abc_seekbar_tick_mark_material = 2131165257;
        abc_seekbar_track_material = 2131165258;
        abc_spinner_mtrl_am_alpha = 2131165259;
        abc_spinner_textfield_background_material = 2131165260;
        abc_switch_thumb_material = 2131165261;
        abc_switch_track_mtrl_alpha = 2131165262;
        abc_tab_indicator_material = 2131165263;
        abc_text_cursor_material = 2131165265;
        abc_text_select_handle_left_mtrl_dark = 2131165266;
        abc_text_select_handle_left_mtrl_light = 2131165267;
        abc_text_select_handle_middle_mtrl_dark = 2131165268;
        abc_text_select_handle_middle_mtrl_light = 2131165269;
        abc_text_select_handle_right_mtrl_dark = 2131165270;
        abc_text_select_handle_right_mtrl_light = 2131165271;
        abc_textfield_activated_mtrl_alpha = 2131165272;
        abc_textfield_default_mtrl_alpha = 2131165273;
        abc_textfield_search_activated_mtrl_alpha = 2131165274;
        abc_textfield_search_default_mtrl_alpha = 2131165275;
        // Last assignment in the block. 2131165276 is one below the inline 2131165277, and every
        // field declared after that one is set in its own declaration.
        abc_textfield_search_material = 2131165276;
    }
}
