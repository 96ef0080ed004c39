/*
 * Maps the play module's colours, dimensions, drawables, view ids, layouts and strings onto R, in
 * nested classes that mirror R's own groups, so callers write ResourceIds.id.play_window rather
 * than reaching into R. Each field holds exactly the value of the R field named on its right;
 * nothing is computed. The base play fragment uses the id, layout and string groups to inflate its
 * screen, find its window and buttons, and pick its status texts. Adding a resource means adding a
 * line in the matching group, and removing one from the resources breaks the line that reads it.
 */
package com.mm.android.playmodule;

/**
 * The play module's resource ids, one name for each resource that its views use.
 */
public final class ResourceIds {

    /**
     * Colours for the tab bar text, the button text and the control video backgrounds, with one
     * background per record kind (alarm, motion detect, normal, smart) plus all_video_bg_60.
     */
    public static final class color {
        public static final int color_common_all_tabbar_text_n = com.mm.android.playmodule.R.color.color_common_all_tabbar_text_n;
        public static final int color_common_button_text = com.mm.android.playmodule.R.color.color_common_button_text;
        /**
         * These background names share their record kinds with the pb_record_ strings further
         * down.
         */
        public static final int color_common_control_alarm_video_bg = com.mm.android.playmodule.R.color.color_common_control_alarm_video_bg;
        public static final int color_common_control_all_video_bg_60 = com.mm.android.playmodule.R.color.color_common_control_all_video_bg_60;
        public static final int color_common_control_motion_detect_video_bg = com.mm.android.playmodule.R.color.color_common_control_motion_detect_video_bg;
        public static final int color_common_control_normal_video_bg = com.mm.android.playmodule.R.color.color_common_control_normal_video_bg;
        public static final int color_common_control_smart_video_bg = com.mm.android.playmodule.R.color.color_common_control_smart_video_bg;
    }

    /**
     * Two sizes, the bottom bar's height and the control views' padding; they are resource ids, so
     * the pixel size must be read through Resources rather than by using the int itself.
     */
    public static final class dimen {
        public static final int bottom_bar_height = com.mm.android.playmodule.R.dimen.bottom_bar_height;
        public static final int control_view_padding = com.mm.android.playmodule.R.dimen.control_view_padding;
    }

