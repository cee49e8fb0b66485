/*
 * Central table of server addresses used when building requests. Four roots are involved: the main
 * API in URL, the CONTENT_UNION_URL host, the BUY_URL host and a separate cloud root in
 * URL_TAKEEXTRCISE. Most endpoints are made by appending a path to one of these. Interface fields
 * are implicitly public, static and final, and since each value is a constant expression the
 * compiler copies it into every class that reads it, so a changed address needs those classes
 * recompiled too. Some constants are full literals instead of being built from a root, so editing
 * URL alone does not move them.
 */
package cn.com.mitebex.fitness.net;

public interface RequestURL {
	/**
	 * 物联网服务根路径
	 */
	String CONTENT_UNION_URL = "http://iot.fitapp.example/";
	
	// 分享地址
	String SHARE = "http://api.fitapp.example:7075/guigong/share/";
	/**
	 * 提交开关到服务器
	 */
	String MESSAGE_SUBMIT = "http://api.fitapp.example:7075/guigong/account/expend";
	/**
	 * 设置消息状态
	 */
	String MESSAGE_STATE = "http://api.fitapp.example:7075/guigong/account/expend";
	/**
	 * 删除消息
	 */
	String DEL_MESSAGE = "http://api.fitapp.example:7075/guigong/account/expend";
	
	
	/**
	 * 获取分类消息
	 */
	String CATEGORYNEWS = "http://api.fitapp.example:7075/guigong/account/expend";
	/**
	 * 补差价
	 */
	String ACCOUNT_EXPEND = "http://api.fitapp.example:7075/guigong/account/expend";
	/**
	 * 跑步机上报计步
	 */
	String STEPCOUNT = "http://api.fitapp.example:7075/guigong/exerciseRecord/upload";
	
	
	/**
	 * 消息中心
	 */
	String MESSAGE_CENTER = "http://api.fitapp.example:7075/guigong/account/expend";
	// 服务器地址
	String URL = "http://api.fitapp.example:7075/guigong/";
	// 充值
	String BUY_URL = "http://wx.fitapp.example/";
	// 获取会员的最新测量数据
	String SNIFFERDATA = URL + "account/getLastTestDate";
	/*
	 * 获取俱乐部统一标识
	 */
    String CLUB_LOGO = URL+"account/getClubLogo";
    // 获取会员知音态列表
    String ZHINENMENBERLIST = CONTENT_UNION_URL + "membermessage/messageList";
    // 知音态消息未读数
    String ZHINENGUNREAD = CONTENT_UNION_URL + "membermessage/unreadCount";
    // 知音态设置为已读
    String ZHINENMENBERSETREAD = CONTENT_UNION_URL + "membermessage/setRead";
    // 课程类型列表
    String COURSE_TYPE_LIST = URL + "coach/getBuyCourseTypeList";
    // 课程类型团队列表
    String COURSE_TYPE_TEAM_LIST = URL + "coach/getBuyGroupCourseTypeList";
    // 私教课程记录列表
    String COURSE_RECORD_LIST = URL + "coach/orderCourseRecordList";
    // 课程记录详细信息
    String COURSE_RECORD_INTO_DETAIL = URL + "coach/orderCourseDetail";
    // 查看门店列表
    String ACCOUNT_STORE_LIST = URL + "coach/memberStoreList";
    // 查看教练列表
    String ACCOUNT_COURSE_LIST = URL + "coach/coachCourseList";
    // 保存团队预约课程
    String ACCOUNT_SAVE_TEAMCOURSE = URL + "coach/savaGroupCourseOrder";
    // 保存私教预约课程
    String SAVE_PRIVATE_COURSE = URL + "coach/savaCoachCourseOrder";

    // 注册
    String ACCOUNT_REGISTER = URL + "account/register";
    // 登录
    String ACCOUNT_LOGIN = URL + "account/login";
    //更新版本
    String VERSION = URL + "version";
    // 获取验证码
    String ACCOUNT_VCODE = URL + "account/vcode";
    // 体测详情
    String ACCOUNT_DETAILINFO = URL + "account/detailinfo";
    // 意见反馈
    String ACCOUNT_FEEDBACK = URL + "account/feedback";
    // 绑定帐号
    String ACCOUNT_BINDING = URL + "account/binding";
    // 重置密码
    String RETRIEVE_RECOVERY = URL + "account/recovery";
    // 获取个人信息
    String ACCOUNT_INFO = URL + "account/info";
    // 编辑个人信息
    String ACCOUNT_UPDATE = URL + "account/update";
    // 获取俱乐部信息
    String ACCOUNT_CLUB = URL + "account/club";
    // 获取解绑
    String ACCOUNT_LEAVED = URL + "account/leaved";
    // 获取动作信息
    String ACCOUNT_MATRIX = URL + "account/matrix";
    // 获取课程列表
    String ACCOUNT_COURSE = URL + "account/course";
    // 获取教练列表
    String ACCOUNT_COACHCLASS = URL + "account/coachclass";
    // 查询俱乐部教练列表
    String ACCOUNT_COACHLIST = "account/coachlist";
    // 获取教练信息
    String ACCOUNT_COACH_INFO = URL + "coach/coachInfo";
    //消费记录
    String ACCOUNT_EXPENDING = URL + "account/expending";
    // 获取课程信息
    String COURSE_INFO = URL + "course/info";
    // 查询教练课表
    String COACH_INFO = URL + "coach/info";
    // 智能卡预约课程
    String ACCOUNT_SERVICE = URL + "account/service";
    // 查询智能卡服务信息
    String ACCOUNT_SERVICEINFO = URL + "account/serviceinfo";
    // 会籍预约
    String COACH_PALN = URL + "coach/plan";

