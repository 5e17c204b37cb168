package com.dalritro.incu;

/**
 * 自动生成的用来保存资源id的类.
 */
public final class R {
	public static final class anim {
		public static final int slide_left_in = 0x7f040000;
		public static final int slide_left_out = 0x7f040001;//从右边退出
		public static final int slide_right_in = 0x7f040002;//从右边进来
		public static final int slide_right_out = 0x7f040003;
		public static final int stack_pop = 0x7f040004;
		public static final int stack_push = 0x7f040005;
	}
	public static final class attr {
	}
	public static final class color {
		public static final int black = 0x7f05000e;
		/** 班级圈背景颜色 */
		public static final int button_classroom = 0x7f05000c;
		public static final int button_classroom_two = 0x7f05000d;
		/** 点击查询按钮时的背景 */
		public static final int button_selected = 0x7f050004;
		/** 默认查询按钮的背景 */
		public static final int button_unselected = 0x7f050003;
		/** 班级课表中的shape_grouplist_line颜色 */
		public static final int card = 0x7f050005;
		public static final int chat_title_name = 0x7f050008;
		/** 底部提示框背景颜色 */
		public static final int info_panel_bg = 0x7f050006;
		public static final int title_bg = 0x7f050002;
		/** 班级通信里面消息的内容背景颜色 */
		public static final int traffic_bg = 0x7f050009;
		/** 考勤正常情况的文字颜色 */
		public static final int traffic_data = 0x7f05000b;
		/** 考勤异常情况的文字颜色*/
		public static final int traffic_txt = 0x7f05000a;
		public static final int transparent = 0x7f050001;
		public static final int white = 0x7f050007;
		/** 主要界面背景颜色 */
		public static final int window_bg = 0x7f050000;
	}
	public static final class drawable {
		/** 考勤登录框背景 */
		public static final int attend_shape_bg = 0x7f020000;
		public static final int calendar_header_bg = 0x7f020001;
		/** 校园卡分割线 */
		public static final int campuscard_boder = 0x7f020002;
		/** 校园卡线*/
		public static final int campuscard_line = 0x7f020003;
		public static final int campuscard_list_corner_round = 0x7f020004;
		/** 班级界面子条目的点击效果背景 */
		public static final int classroom_sub_btn_bg = 0x7f020005;
		/** 班级圈试用条 */
		public static final int classroom_testviewr = 0x7f020006;
		/** 班级圈右边箭头 */
		public static final int detail_icon = 0x7f020007;
		public static final int edittext_focused = 0x7f020008;
		public static final int edittext_normal = 0x7f020009;
		public static final int edittext_selector = 0x7f02000a;
		//友颜圈界面右边通信录的点击效果背景
		public static final int friend_info_qzone = 0x7f02000b;
		//应用图标logo
		public static final int ic_launcher = 0x7f02000c;
		public static final int ic_light_white = 0x7f02000d;
		public static final int icon = 0x7f02000e;
		/** 通讯录添加按钮 */
		public static final int icon_add_contact = 0x7f02000f;
		public static final int icon_building = 0x7f020010;
		public static final int icon_card = 0x7f020011;
		public static final int icon_checkmark = 0x7f020012;
		/** 通讯录图标 */
		public static final int icon_contact = 0x7f020013;
		/** 图书馆图标 */
		public static final int icon_library = 0x7f020014;
		/** 登录界面图标 */
		public static final int icon_login_logo = 0x7f020015;
		public static final int icon_logo = 0x7f020016;
		public static final int icon_message = 0x7f020017;
		public static final int icon_notice = 0x7f020018;
		public static final int icon_office = 0x7f020019;
		public static final int icon_phone = 0x7f02001a;
		public static final int icon_score = 0x7f02001b;
		public static final int icon_subsidy = 0x7f02001c;
		public static final int icon_tree = 0x7f02001d;
		/** 播放界面图标 */
		public static final int icon_video = 0x7f02001e;
		public static final int image_background = 0x7f02001f;
		public static final int image_date_backgroud = 0x7f020020;
		public static final int image_label_background = 0x7f020021;
		public static final int image_line = 0x7f020022;
		public static final int image_login_btn = 0x7f020023;
		public static final int image_news_cell = 0x7f020024;
		/** 启动界面背景图 */
		public static final int image_splash = 0x7f020025;
		public static final int ipowerlistview_arrow = 0x7f020026;
		/** 班级通信右下角红色 */
		public static final int jianbian_active = 0x7f020027;
		/** 更多界面关于我们图标 */
		public static final int more_about = 0x7f020028;
		/** 更多界面考勤图标 */
		public static final int more_attendance = 0x7f020029;
		/** 更多界面oa图标 */
		public static final int more_business = 0x7f02002a;
		/** 更多界面校历图标 */
		public static final int more_calendar = 0x7f02002b;
		/** 更多界面班级圈图标 */
		public static final int more_classroom = 0x7f02002c;
		public static final int more_fund = 0x7f02002d;
		/** 更多界面帮助图标 */
		public static final int more_help = 0x7f02002e;
		/** 更多界面教师图标 */
		public static final int more_member = 0x7f02002f;
		/** 更多界面资讯图标 */
		public static final int more_news = 0x7f020030;
		/** 更多界面oa图标 */
		public static final int more_oa = 0x7f020031;
		public static final int more_phone = 0x7f020032;
		/** 更多界面学考体系图标 */
		public static final int more_researching = 0x7f020033;
		/** 更多界面校车图标 */
		public static final int more_schoolbus = 0x7f020034;
		/** 更多界面校园地图图标 */
		public static final int more_schoolmap = 0x7f020035;
		/** 更多界面学生成绩图标 */
		public static final int more_score = 0x7f020036;
		public static final int more_setting = 0x7f020037;
		/** 更多界面人员信息查询图标 */
		public static final int more_staffquery = 0x7f020038;
		/** 更多界面天气图标 */
		public static final int more_weather = 0x7f020039;
		/** 更多界面黄页图标 */
		public static final int more_yellowpage = 0x7f02003a;
		/** 友颜圈翻页 */
		public static final int next_month = 0x7f02003b;
		public static final int pay_detailicon = 0x7f02003c;
		/** 友颜圈左翻页 */
		public static final int previous_month = 0x7f02003d;
		public static final int schoolbus_btn_selector = 0x7f02003e;
		public static final int schoolbus_dialog = 0x7f02003f;
		public static final int schoolbus_more_btn = 0x7f020040;
		/**UI竖线 */
		public static final int scrollbar_handle_vertical = 0x7f020041;
		public static final int shape_bg = 0x7f020042;
		/** 班级课表右边考勤框的分割线 */
		public static final int shape_grouplist = 0x7f020043;
		/** 班级课表中的分割线 */
		public static final int shape_grouplist_line = 0x7f020044;
		/** 通讯录框的分隔线 */
		public static final int shape_line = 0x7f020045;
		/** 友颜圈状态栏点击效果 明暗交替 */
		public static final int shape_line_black = 0x7f020046;
		public static final int shape_pay_biankuang = 0x7f020047;
		public static final int shape_pay_bottom = 0x7f020048;
		public static final int shape_pay_horizontal_line = 0x7f020049;
		public static final int shape_pay_top = 0x7f02004a;
		/** 班级课表上半边的背景 */
		public static final int shape_worker_top = 0x7f02004b;
		public static final int staffquery_boder = 0x7f02004c;
		/** 底部四个图标 */
		public static final int tab_bg = 0x7f02004d;
		public static final int tabicon_business_active = 0x7f02004e;
		public static final int tabicon_business_normal = 0x7f02004f;
		public static final int tabicon_business_selector = 0x7f020050;
		public static final int tabicon_classroom_active = 0x7f020051;
		public static final int tabicon_classroom_normal = 0x7f020052;
		public static final int tabicon_classroom_selector = 0x7f020053;
		public static final int tabicon_contact_active = 0x7f020054;
		public static final int tabicon_contact_normal = 0x7f020055;
		public static final int tabicon_contact_selector = 0x7f020056;
		public static final int tabicon_home_active = 0x7f020057;
		public static final int tabicon_home_normal = 0x7f020058;
		public static final int tabicon_home_selector = 0x7f020059;
		public static final int tabicon_money_active = 0x7f02005a;
		public static final int tabicon_money_normal = 0x7f02005b;
		public static final int tabicon_money_selector = 0x7f02005c;
		public static final int tabicon_more_active = 0x7f02005d;
		public static final int tabicon_more_normal = 0x7f02005e;
		public static final int tabicon_more_selector = 0x7f02005f;
		public static final int tabicon_news_active = 0x7f020060;
		public static final int tabicon_news_normal = 0x7f020061;
		public static final int tabicon_research_active = 0x7f020062;
		public static final int tabicon_research_normal = 0x7f020063;
		public static final int tabicon_research_selector = 0x7f020064;
		public static final int tabicon_schedule_active = 0x7f020065;
		public static final int tabicon_schedule_normal = 0x7f020066;	
		public static final int tabicon_schedule_selector = 0x7f020067;
		public static final int tabicon_yellowpage_active = 0x7f020068;
		public static final int tabicon_yellowpage_normal = 0x7f020069;
		public static final int tabicon_yellowpage_selector = 0x7f02006a;
		public static final int tabitem_active = 0x7f02006b;
		public static final int tabitem_active_selector = 0x7f02006c;
		/** 友颜圈回到顶部按钮 */
		public static final int to_top = 0x7f02006d;
		public static final int toolbar_bg = 0x7f02006e;
		public static final int toolbaritem_selector = 0x7f02006f;
		public static final int wage_list_corner_round = 0x7f020070;
		public static final int wage_list_corner_round_bottom = 0x7f020071;
		public static final int wage_list_corner_round_top = 0x7f020072;
		/** 个人月报明细背景 */
		public static final int wage_list_corner_shape = 0x7f020073;
		public static final int wage_listview_style = 0x7f020074;
		
