/*
 * Holds a fixed table of named int identifiers, one public static final field per name, with no
 * methods and no mutable state. Callers only read these fields; nothing here computes or checks a
 * value. The values rise strictly as the names go in alphabetical order, with gaps between some
 * neighbours. Two of the fields are blank finals that the static initializer at the end fills in,
 * rather than their declarations.
 */
package app.drawables;

/**
 * Declared final so it cannot be subclassed, and every field is static, so no instance is needed
 * to read any of them. All but two fields are compile-time constants, and javac copies those into
 * each class that reads them. Changing a number here therefore has no effect on such classes until
 * they are recompiled too.
 */
public final class DrawableIds {
    /**
     * The 79 fields from this one through abc_vector_test hold the unbroken run 2131230771 to
     * 2131230849, each one greater than the field above. The next field then jumps by 140 to
     * 2131230989, so the values are not a dense index and cannot serve as array positions without
     * some mapping.
     */
    public static final int abc_ab_share_pack_mtrl_alpha = 2131230771;
    public static final int abc_action_bar_item_background_material = 2131230772;
    public static final int abc_btn_borderless_material = 2131230773;
    public static final int abc_btn_check_material = 2131230774;
    public static final int abc_btn_check_material_anim = 2131230775;
    public static final int abc_btn_check_to_on_mtrl_000 = 2131230776;
    public static final int abc_btn_check_to_on_mtrl_015 = 2131230777;
    public static final int abc_btn_colored_material = 2131230778;
    public static final int abc_btn_default_mtrl_shape = 2131230779;
    public static final int abc_btn_radio_material = 2131230780;
    public static final int abc_btn_radio_material_anim = 2131230781;
    public static final int abc_btn_radio_to_on_mtrl_000 = 2131230782;
    public static final int abc_btn_radio_to_on_mtrl_015 = 2131230783;
    public static final int abc_btn_switch_to_on_mtrl_00001 = 2131230784;
    public static final int abc_btn_switch_to_on_mtrl_00012 = 2131230785;
    public static final int abc_cab_background_internal_bg = 2131230786;
    public static final int abc_cab_background_top_material = 2131230787;
    public static final int abc_cab_background_top_mtrl_alpha = 2131230788;
    public static final int abc_control_background_material = 2131230789;
    public static final int abc_dialog_material_background = 2131230790;
    public static final int abc_edit_text_material = 2131230791;
    public static final int abc_ic_ab_back_material = 2131230792;
    public static final int abc_ic_arrow_drop_right_black_24dp = 2131230793;
    public static final int abc_ic_clear_material = 2131230794;
    public static final int abc_ic_commit_search_api_mtrl_alpha = 2131230795;
    public static final int abc_ic_go_search_api_material = 2131230796;
    public static final int abc_ic_menu_copy_mtrl_am_alpha = 2131230797;
    public static final int abc_ic_menu_cut_mtrl_alpha = 2131230798;
    public static final int abc_ic_menu_overflow_material = 2131230799;
    public static final int abc_ic_menu_paste_mtrl_am_alpha = 2131230800;
    public static final int abc_ic_menu_selectall_mtrl_alpha = 2131230801;
    public static final int abc_ic_menu_share_mtrl_alpha = 2131230802;
    public static final int abc_ic_search_api_material = 2131230803;
    public static final int abc_ic_voice_search_api_material = 2131230804;
    public static final int abc_item_background_holo_dark = 2131230805;
    public static final int abc_item_background_holo_light = 2131230806;
    public static final int abc_list_divider_material = 2131230807;
    public static final int abc_list_divider_mtrl_alpha = 2131230808;
    public static final int abc_list_focused_holo = 2131230809;
    public static final int abc_list_longpressed_holo = 2131230810;
    public static final int abc_list_pressed_holo_dark = 2131230811;
    public static final int abc_list_pressed_holo_light = 2131230812;
    public static final int abc_list_selector_background_transition_holo_dark = 2131230813;
    public static final int abc_list_selector_background_transition_holo_light = 2131230814;
    public static final int abc_list_selector_disabled_holo_dark = 2131230815;
    public static final int abc_list_selector_disabled_holo_light = 2131230816;
    public static final int abc_list_selector_holo_dark = 2131230817;
    public static final int abc_list_selector_holo_light = 2131230818;
    public static final int abc_menu_hardkey_panel_mtrl_mult = 2131230819;
    public static final int abc_popup_background_mtrl_mult = 2131230820;
    public static final int abc_ratingbar_indicator_material = 2131230821;
    public static final int abc_ratingbar_material = 2131230822;
    public static final int abc_ratingbar_small_material = 2131230823;
    public static final int abc_scrubber_control_off_mtrl_alpha = 2131230824;
    public static final int abc_scrubber_control_to_pressed_mtrl_000 = 2131230825;
    public static final int abc_scrubber_control_to_pressed_mtrl_005 = 2131230826;
    public static final int abc_scrubber_primary_mtrl_alpha = 2131230827;
    public static final int abc_scrubber_track_mtrl_alpha = 2131230828;
    public static final int abc_seekbar_thumb_material = 2131230829;
    public static final int abc_seekbar_tick_mark_material = 2131230830;
    public static final int abc_seekbar_track_material = 2131230831;
    public static final int abc_spinner_mtrl_am_alpha = 2131230832;
    public static final int abc_spinner_textfield_background_material = 2131230833;
    public static final int abc_star_black_48dp = 2131230834;
    public static final int abc_star_half_black_48dp = 2131230835;
    public static final int abc_switch_thumb_material = 2131230836;
    public static final int abc_switch_track_mtrl_alpha = 2131230837;
    public static final int abc_tab_indicator_material = 2131230838;
    public static final int abc_tab_indicator_mtrl_alpha = 2131230839;
    public static final int abc_text_cursor_material = 2131230840;
    public static final int abc_text_select_handle_left_mtrl = 2131230841;
    public static final int abc_text_select_handle_middle_mtrl = 2131230842;
    public static final int abc_text_select_handle_right_mtrl = 2131230843;
    public static final int abc_textfield_activated_mtrl_alpha = 2131230844;
    public static final int abc_textfield_default_mtrl_alpha = 2131230845;
    public static final int abc_textfield_search_activated_mtrl_alpha = 2131230846;
    public static final int abc_textfield_search_default_mtrl_alpha = 2131230847;
    public static final int abc_textfield_search_material = 2131230848;
    public static final int abc_vector_test = 2131230849;
    /**
     * All shown values differ, so two of these fields compare equal with == only when they are the
     * same field. A name added to this list needs a value not already used.
     */
    public static final int avd_hide_password = 2131230989;
    public static final int avd_show_password = 2131230990;
    public static final int btn_checkbox_checked_mtrl = 2131231017;
    public static final int btn_checkbox_checked_to_unchecked_mtrl_animation = 2131231018;
    public static final int btn_checkbox_unchecked_mtrl = 2131231019;
    public static final int btn_checkbox_unchecked_to_checked_mtrl_animation = 2131231020;
    /**
     * Values skip 2131231021 to 2131231023 between the checkbox fields and these radio fields, so
     * numbering is not contiguous even within one prefix.
     */
    public static final int btn_radio_off_mtrl = 2131231024;
    public static final int btn_radio_off_to_on_mtrl_animation = 2131231025;
    public static final int btn_radio_on_mtrl = 2131231026;
    public static final int btn_radio_on_to_off_mtrl_animation = 2131231027;
    /**
     * Sits at 2131231028, directly after btn_radio_on_to_off_mtrl_animation at 2131231027. The
     * design_ fields that follow resume at 2131231060.
     */
    public static final int button_background = 2131231028;
    public static final int design_fab_background = 2131231060;
    public static final int design_ic_visibility = 2131231061;
    public static final int design_ic_visibility_off = 2131231062;
    public static final int design_password_eye = 2131231063;
    public static final int design_snackbar_background = 2131231064;
    /**
     * Ordering follows spelling, not meaning: five (2131231074) comes before four (2131231075).
     * The later one, three and two fields continue that alphabetical sequence, ending with two at
     * 2131231593.
     */
    public static final int five = 2131231074;
    public static final int four = 2131231075;
    /**
     * The ic_ values leave holes at 2131231090, 2131231093, 2131231095, 2131231101 and 2131231106,
     * so neighbouring names do not always differ by one.
     */
    public static final int ic_arrow_back_black_24 = 2131231089;
    public static final int ic_clear_black_24 = 2131231091;
    public static final int ic_clock_black_24dp = 2131231092;
    public static final int ic_keyboard_black_24dp = 2131231094;
    public static final int ic_launcher_background = 2131231096;
    public static final int ic_launcher_foreground = 2131231097;
    public static final int ic_m3_chip_check = 2131231098;
    public static final int ic_m3_chip_checked_circle = 2131231099;
    public static final int ic_m3_chip_close = 2131231100;
    public static final int ic_mtrl_checked_circle = 2131231102;
    public static final int ic_mtrl_chip_checked_black = 2131231103;
    public static final int ic_mtrl_chip_checked_circle = 2131231104;
    public static final int ic_mtrl_chip_close_circle = 2131231105;
    public static final int ic_search_black_24 = 2131231107;
    /**
     * The m3_ fields form an unbroken run from 2131231118 to 2131231128. material_cursor_drawable
     * then skips 2131231129.
     */
    public static final int m3_avd_hide_password = 2131231118;
    public static final int m3_avd_show_password = 2131231119;
    public static final int m3_bottom_sheet_drag_handle = 2131231120;
    public static final int m3_password_eye = 2131231121;
    public static final int m3_popupmenu_background_overlay = 2131231122;
    public static final int m3_radiobutton_ripple = 2131231123;
    public static final int m3_selection_control_ripple = 2131231124;
    public static final int m3_tabs_background = 2131231125;
    public static final int m3_tabs_line_indicator = 2131231126;
    public static final int m3_tabs_rounded_line_indicator = 2131231127;
    public static final int m3_tabs_transparent_background = 2131231128;
    public static final int material_cursor_drawable = 2131231130;
    public static final int material_ic_calendar_black_24dp = 2131231131;
    public static final int material_ic_clear_black_24dp = 2131231132;
    public static final int material_ic_edit_black_24dp = 2131231133;
    public static final int material_ic_keyboard_arrow_left_black_24dp = 2131231134;
    public static final int material_ic_keyboard_arrow_next_black_24dp = 2131231135;
    public static final int material_ic_keyboard_arrow_previous_black_24dp = 2131231136;
    public static final int material_ic_keyboard_arrow_right_black_24dp = 2131231137;
    public static final int material_ic_menu_arrow_down_black_24dp = 2131231138;
    public static final int material_ic_menu_arrow_up_black_24dp = 2131231139;
    /**
     * A jump of 154, from 2131231139 to 2131231293, separates the material_ run from the mtrl_
     * run. The mtrl_ run stays contiguous for 37 fields through mtrl_tabs_default_indicator at
     * 2131231329. It then continues without a hole through the navigation and notification fields,
     * ending at 2131231342.
     */
    public static final int mtrl_bottomsheet_drag_handle = 2131231293;
    public static final int mtrl_checkbox_button = 2131231294;
    public static final int mtrl_checkbox_button_checked_unchecked = 2131231295;
    public static final int mtrl_checkbox_button_icon = 2131231296;
    public static final int mtrl_checkbox_button_icon_checked_indeterminate = 2131231297;
    public static final int mtrl_checkbox_button_icon_checked_unchecked = 2131231298;
    public static final int mtrl_checkbox_button_icon_indeterminate_checked = 2131231299;
    public static final int mtrl_checkbox_button_icon_indeterminate_unchecked = 2131231300;
    public static final int mtrl_checkbox_button_icon_unchecked_checked = 2131231301;
    public static final int mtrl_checkbox_button_icon_unchecked_indeterminate = 2131231302;
    public static final int mtrl_checkbox_button_unchecked_checked = 2131231303;
    public static final int mtrl_dialog_background = 2131231304;
    public static final int mtrl_dropdown_arrow = 2131231305;
    public static final int mtrl_ic_arrow_drop_down = 2131231306;
    public static final int mtrl_ic_arrow_drop_up = 2131231307;
    public static final int mtrl_ic_cancel = 2131231308;
    public static final int mtrl_ic_check_mark = 2131231309;
    public static final int mtrl_ic_checkbox_checked = 2131231310;
    public static final int mtrl_ic_checkbox_unchecked = 2131231311;
    public static final int mtrl_ic_error = 2131231312;
    public static final int mtrl_ic_indeterminate = 2131231313;
    public static final int mtrl_navigation_bar_item_background = 2131231314;
    public static final int mtrl_popupmenu_background = 2131231315;
    public static final int mtrl_popupmenu_background_overlay = 2131231316;
    public static final int mtrl_switch_thumb = 2131231317;
    public static final int mtrl_switch_thumb_checked = 2131231318;
    public static final int mtrl_switch_thumb_checked_pressed = 2131231319;
    public static final int mtrl_switch_thumb_checked_unchecked = 2131231320;
    public static final int mtrl_switch_thumb_pressed = 2131231321;
    public static final int mtrl_switch_thumb_pressed_checked = 2131231322;
    public static final int mtrl_switch_thumb_pressed_unchecked = 2131231323;
    public static final int mtrl_switch_thumb_unchecked = 2131231324;
    public static final int mtrl_switch_thumb_unchecked_checked = 2131231325;
    public static final int mtrl_switch_thumb_unchecked_pressed = 2131231326;
    public static final int mtrl_switch_track = 2131231327;
    public static final int mtrl_switch_track_decoration = 2131231328;
    public static final int mtrl_tabs_default_indicator = 2131231329;
    public static final int navigation_empty_icon = 2131231330;
    public static final int notification_action_background = 2131231331;
    public static final int notification_bg = 2131231332;
    public static final int notification_bg_low = 2131231333;
    public static final int notification_bg_low_normal = 2131231334;
    public static final int notification_bg_low_pressed = 2131231335;
    public static final int notification_bg_normal = 2131231336;
    public static final int notification_bg_normal_pressed = 2131231337;
    public static final int notification_icon_background = 2131231338;
    public static final int notification_template_icon_bg = 2131231339;
    public static final int notification_template_icon_low_bg = 2131231340;
    public static final int notification_tile_bg = 2131231341;
    public static final int notify_panel_notification_icon_bg = 2131231342;
    /**
     * Value 2131231346 leaves 2131231343 to 2131231345 unused after
     * notify_panel_notification_icon_bg.
     */
    public static final int one = 2131231346;
    /**
     * Blank final: declared without a value and assigned once in the static block below. It is
     * therefore not a compile-time constant, so it cannot appear as a switch case label or an
     * annotation argument. Reading it from another class also triggers this class's initialization
     * instead of being inlined.
     */
    public static final int round_back_blue_10;
    /**
     * Sits directly after round_back_blue_10 (2131231355), so the four round_ fields, including
     * the two assigned below, still run 2131231355 to 2131231358 in name order.
     */
    public static final int round_back_while_stroke_1000 = 2131231356;
    public static final int round_back_white_1000 = 2131231357;
    /**
     * Second blank final. The compiler requires it to be assigned exactly once before the static
     * initializer completes, so the assignment below cannot be removed or repeated without a
     * compile error.
     */
    public static final int round_un_select;
    /**
     * Values jump from 2131231358 to 2131231387 here. shape_rectangle and shape_rectangle_filters
     * are adjacent at 2131231387 and 2131231388.
     */
    public static final int shape_rectangle = 2131231387;
    public static final int shape_rectangle_filters = 2131231388;
    /**
     * Takes 2131231395, and three follows at 2131231396, so test_level_drawable and three are the
     * only adjacent pair in this stretch.
     */
    public static final int test_level_drawable = 2131231395;
    public static final int three = 2131231396;
    /**
     * 2131231397 is skipped between three and tooltip_frame_dark, and the two tooltip_ fields take
     * 2131231398 and 2131231399.
     */
    public static final int tooltip_frame_dark = 2131231398;
    public static final int tooltip_frame_light = 2131231399;
    /**
     * Largest value in the table, 194 above tooltip_frame_light at 2131231399.
     */
    public static final int two = 2131231593;

    static {
        // Runs once, when the class is initialized, before code outside the class can read either
        // field. The two assignments may be swapped freely, since neither reads the other.
        round_back_blue_10 = 2131231355;
        // Keeps round_un_select at 2131231358, one above round_back_white_1000, so the values
        // still rise strictly in name order.
        round_un_select = 2131231358;
    }
}
