/*
 * Constant holder that re-exports view ids from the noXtPlus R class under the same short names,
 * so the Me screen's code refers to AppResources.ViewIds instead of that package's R. The private
 * constructor prevents instances. Each constant copies its generated id, so an id renamed or
 * removed in the layout breaks compilation here rather than at each place it is used.
 */
package com.mm.android.direct.gdmssphone;

/** The view ids of the Me screen, under the holder that it imports. */
public final class AppResources {

    private AppResources() {
    }

    /**
     * Each name matches a layout id one for one; a new view id the screen needs gets a line here
     * with the same name.
     */
    public static final class ViewIds {
        public static final int about = com.mm.android.direct.noXtPlus.R.id.about;
        public static final int about_red_img = com.mm.android.direct.noXtPlus.R.id.about_red_img;
        public static final int check_tool = com.mm.android.direct.noXtPlus.R.id.check_tool;
        public static final int country_select_change = com.mm.android.direct.noXtPlus.R.id.country_select_change;
        public static final int general_setting = com.mm.android.direct.noXtPlus.R.id.general_setting;
        public static final int help = com.mm.android.direct.noXtPlus.R.id.help;
        public static final int help_des = com.mm.android.direct.noXtPlus.R.id.help_des;
        public static final int local_config = com.mm.android.direct.noXtPlus.R.id.local_config;
        public static final int login_area = com.mm.android.direct.noXtPlus.R.id.login_area;
        public static final int logined_icon = com.mm.android.direct.noXtPlus.R.id.logined_icon;
        public static final int logined_layout = com.mm.android.direct.noXtPlus.R.id.logined_layout;
        public static final int logined_name = com.mm.android.direct.noXtPlus.R.id.logined_name;
        public static final int logining_btn = com.mm.android.direct.noXtPlus.R.id.logining_btn;
        public static final int logining_layout = com.mm.android.direct.noXtPlus.R.id.logining_layout;
        public static final int more_func = com.mm.android.direct.noXtPlus.R.id.more_func;
        public static final int pwd_protect = com.mm.android.direct.noXtPlus.R.id.pwd_protect;
        public static final int select_country_name_tv = com.mm.android.direct.noXtPlus.R.id.select_country_name_tv;
        public static final int sys_msg = com.mm.android.direct.noXtPlus.R.id.sys_msg;
        public static final int title = com.mm.android.direct.noXtPlus.R.id.title;
        public static final int title_center = com.mm.android.direct.noXtPlus.R.id.title_center;
        public static final int title_left_image = com.mm.android.direct.noXtPlus.R.id.title_left_image;
    }
}
