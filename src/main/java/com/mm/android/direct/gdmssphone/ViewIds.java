/*
 * Mirrors resource ids of the noXtPlus resource holder under two nested holders, id and Ids.
 * Screens that import this class therefore get the same int values as the holder itself. Each
 * field is read from the holder when its nested class is first loaded; no value is computed here.
 * title_center and title_left_image appear in both nested holders and point at the same resources.
 */
package com.mm.android.direct.gdmssphone;

/** The view ids that the app's Kotlin screens look up, under the holders that they import. */
public final class ViewIds {

    /**
     * Private: the class only groups constants and is never instantiated.
     */
    private ViewIds() {
    }

    /**
     * Ids for the screens that import ViewIds.id. A view with no field here cannot be reached
     * through this holder, so a new view needs its field added.
     */
    public static final class id {
        public static final int alexa = com.mm.android.direct.noXtPlus.R.id.alexa;
        public static final int build_date = com.mm.android.direct.noXtPlus.R.id.build_date;
        public static final int ccpa_privacy_notice = com.mm.android.direct.noXtPlus.R.id.ccpa_privacy_notice;
        public static final int dcloud_environment_value = com.mm.android.direct.noXtPlus.R.id.dcloud_environment_value;
        public static final int debug_container = com.mm.android.direct.noXtPlus.R.id.debug_container;
        public static final int debug_switch = com.mm.android.direct.noXtPlus.R.id.debug_switch;
        public static final int declare = com.mm.android.direct.noXtPlus.R.id.declare;
        public static final int google_home = com.mm.android.direct.noXtPlus.R.id.google_home;
        public static final int list = com.mm.android.direct.noXtPlus.R.id.list;
        public static final int log_enter = com.mm.android.direct.noXtPlus.R.id.log_enter;
        public static final int new_fun_introduction = com.mm.android.direct.noXtPlus.R.id.new_fun_introduction;
        public static final int open_source_info_splite = com.mm.android.direct.noXtPlus.R.id.open_source_info_splite;
        public static final int privacy_policy = com.mm.android.direct.noXtPlus.R.id.privacy_policy;
        public static final int registration_agreement = com.mm.android.direct.noXtPlus.R.id.registration_agreement;
        public static final int registration_agreement_line = com.mm.android.direct.noXtPlus.R.id.registration_agreement_line;
        public static final int registration_agreement_text = com.mm.android.direct.noXtPlus.R.id.registration_agreement_text;
        public static final int rl_open_source_info = com.mm.android.direct.noXtPlus.R.id.rl_open_source_info;
        public static final int rl_platform_upgrade_info = com.mm.android.direct.noXtPlus.R.id.rl_platform_upgrade_info;
        /**
         * Same resource as Ids.title_center, so the two holders agree on the title bar ids.
         */
        public static final int title_center = com.mm.android.direct.noXtPlus.R.id.title_center;
        public static final int title_left_image = com.mm.android.direct.noXtPlus.R.id.title_left_image;
        /**
         * The right-hand title ids exist only in this holder, not in Ids.
         */
        public static final int title_right_image = com.mm.android.direct.noXtPlus.R.id.title_right_image;
        public static final int title_right_text = com.mm.android.direct.noXtPlus.R.id.title_right_text;
        public static final int user_experience = com.mm.android.direct.noXtPlus.R.id.user_experience;
        public static final int user_protect_guide = com.mm.android.direct.noXtPlus.R.id.user_protect_guide;
        public static final int version = com.mm.android.direct.noXtPlus.R.id.version;
    }

    /**
     * A second holder with its own set of ids; it shares only the title ids with id.
     */
    public static final class Ids {
        public static final int cpet_edit_password = com.mm.android.direct.noXtPlus.R.id.cpet_edit_password;
        public static final int cpet_edit_username = com.mm.android.direct.noXtPlus.R.id.cpet_edit_username;
        public static final int ct_uni_new_helper_title = com.mm.android.direct.noXtPlus.R.id.ct_uni_new_helper_title;
        public static final int dark_theme_dark_iv = com.mm.android.direct.noXtPlus.R.id.dark_theme_dark_iv;
        public static final int dark_theme_light_iv = com.mm.android.direct.noXtPlus.R.id.dark_theme_light_iv;
        public static final int dark_theme_ll_container = com.mm.android.direct.noXtPlus.R.id.dark_theme_ll_container;
        public static final int device_list = com.mm.android.direct.noXtPlus.R.id.device_list;
        public static final int empty_layout = com.mm.android.direct.noXtPlus.R.id.empty_layout;
        public static final int follow_system_switch = com.mm.android.direct.noXtPlus.R.id.follow_system_switch;
        public static final int ll_search_head = com.mm.android.direct.noXtPlus.R.id.ll_search_head;
        public static final int rrl_other_reset_method = com.mm.android.direct.noXtPlus.R.id.rrl_other_reset_method;
        public static final int rtv_goto_bind_platform = com.mm.android.direct.noXtPlus.R.id.rtv_goto_bind_platform;
        public static final int rtv_know = com.mm.android.direct.noXtPlus.R.id.rtv_know;
        public static final int rtv_next = com.mm.android.direct.noXtPlus.R.id.rtv_next;
        public static final int rtv_relate_platform = com.mm.android.direct.noXtPlus.R.id.rtv_relate_platform;
        public static final int rtv_reset_pwd = com.mm.android.direct.noXtPlus.R.id.rtv_reset_pwd;
        public static final int rv_help = com.mm.android.direct.noXtPlus.R.id.rv_help;
        public static final int start_upgrade_btn = com.mm.android.direct.noXtPlus.R.id.start_upgrade_btn;
        /**
         * Equal to id.title_center, since both read one resource.
         */
        public static final int title_center = com.mm.android.direct.noXtPlus.R.id.title_center;
        public static final int title_left_image = com.mm.android.direct.noXtPlus.R.id.title_left_image;
        public static final int tv_reset_code = com.mm.android.direct.noXtPlus.R.id.tv_reset_code;
        public static final int tv_sn = com.mm.android.direct.noXtPlus.R.id.tv_sn;
    }
}