    // 设置SL
    String ACCOUNT_SL = URL + "setSL";

    //  上课评价
    String APPRAISE_COURSE = URL + "appraise/course";
    // 预约记录
    String ACCOUNT_RECORD = URL + "account/record";
    // 用户会员信息
    String ACCOUNT_MEMBERSHIPTYPE = URL + "account/membershiptype";
    // 等级信息
    String ACCOUNT_LEVEL = URL + "account/level";
    // 排行信息
    String ACCOUNT_RANKING = URL + "account/ranking";
    // 课时转换
    String CONTRAST = URL + "account/contrast";
    // 已购会籍
    String MYMEMBERSHIPTYPE = URL + "account/mymembershiptype";
    //更多俱乐部
    String MYCLUB = URL + "account/myclub";
    // 个人详细中心信息
    String ACCOUNT_UPDATEINFO = URL + "account/updateinfo";


    //第一次登陆的时候进行提示

    String IS_NOTIFY_COACH = URL + "account/getClubLogo";
    //消息列表
    String NEWSLIST = URL + "message/messageList";
    //设置消息推送已读
    String CHANGESTUDAS = URL + "message/setRead";
    //消息推送未读数
    String UNREADCOUNT = URL + "message/unreadCount";

    //排行接口
    String RANKING = URL + "rank/ranking";
    String RANKLIST = URL + "rank/ranktype";
    /**
     * All five store endpoints hang off URL, so moving the main API host moves all of them
     * together.
     */
    String WALKLIST = URL + "store/walklist";
    /**
     * Its path is store/indexlist, so the constant name alone does not show the address it
     * reaches.
     */
    String WALKTOPLIST = URL + "store/indexlist";
    String TRAINRECORD = URL + "store/trainrecord";
    /**
     * The sleep and heart lists follow the same URL + "store/" pattern. A new store endpoint only
     * needs its path appended the same way.
     */
    String SLEEPLIST = URL + "store/sleeplist";
    String HEARTLIST = URL + "store/heartlist";


    // K3的体成测量
    String URL_DATAONHUMANBODY = "http://api.fitapp.example:7075/guigong/";
    // 上传K3的测量信息
    String MEASURELIST = URL + "account/measureList";
    // 动测
    String URL_TAKEEXTRCISE = "http://fitcloud.fitapp.example/api/v1/afit/";
    // 踏板扫码登录
    String LOGIN_URL_SUANNIER = CONTENT_UNION_URL + "v1/scanLogin";
    // 判断此设备是否第一次来使用踏板
    String LOGIN_URL_SUANNIER_ISFIRST = CONTENT_UNION_URL + "v1/isFirstUse";

    // url登陆的域名
    String LOGIN_URL_HUAREN = CONTENT_UNION_URL + "motion/login?";

	String CONTRAST_INBODY = URL_DATAONHUMANBODY + "syntestdata/contrast";
	/**
	 * 跑步过程模糊查询
	 */
	String RUNNINGLIST = CONTENT_UNION_URL +  "exercise/runningList";
	/**
	 * 跑步过程详情
	 */
	String RUNNINGDETAIL = CONTENT_UNION_URL +  "exercise/runningDetail";
	/**
	 * 力量训练列表
	 */
	String ForceList = CONTENT_UNION_URL +  "exercise/strengthList";
	/**
	 * 力量训练详情
	 */
	String ForceListDetail = CONTENT_UNION_URL +  "exercise/strengthDetail";
	// app在线购买课时充值的域名
	String ONLINE_BUY = BUY_URL + "alipay/exist";

	/**
	 * 根据客户端提供的userId，返回一条inbody570韵动数据。
	 * 不传入inbodyId，则返回第一条
	 */
	String CONTRAST_INBODY570 = CONTENT_UNION_URL + "syntestdata/contrast570";

	/**
	 * 根据客户端提供的userId和inbodyId，返回一条inbody570韵动详情数据。
	 */

	String INBODY570_DETAIL = CONTENT_UNION_URL + "syntestdata/inbody570Detail";
	/**
	 * 体脂率
	 */
	String FATRATE_LSIT = CONTENT_UNION_URL + "bodyTest/fatRateList";
	String MUSCLE_LIST = CONTENT_UNION_URL + "bodyTest/muscleList";
	String WEIGHT_LIST = CONTENT_UNION_URL + "bodyTest/strengthList";
}
