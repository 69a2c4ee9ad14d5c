package com.umeng.example;

/**
 * Ids for the umeng update and notification views. Each constant is inlined at compile time, so a
 * changed value needs every user recompiled and must still equal the layout's id.
 */
public final class R {
    public static final class id {
        public static final int umeng_common_icon_view = 2131099662;
        public static final int umeng_common_notification = 2131099666;
        public static final int umeng_common_notification_controller = 2131099663;
        public static final int umeng_common_progress_bar = 2131099669;
        public static final int umeng_common_progress_text = 2131099668;
        public static final int umeng_common_rich_notification_cancel = 2131099665;
        public static final int umeng_common_rich_notification_continue = 2131099664;
        public static final int umeng_common_title = 2131099667;
        public static final int umeng_update_content = 2131099672;
        public static final int umeng_update_id_cancel = 2131099675;
        public static final int umeng_update_id_check = 2131099673;
        public static final int umeng_update_id_close = 2131099671;
        public static final int umeng_update_id_ignore = 2131099676;
        public static final int umeng_update_id_ok = 2131099674;
        public static final int umeng_update_wifi_indicator = 2131099670;
    }
}
