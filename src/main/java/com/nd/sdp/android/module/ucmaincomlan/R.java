package com.nd.sdp.android.module.ucmaincomlan;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

    public R() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static final class string {

        public static final int app_name = 0x7f080027;
        public static final int app_name_ucmaincomlan = 0x7f0800ff;
        public static final int maincomponent_SDCard_unavailable = 0x7f080569;
        public static final int maincomponent_apk_changed = 0x7f08056a;
        public static final int maincomponent_can_not_move_to_more = 0x7f08056b;
        public static final int maincomponent_cancel = 0x7f08056c;
        public static final int maincomponent_check_update_error_downloading = 0x7f08056d;
        public static final int maincomponent_check_update_error_json = 0x7f08056e;
        public static final int maincomponent_check_update_error_latest_version = 0x7f08056f;
        public static final int maincomponent_check_update_error_network = 0x7f080570;
        public static final int maincomponent_check_update_error_others = 0x7f080571;
        public static final int maincomponent_check_update_error_request = 0x7f080572;
        public static final int maincomponent_click_to_move_tag = 0x7f080573;
        public static final int maincomponent_common_quit_hint = 0x7f080574;
        public static final int maincomponent_confirm = 0x7f080575;
        public static final int maincomponent_download_content = 0x7f080576;
        public static final int maincomponent_download_content_without_name = 0x7f080577;
        public static final int maincomponent_download_file_failed = 0x7f080578;
        public static final int maincomponent_exist_app = 0x7f080579;
        public static final int maincomponent_expired_tips = 0x7f08057a;
        public static final int maincomponent_file_error = 0x7f08057b;
        public static final int maincomponent_install = 0x7f08057c;
        public static final int maincomponent_last_tag_must_to_keep = 0x7f08057d;
        public static final int maincomponent_log_out_error = 0x7f080580;
        public static final int maincomponent_login_again = 0x7f080582;
        public static final int maincomponent_logout_fail_chinese = 0x7f080583;
        public static final int maincomponent_logout_success_chinese = 0x7f080584;
        public static final int maincomponent_more = 0x7f080585;
        public static final int maincomponent_network_unavailable = 0x7f080586;
        public static final int maincomponent_not_wifi_download_tip = 0x7f080587;
        public static final int maincomponent_retry = 0x7f080589;
        public static final int maincomponent_set_tabs = 0x7f08058a;
        public static final int maincomponent_turn_on_download_manager = 0x7f08058b;
        public static final int maincomponent_update = 0x7f08058c;
        public static final int maincomponent_update_now = 0x7f08058d;
        public static final int maincomponent_updating = 0x7f08058e;
        public static final int uc_component_account_not_exist = 0x7f0805d6;
        public static final int uc_component_account_restrict = 0x7f080d4e;
        public static final int uc_component_apk_not_installed = 0x7f0805d7;
        public static final int uc_component_app_name = 0x7f0805d8;
        public static final int uc_component_birthday = 0x7f0805d9;
        public static final int uc_component_cancel = 0x7f0805da;
        public static final int uc_component_change_avatar = 0x7f0805db;
        public static final int uc_component_check_password = 0x7f0805dc;
        public static final int uc_component_choose_birthday = 0x7f0805dd;
        public static final int uc_component_choose_from_gallery = 0x7f0805de;
        public static final int uc_component_choose_identity = 0x7f0805df;
        public static final int uc_component_choose_identity_fail = 0x7f0805e0;
        public static final int uc_component_choose_organization = 0x7f0805e1;
        public static final int uc_component_clip = 0x7f0805e2;
        public static final int uc_component_clip_file_save_fail = 0x7f0805e3;
        public static final int uc_component_complete_info = 0x7f0805e4;
        public static final int uc_component_complete_info_ok = 0x7f0805e5;
        public static final int uc_component_confirm_pw = 0x7f0805e6;
        public static final int uc_component_confirm_pw_hint = 0x7f0805e7;
        public static final int uc_component_copyright = 0x7f0805e8;
        public static final int uc_component_empty_nickname = 0x7f0805e9;
        public static final int uc_component_find_password = 0x7f0805ea;
        public static final int uc_component_find_password_input_mobile_tip = 0x7f0805eb;
        public static final int uc_component_finish = 0x7f0805ec;
        public static final int uc_component_forget_password = 0x7f0805ed;
        public static final int uc_component_get_msg_code = 0x7f0805ee;
        public static final int uc_component_get_user_info = 0x7f0805ef;
        public static final int uc_component_get_user_info_fail = 0x7f0805f0;
        public static final int uc_component_getting_identity = 0x7f0805f1;
        public static final int uc_component_input_mobile = 0x7f0805f2;
        public static final int uc_component_input_msg_code = 0x7f0805f3;
        public static final int uc_component_input_nickname = 0x7f0805f4;
        public static final int uc_component_input_password = 0x7f0805f5;
        public static final int uc_component_input_password_again = 0x7f0805f6;
        public static final int uc_component_invalid_argument = 0x7f0805f7;
        public static final int uc_component_logging_out = 0x7f0805f8;
        public static final int uc_component_login = 0x7f0805f9;
        public static final int uc_component_login_empty_name = 0x7f0805fa;
        public static final int uc_component_login_empty_psw = 0x7f0805fb;
        public static final int uc_component_login_fail = 0x7f0805fc;
        public static final int uc_component_login_fail_chs = 0x7f0805fd;
        public static final int uc_component_login_fail_org_no_surport = 0x7f0805fe;
        public static final int uc_component_login_hint_account = 0x7f0805ff;
        public static final int uc_component_login_hint_psw = 0x7f080600;
        public static final int uc_component_login_login = 0x7f080601;
        public static final int uc_component_login_name_title = 0x7f080602;
        public static final int uc_component_login_psw_title = 0x7f080603;
        public static final int uc_component_login_success_chs = 0x7f080604;
        public static final int uc_component_logout = 0x7f080605;
        public static final int uc_component_logout_fail_chs = 0x7f080606;
        public static final int uc_component_logout_hint = 0x7f080607;
        public static final int uc_component_logout_success_chs = 0x7f080608;
        public static final int uc_component_mobile = 0x7f080609;
        public static final int uc_component_mobile_has_register = 0x7f08060a;
        public static final int uc_component_mobile_incorrect = 0x7f08060b;
        public static final int uc_component_mod_init_pw = 0x7f08060c;
        public static final int uc_component_mod_init_pw_hint = 0x7f08060d;
        public static final int uc_component_mod_pw = 0x7f08060e;
        public static final int uc_component_mod_pw_fail = 0x7f08060f;
        public static final int uc_component_mod_pw_success = 0x7f080610;
        public static final int uc_component_mod_user_info = 0x7f080611;
        public static final int uc_component_mod_user_info_ok = 0x7f080612;
        public static final int uc_component_network_error = 0x7f080613;
        public static final int uc_component_network_unavailable = 0x7f080614;
        public static final int uc_component_new_pw_hint = 0x7f080615;
        public static final int uc_component_next_step = 0x7f080616;
        public static final int uc_component_nickname = 0x7f080617;
        public static final int uc_component_no_account = 0x7f080618;
        public static final int uc_component_old_pw = 0x7f080619;
        public static final int uc_component_old_pw_not_correct = 0x7f08061a;
        public static final int uc_component_org_not_exist = 0x7f08061b;
        public static final int uc_component_password_not_correct = 0x7f08061c;
        public static final int uc_component_pw_not_match = 0x7f08061d;
        public static final int uc_component_pw_restrict = 0x7f080d50;
        public static final int uc_component_pw_same = 0x7f08061e;
        public static final int uc_component_reg = 0x7f08061f;
        public static final int uc_component_reg_fail = 0x7f080620;
        public static final int uc_component_reg_ok = 0x7f080621;
        public static final int uc_component_register = 0x7f080622;
        public static final int uc_component_resend_msg_code = 0x7f080623;
        public static final int uc_component_reset_pw_fail = 0x7f080624;
        public static final int uc_component_reset_pw_ok = 0x7f080625;
        public static final int uc_component_sdp_img_description = 0x7f080626;
        public static final int uc_component_send_msg_fail = 0x7f080627;
        public static final int uc_component_set_password = 0x7f080628;
        public static final int uc_component_setting_identity = 0x7f080629;
        public static final int uc_component_sms_expired = 0x7f08062a;
        public static final int uc_component_sms_invalid = 0x7f08062b;
        public static final int uc_component_sms_send_failure = 0x7f08062c;
        public static final int uc_component_sms_tip = 0x7f08062d;
        public static final int uc_component_sms_type_invalid = 0x7f08062e;
        public static final int uc_component_submit = 0x7f08062f;
        public static final int uc_component_take_from_camera = 0x7f080630;
        public static final int uc_component_third_login = 0x7f080631;
        public static final int uc_component_third_login_facebook = 0x7f080632;
        public static final int uc_component_third_login_qq = 0x7f080633;
        public static final int uc_component_third_login_twitter = 0x7f080634;
        public static final int uc_component_third_login_wechat = 0x7f080635;
        public static final int uc_component_third_login_weibo = 0x7f080636;
        public static final int uc_component_unknown_error = 0x7f080637;
        public static final int uc_component_upload_avatar_fail = 0x7f080638;
        public static final int uc_component_uploading_avatar = 0x7f080639;
        public static final int uc_component_user_not_exist = 0x7f08063a;
        public static final int uc_component_view_big_avatar = 0x7f08063b;
        public static final int uc_component_yes = 0x7f08063c;

        public string() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }
    }

}
