package com.nd.android.common.widget.recorder.library;

import com.nd.sdp.imapp.fix.Hack;

public final class R {

	public static final class color {

		public static final int audio_record_bg_cancel_text = 2131623967;
		
		public color() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class drawable {

		public static final int audio_record_bg_cancel_text = 2130837609;
		public static final int audio_record_bg_recording_popup = 2130837610;
		public static final int audio_record_cancel_arrow = 2130837611;
		public static final int audio_record_default_play = 2130837612;
		public static final int audio_record_phone_hint = 2130837613;
		public static final int audio_record_playing_01 = 2130837614;
		public static final int audio_record_playing_02 = 2130837615;
		public static final int audio_record_playing_03 = 2130837616;
		public static final int audio_record_volume_1 = 2130837617;
		public static final int audio_record_volume_2 = 2130837618;
		public static final int audio_record_volume_3 = 2130837619;
		public static final int audio_record_volume_4 = 2130837620;
		public static final int audio_record_volume_5 = 2130837621;
		public static final int audio_record_volume_6 = 2130837622;
		public static final int audio_record_volume_7 = 2130837623;
		
		public drawable() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class id {
		public static final int llMobileHint = 2131689899;
		public static final int ivCancel = 2131689901;
		public static final int tvMoveFingerHint = 2131689902;
		public static final int tvReleaseHint = 2131689903;
		public static final int tvRemaining = 2131689898;
		public static final int volume_view = 2131689900;
		public id() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class layout {
		public static final int audio_record_popup = 2130968672;
		public layout() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

	public static final class string {

		
		public static final int audio_record_failed = 2131232322;
		public static final int audio_record_file_not_exist = 2131230976;
		public static final int audio_record_file_null = 2131230977;
		public static final int audio_record_finger_move_to_cancel = 2131230978;
		public static final int audio_record_finger_release_to_cancell = 2131230979;
		public static final int audio_record_no_record_permission = 2131232394;
		public static final int audio_record_oper_cancel = 2131230980;
		public static final int audio_record_too_long = 2131230981;
		public static final int audio_record_too_short = 2131230982;
		public string() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}

}
