/*
 * Holds compile-time int constants for animation resource ids, all in the 0x7f0100xx range. Java
 * copies such constants into every class that reads them, so a changed value reaches callers only
 * once they are recompiled. The listing does not follow numeric order: the abc_ names come first,
 * and the two lowest values, under a3 and a5, come after them.
 */
package app.resource;

public final class AnimRes {
    /**
     * The abc_ entries form an unbroken run of twelve values, 0x7f010002 to 0x7f01000d, in source
     * order.
     */
    public static final int abc_fade_in=0x7f010002;
    public static final int abc_fade_out=0x7f010003;
    public static final int abc_grow_fade_in_from_bottom=0x7f010004;
    public static final int abc_popup_enter=0x7f010005;
    public static final int abc_popup_exit=0x7f010006;
    public static final int abc_shrink_fade_out_from_bottom=0x7f010007;
    public static final int abc_slide_in_bottom=0x7f010008;
    public static final int abc_slide_in_top=0x7f010009;
    public static final int abc_slide_out_bottom=0x7f01000a;
    public static final int abc_slide_out_top=0x7f01000b;
    public static final int abc_tooltip_enter=0x7f01000c;
    public static final int abc_tooltip_exit=0x7f01000d;
    /**
     * a3 and a5 hold 0x7f010000 and 0x7f010001, below every abc_ value, so position in this list
     * says nothing about size; keep each value unique when adding entries.
     */
    public static final int a3=0x7f010000;
    public static final int a5=0x7f010001;
    /**
     * A gap follows 0x7f01000d; the btn_ run restarts at 0x7f010016 and runs without a break
     * through 0x7f010021, twelve entries.
     */
    public static final int btn_checkbox_to_checked_box_inner_merged_animation=0x7f010016;
    public static final int btn_checkbox_to_checked_box_outer_merged_animation=0x7f010017;
    public static final int btn_checkbox_to_checked_icon_null_animation=0x7f010018;
    public static final int btn_checkbox_to_unchecked_box_inner_merged_animation=0x7f010019;
    public static final int btn_checkbox_to_unchecked_check_path_merged_animation=0x7f01001a;
    public static final int btn_checkbox_to_unchecked_icon_null_animation=0x7f01001b;
    public static final int btn_radio_to_off_mtrl_dot_group_animation=0x7f01001c;
    public static final int btn_radio_to_off_mtrl_ring_outer_animation=0x7f01001d;
    public static final int btn_radio_to_off_mtrl_ring_outer_path_animation=0x7f01001e;
    public static final int btn_radio_to_on_mtrl_dot_group_animation=0x7f01001f;
    public static final int btn_radio_to_on_mtrl_ring_outer_animation=0x7f010020;
    public static final int btn_radio_to_on_mtrl_ring_outer_path_animation=0x7f010021;
    /**
     * Numbering jumps to 0x7f010026 here and stays contiguous for eleven entries through
     * photo_overshoot_interpolator at 0x7f010030.
     */
    public static final int down_out=0x7f010026;
    public static final int fade_in=0x7f010027;
    public static final int fade_out=0x7f010028;
    public static final int hhsoft_window_fade_in=0x7f010029;
    public static final int hhsoft_window_fade_out=0x7f01002a;
    public static final int modal_in=0x7f01002b;
    public static final int modal_out=0x7f01002c;
    public static final int photo_album_dismiss=0x7f01002d;
    public static final int photo_album_show=0x7f01002e;
    public static final int photo_anticipate_interpolator=0x7f01002f;
    public static final int photo_overshoot_interpolator=0x7f010030;
    /**
     * up_in stands apart at 0x7f01003a, the highest value in the class.
     */
    public static final int up_in=0x7f01003a;
}
