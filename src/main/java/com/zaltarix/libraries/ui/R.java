package com.zaltarix.libraries.ui;

public final class R {
    public static final class anim {
        public static final int card_flip_left_in=2131034122;
        public static final int card_flip_left_out=2131034123;
        public static final int card_flip_right_in=2131034124;
        public static final int card_flip_right_out=2131034125;
        public static final int slide_down=2131034129;
        public static final int slide_in_left=2131034130;
        public static final int slide_in_right=2131034131;
        public static final int slide_out_left=2131034132;
        public static final int slide_out_right=2131034133;
        public static final int slide_up=2131034134;
    }
    public static final class bool {
        public static final int tablet=2131296260;
    }
    public static final class color {
        public static final int black=2131623946;
        public static final int blue=2131623947;
        public static final int brown=2131623954;
        public static final int cyan=2131624001;
        public static final int dark_gray=2131624002;
        public static final int gray=2131624009;
        public static final int green=2131624010;
        public static final int light_gray=2131624055;
        public static final int magenta=2131624056;
        public static final int orange=2131624069;
        public static final int purple=2131624084;
        public static final int red=2131624085;
        public static final int tab_bar_badge_color_bg=2131624096;
        public static final int tab_bar_badge_color_text=2131624097;
        public static final int transparent=2131624098;
        public static final int webview_dialog_top_bar_bg=2131624099;
        public static final int white=2131624100;
        public static final int yellow=2131624101;
    }
    public static final class drawable {
        public static final int ic_reloader=2130838099;
    }
    public static final class id {
        public static final int fragment_root_view=2131689597;
        public static final int fragment_webview_dialog_cancel=2131690355;
        public static final int fragment_webview_dialog_next=2131690356;
        public static final int fragment_webview_dialog_previous=2131690357;
        public static final int fragment_webview_dialog_reload=2131690358;
        public static final int fragment_webview_dialog_title=2131690359;
        public static final int fragment_webview_dialog_top_bar=2131690354;
        public static final int fragment_webview_dialog_webview=2131690360;
        public static final int navigation_main_layout_id=2131689479;
        public static final int navigation_tmp_layout_id=2131689480;
        public static final int presented_fragment_container=2131689485;
        public static final int splash_image_fragment_image_view=2131689488;
        public static final int splash_version_fragment_text_view=2131689489;
        public static final int webview=2131689498;
    }
    public static final class integer {
        public static final int animation_duration=2131492869;
        public static final int card_flip_time_full=2131492871;
        public static final int card_flip_time_half=2131492872;
    }
    public static final class layout {
        public static final int activity_default=2130968603;
        public static final int fragment_webview_dialog=2130968782;
    }
    public static final class string {
        public static final int arrow_left=2131231381;
        public static final int arrow_right=2131231382;
        public static final int cancel=2131230890;
        public static final int environment_type_debug=2131231387;
        public static final int environment_type_production=2131231388;
        public static final int environment_type_test=2131231389;
        public static final int toast_worker_back_title=2131231342;
    }
    public static final class style {
        public static final int DialogAnimationFadeInFadeOut=2131427522;
        public static final int DialogAnimationSlideUpSlideDown=2131427523;
        public static final int WebViewDialogTheme=2131427607;
        public static final int fullScreenDialogTheme=2131427683;
    }
}
