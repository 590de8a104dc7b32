package com.zaltarix.libraries.network;

public final class R {
    public static final class bool {
        public static final int tablet = 2131296260;
    }

    public static final class color {
        public static final int webview_dialog_top_bar_bg = 2131624099;
    }

    public static final class drawable {
        public static final int ic_reloader = 2130838099;
    }

    public static final class id {
        public static final int fragment_webview_dialog_cancel = 2131690355;
        public static final int fragment_webview_dialog_next = 2131690356;
        public static final int fragment_webview_dialog_previous = 2131690357;
        public static final int fragment_webview_dialog_reload = 2131690358;
        public static final int fragment_webview_dialog_title = 2131690359;
        public static final int fragment_webview_dialog_top_bar = 2131690354;
        public static final int fragment_webview_dialog_webview = 2131690360;
    }

    public static final class layout {
        public static final int fragment_webview_dialog = 2130968782;
    }

    public static final class string {
        public static final int arrow_left = 2131231381;
        public static final int arrow_right = 2131231382;
        public static final int cancel = 2131230890;
        public static final int environment_type_debug = 2131231387;
        public static final int environment_type_production = 2131231388;
        public static final int environment_type_test = 2131231389;
    }

    public static final class style {
        public static final int WebViewDialogTheme = 2131427607;
    }
}
