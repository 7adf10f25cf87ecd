/*
 * Holds compile-time int constants for view ids, all in the 0x7f09xxxx range, so no value here
 * repeats one in AnimRes or RawRes. Java inlines static final int constants into the classes that
 * read them, so a changed value takes effect only after those classes are recompiled. Entries run
 * in strictly ascending numeric order, and apart from the zenvirix_ run their names also follow
 * ASCII sort order, where uppercase letters, digits and underscore sort by code point. The
 * numbering has many gaps, so an id cannot be computed from its position in the list.
 */
package app.resource;

public final class IdRes {
    /**
     * The first run is unbroken from 0x7f090010 here through alertTitle at 0x7f090045, 54 values
     * with no gaps.
     */
    public static final int accessibility_action_clickable_span=0x7f090010;
    /**
     * The 32 custom action ids take 0x7f090011 to 0x7f090030 in string order of their names, not
     * numeric order of the suffix: _0, _1, _10 through _19, then _2, and so on.
     */
    public static final int accessibility_custom_action_0=0x7f090011;
    public static final int accessibility_custom_action_1=0x7f090012;
    public static final int accessibility_custom_action_10=0x7f090013;
    public static final int accessibility_custom_action_11=0x7f090014;
    public static final int accessibility_custom_action_12=0x7f090015;
    public static final int accessibility_custom_action_13=0x7f090016;
    public static final int accessibility_custom_action_14=0x7f090017;
    public static final int accessibility_custom_action_15=0x7f090018;
    public static final int accessibility_custom_action_16=0x7f090019;
    public static final int accessibility_custom_action_17=0x7f09001a;
    public static final int accessibility_custom_action_18=0x7f09001b;
    public static final int accessibility_custom_action_19=0x7f09001c;
    /**
     * Worked example: custom_action_2 is 0x7f09001d because twelve names, _0, _1 and _10 to _19,
     * sort ahead of it; base-plus-index arithmetic, 0x7f090011 + 2, gives 0x7f090013, which is
     * custom_action_10.
     */
    public static final int accessibility_custom_action_2=0x7f09001d;
    public static final int accessibility_custom_action_20=0x7f09001e;
    public static final int accessibility_custom_action_21=0x7f09001f;
    public static final int accessibility_custom_action_22=0x7f090020;
    public static final int accessibility_custom_action_23=0x7f090021;
    public static final int accessibility_custom_action_24=0x7f090022;
    public static final int accessibility_custom_action_25=0x7f090023;
    public static final int accessibility_custom_action_26=0x7f090024;
    public static final int accessibility_custom_action_27=0x7f090025;
    public static final int accessibility_custom_action_28=0x7f090026;
    public static final int accessibility_custom_action_29=0x7f090027;
    public static final int accessibility_custom_action_3=0x7f090028;
    public static final int accessibility_custom_action_30=0x7f090029;
    public static final int accessibility_custom_action_31=0x7f09002a;
    /**
     * custom_action_4 at 0x7f09002b follows _31 at 0x7f09002a, the same string-order effect as
     * with _2.
     */
    public static final int accessibility_custom_action_4=0x7f09002b;
    public static final int accessibility_custom_action_5=0x7f09002c;
    public static final int accessibility_custom_action_6=0x7f09002d;
    public static final int accessibility_custom_action_7=0x7f09002e;
    public static final int accessibility_custom_action_8=0x7f09002f;
    public static final int accessibility_custom_action_9=0x7f090030;
    /**
     * The action_ group continues the first run with no gaps, 0x7f090031 through actions at
     * 0x7f090042.
     */
    public static final int action_bar=0x7f090031;
    public static final int action_bar_activity_content=0x7f090032;
    public static final int action_bar_container=0x7f090033;
    public static final int action_bar_root=0x7f090034;
    public static final int action_bar_spinner=0x7f090035;
    public static final int action_bar_subtitle=0x7f090036;
    public static final int action_bar_title=0x7f090037;
    public static final int action_container=0x7f090038;
    public static final int action_context_bar=0x7f090039;
    public static final int action_divider=0x7f09003a;
    public static final int action_image=0x7f09003b;
    public static final int action_menu_divider=0x7f09003c;
    public static final int action_menu_presenter=0x7f09003d;
    public static final int action_mode_bar=0x7f09003e;
    public static final int action_mode_bar_stub=0x7f09003f;
    public static final int action_mode_close_button=0x7f090040;
    public static final int action_text=0x7f090041;
    public static final int actions=0x7f090042;
    public static final int activity_chooser_view_content=0x7f090043;
    public static final int add=0x7f090044;
    public static final int alertTitle=0x7f090045;
    /**
     * From async on, values stand apart with gaps between them; here 0x7f090046 to 0x7f09004c,
     * seven values, are not listed.
     */
    public static final int async=0x7f09004d;
    public static final int blocking=0x7f09005f;
    public static final int bottom=0x7f090061;
    public static final int buttonPanel=0x7f09006a;
    /**
     * check, checkbox, checked and chronometer form a four-value run, 0x7f09007f to 0x7f090082.
     */
    public static final int check=0x7f09007f;
    public static final int checkbox=0x7f090080;
    public static final int checked=0x7f090081;
    public static final int chronometer=0x7f090082;
    public static final int content=0x7f09008c;
    public static final int contentPanel=0x7f09008d;
    public static final int custom=0x7f090092;
    public static final int customPanel=0x7f090093;
    public static final int decor_content_parent=0x7f09009a;
    public static final int default_activity_button=0x7f09009b;
    public static final int dialog_button=0x7f0900a3;
    public static final int edit_query=0x7f0900b6;
    public static final int end=0x7f0900b7;
    /**
     * end is 0x7f0900b7 and this entry 0x7f0900f7, a difference of 0x40, 64, with none of the 63
     * values between them listed here.
     */
    public static final int expand_activities_button=0x7f0900f7;
    public static final int expanded_menu=0x7f0900f8;
    public static final int forever=0x7f090111;
    public static final int glide_custom_view_target_tag=0x7f09011d;
    public static final int group_divider=0x7f090123;
    /**
     * hh_ll_refresh_container is followed by three unlisted values, 0x7f090132 to 0x7f090134,
     * before the hhsoft_ run.
     */
    public static final int hh_ll_refresh_container=0x7f090131;
    /**
     * The hhsoft_ run spans 24 entries, 0x7f090135 to 0x7f09014c, unbroken, and home continues it
     * at 0x7f09014d.
     */
    public static final int hhsoft_fl_content=0x7f090135;
    public static final int hhsoft_fl_picture_floder=0x7f090136;
    public static final int hhsoft_fl_picture_media_type=0x7f090137;
    public static final int hhsoft_iv_picture_grid_photo=0x7f090138;
    public static final int hhsoft_iv_picture_grid_select=0x7f090139;
    public static final int hhsoft_iv_picture_media_thumb=0x7f09013a;
    public static final int hhsoft_iv_picture_media_type=0x7f09013b;
    public static final int hhsoft_iv_picture_meida_type_select=0x7f09013c;
    public static final int hhsoft_iv_picture_original=0x7f09013d;
    public static final int hhsoft_iv_picture_top_back=0x7f09013e;
    public static final int hhsoft_ll_picture_grid_select=0x7f09013f;
    public static final int hhsoft_ll_picture_original=0x7f090140;
    public static final int hhsoft_lv_picture_floder=0x7f090141;
    public static final int hhsoft_picture_recycler=0x7f090142;
    public static final int hhsoft_rl_picture_bottom_nav=0x7f090143;
    public static final int hhsoft_tv_picture_folder_select=0x7f090144;
    public static final int hhsoft_tv_picture_grid_gif=0x7f090145;
    public static final int hhsoft_tv_picture_grid_video=0x7f090146;
    public static final int hhsoft_tv_picture_media_floder_name=0x7f090147;
    public static final int hhsoft_tv_picture_media_type_count=0x7f090148;
    public static final int hhsoft_tv_picture_preview=0x7f090149;
    public static final int hhsoft_tv_picture_top_sure=0x7f09014a;
    public static final int hhsoft_tv_picture_top_title=0x7f09014b;
    public static final int hhsoft_view_status_bar=0x7f09014c;
    /**
     * home is where name order and numeric order part: the next listed value, 0x7f090151 after a
     * gap of three, goes to the zenvirix_ run, whose names sort after every other entry while
     * their values sit between home and icon.
     */
    public static final int home=0x7f09014d;
    /**
     * The zenvirix_ run is contiguous: 19 entries from 0x7f090151 to 0x7f090163. Numbering then
     * continues without a break through id_ll_ok at 0x7f090166.
     */
    public static final int zenvirix_iv_dialog_icon=0x7f090151;
    public static final int zenvirix_iv_loading_drawable=0x7f090152;
    public static final int zenvirix_iv_loading_first=0x7f090153;
    public static final int zenvirix_iv_loading_second=0x7f090154;
    public static final int zenvirix_iv_refresh_loadmore_icon=0x7f090155;
    public static final int zenvirix_iv_refresh_progress_icon=0x7f090156;
    public static final int zenvirix_iv_refresh_pull_icon=0x7f090157;
    public static final int zenvirix_rl_refresh_progress=0x7f090158;
    public static final int zenvirix_rl_refresh_pull=0x7f090159;
    public static final int zenvirix_tv_dialog_action_negative=0x7f09015a;
    public static final int zenvirix_tv_dialog_action_neutral=0x7f09015b;
    public static final int zenvirix_tv_dialog_action_positive=0x7f09015c;
    public static final int zenvirix_tv_dialog_content=0x7f09015d;
    public static final int zenvirix_tv_dialog_title=0x7f09015e;
    public static final int zenvirix_tv_loading_first=0x7f09015f;
    public static final int zenvirix_tv_loading_second=0x7f090160;
    public static final int zenvirix_tv_refresh_progress_hint=0x7f090161;
    public static final int zenvirix_tv_refresh_pull_hint=0x7f090162;
    public static final int zenvirix_tv_refresh_pull_time=0x7f090163;
    public static final int icon=0x7f090164;
    public static final int icon_group=0x7f090165;
    public static final int id_ll_ok=0x7f090166;
    /**
     * After id_ll_ok the gaps resume: image is 0x7f09016a, with 0x7f090167 to 0x7f090169 not
     * listed.
     */
    public static final int image=0x7f09016a;
    public static final int info=0x7f090172;
    public static final int italic=0x7f090174;
    public static final int item_touch_helper_previous_elevation=0x7f090176;
    /**
     * iv_play at 0x7f0901b5 follows a gap of 62 values after item_touch_helper_previous_elevation
     * at 0x7f090176.
     */
    public static final int iv_play=0x7f0901b5;
    public static final int left=0x7f0901dc;
    public static final int line1=0x7f0901df;
    public static final int line3=0x7f0901e0;
    public static final int listMode=0x7f0901e3;
    public static final int list_item=0x7f0901e6;
    public static final int ll_check=0x7f0901f4;
    /**
     * longImg jumps from ll_check at 0x7f0901f4 to 0x7f090244, 80 apart.
     */
    public static final int longImg=0x7f090244;
    public static final int message=0x7f090252;
    public static final int multiply=0x7f09025b;
    /**
     * none through notification_main_column_container form a five-value run, 0x7f090264 to
     * 0x7f090268.
     */
    public static final int none=0x7f090264;
    public static final int normal=0x7f090265;
    public static final int notification_background=0x7f090266;
    public static final int notification_main_column=0x7f090267;
    public static final int notification_main_column_container=0x7f090268;
    public static final int off=0x7f09026c;
    public static final int on=0x7f09026d;
    public static final int parentPanel=0x7f090277;
    public static final int picture_left_back=0x7f090281;
    public static final int picture_title=0x7f090282;
    public static final int preview_image=0x7f090288;
    public static final int preview_pager=0x7f090289;
    public static final int progress_circular=0x7f09028c;
    public static final int progress_horizontal=0x7f09028d;
    public static final int radio=0x7f090298;
    /**
     * right, right_icon and right_side take three consecutive values, 0x7f0902cb to 0x7f0902cd.
     */
    public static final int right=0x7f0902cb;
    public static final int right_icon=0x7f0902cc;
    public static final int right_side=0x7f0902cd;
    public static final int rl_title=0x7f0902d2;
    public static final int screen=0x7f0902e2;
    /**
     * scrollIndicatorDown, scrollIndicatorUp and scrollView are consecutive at 0x7f0902e4 to
     * 0x7f0902e6; Up precedes View because 'I' sorts before 'V'.
     */
    public static final int scrollIndicatorDown=0x7f0902e4;
    public static final int scrollIndicatorUp=0x7f0902e5;
    public static final int scrollView=0x7f0902e6;
    /**
     * The ten search_ ids are consecutive, 0x7f0902e9 to 0x7f0902f2, in the same name order.
     */
    public static final int search_badge=0x7f0902e9;
    public static final int search_bar=0x7f0902ea;
    public static final int search_button=0x7f0902eb;
    public static final int search_close_btn=0x7f0902ec;
    public static final int search_edit_frame=0x7f0902ed;
    public static final int search_go_btn=0x7f0902ee;
    public static final int search_mag_icon=0x7f0902ef;
    public static final int search_plate=0x7f0902f0;
    public static final int search_src_text=0x7f0902f1;
    public static final int search_voice_btn=0x7f0902f2;
    public static final int select_bar_layout=0x7f0902f4;
    public static final int select_dialog_listview=0x7f0902f5;
    public static final int shortcut=0x7f0902f7;
    public static final int spacer=0x7f090305;
    public static final int split_action_bar=0x7f090307;
    /**
     * src_atop, src_in and src_over share the run 0x7f09030b to 0x7f09030d.
     */
    public static final int src_atop=0x7f09030b;
    public static final int src_in=0x7f09030c;
    public static final int src_over=0x7f09030d;
    public static final int start=0x7f090316;
    public static final int submenuarrow=0x7f09031e;
    public static final int submit_area=0x7f09031f;
    public static final int tabMode=0x7f090322;
    /**
     * The eight tag_ ids and the four text entries after them make one unbroken twelve-value run,
     * 0x7f090325 to 0x7f090330.
     */
    public static final int tag_accessibility_actions=0x7f090325;
    public static final int tag_accessibility_clickable_spans=0x7f090326;
    public static final int tag_accessibility_heading=0x7f090327;
    public static final int tag_accessibility_pane_title=0x7f090328;
    public static final int tag_screen_reader_focusable=0x7f090329;
    public static final int tag_transition_group=0x7f09032a;
    public static final int tag_unhandled_key_event_manager=0x7f09032b;
    public static final int tag_unhandled_key_listeners=0x7f09032c;
    public static final int text=0x7f09032d;
    public static final int text2=0x7f09032e;
    public static final int textSpacerNoButtons=0x7f09032f;
    public static final int textSpacerNoTitle=0x7f090330;
    public static final int time=0x7f090337;
    /**
     * title, titleDividerNoCustom and title_template are consecutive, 0x7f090339 to 0x7f09033b,
     * because '_' sorts after uppercase 'D'.
     */
    public static final int title=0x7f090339;
    public static final int titleDividerNoCustom=0x7f09033a;
    public static final int title_template=0x7f09033b;
    public static final int top=0x7f09033f;
    public static final int topPanel=0x7f090340;
    /**
     * tv_img_num at 0x7f0903ec starts a sparse tail: topPanel is 0x7f090340, 172 below it; tv_ok
     * sits 58 above it, and unchecked 187 above tv_ok.
     */
    public static final int tv_img_num=0x7f0903ec;
    public static final int tv_ok=0x7f090426;
    public static final int unchecked=0x7f0904e1;
    public static final int uniform=0x7f0904e2;
    public static final int up=0x7f0904e4;
    public static final int video_view=0x7f0904ec;
    /**
     * wrap_content, at 0x7f090501, is the highest id in the class.
     */
    public static final int wrap_content=0x7f090501;
}
