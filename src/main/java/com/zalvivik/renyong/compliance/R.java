package com.zalvivik.renyong.compliance;

public final class R {
    private R() {}
    public static final class drawable {
        private drawable() {}
        public static final int btn_back = 2131099735;
        public static final int cancel_btn_bg = 2131099737;
        public static final int ok_btn_bg = 2131100163;
        public static final int protocal_close = 2131100165;
    }
    public static final class id {
        private id() {}
        public static final int btn_cancel = 2131165222;
        public static final int btn_ok = 2131165224;
        public static final int iv_close = 2131165282;
        public static final int ll_app_info = 2131165878;
        public static final int ll_back = 2131165879;
        public static final int ll_cancellation = 2131165880;
        public static final int ll_privacy = 2131165886;
        public static final int ll_sdk_info = 2131165887;
        public static final int ll_service = 2131165888;
        public static final int pb_progress = 2131165910;
        public static final int permissions_1 = 2131165912;
        public static final int permissions_2 = 2131165913;
        public static final int permissions_3 = 2131165914;
        public static final int tv_content = 2131166003;
        public static final int tv_msg = 2131166006;
    }
    public static final class layout {
        private layout() {}
        public static final int activity_age_hint = 2131296284;
        public static final int cp_activity_auth = 2131296288;
        public static final int cp_dialog_feedback = 2131296289;
        public static final int cp_dynamic_permissions_layout = 2131296290;
        public static final int cp_protocal_activity = 2131296291;
    }
}
