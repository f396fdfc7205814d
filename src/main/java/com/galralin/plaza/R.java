package com.galralin.plaza;

public final class R {
    public static final class attr {
    }
    public static final class drawable {
        public static final int icon=0x7f020000;
    }
    public static final class string {
        public static final int app_name=0x7f030000;
        public static final int common_cancel=0x7f030011;
        public static final int common_sure=0x7f030010;
        public static final int common_title=0x7f03000e;
        public static final int customer_phone_title=0x7f03000c;
        public static final int customer_qq_title=0x7f03000d;
        public static final int data_exception=0x7f030008;
        public static final int decrypt_exception=0x7f03000a;
        public static final int encrypt_exception=0x7f030009;
        public static final int get_pay_method_failed=0x7f030006;
        public static final int init_tips=0x7f030004;
        public static final int invalid_token=0x7f030001;
        public static final int kindly_remind=0x7f03000b;
        public static final int pay_info=0x7f030005;
        public static final int pay_system_id_empty=0x7f030007;
        public static final int return_error_data=0x7f030002;
        public static final int server_connection_exception=0x7f030003;
        public static final int wifi_tips=0x7f03000f;
    }
}