    /**
     * Drawables mostly come in pairs: each adjustment and PTZ control has a big image and a reduce
     * or narrow one, each audio button an on and an off image, and playback one image per state
     * (fast, pause, play).
     */
    public static final class drawable {
        /**
         * Image adjustment icons: brightness, chroma, contrast and saturation each have a big and
         * a reduce image.
         */
        public static final int contrast_brightness_big = com.mm.android.playmodule.R.drawable.contrast_brightness_big;
        public static final int contrast_brightness_reduce = com.mm.android.playmodule.R.drawable.contrast_brightness_reduce;
        public static final int contrast_chroma_big = com.mm.android.playmodule.R.drawable.contrast_chroma_big;
        public static final int contrast_chroma_reduce = com.mm.android.playmodule.R.drawable.contrast_chroma_reduce;
        public static final int contrast_contrast_big = com.mm.android.playmodule.R.drawable.contrast_contrast_big;
        public static final int contrast_contrast_reduce = com.mm.android.playmodule.R.drawable.contrast_contrast_reduce;
        public static final int contrast_saturation_big = com.mm.android.playmodule.R.drawable.contrast_saturation_big;
        public static final int contrast_saturation_reduce = com.mm.android.playmodule.R.drawable.contrast_saturation_reduce;
        public static final int livepreview_body_aperture_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_aperture_n1;
        public static final int livepreview_body_brightness_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_brightness_n1;
        public static final int livepreview_body_contrast_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_contrast_n1;
        public static final int livepreview_body_imageadjustment_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_imageadjustment_n1;
        public static final int livepreview_body_saturation_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_saturation_n1;
        public static final int livepreview_body_smooth_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_smooth_n1;
        public static final int livepreview_body_zoom_n1 = com.mm.android.playmodule.R.drawable.livepreview_body_zoom_n1;
        public static final int livepreview_window_audiooff_n = com.mm.android.playmodule.R.drawable.livepreview_window_audiooff_n;
        public static final int livepreview_window_audioon_n = com.mm.android.playmodule.R.drawable.livepreview_window_audioon_n;
        public static final int playback_body_audiooff_n = com.mm.android.playmodule.R.drawable.playback_body_audiooff_n;
        public static final int playback_body_audioon_n = com.mm.android.playmodule.R.drawable.playback_body_audioon_n;
        public static final int playback_fast_s = com.mm.android.playmodule.R.drawable.playback_fast_s;
        public static final int playback_pause_s = com.mm.android.playmodule.R.drawable.playback_pause_s;
        public static final int playback_play_s = com.mm.android.playmodule.R.drawable.playback_play_s;
        /**
         * PTZ icons: aperture, enlarge and focus each have a big and a narrow image.
         */
        public static final int ptz_aperture_big = com.mm.android.playmodule.R.drawable.ptz_aperture_big;
        public static final int ptz_aperture_narrow = com.mm.android.playmodule.R.drawable.ptz_aperture_narrow;
        public static final int ptz_enlarge_big = com.mm.android.playmodule.R.drawable.ptz_enlarge_big;
        public static final int ptz_enlarge_narrow = com.mm.android.playmodule.R.drawable.ptz_enlarge_narrow;
        public static final int ptz_focus_big = com.mm.android.playmodule.R.drawable.ptz_focus_big;
        public static final int ptz_focus_narrow = com.mm.android.playmodule.R.drawable.ptz_focus_narrow;
        /**
         * Fish-eye softkey drawables for the screen and VR modes.
         */
        public static final int selector_livepreview_softkey_fisheye_screen = com.mm.android.playmodule.R.drawable.selector_livepreview_softkey_fisheye_screen;
        public static final int selector_livepreview_softkey_fisheye_vr = com.mm.android.playmodule.R.drawable.selector_livepreview_softkey_fisheye_vr;
    }

