package com.mm.android.direct.gdmssphone;

/** The view ids of the local settings screen, under the holder that it imports. */
public final class R {

    private R() {
    }

    public static final class id {
        public static final int local_cfg_hard_decoding_checkbox = com.mm.android.direct.noXtPlus.R.id.local_cfg_hard_decoding_checkbox;
        public static final int modify_passwd_view = com.mm.android.direct.noXtPlus.R.id.modify_passwd_view;
        public static final int protect_passwd_switch = com.mm.android.direct.noXtPlus.R.id.protect_passwd_switch;
        public static final int setting_capture_mode = com.mm.android.direct.noXtPlus.R.id.setting_capture_mode;
        public static final int setting_capture_mode_value = com.mm.android.direct.noXtPlus.R.id.setting_capture_mode_value;
        public static final int setting_denoise = com.mm.android.direct.noXtPlus.R.id.setting_denoise;
        public static final int setting_denoise_value = com.mm.android.direct.noXtPlus.R.id.setting_denoise_value;
        public static final int setting_preplayback_time = com.mm.android.direct.noXtPlus.R.id.setting_preplayback_time;
        public static final int setting_preplayback_time_line = com.mm.android.direct.noXtPlus.R.id.setting_preplayback_time_line;
        public static final int setting_preplayback_time_value = com.mm.android.direct.noXtPlus.R.id.setting_preplayback_time_value;
        public static final int setting_ptz = com.mm.android.direct.noXtPlus.R.id.setting_ptz;
        public static final int setting_ptz_value = com.mm.android.direct.noXtPlus.R.id.setting_ptz_value;
        public static final int setting_push_time = com.mm.android.direct.noXtPlus.R.id.setting_push_time;
        public static final int setting_push_time_value = com.mm.android.direct.noXtPlus.R.id.setting_push_time_value;
        public static final int start_default_view = com.mm.android.direct.noXtPlus.R.id.start_default_view;
        public static final int start_default_view_line = com.mm.android.direct.noXtPlus.R.id.start_default_view_line;
        public static final int start_default_view_value = com.mm.android.direct.noXtPlus.R.id.start_default_view_value;
        public static final int title_center = com.mm.android.direct.noXtPlus.R.id.title_center;
        public static final int title_left_image = com.mm.android.direct.noXtPlus.R.id.title_left_image;
    }
}