		public static final int weather0 = 0x7f020075;
		public static final int weather1 = 0x7f020076;
		public static final int weather10 = 0x7f020077;
		public static final int weather11 = 0x7f020078;
		public static final int weather12 = 0x7f020079;
		public static final int weather13 = 0x7f02007a;
		public static final int weather14 = 0x7f02007b;
		public static final int weather15 = 0x7f02007c;
		public static final int weather16 = 0x7f02007d;
		public static final int weather17 = 0x7f02007e;
		public static final int weather18 = 0x7f02007f;
		public static final int weather19 = 0x7f020080;
		
		public static final int weather2 = 0x7f020081;
		public static final int weather20 = 0x7f020082;
		public static final int weather21 = 0x7f020083;
		public static final int weather22 = 0x7f020084;
		public static final int weather23 = 0x7f020085;
		public static final int weather24 = 0x7f020086;
		public static final int weather25 = 0x7f020087;
		public static final int weather26 = 0x7f020088;
		public static final int weather27 = 0x7f020089;
		public static final int weather28 = 0x7f02008a;
		public static final int weather29 = 0x7f02008b;
		public static final int weather3 = 0x7f02008c;
		public static final int weather30 = 0x7f02008d;
		public static final int weather31 = 0x7f02008e;
		public static final int weather4 = 0x7f02008f;
		public static final int weather5 = 0x7f020090;
		public static final int weather6 = 0x7f020091;
		public static final int weather7 = 0x7f020092;
		public static final int weather8 = 0x7f020093;
		public static final int weather9 = 0x7f020094;
		public static final int weatheritem_active = 0x7f020095;
		public static final int yello_page_head_bg = 0x7f020096;
		public static final int yello_page_section_head_bg = 0x7f020097;
		/** 黄页输入查找框 */
		public static final int yellowpage_rounded_edittext = 0x7f020098;
	}
	public static final class id {
		public static final int LinearLayout1 = 0x7f0600e6;
		public static final int MESSAGE_LOGIN_SUCCESS = 0x7f060000;
		public static final int MESSAGE_LOGOUT = 0x7f060001;
		/** 日期 月 */
		public static final int SD = 0x7f060091;
		