    /**
     * View ids from the play layouts; ids with and without a _hor suffix are distinct, so code
     * that checks only the plain id never matches the _hor view.
     */
    public static final class id {
        /**
         * The call and answered containers, and the answer, hang-up, lock, mute, snap and talk
         * buttons, each have a _hor twin.
         */
        public static final int answered_container = com.mm.android.playmodule.R.id.answered_container;
        public static final int answered_container_hor = com.mm.android.playmodule.R.id.answered_container_hor;
        public static final int call_answer_btn = com.mm.android.playmodule.R.id.call_answer_btn;
        public static final int call_answer_btn_hor = com.mm.android.playmodule.R.id.call_answer_btn_hor;
        public static final int call_container = com.mm.android.playmodule.R.id.call_container;
        public static final int call_container_hor = com.mm.android.playmodule.R.id.call_container_hor;
        public static final int call_hungup_btn = com.mm.android.playmodule.R.id.call_hungup_btn;
        public static final int call_hungup_btn_hor = com.mm.android.playmodule.R.id.call_hungup_btn_hor;
        /**
         * The child_ and cloud_ ids come as minus and plus pairs.
         */
        public static final int child_minus = com.mm.android.playmodule.R.id.child_minus;
        public static final int child_plus = com.mm.android.playmodule.R.id.child_plus;
        public static final int cloud_minus = com.mm.android.playmodule.R.id.cloud_minus;
        public static final int cloud_plus = com.mm.android.playmodule.R.id.cloud_plus;
        public static final int date_down_iv = com.mm.android.playmodule.R.id.date_down_iv;
        public static final int date_txt = com.mm.android.playmodule.R.id.date_txt;
        public static final int door_calling_title = com.mm.android.playmodule.R.id.door_calling_title;
        public static final int guide_tip = com.mm.android.playmodule.R.id.guide_tip;
        public static final int guide_tip1 = com.mm.android.playmodule.R.id.guide_tip1;
        public static final int info_view = com.mm.android.playmodule.R.id.info_view;
        public static final int lock_btn = com.mm.android.playmodule.R.id.lock_btn;
        public static final int lock_btn_hor = com.mm.android.playmodule.R.id.lock_btn_hor;
        public static final int mute_btn = com.mm.android.playmodule.R.id.mute_btn;
        public static final int mute_btn_hor = com.mm.android.playmodule.R.id.mute_btn_hor;
        public static final int next_img = com.mm.android.playmodule.R.id.next_img;
        /**
         * The playBack ids keep their mixed case and are distinct from the playback_ ids further
         * down.
         */
        public static final int playBackPlay = com.mm.android.playmodule.R.id.playBackPlay;
        public static final int playBackfast = com.mm.android.playmodule.R.id.playBackfast;
        public static final int playBackframe = com.mm.android.playmodule.R.id.playBackframe;
        public static final int playBackslow = com.mm.android.playmodule.R.id.playBackslow;
        public static final int playBackspeed = com.mm.android.playmodule.R.id.playBackspeed;
        /**
         * play_audio, play_talk, play_ptz_up, play_ptz_down, play_record, play_snapshot,
         * play_fisheye and play_stop are the buttons the base play fragment wires to its click
         * handler; a layout may leave any of them out, since ids it cannot find are skipped.
         */
        public static final int play_audio = com.mm.android.playmodule.R.id.play_audio;
        public static final int play_content = com.mm.android.playmodule.R.id.play_content;
        public static final int play_tab_live = com.mm.android.playmodule.R.id.play_tab_live;
        public static final int play_tab_playback = com.mm.android.playmodule.R.id.play_tab_playback;
        public static final int play_fisheye = com.mm.android.playmodule.R.id.play_fisheye;
        public static final int play_ptz_down = com.mm.android.playmodule.R.id.play_ptz_down;
        public static final int play_ptz_up = com.mm.android.playmodule.R.id.play_ptz_up;
        public static final int play_record = com.mm.android.playmodule.R.id.play_record;
        public static final int play_snapshot = com.mm.android.playmodule.R.id.play_snapshot;
        /**
         * play_status is the text view that the base play fragment writes window messages into.
         */
        public static final int play_status = com.mm.android.playmodule.R.id.play_status;
        public static final int play_stop = com.mm.android.playmodule.R.id.play_stop;
        public static final int play_talk = com.mm.android.playmodule.R.id.play_talk;
        /**
         * play_window is the window the presenter fills with one window per channel;
         * play_window_container is the overlay that receives window 0's view and the fish-eye
         * buttons.
         */
        public static final int play_window = com.mm.android.playmodule.R.id.play_window;
        public static final int play_window_container = com.mm.android.playmodule.R.id.play_window_container;
        /**
         * The playback_menu ids name the playback menu items; playback_sound_switch is a separate
         * id from playback_menusound.
         */
        public static final int playback_menucamera = com.mm.android.playmodule.R.id.playback_menucamera;
        public static final int playback_menuclose = com.mm.android.playmodule.R.id.playback_menuclose;
        public static final int playback_menucut = com.mm.android.playmodule.R.id.playback_menucut;
        public static final int playback_menufisheye = com.mm.android.playmodule.R.id.playback_menufisheye;
        public static final int playback_menurecord = com.mm.android.playmodule.R.id.playback_menurecord;
        public static final int playback_menusound = com.mm.android.playmodule.R.id.playback_menusound;
        public static final int playback_sound_switch = com.mm.android.playmodule.R.id.playback_sound_switch;
        public static final int previous_img = com.mm.android.playmodule.R.id.previous_img;
        public static final int record_type_txt = com.mm.android.playmodule.R.id.record_type_txt;
        public static final int snap_btn = com.mm.android.playmodule.R.id.snap_btn;
        public static final int snap_btn_hor = com.mm.android.playmodule.R.id.snap_btn_hor;
        public static final int talk_btn = com.mm.android.playmodule.R.id.talk_btn;
        public static final int talk_btn_hor = com.mm.android.playmodule.R.id.talk_btn_hor;
        public static final int title = com.mm.android.playmodule.R.id.title;
        public static final int title_left_image = com.mm.android.playmodule.R.id.title_left_image;
        public static final int type_img = com.mm.android.playmodule.R.id.type_img;
        public static final int window_fullscreen = com.mm.android.playmodule.R.id.window_fullscreen;
    }

