package com.example.hjgamesdk_demo;

/**
 * 保存着项目中的所有资源的唯一索引。
 * R文件的作用：就是和外部直接关联的文件，提供用于访问这些资源的接口。
 */
public final class R {

	public static final class drawable {
		public static int com_hjgame_exitbtn = 0x7f020002;
		public static int com_hjgame_exitbtn_selector_comm = 0x7f020004;
		public static int com_hjgame_bg_exitdialog = 0x7f020001;
		public static int com_hjgame_exitbtn_effect = 0x7f020003;
		public static int com_hjgame_back = 0x7f020000;
		public static int com_hjgame_message_bg = 0x7f020005;
		public static int hj_float = 0x7f020006;
		public static int hj_float_menu_left = 0x7f02000b;
		public static int hj_float_bg_line = 0x7f020007;
		public static int hj_float_focus_left = 0x7f020008;
		public static int hj_float_focus_right = 0x7f020009;
		public static int hj_float_logoff_press = 0x7f02000a;
		public static int hj_float_menu_right = 0x7f02000c;
		public static int hj_float_switch_press = 0x7f02000d;
		public static int hj_float_usercenter_press = 0x7f02000e;
	}

	public static final class layout {
		public static int com_hjgame_exit_dialog = 0x7f030000;
		public static int com_hjgame_login_dialog = 0x7f030001;
		public static int hj_float_layout = 0x7f030002;
		public static int hj_popuplayout = 0x7f030003;
	}

	public static final class string {
		public static int hj_exit_tip = 0x7f040000;
		public static int hj_exit_game = 0x7f040001;
		public static int hj_back_game = 0x7f040002;
	}

	public static final class attr {
	}

	public static final class style {
		public static int AppBaseTheme = 0x7f050000;

		public static int AppTheme = 0x7f050001;

		public static int HJ_ExitDialogTheme = 0x7f050003;

		public static int Translucent_NoTitle = 0x7f050002;
	}

	public static final class id {
		public static int hj_btn_ok = 0x7f060002;
		public static int hj_linear = 0x7f060001;
		public static int hj_tv_title = 0x7f060000;
		public static int hj_btn_cancel = 0x7f060003;
		public static int hj_tv_message = 0x7f060004;
		public static int hj_btn_close = 0x7f060005;
		public static int hj_AccountTextView = 0x7f060006;
		public static int hj_AccountEditText = 0x7f060007;
		public static int hj_PasswordTextView = 0x7f060008;
		public static int hj_PasswordEidtText = 0x7f060009;
		public static int hj_com_gaeagame_float = 0x7f06000a;
		public static int hj_popuplayout = 0x7f06000b;
		public static int hj_logout_btn = 0x7f06000c;
		public static int hj_switchlogin_btn = 0x7f06000d;
		public static int hj_personal_btn = 0x7f06000e;
	}

}