		public static final int Staff_birthday = 0x7f0600fc;
		
		public static final int Staff_gh = 0x7f0600f9;
		public static final int Staff_sex = 0x7f0600fb;
		public static final int Staff_szdw = 0x7f060101;
		public static final int Staff_xl = 0x7f060100;
		public static final int Staff_xm = 0x7f0600fa;
		public static final int Staff_xw = 0x7f0600fd;
		public static final int Staff_zc = 0x7f0600ff;
		/** 友颜圈头部时间  */
		public static final int Top_Date = 0x7f060019;
		/** 日期  周 */
		public static final int WD = 0x7f06008f;
		/** 日期  星期 */
		public static final int WS = 0x7f060090;
		/** 广告  轮播图标  */
		public static final int adTitle = 0x7f0600d1;
		/** 地址 */
		public static final int addressHidden = 0x7f06013d;
		
		public static final int afternoon = 0x7f06004d;
		public static final int allDay = 0x7f06002d;
		/** 欠费金额 */
		public static final int arrearageFeeText = 0x7f060005;
		/** 欠费项目 */
		public static final int arrearageItemButtom = 0x7f060006;
		/** 欠费列表 */
		public static final int arrearageItemText = 0x7f060004;
		/** 欠费列表 */
		public static final int arrearageList = 0x7f060069;
		/** 欠费列表 */
		public static final int arrearageSectionList = 0x7f060007;
		/** 欠费总数 */
		public static final int arrearageTitleText = 0x7f060068;
		/** 欠费金额 */
		public static final int arrearageTotal = 0x7f06006a;
		public static final int attedViewFlipper = 0x7f06006c;
		/** 考勤列表 */
		public static final int attend_list_view = 0x7f06006e;
		public static final int attend_mc = 0x7f060008;
		public static final int attend_sj = 0x7f060009;
		public static final int attend_title = 0x7f06006d;
		public static final int auto_login = 0x7f06011b;
		/** 首页登录界面登录按钮 */
		public static final int btnLogin = 0x7f0600a5;
		public static final int btn_next_month = 0x7f06001b;
		public static final int btn_pre_month = 0x7f06001a;
		/** 首页登录界面切换验证码按钮 */
		public static final int btnvcLogin = 0x7f0600a9;
		public static final int budingCount = 0x7f060047;
		public static final int budingName = 0x7f060046;
		public static final int busFore = 0x7f060012;
		public static final int busOne = 0x7f06000b;
		public static final int busThree = 0x7f060010;
		/** 校车信息 校车信息 */
		public static final int busTitle = 0x7f06000a;
		public static final int busTwo = 0x7f06000e;
		/** 校车列表 描述 */
		public static final int bus_item_describe = 0x7f06000d;
		/** 校车列表  名称 */
		public static final int bus_item_name = 0x7f06000c;
		public static final int bus_item_remark = 0x7f060013;
		/** 校车列表 道路 */
		public static final int bus_item_road = 0x7f060011;
		/** 校车详情发车时间 */
		public static final int bus_item_sentTime = 0x7f06000f;
		/** 校车列表 描看路线 */
		public static final int bus_item_watchRoadBtn = 0x7f060014;
		public static final int bus_map_view = 0x7f060015;
		public static final int business_activity = 0x7f060017;
		public static final int caddLocalct = 0x7f060062;
		public static final int calculate = 0x7f06001d;
		public static final int cbgdh = 0x7f06005d;
		public static final int cdepart = 0x7f06005b;
		public static final int checkAutoLogin = 0x7f06011c;
		public static final int checkSavePsw = 0x7f06011a;
		public static final int childToolbar = 0x7f060025;
		public static final int city = 0x7f06008d;
		public static final int classDateTextView = 0x7f060048;
		public static final int classNameTextView = 0x7f060043;
		public static final int classroomContainer = 0x7f060044;
		public static final int classroomContent = 0x7f06004f;
		public static final int classroomGridHeaderTextView = 0x7f060029;
		public static final int classroomImg = 0x7f06003d;
		public static final int classroomName = 0x7f06002a;
		public static final int classroomRadioGroup = 0x7f06004a;
		public static final int classroomReloadTextView = 0x7f06006f;
		public static final int classroomTopView = 0x7f060045;
		public static final int classroomWeekTextView = 0x7f060049;
		public static final int classroomnumber = 0x7f06003e;
		public static final int cname = 0x7f060059;
		public static final int contactName = 0x7f060052;
		public static final int contactPhone = 0x7f060053;
		public static final int contacteditView = 0x7f060072;
		/** dialog 编辑内容 */
		public static final int content = 0x7f060064;
		public static final int contentTextView = 0x7f060003;
		/** 课表课程名称 */
		public static final int courseNameTextView = 0x7f0600f5;
		public static final int createTime = 0x7f0600d3;
		public static final int creator = 0x7f0600d2;
		public static final int csendMessage = 0x7f060063;
		public static final int ctitle = 0x7f060057;
		public static final int curriculum1 = 0x7f06002f;
		public static final int curriculum10 = 0x7f06003a;
		public static final int curriculum11 = 0x7f06003b;
		public static final int curriculum12 = 0x7f06003c;
		public static final int curriculum2 = 0x7f060030;
		public static final int curriculum3 = 0x7f060031;
		public static final int curriculum4 = 0x7f060032;
		public static final int curriculum5 = 0x7f060034;
		public static final int curriculum6 = 0x7f060035;
		public static final int curriculum7 = 0x7f060036;
		public static final int curriculum8 = 0x7f060037;
		public static final int curriculum9 = 0x7f060039;
		public static final int cwxzw = 0x7f06005a;
		public static final int cyddh = 0x7f060061;
		public static final int czzdh = 0x7f06005f;
		public static final int dataHidden = 0x7f060054;
		