    /**
     * play_fragment is the layout the base play fragment inflates; the others cover door calling,
     * playback controls and the PTZ menu, which has a separate _pad layout.
     */
    public static final class layout {
        public static final int play_door_calling = com.mm.android.playmodule.R.layout.play_door_calling;
        public static final int play_door_calling_fragment = com.mm.android.playmodule.R.layout.play_door_calling_fragment;
        public static final int play_fragment = com.mm.android.playmodule.R.layout.play_fragment;
        public static final int play_file_activity = com.mm.android.playmodule.R.layout.play_file_activity;
        public static final int play_parent_fragment = com.mm.android.playmodule.R.layout.play_parent_fragment;
        public static final int play_playback_bottom_control = com.mm.android.playmodule.R.layout.play_playback_bottom_control;
        public static final int play_playback_center_control = com.mm.android.playmodule.R.layout.play_playback_center_control;
        public static final int play_playback_date_control = com.mm.android.playmodule.R.layout.play_playback_date_control;
        public static final int play_preview_ptz_control_menu = com.mm.android.playmodule.R.layout.play_preview_ptz_control_menu;
        public static final int play_preview_ptz_control_menu_pad = com.mm.android.playmodule.R.layout.play_preview_ptz_control_menu_pad;
    }

    /**
     * Strings for dialogs, door actions, playback record kinds and play errors.
     */
    public static final class string {
        public static final int common_cancel = com.mm.android.playmodule.R.string.common_cancel;
        public static final int common_confirm = com.mm.android.playmodule.R.string.common_confirm;
        /**
         * common_msg_pwd_modify_login_error replaces the message when a window reports type 1005,
         * and play_ended is shown when a window reports 1002; both are read by the base play
         * fragment.
         */
        public static final int common_msg_pwd_modify_login_error = com.mm.android.playmodule.R.string.common_msg_pwd_modify_login_error;
        public static final int door_calling_title = com.mm.android.playmodule.R.string.door_calling_title;
        public static final int door_open_makesure = com.mm.android.playmodule.R.string.door_open_makesure;
        public static final int door_open_success = com.mm.android.playmodule.R.string.door_open_success;
        public static final int door_open_failed = com.mm.android.playmodule.R.string.door_open_failed;
        public static final int door_lock_index = com.mm.android.playmodule.R.string.door_lock_index;
        /**
         * The pb_record_ strings name one record kind each, matching the video background colours
         * above.
         */
        public static final int pb_record_alarm = com.mm.android.playmodule.R.string.pb_record_alarm;
        public static final int pb_record_all = com.mm.android.playmodule.R.string.pb_record_all;
        public static final int pb_record_motion = com.mm.android.playmodule.R.string.pb_record_motion;
        public static final int pb_record_normal = com.mm.android.playmodule.R.string.pb_record_normal;
        public static final int pb_record_smart = com.mm.android.playmodule.R.string.pb_record_smart;
        public static final int preview_cloud_pwd_error = com.mm.android.playmodule.R.string.preview_cloud_pwd_error;
        public static final int push_chn_not_exist = com.mm.android.playmodule.R.string.push_chn_not_exist;
        public static final int play_ended = com.mm.android.playmodule.R.string.play_ended;
    }
}
