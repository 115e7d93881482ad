package com.nd.hy.reader;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public static final class style {
        public static final int dialog_plugin_style = 2131296846;
        public static final int FramePluginDefaultDialog = 2131296586;
        public static final int page_number_style = 2131296944;
        public static final int reader_style_ctrl_bar = 2131296963;
        public static final int reader_style_ctrl_bar_title = 2131296964;
        public static final int reader_style_tool_bar = 2131296965;
        public static final int reader_style_tool_bar_note = 2131296966;
        public static final int reader_style_tool_bar_quiz = 2131296967;
        public static final int seek_bar_style = 2131296970;
        public style() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class string {
        public static final int app_name = 2131230759;
        public static final int ask = 2131232987;
        public static final int doc_loading = 2131233236;
        public static final int doc_loading_failed = 2131233237;
        public static final int doc_loading_progress = 2131233238;
        public static final int note = 2131233680;
        public static final int reader_page_loading = 2131233870;
        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class layout {
        public static final int plugin_context = 2130969357;
        public static final int reader_ctrl = 2130969377;
        public static final int reader_doc_loading = 2130969378;
        public static final int reader_entry = 2130969379;
        public static final int reader_full_screen = 2130969380;
        public static final int reader_include_loading = 2130969382;
        public static final int reader_note = 2130969384;
        public static final int reader_orientation = 2130969385;
        public static final int reader_player = 2130969386;
        public static final int reader_quiz = 2130969387;
        public static final int reader_scale = 2130969388;
        public static final int reader_setting = 2130969389;
        public static final int reader_title_bar = 2130969390;
        public static final int reader_title_bar_mini = 2130969391;
        public static final int reader_view = 2130969392;
        public layout() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class id {
        public static final int btn_back = 2131689660;
        public static final int btn_fit_content = 2131691762;
        public static final int btn_horizontal = 2131691760;
        public static final int btn_rotate = 2131691754;
        public static final int btn_vertical = 2131691759;
        public static final int cb_ask = 2131691761;
        public static final int cb_note = 2131691758;
        public static final int fr_ctrl = 2131691752;
        public static final int fr_entry = 2131691699;
        public static final int fr_full_screen = 2131691746;
        public static final int fr_orientation = 2131691763;
        public static final int fr_reader_note = 2131691765;
        public static final int fr_render = 2131691750;
        public static final int fr_rotate = 2131691764;
        public static final int fr_setting = 2131691751;
        public static final int fr_title_bar = 2131691753;
        public static final int iv_cover = 2131691748;
        public static final int iv_loading = 2131689748;
        public static final int iv_origin_cover = 2131691747;
        public static final int ll_loading = 2131690579;
        public static final int ll_right = 2131690852;
        public static final int reader_view = 2131691021;
        public static final int sb_document = 2131691743;
        public static final int srl_size = 2131691698;
        public static final int tv_page_number = 2131691742;
        public static final int tv_progress = 2131691749;
        public static final int tv_title = 2131690028;
        public id() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class drawable {
        public static final int online_loading_failed = 2130840335;
        public static final int online_loading_frame__icon1 = 2130840336;
        public static final int online_loading_frame__icon10 = 2130840337;
        public static final int online_loading_frame__icon11 = 2130840338;
        public static final int online_loading_frame__icon12 = 2130840339;
        public static final int online_loading_frame__icon13 = 2130840340;
        public static final int online_loading_frame__icon14 = 2130840341;
        public static final int online_loading_frame__icon15 = 2130840342;
        public static final int online_loading_frame__icon16 = 2130840343;
        public static final int online_loading_frame__icon17 = 2130840344;
        public static final int online_loading_frame__icon18 = 2130840345;
        public static final int online_loading_frame__icon19 = 2130840346;
        public static final int online_loading_frame__icon2 = 2130840347;
        public static final int online_loading_frame__icon20 = 2130840348;
        public static final int online_loading_frame__icon21 = 2130840349;
        public static final int online_loading_frame__icon22 = 2130840350;
        public static final int online_loading_frame__icon23 = 2130840351;
        public static final int online_loading_frame__icon24 = 2130840352;
        public static final int online_loading_frame__icon3 = 2130840353;
        public static final int online_loading_frame__icon4 = 2130840354;
        public static final int online_loading_frame__icon5 = 2130840355;
        public static final int online_loading_frame__icon6 = 2130840356;
        public static final int online_loading_frame__icon7 = 2130840357;
        public static final int online_loading_frame__icon8 = 2130840358;
        public static final int online_loading_frame__icon9 = 2130840359;
        public static final int reader_back = 2130840468;
        public static final int reader_common_background = 2130840469;
        public static final int reader_common_close = 2130840470;
        public static final int reader_fast_jump = 2130840471;
        public static final int reader_font_selector = 2130840472;
        public static final int reader_full_screen_normal = 2130840473;
        public static final int reader_full_screen_pressed = 2130840474;
        public static final int reader_full_screen_selector = 2130840475;
        public static final int reader_gradient = 2130840476;
        public static final int reader_loading = 2130840477;
        public static final int reader_note_normal = 2130840478;
        public static final int reader_note_pressed = 2130840479;
        public static final int reader_note_selector = 2130840480;
        public static final int reader_orientation_horizontal = 2130840481;
        public static final int reader_orientation_vertical = 2130840482;
        public static final int reader_quiz_normal = 2130840484;
        public static final int reader_quiz_pressed = 2130840485;
        public static final int reader_quiz_selector = 2130840486;
        public static final int reader_rotate_screen = 2130840487;
        public static final int reader_round_red_shape = 2130840488;
        public static final int reader_seek_bar_selector = 2130840489;
        public static final int reader_seek_bar_thumb_normal = 2130840490;
        public static final int reader_seek_bar_thumb_pressed = 2130840491;
        public static final int reader_setting = 2130840492;
        public static final int reader_thumb_selector = 2130840493;
        public drawable() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class dimen {
        public static final int h0 = 2131362125;
        public static final int h1 = 2131362126;
        public static final int h2 = 2131362127;
        public static final int h3 = 2131362128;
        public static final int h4 = 2131362129;
        public static final int h5 = 2131362130;
        public static final int h6 = 2131362131;
        public static final int h7 = 2131362132;
        public static final int video_common_100dp = 2131362508;
        public static final int video_common_10dp = 2131362509;
        public static final int video_common_11dp = 2131362510;
        public static final int video_common_12dp = 2131362511;
        public static final int video_common_15dp = 2131362512;
        public static final int video_common_1dp = 2131362513;
        public static final int video_common_20dp = 2131362514;
        public static final int video_common_25dp = 2131362515;
        public static final int video_common_2dp = 2131362516;
        public static final int video_common_300dp = 2131362517;
        public static final int video_common_30dp = 2131362518;
        public static final int video_common_3dp = 2131362519;
        public static final int video_common_40dp = 2131362520;
        public static final int video_common_42dp = 2131362521;
        public static final int video_common_4dp = 2131362522;
        public static final int video_common_50dp = 2131362523;
        public static final int video_common_5dp = 2131362524;
        public static final int video_common_60dp = 2131362525;
        public static final int video_common_65dp = 2131362526;
        public static final int video_common_6dp = 2131362527;
        public static final int video_common_7dp = 2131362528;
        public static final int video_common_80dp = 2131362529;
        public static final int video_common_8dp = 2131362530;
        public dimen() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

    public static final class color {
        public static final int black_171718 = 2131623999;
        public static final int gray_98_30p = 2131624449;
        public static final int gray_99 = 2131624450;
        public static final int orange = 2131624819;
        public static final int orange_30 = 2131624820;
        public static final int reader_page_loading_text = 2131624931;
        public static final int reader_seek_bar_background_centerColor = 2131624932;
        public static final int reader_seek_bar_background_endColor = 2131624933;
        public static final int reader_seek_bar_background_startColor = 2131624934;
        public static final int reader_seek_bar_progress_centerColor = 2131624935;
        public static final int reader_seek_bar_progress_endColor = 2131624936;
        public static final int reader_seek_bar_progress_startColor = 2131624937;
        public static final int reader_seek_bar_secondaryProgress_centerColor = 2131624938;
        public static final int reader_seek_bar_secondaryProgress_endColor = 2131624939;
        public static final int reader_seek_bar_secondaryProgress_startColor = 2131624940;
        public static final int red = 2131624941;
        public static final int transparent = 2131625132;
        public static final int transparent_10 = 2131625133;
        public static final int transparent_30 = 2131625134;
        public static final int transparent_50 = 2131625135;
        public static final int transparent_60 = 2131625136;
        public static final int transparent_70 = 2131625137;
        public static final int transparent_80 = 2131625138;
        public static final int transparent_white_10 = 2131625139;
        public static final int transparent_white_30 = 2131625140;
        public static final int transparent_white_50 = 2131625141;
        public static final int transparent_white_70 = 2131625142;
        public static final int transparent_white_80 = 2131625143;
        public static final int white = 2131625190;
        public static final int white_e9 = 2131625204;
        public color() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