		public static final int date = 0x7f060020;
		public static final int dateDay = 0x7f06009d;
		public static final int dateMonth = 0x7f06009e;
		/** 日期   星期  月 */
		public static final int dateText = 0x7f0600e4;
		public static final int dateWeek = 0x7f06009c;
		public static final int date_y = 0x7f060093;
		public static final int department = 0x7f060024;
		public static final int detailLinearLayout = 0x7f06008b;
		public static final int detailTit = 0x7f06008a;
		public static final int detail_line = 0x7f060125;
		public static final int evening = 0x7f06004e;
		public static final int head = 0x7f06001c;
		public static final int head_left = 0x7f060026;
		public static final int head_right = 0x7f060027;
		public static final int head_title = 0x7f060028;
		public static final int headdd = 0x7f060050;
		public static final int helpWebView = 0x7f06009b;
		public static final int homeDwmc = 0x7f0600ad;
		public static final int homeIntroduce = 0x7f0600ac;
		public static final int homeItemButtom = 0x7f0600a1;
		public static final int homeItemDetailIcon = 0x7f0600a0;
		public static final int homeItemText = 0x7f06009f;
		public static final int homeMessage = 0x7f0600ae;
		public static final int homeNewsList = 0x7f060076;
		public static final int homeSectionList = 0x7f0600a2;
		/** 大学导航栏 */
		public static final int homeUniversity = 0x7f060075;
		public static final int homeUserInfo = 0x7f0600aa;
		public static final int homeXm = 0x7f0600ab;
		public static final int horizontalScrollView = 0x7f06002c;
		public static final int howMuchCourse = 0x7f0600f4;
		public static final int iPowerListView1 = 0x7f0600e1;
		public static final int img = 0x7f060092;
		public static final int imgs = 0x7f06012c;
		public static final int info_qzone_mail = 0x7f060126;
		/** 博客内容查看布局  */
		public static final int inform_body = 0x7f0600b3;
		/** 博客列表  */
		public static final int inform_list = 0x7f060078;
		/** 博客列表内容正文内容   */
		public static final int inform_the_content = 0x7f0600b2;
		public static final int inform_title = 0x7f0600b4;
		public static final int infrom__content_title = 0x7f0600b0;
		public static final int input_fromAge = 0x7f060105;
		public static final int input_name = 0x7f060103;
		public static final int input_toAge = 0x7f060106;
		public static final int ipowerlistview_footer_content = 0x7f0600b5;
		public static final int ipowerlistview_footer_hint_textview = 0x7f0600b6;
		public static final int ipowerlistview_footer_progressbar = 0x7f0600b7;
		public static final int ipowerlistview_header_content = 0x7f0600b8;
		public static final int ipowerlistview_header_hint_textview = 0x7f0600ba;
		public static final int ipowerlistview_header_progressbar = 0x7f0600bd;
		public static final int ipowerlistview_header_text = 0x7f0600b9;
		public static final int je = 0x7f060124;
		public static final int kxjsListView = 0x7f060070;
		public static final int layout_homephone = 0x7f06005e;
		public static final int layout_phone = 0x7f060060;
		public static final int library = 0x7f0600be;
		public static final int linAfternoon = 0x7f060033;
		public static final int linEvening = 0x7f060038;
		public static final int linMorning = 0x7f06002e;
		public static final int listTextView = 0x7f06013e;
		public static final int mHead = 0x7f060041;
		public static final int mImageButton = 0x7f06011e;
		public static final int mImageView = 0x7f06011f;
		public static final int mListView = 0x7f060042;
		public static final int mTxtVwTotal = 0x7f06001f;
		public static final int mVideoItemView = 0x7f06011d;
		public static final int main = 0x7f060040;
		public static final int mainContainer = 0x7f060120;
		public static final int mainLayout = 0x7f0600bf;
		public static final int marquee_home = 0x7f060077;
		public static final int mc = 0x7f060123;
		public static final int middle = 0x7f0600ce;
		public static final int money = 0x7f060022;
		public static final int moreImg = 0x7f0600d5;
		/** 更多列表子项   */
		public static final int moreItemButtom = 0x7f0600c5;
		public static final int moreItemDetailIcon = 0x7f0600c4;
		public static final int moreItemImage = 0x7f0600c2;
		public static final int moreItemText = 0x7f0600c3;
		/** 更多列表节   */
		public static final int moreList = 0x7f060079;
		public static final int moreSectionList = 0x7f0600c6;
		public static final int moring = 0x7f06004c;
		public static final int mustPagoList = 0x7f060066;
		public static final int mustPagoTotal = 0x7f060067;
		public static final int mustPay = 0x7f060128;
		public static final int mustloss = 0x7f060129;
		public static final int myLinearLayout = 0x7f060095;
		public static final int natureTextView = 0x7f0600f6;
		public static final int newsImg = 0x7f0600c7;
		public static final int newsIntroduction = 0x7f0600c9;
		public static final int newsTitle = 0x7f0600c8;
		public static final int newsWebView = 0x7f0600ca;
		public static final int newsdetails_titlebar_layout = 0x7f0600af;
		public static final int newsdetailsa_titlebar_layout = 0x7f0600d6;
		public static final int newsvideo = 0x7f060121;
		/** 通知列表   */
		public static final int oaPublic_list = 0x7f06007b;
		/** 博客内容查看布局  */
		public static final int oa_body = 0x7f0600cd;
		public static final int oaa_body = 0x7f0600da;
		/** 博客列表内容正文   */
		public static final int oadetails_mid_content = 0x7f0600cc;
		/** 博客内容查看布局  */
		public static final int oadetails_middle_layout = 0x7f0600b1;
		/** 博客列表标题  */
		public static final int oadetails_title = 0x7f0600cb;
		public static final int oadetailsa_middle_layout = 0x7f0600d8;
		public static final int oadetailsa_title = 0x7f0600d7;
		public static final int oadetailsa_type = 0x7f0600d9;
		public static final int office_phone = 0x7f06005c;
		public static final int overFrameLayout = 0x7f06006b;
		public static final int overLinearly = 0x7f060085;
		public static final int overView = 0x7f060071;
		public static final int overviewLinearLayout = 0x7f060089;
		public static final int overviewTit = 0x7f060088;
		public static final int pagotitleText = 0x7f060065;
		public static final int payItemButtom = 0x7f0600de;
		public static final int payItemDetailIcon = 0x7f0600dd;
		public static final int payItemText = 0x7f0600dc;
		public static final int payMainList = 0x7f06007c;
		public static final int payName = 0x7f0600db;
		public static final int paySectionList = 0x7f0600df;
		public static final int paySubTop = 0x7f0600e0;
		public static final int paySumText = 0x7f0600e2;
		public static final int persionIco = 0x7f060058;
		public static final int preIcon = 0x7f060051;
		public static final int pzText = 0x7f0600e3;
		public static final int qzone = 0x7f060127;
		public static final int realPay = 0x7f06012a;
		public static final int relativeLayout1 = 0x7f060018;
		public static final int researchWebView = 0x7f0600e7;
		public static final int rightImg = 0x7f06003f;
		public static final int saddress = 0x7f0600eb;
		public static final int save_psd = 0x7f060119;
		public static final int scheduleStuViewFlipper = 0x7f060082;
		public static final int scheduleViewFlipper = 0x7f06007f;
		public static final int schedule_list_view = 0x7f060080;
		/** 校车列表  */
		public static final int schoolbus_list = 0x7f060083;
		public static final int schoolbus_tgBtn = 0x7f060016;
		/** 校历 nistview和图片的包裹*/
		public static final int schoolcalendar = 0x7f0600ed;
		/** 校园地图在RadioButton包裹的linearlayout  */
		public static final int schoolmap_RadioGroup = 0x7f0600f0;
		/** 校园地图的LinearLayout包含RadioGroup      */
		public static final int schoolmap_readiobtn_layout = 0x7f0600ef;
		/** 校园地图布局  ImageView include layout, MapView */
		public static final int schoomlmapLinear = 0x7f0600ee;
		public static final int sclassdetail = 0x7f0600ea;
		/** 学院名称     */
		public static final int sname = 0x7f0600e8;
		/** 科研首排序      */
		public static final int sorder = 0x7f0600e9;
		public static final int splash_backgroud = 0x7f0600f8;
		public static final int seach_staffu_btn = 0x7f06010b;
		public static final int search_age = 0x7f060104;
		public static final int search_name = 0x7f060102;
		public static final int staffId = 0x7f06010c;
		public static final int staffName = 0x7f06010d;
		public static final int staffquery_listView = 0x7f06010e;
		public static final int staffu_eduLevel = 0x7f06010a;
		public static final int staffu_reTitle = 0x7f060108;
		public static final int staffu_sex = 0x7f060107;
		public static final int staffu_title = 0x7f060109;
		public static final int scoreMainList = 0x7f060084;
		public static final int scoreSchoolTermTextView = 0x7f0600f2;
		public static final int scoreSectionList = 0x7f0600f3;
		public static final int scoreTextView = 0x7f0600f7;
		public static final int scoreYearTextView = 0x7f0600f1;
		/** 课表右侧条目的包裹     */
		public static final int scrollAble = 0x7f060021;
		public static final int scroollContainter = 0x7f06002b;
		public static final int section_list_view = 0x7f060074;
		public static final int section_list_view_group = 0x7f060056;
		public static final int sjsmx = 0x7f0600ec;
		public static final int stitle = 0x7f06007e;
		public static final int stuCalend = 0x7f060081;
		public static final int stuffImg = 0x7f0600fe;
		public static final int subject = 0x7f060023;
		public static final int subsideDetailLinearLayout = 0x7f06012b;
		public static final int subsidyLinearLayout = 0x7f06008c;
		public static final int sumText = 0x7f0600e5;
		public static final int syncOperatorImg = 0x7f060073;
		/** 通讯录底部按钮（班级成员）     */
		public static final int tabBtnClassroom = 0x7f060113;
		/** 通讯录底部按钮（教职工）     */
		public static final int tabBtnContact = 0x7f060115;
		/** 通讯录按钮可点击的   底部     */
		public static final int tabBtnGroup = 0x7f06010f;
		public static final int tabBtnHome = 0x7f060110;
		public static final int tabBtnMore = 0x7f060114;
		public static final int tabBtnPayment = 0x7f060117;
		public static final int tabBtnResearch = 0x7f060112;
		public static final int tabBtnSchedule = 0x7f060116;
		public static final int tabBtnWage = 0x7f060118;
		public static final int tabBtnYellowpage = 0x7f060111;
		public static final int tabLayout = 0x7f0600c0;
		public static final int teaCalend = 0x7f06007d;
		public static final int temp = 0x7f06008e;
		public static final int temps = 0x7f06012e;
		public static final int testView = 0x7f060099;
		public static final int textView = 0x7f0600a6;
		public static final int themoreImg = 0x7f0600d4;
		public static final int time = 0x7f060094;
		public static final int title = 0x7f06001e;
		public static final int today = 0x7f06004b;
		public static final int toolbar = 0x7f0600c1;
		/** 头部布局      */
		public static final int topImg = 0x7f0600cf;
		public static final int txtPassword = 0x7f0600a4;
		public static final int txtUserName = 0x7f0600a3;
		public static final int txtVcode = 0x7f0600a8;
		public static final int type = 0x7f0600d0;
		public static final int unitHidden = 0x7f06013c;
		public static final int vView = 0x7f060122;
		public static final int vcodeImg = 0x7f0600a7;
		public static final int versionTextView = 0x7f060002;
		public static final int wageScrollView = 0x7f060087;
		public static final int wageViewFlipper = 0x7f060086;
		public static final int weather = 0x7f06012d;
		public static final int workerBirthday = 0x7f060132;
		public static final int workerContainer = 0x7f060097;
		public static final int workerDesignation = 0x7f060130;
		public static final int workerGridHeaderTextView = 0x7f060134;
		public static final int workerHireDate = 0x7f060131;
		public static final int workerHowManyPeopleText = 0x7f060098;
		public static final int workerId = 0x7f060133;
		public static final int workerTop = 0x7f060096;
		public static final int workersColumnTextView = 0x7f06012f;
		public static final int workersNameTextView = 0x7f060135;
		public static final int wxzwHidden = 0x7f060055;
		public static final int xListView = 0x7f06007a;
		public static final int xlistview_header_arrow = 0x7f0600bc;
		public static final int xlistview_header_time = 0x7f0600bb;
		public static final int yaddress = 0x7f060139;
		public static final int yellowName = 0x7f06013a;
		public static final int yellowPhone = 0x7f06013b;
		public static final int yelloweditView = 0x7f06009a;
		public static final int yname = 0x7f060137;
		public static final int yphone = 0x7f060138;
		public static final int yunit = 0x7f060136;
	}
	public static final class layout {
		public static final int about_activity = 0x7f030000;
		public static final int arrearage_list_item = 0x7f030001;
		public static final int arrearage_list_section = 0x7f030002;
		public static final int attend_record_text = 0x7f030003;
		public static final int bus_list = 0x7f030004;
		/** 校车的条目     */
		public static final int bus_list_item = 0x7f030005;
		public static final int bus_map_info = 0x7f030006;
		public static final int business_activity = 0x7f030007;
		public static final int calendar_header = 0x7f030008;
		public static final int campus_card = 0x7f030009;
		public static final int campus_card_item = 0x7f03000a;
		/** 通用toolbar      */
		public static final int child_toolbar = 0x7f03000b;
		public static final int classroom_grid_header = 0x7f03000c;
		public static final int classroom_item = 0x7f03000d;
		public static final int classroom_list_item = 0x7f03000e;
		/** 班级界面主布局     */
		public static final int classroom_main = 0x7f03000f;
		public static final int classroom_row_header = 0x7f030010;
		public static final int classroom_sub_activity = 0x7f030011;
		public static final int contact_list_view_record = 0x7f030012;
		/** 通讯录第一条目     */
		public static final int contact_sub_group = 0x7f030013;
		public static final int contact_sub_info = 0x7f030014;
		public static final int content = 0x7f030015;
		public static final int function_arrearage = 0x7f030016;
		/** 考勤布局     */
		public static final int function_attendance = 0x7f030017;
		/** 班级布局     */
		public static final int function_classroom = 0x7f030018;
		/** 通讯录的二级菜单布局     */
		public static final int function_contact = 0x7f030019;
		public static final int function_home = 0x7f03001a;
		public static final int function_inform = 0x7f03001b;
		/** 更多二级菜单入口   */
		public static final int function_more = 0x7f03001c;
		/** 资讯二级菜单入      */
		public static final int function_news = 0x7f03001d;
		public static final int function_oa = 0x7f03001e;
		public static final int function_pay = 0x7f03001f;
		/** 课表的二级菜单入口      */
		public static final int function_schedule = 0x7f030020;
		public static final int function_schedule_stu = 0x7f030021;
		public static final int function_schoolbus = 0x7f030022;
		public static final int function_score = 0x7f030023;
		public static final int function_wage = 0x7f030024;
		public static final int function_weather = 0x7f030025;
		public static final int function_worker = 0x7f030026;
		/** 黄页委任      */
		public static final int function_yellowpage = 0x7f030027;
		public static final int help_activity = 0x7f030028;
		public static final int home_date = 0x7f030029;
		/** 首页列表子项      */
		public static final int home_list_item = 0x7f03002a;
		/** 首页列表      */
		public static final int home_list_section = 0x7f03002b;
		public static final int home_login = 0x7f03002c;
		public static final int home_login_vcode = 0x7f03002d;
		public static final int home_user_info = 0x7f03002e;
		public static final int inform_content = 0x7f03002f;
		/** 友颜圈内容title      */
		public static final int inform_list = 0x7f030030;
		public static final int ipowerlistview_footer = 0x7f030031;
		/** 刷新界面      */
		public static final int ipowerlistview_header = 0x7f030032;
		/** 图书馆界面      */
		public static final int library_main = 0x7f030033;
		/** 首页总布局      */
		public static final int main = 0x7f030034;
		/** 导航栏图标下方安卓统一title   学院    */
		public static final int main_toolbar = 0x7f030035;
		/** 更多列表子项      */
		public static final int more_list_item = 0x7f030036;
		/** 更多列表节      */
		public static final int more_list_section = 0x7f030037;
		public static final int news_list_item = 0x7f030038;
		public static final int news_sub_activity = 0x7f030039;
		public static final int oa_content = 0x7f03003a;
		public static final int oa_list = 0x7f03003b;
		public static final int oa_private_content = 0x7f03003c;
		public static final int pay_list_item = 0x7f03003d;
		public static final int pay_list_section = 0x7f03003e;
		public static final int pay_sub_activity = 0x7f03003f;
		public static final int pay_sub_listview_item = 0x7f030040;
		public static final int research_list_item = 0x7f030041;
		public static final int research_sub_view = 0x7f030042;
		/** 课表主要的列表显示为横向     */
		public static final int schedule_stu_sub_record = 0x7f030043;
		/** 课表的记录      */
		public static final int schedule_sub_record = 0x7f030044;
		/** 校历      */
		public static final int school_calendar = 0x7f030045;
		public static final int school_map = 0x7f030046;
		public static final int score_list_item = 0x7f030047;
		public static final int score_list_section = 0x7f030048;
		public static final int score_sub_activity = 0x7f030049;
		public static final int score_sub_listview_item = 0x7f03004a;
		public static final int splash = 0x7f03004b;
		/** 人员查询条目      */
		public static final int staff_item_info = 0x7f03004c;
		/** 人员信息查询的界面      */
		public static final int staffquery_into = 0x7f03004d;
		/** 人员信息查询列表      */
		public static final int staffquery_list_item = 0x7f03004e;
		public static final int staffuquery_list = 0x7f03004f;
		/** 公共mtabItem      */
		public static final int tab_public = 0x7f030050;
		public static final int tab_public_hastea = 0x7f030051;
		public static final int tab_student = 0x7f030052;
		public static final int tab_teacher = 0x7f030053;
		public static final int user_settings = 0x7f030054;
		public static final int video_new_item = 0x7f030055;
		public static final int video_news = 0x7f030056;
		public static final int video_news_list = 0x7f030057;
		public static final int video_news_player = 0x7f030058;
		public static final int wage_info_detail_record = 0x7f030059;
		public static final int wage_info_subside = 0x7f03005a;
		public static final int wage_info_top = 0x7f03005b;
		public static final int wage_subside_detail_record = 0x7f03005c;
		public static final int wage_subside_info = 0x7f03005d;
		public static final int week_weather_item = 0x7f03005e;
		public static final int worker_column_header = 0x7f03005f;
		public static final int worker_content_item = 0x7f030060;
		public static final int worker_grid_header = 0x7f030061;
		public static final int worker_row_header = 0x7f030062;
		public static final int yellopage_sub_info_top = 0x7f030063;
		public static final int yellowpage_list_view_record = 0x7f030064;
		public static final int yellowpage_section_view = 0x7f030065;
	}
	public static final class string {
		public static final int about = 0x7f0700b3;
		public static final int about_content = 0x7f0700b6;
		public static final int action_settings = 0x7f07008b;
		public static final int app_name = 0x7f070000;
		public static final int arrowImg = 0x7f070017;
		public static final int back = 0x7f070002;
		public static final int birthday = 0x7f070063;
		public static final int business = 0x7f0700b1;
		/** 首页中的总额     */
		public static final int calculate = 0x7f070090;
		public static final int campuscard = 0x7f07008f;
		public static final int can_not_find_version_name = 0x7f0700b5;
		public static final int cancel = 0x7f070018;
		public static final int ccancel = 0x7f070081;
		public static final int cconfirm = 0x7f070085;
		public static final int chastea = 0x7f070087;
		public static final int cinfo = 0x7f070083;
		public static final int cjumpinfo = 0x7f070082;
		public static final int cjumpver = 0x7f070086;
		public static final int class1 = 0x7f07003c;
		public static final int class10 = 0x7f070045;
		public static final int class11 = 0x7f070046;
		public static final int class12 = 0x7f070047;
		public static final int class2 = 0x7f07003d;
		public static final int class3 = 0x7f07003e;
		public static final int class4 = 0x7f07003f;
		public static final int class5 = 0x7f070040;
		public static final int class6 = 0x7f070041;
		public static final int class7 = 0x7f070042;
		public static final int class8 = 0x7f070043;
		public static final int class9 = 0x7f070044;
		public static final int classroomAfternoon = 0x7f070039;
		public static final int classroomContentImage = 0x7f070033;
		public static final int classroomImg = 0x7f070032;
		public static final int classroomLeftImg = 0x7f070034;
		public static final int classroomMoring = 0x7f070038;
		public static final int classroomName = 0x7f07003b;
		public static final int classroomNeight = 0x7f07003a;
		public static final int classroomRightImg = 0x7f070035;
		public static final int classroomToday = 0x7f070037;
		public static final int classrooomReload = 0x7f070036;
		public static final int confirm = 0x7f07001b;
		public static final int contact_flag = 0x7f070007;
		public static final int contactbgdh = 0x7f07007c;
		public static final int contactlocalct = 0x7f07007f;
		public static final int contactparam = 0x7f07007b;
		public static final int contactsendmsg = 0x7f070080;
		public static final int contactyddh = 0x7f07007e;
		public static final int contactzzdh = 0x7f07007d;
		public static final int cprompt = 0x7f070084;
		public static final int csny = 0x7f0700ac;
		public static final int date = 0x7f070092;
		public static final int department = 0x7f070094;
		public static final int describe = 0x7f0700a0;
		public static final int eduLevel = 0x7f0700a8;
		public static final int frame_action = 0x7f070006;
		public static final int frame_message = 0x7f070005;
		public static final int gh = 0x7f0700aa;
		public static final int hello_world = 0x7f07008c;
		public static final int help = 0x7f0700b2;
		public static final int inform = 0x7f0700af;
		public static final int informDetails = 0x7f0700b0;
		public static final int introduce = 0x7f07002b;
		public static final int ipowerlistview_footer_hint_loading = 0x7f070014;
		public static final int ipowerlistview_footer_hint_normal = 0x7f070013;
		public static final int ipowerlistview_footer_hint_ready = 0x7f070016;
		public static final int ipowerlistview_footer_hint_reload = 0x7f070015;
		public static final int ipowerlistview_header_hint_loading = 0x7f070011;
		public static final int ipowerlistview_header_hint_normal = 0x7f07000f;
		public static final int ipowerlistview_header_hint_ready = 0x7f070010;
		public static final int ipowerlistview_header_last_time = 0x7f070012;
		public static final int lineName = 0x7f07009a;
		public static final int linedetails = 0x7f0700a1;
		public static final int loaddata = 0x7f070004;
		public static final int login = 0x7f070029;
		public static final int login_password_hint = 0x7f07000e;
		public static final int login_username_hint = 0x7f07000d;
		public static final int logout = 0x7f07002a;
		public static final int money = 0x7f070091;
		public static final int mustPay = 0x7f070067;
		public static final int mustloss = 0x7f070068;
		public static final int name = 0x7f07009f;
		public static final int newsImg = 0x7f070031;
		public static final int newsLoading = 0x7f07002d;
		public static final int newsMore = 0x7f07002c;
		public static final int newsSubContent = 0x7f07002e;
		public static final int newsSubServerUrl = 0x7f07002f;
		public static final int news_header_arrow = 0x7f070030;
		public static final int noattdatamsg = 0x7f07007a;
		public static final int oaPrivate = 0x7f070089;
		public static final int oaPublic = 0x7f070088;
		public static final int oa_loadmore_img = 0x7f07008e;
		public static final int oa_top_img = 0x7f07008d;
		public static final int payDepartmentsName = 0x7f070051;
		public static final int payDepartmentsNumber = 0x7f070052;
		public static final int payHowMany = 0x7f070057;
		public static final int payName = 0x7f070050;
		public static final int payShowSum = 0x7f070056;
		public static final int paySubDate = 0x7f070054;
		public static final int paySubSum = 0x7f070055;
		public static final int paySubVoucher = 0x7f070053;
		public static final int prompt = 0x7f07001a;
		public static final int querytip = 0x7f070072;
		public static final int quit = 0x7f070019;
		public static final int realPay = 0x7f070069;
		public static final int remark = 0x7f07009d;
		public static final int research = 0x7f070048;
		public static final int researchImg = 0x7f07004e;
		public static final int researchLoading = 0x7f07004a;
		public static final int researchMore = 0x7f070049;
		public static final int researchSubContent = 0x7f07004b;
		public static final int researchSubServerUrl = 0x7f07004c;
		public static final int research_header_arrow = 0x7f07004d;
		public static final int weather = 0x7f07004f;
		public static final int road = 0x7f07009c;
		public static final int schoolbus = 0x7f070099;
		public static final int schoolmap = 0x7f070097;
		public static final int scoreCourse = 0x7f070058;
		public static final int scoreExamination = 0x7f070059;
		public static final int scoreHowMuch = 0x7f07005c;
		public static final int scoreScore = 0x7f07005a;
		public static final int seacher = 0x7f0700a9;
		public static final int secoreShowSum = 0x7f07005b;
		public static final int sentTime = 0x7f07009b;
		public static final int shijian = 0x7f070062;
		public static final int staffQuery = 0x7f0700a4;
		public static final int staffsex = 0x7f0700a5;
		public static final int stafftittle = 0x7f0700a6;
		public static final int staffuReTitle = 0x7f0700a7;
		public static final int storage_autoLogin = 0x7f07000a;
		public static final int storage_password = 0x7f070009;
		public static final int storage_saveLoginInfo = 0x7f07000b;
		public static final int storage_userName = 0x7f070008;
		public static final int subject = 0x7f070093;
		public static final int subsideTit = 0x7f07006b;
		public static final int subsideTxt = 0x7f07006a;
		public static final int szdw = 0x7f0700ae;
		public static final int tabBtnClassroom = 0x7f070022;
		public static final int tabBtnContact = 0x7f070026;
		public static final int tabBtnHome = 0x7f070020;
		public static final int tabBtnMore = 0x7f070021;
		public static final int tabBtnPayment = 0x7f070028;
		public static final int tabBtnResearch = 0x7f070024;
		public static final int tabBtnSchedule = 0x7f070025;
		public static final int tabBtnWage = 0x7f070027;
		public static final int tabBtnYellowpage = 0x7f070023;
		public static final int title = 0x7f070001;
		public static final int title_activity_campus_card = 0x7f07008a;
		public static final int togglebtn_textOff = 0x7f0700a3;
		public static final int togglebtn_textOn = 0x7f0700a2;
		public static final int total = 0x7f070095;
		public static final int transit = 0x7f070098;
		public static final int vcancel = 0x7f07001c;
		public static final int vcodemessage = 0x7f07000c;
		public static final int vconfirm = 0x7f07001f;
		public static final int vprompt = 0x7f07001e;
		public static final int vquit = 0x7f07001d;
		public static final int version_name = 0x7f0700b4;
		public static final int videonews = 0x7f070096;
		public static final int wagesubsidegh = 0x7f07006c;
		public static final int wait = 0x7f070003;
		public static final int watchRoad = 0x7f07009e;
		public static final int workerHowMany = 0x7f070066;
		public static final int workerId = 0x7f070064;
		public static final int workerName = 0x7f070060;
		public static final int workerTotal = 0x7f070065;
		public static final int workerZhicheng = 0x7f070061;
		public static final int xh = 0x7f07005d;
		public static final int xl = 0x7f0700ad;
		public static final int xm = 0x7f0700ab;
		public static final int xn = 0x7f07005f;
		public static final int xqm = 0x7f07005e;
		public static final int yaddress = 0x7f070070;
		public static final int ycancel = 0x7f070074;
		public static final int yconfirm = 0x7f070078;
		public static final int yellowparam = 0x7f070073;
		public static final int yinfo = 0x7f070076;
		public static final int yjumpinfo = 0x7f070075;
		public static final int yjumpver = 0x7f070079;
		public static final int yname = 0x7f07006e;
		public static final int yphone = 0x7f07006f;
		public static final int yprompt = 0x7f070077;
		public static final int yunit = 0x7f07006d;
		public static final int yupdate = 0x7f070071;
	}
	public static final class style {
		/** 班级校历样式     */
		public static final int calendar_week = 0x7f080003;
		/** 班级课表按钮样式     */
		public static final int classroom_sub_button = 0x7f080002;
		/** 底部按钮样式     */
		public static final int main_tab_bottom = 0x7f080001;
		public static final int notitle = 0x7f080000;
		/** 课表textView的大小     */
		public static final int text_style = 0x7f080004;
	}
}
