/*
 * Builds the client's table of server endpoint addresses as string constants, with one fixed
 * absolute address and all the rest made by appending a path under /app to a base address read
 * once from App.geturl(). Each derived constant is computed during class initialization, in
 * declaration order, so BASE_URL must be assigned before any of them. Once the class has
 * initialized, the derived strings are fixed; reassigning BASE_URL afterwards leaves every
 * existing constant pointing at the old base. Callers only read these fields, and no method is
 * declared here.
 */
package cn.privabex.trwuliu.driver.utils;

/**
 * Holds only static fields and has no constructor of its own, so it is used by name and never
 * needs an instance. The first read of any field that is not a compile-time constant triggers
 * class initialization, and that in turn triggers the call to App.geturl().
 */
public class TRurl {
		/**
		 * Declared first because Java runs static initializers in textual order; if it were moved
		 * below the derived constants, they would read it while it was still null and each would
		 * begin with the text null. It is public and not final, so code elsewhere can overwrite
		 * it, but only fields read after that point see the new value. The constants below already
		 * hold copies of the old concatenation. If App.geturl() itself returns null, string
		 * concatenation also turns every derived address into one starting with null.
		 */
		public static String BASE_URL = App.geturl();
	/**
	 * An absolute address that does not use BASE_URL, so it is unaffected by whatever App.geturl()
	 * returns. Because it is a static final String set from a literal, it is a compile-time
	 * constant. Other classes that read it get the value inlined at build time and do not trigger
	 * this class's initialization.
	 */
	public static final String UPDATE= "http://www.app-server.example/trwlAdminStatic/android/update.txt";

	// 登录
	public static final String LOGIN_URL = BASE_URL + "/app/member/login";
	// 忘记密码
	public static final String UPDATEPASS = BASE_URL + "/app/member/updatePass";
	// 获取验证码
	public static final String VALCODE = BASE_URL + "/app/member/getValCode";
	// 注册
	public static final String REGISTER = BASE_URL + "/app/member/register";
	// 我的司机
	public static final String MYDRIVER = BASE_URL + "/app/VehicleAndDriver/myDriver";
	// 获取司机列表
	public static final String MYLISTDRIVER = BASE_URL + "/app/VehicleAndDriver/myDriverList";
	// 添加司机
	public static final String ADDDRIVER = BASE_URL + "/app/VehicleAndDriver/addDriver";
	// 查找会员用户
	public static final String SEARCHDRIVER = BASE_URL + "/app/MemberInfo/findMemberCellphone";
	// 我的车辆
	public static final String MYCAR = BASE_URL + "/app/VehicleAndDriver/myVehicle";
	// 添加车辆驾驶人员关系
	public static final String CARADDDRIVER = BASE_URL + "/app/VehicleAndDriver/addVehicleDriver";
	// 查询当前车辆已添加的司机
	public static final String ALSAVEDRIVERVEHICLE = BASE_URL + "/app/VehicleAndDriver/alSaveDriverVehicle";
	// 移除车辆关系
	public static final String CARREMOVEDRIVER = BASE_URL + "/app/VehicleAndDriver/delVehicleDriver";
	// 对账单添加
	public static final String TICKETADD = BASE_URL + "/app/vehicleTicket/add";
	// 对账单修改
	public static final String TICKETUPTDATA = BASE_URL + "/app/vehicleTicket/uptdata";
	// 对账单修改
	public static final String TICKEUPT = BASE_URL + "/app/vehicleTicket/upt";
	// 对账单列表
	public static final String TICKEPAGE = BASE_URL + "/app/billAnlian/page";
	// 对账单详情
	public static final String TICKEDETAIL = BASE_URL + "/app/billAnlian/detail";
	// 车辆类型查询
	public static final String FINDCARTYPE = BASE_URL + "/app/data/find";
	// 添加车辆
	public static final String ADDCAR = BASE_URL + "/app/VehicleAndDriver/addVehicle";
	// 获取编辑车辆信息
	public static final String UPTVEHICLE = BASE_URL + "/app/VehicleAndDriver/uptVehicle";
	// 临时添加车辆
	public static final String ADDLINVEHICLE = BASE_URL + "/app/VehicleAndDriver/addLinVehicle";
	// 生成车牌
	public static final String GETVEHICLENO = BASE_URL + "/app/VehicleAndDriver/getVehicleNo";
	// 修改临时车辆
	public static final String UPTLINVEHICLE = BASE_URL + "/app/VehicleAndDriver/uptLinVehicle";
	// 个人信息
	public static final String USERMASSAGE = BASE_URL + "/app/MemberInfo/findMemberCellphone";
	/**
	 * One of three authentication endpoints under /app/MemberInfo. Personal, driver and company
	 * verification each have their own path, so the caller picks the constant that matches the
	 * role being verified.
	 */
	public static final String PERSONALAUTHEN = BASE_URL + "/app/MemberInfo/personalAuthen";// 个人认证
	// 司机端实名认证
	public static final String DRIVERAUTHEN = BASE_URL + "/app/MemberInfo/driverAuthen";
	// 企业认证
	public static final String COMPANYAUTHEN = BASE_URL + "/app/MemberInfo/companyAuthen";

	// 上传位置信息
	public static final String UPLOADLOCATION = BASE_URL + "/app/position/uploadPosition";
	/**
	 * Holds exactly the same path as DYINDEX, dyindex and not a separate wdindex route, so both
	 * names send requests to the same endpoint.
	 */
	public static final String WDINDEX = BASE_URL + "/app/billPosition/dyindex"; // 位点首页查询（物点）
	/**
	 * The driver-side counterpart of the two dyindex constants around it. The only difference is
	 * the zjindex path segment under /app/billPosition.
	 */
	public static final String ZJINDEX = BASE_URL + "/app/billPosition/zjindex"; // 位点首页查询（司机）
	/**
	 * Has no trailing comment, but its value matches WDINDEX, so editing one of the two does not
	 * change the other.
	 */
	public static final String DYINDEX = BASE_URL + "/app/billPosition/dyindex";

	/**
	 * The statement-module version of the driver home query. It lives under /app/billAnlian rather
	 * than /app/billPosition, so it reaches a different endpoint from ZJINDEX despite the similar
	 * comment.
	 */
	public static final String ALZJINDEX = BASE_URL + "/app/billAnlian/zjposition"; // 对账单中首页查询（司机）
	/**
	 * Has the same path as IVPOVSITION on the next line. The two names reach a single endpoint and
	 * differ only in the role described by their comments.
	 */
	public static final String ALDYINDEX = BASE_URL + "/app/billAnlian/dyposition"; // 对账单中首页查询（物点）
	/**
	 * Its value is identical to ALDYINDEX, /app/billAnlian/dyposition. The shipper-member home
	 * screen and the statement home query therefore call the same address.
	 */
	public static final String IVPOVSITION = BASE_URL + "/app/billAnlian/dyposition"; // 货主会员首页查询
	/**
	 * The same path as WAYBILLGPS further down. Both constants resolve to /app/billvender/gps, so
	 * either name gives the vehicle location request.
	 */
	public static final String GPS = BASE_URL + "/app/billvender/gps"; // 查询车辆在途列表信息
	// 车辆在途列表信息查询
	public static final String QUERYBILLALLTRACK = BASE_URL + "/app/billvender/queryBillAllTrack";
	// 车辆在途列表信息查询2
	public static final String QUERYBILLALLTRACK2 = BASE_URL + "/app/billvender/queryBillAllTrack2";
	// 查询实名认证
	public static final String AUTHENREASON = BASE_URL + "/app/MemberInfo/authenReason";
	// 查询司机详情
	public static final String DETDRIVER = BASE_URL + "/app/VehicleAndDriver/detDriver";
	// 货主端驾驶员认证查看
	public static final String HEADVIEW = BASE_URL + "/app/transfer/headView";
	// 货主端转手认证查看
	public static final String ISHAND = BASE_URL + "/app/transfer/isHand";
	// 货主端驾驶员认证查看
	public static final String ISBACK = BASE_URL + "/app/transfer/isback";

	/**
	 * Grouped with HEADVIEW, ISHAND and ISBACK, which all share the /app/transfer prefix. It has
	 * no comment of its own, so its request body is defined only by the code that calls it.
	 */
	public static final String SAVE = BASE_URL + "/app/transfer/save";
	// 查询未读消息条数
	public static final String UNREADCOUNT = BASE_URL + "/app/msg/unReadCount";
	// 获取最新版本信息
	public static final String UPDATEURL = BASE_URL + "/app/version/getVersion";
	/**
	 * Starts a group of four constants that all share the /app/capa prefix and differ only in the
	 * last segment: index, selectVehicle, save and delete.
	 */
	public static final String CAPA = BASE_URL + "/app/capa/index";
	/**
	 * Keeps the spelling selectVehicle in the path even though the constant name drops a letter. A
	 * request goes to the path string, never to the field name.
	 */
	public static final String SELECTVHICLE = BASE_URL + "/app/capa/selectVehicle";
	/**
	 * The write operation of the /app/capa group. It sits beside CAPADELETE, which removes
	 * entries, and CAPA, the index listing.
	 */
	public static final String CAPASAVE = BASE_URL + "/app/capa/save";
	/**
	 * Completes the /app/capa group. Like every derived constant here, it is fixed from BASE_URL
	 * when the class initializes.
	 */
	public static final String CAPADELETE = BASE_URL + "/app/capa/delete";

	// 取消合作
	public static final String DELETEMYVENDER = BASE_URL + "/app/appMyVenderAction/deleteMyVender";

	// app条目详情pagedetail
	public static final String PAGEDETAIL = BASE_URL + "/app/payInvoiceItem_1/page";

	// 模式选择
	public static final String CALCULATED = BASE_URL + "/app/payInvoiceItem_1/calculated";
	// 运费单列表
	public static final String PAGEINVOICE = BASE_URL + "/app/payInvoice_1/page";
	// app查询运费单里面的费用类型aPP
	public static final String PAYINVOICEDETTYPE = BASE_URL + "/app/appPayAction/payInvoiceDetType";
	// 驾驶员回单列表
	// driverreport/page
	public static final String DRIVERREPORT = BASE_URL + "/app/driverreport/page";
	// 托运人回单列表
	// venderreport/page
	public static final String VENDERREPORT = BASE_URL + "/app/venderreport/page";
	// driverreport/detail（回单详情（驾驶员））
	public static final String DFDETAIL = BASE_URL + "/app/driverreport/detail";
	// venderreport/detail(回单详情（托运人）)
	public static final String VFDETAIL = BASE_URL + "/app/venderreport/detail";

	// 货主端运输计划应答列表
	public static final String PLANPAGE = BASE_URL + "/app/planvender/page";
	// planvender/detail
	public static final String PLANDETAIL = BASE_URL + "/app/planvender/detail";
	// planvender/planStat
	public static final String PLANSTAT = BASE_URL + "/app/planvender/planStat";
	// planvender/accept（同意运输计划）
	public static final String PLANACCEPT = BASE_URL + "/app/planvender/accept";
	// planvender/refuse(拒绝运输计划)
	public static final String PLANREFUSE = BASE_URL + "/app/planvender/refuse";
	// planvender/delete(删除运输计划)
	public static final String PLANDELETE = BASE_URL + "/app/planvender/delete";

	// 货主端运单列表
	// billvender/page
	public static final String WAYBILLPAGE = BASE_URL + "/app/billvender/page";
	// 驾驶端运单列表
	// billdriver/page
	public static final String WAYBILLDRIVER = BASE_URL + "/app/billdriver/page";

	// 货主端运单页面
	// billvender/detail
	public static final String WAYBILLDETAIL = BASE_URL + "/app/billvender/detail";
	// billvender/save（运单创建）
	public static final String WAYBILLSAVE = BASE_URL + "/app/billvender/save";
	// billvender/queryVehicle（查询可运输车辆）
	public static final String WAYBILLQUERYVEHICLE = BASE_URL + "/app/billvender/queryVehicle";
	// billvender/cancle(运单取消)
	public static final String WAYBILLCANCLE = BASE_URL + "/app/billvender/cancle";
	// billvender/delete（运单删除）
	public static final String WAYBILLDELETE = BASE_URL + "/app/billvender/delete";
	// billvender/edit(运单编辑)
	public static final String WAYBILLEDIT = BASE_URL + "/app/billvender/edit";

	// billdriver/delete（运单删除）
	public static final String DRIVERDELETE = BASE_URL + "/app/billdriver/delete";
	// billdriver/refuse(运单拒绝)
	public static final String DRIVERREFUSE = BASE_URL + "/app/billdriver/refuse";
	// billdriver/accept(运单接收)
	public static final String DRIVERACCEPT = BASE_URL + "/app/billdriver/accept";
	// billdriver/pickup(提货发车)
	public static final String DRIVERPICKUP = BASE_URL + "/app/billdriver/pickup";
	// billdriver/departure（卸下离开）
	public static final String DRIVERDEPARTURE = BASE_URL + "/app/billdriver/departure";
	// billdriver/arrived（卸下到达）
	public static final String DRIVERARRIVE = BASE_URL + "/app/billdriver/arrived";
	// billdriver/discharge（卸货完成）
	public static final String DRIVERDISCHARGE = BASE_URL + "/app/billdriver/discharge";

	// 货主端车辆定位信息
	// billvender/gps
	public static final String WAYBILLGPS = BASE_URL + "/app/billvender/gps";
	// billvender/track(车辆轨迹信息)
	public static final String WAYBILLTRACK = BASE_URL + "/app/billvender/track";

	// 消息列表
	// msg/page
	public static final String MESSAGELIST = BASE_URL + "/app/msg/page";
	// msg/read(消息已读)
	public static final String MESSAGREAD = BASE_URL + "/app/msg/read";
	// msg/unReadCount(获取未读消息条数)
	public static final String MESSAGUNREAD = BASE_URL + "/app/msg/unReadCount";
	// uploadPush（上传推送）
	public static final String UPLOADPUSH = BASE_URL + "/app/push/uploadPush";

	// 我的车主列表
	// appMyVenderAction/getMyVender
	public static final String MYVENDS = BASE_URL + "/app/appMyVenderAction/getMyVender";

	// app查询已有的车主
	// app/appMyVenderAction/searchMyVender
	public static final String SEARCHMYVENDS = BASE_URL + "/app/appMyVenderAction/searchMyVender";
	// app保存车主
	// app/appMyVenderAction/saveMyVender
	public static final String SAVEMYVENDS = BASE_URL + "/app/appMyVenderAction/saveMyVender";
	// app添加运输计划
	// app/appPlanAppointAction/add
	public static final String ADDPOSTPLAN = BASE_URL + "/app/appPlanAppointAction/add";
	// app我的已发运输计划
	// app/appPlanAppointAction/page
	public static final String MYPOSTPLANS = BASE_URL + "/app/appPlanAppointAction/page";
	// app运输计划详情
	// app/appPlanAppointAction/detail
	public static final String MYPOSTPLANDEDATIL = BASE_URL + "/app/appPlanAppointAction/detail";
	// 撤回运输计划
	// app/appPlanAppointAction/cancle
	public static final String CALLBACKPLAN = BASE_URL + "/app/appPlanAppointAction/cancle";
	// 运输计划拒绝修改
	// app/appPlanAppointAction/update
	public static final String CHANGEPLAN = BASE_URL + "/app/appPlanAppointAction/update";
	// 删除运输计划
	// app/appPlanAppointAction/delete
	public static final String DELETEPLAN = BASE_URL + "/app/appPlanAppointAction/delete";
	// 托运物点名称查询运单受理
	// app/billAppoint/page
	public static final String MYPOSTWAYBILL = BASE_URL + "/app/billAppoint/page";

	// 更新异常单
	// /app/billdriver/updateBillImage
	public static final String UPDATEBILLIMAGE = BASE_URL + "/app/billdriver/updateBillImage";

	// 审核运费单
	// /app/payInvoice_1/payAudit
	public static final String PAYAUDIT = BASE_URL + "/app/payInvoice_1/payAudit";
	// app新生成运费单添加
	// /app/payInvoice_1/payPush
	public static final String PAYINVOICESAVE = BASE_URL + "/app/payInvoice_1/payPush";
	// 保存后,撤回运费单
	// /app/payInvoice_1/pushBack
	public static final String WITHBRAWPAY = BASE_URL + "/app/payInvoice_1/pushBack";
	// 运费单项目删除
	// /app/payInvoice_1/payDelete
	public static final String PAYDELETE = BASE_URL + "/app/payInvoice_1/payDelete";
	// 选择登陆用户角色
	// app/member/chooseRole
	public static final String CHOOSEROLE = BASE_URL + "/app/member/chooseRole";
	// 图片上传
	public static final String IMAGESAVE = BASE_URL + "/app/upload/save";
	// 司机端运费
	public static final String DRIVERPAY = BASE_URL + "/app/appPayAction/driverPay";
	// 车辆认证验证是否是新模式
	public static final String VEHICLEVERIFY = BASE_URL + "/app/VehicleAndDriver/vehicleVerify";

	// 个体业户新车辆注册
	// /step1
	public static final String STEP1 = BASE_URL + "/app/vehicleReg/step1";
	// /step2
	public static final String STEP2 = BASE_URL + "/app/vehicleReg/step2";
	// /step3
	public static final String STEP3 = BASE_URL + "/app/vehicleReg/step3";
	// vehicleReg/getTempVechicleNo(获取临时车牌号)
	public static final String GETTMPCARNO = BASE_URL + "/app/vehicleReg/getTempVechicleNo";

	// 保存车主相关: 驾驶员
	// /app/vehicleReg4vender/driverPage
	public static final String DRIVERPAGE = BASE_URL + "/app/vehicleReg4vender/driverPage";
	// 添加或编辑司机
	// /app/vehicleReg4vender/driverSave
	public static final String DRIVERSAVE = BASE_URL + "/app/vehicleReg4vender/driverSave";
	// 删除司机
	// /app/vehicleReg4vender/driverDel
	public static final String DRIVERDEL = BASE_URL + "/app/vehicleReg4vender/driverDel";
	// 查询司机车辆绑定
	// app/vehicleReg4vender/driverCheck
	public static final String DRIVERCHECK = BASE_URL + "/app/vehicleReg4vender/driverCheck";
	// 保存车主相关: 车辆信息
	// /app/vehicleReg4vender/vehicleDetil
	public static final String VEHICLEDETIL = BASE_URL + "/app/vehicleReg4vender/vehicleDetil";
	// /app/vehicleReg4vender/vehicleAuth
	public static final String VEHICLEAUTH = BASE_URL + "/app/vehicleReg4vender/vehicleAuth";
	// 上传交通发票
	// /app/vehicleReg4vender/vehicleAuthTicket
	public static final String AUTHTICKET = BASE_URL + "/app/vehicleReg4vender/vehicleAuthTicket";
	// 查询已绑定车辆
	// /app/vehicleReg4vender/searchVehicle
	public static final String SEARCHVEHICLE = BASE_URL + "/app/vehicleReg4vender/searchVehicle";
	// 保存车主车辆
	// /app/vehicleReg4vender/saveVehicle
	public static final String GETCARNO = BASE_URL + "/app/vehicleReg4vender/saveVehicle";

	// 如果是车主模式,获取车主车辆信息
	// /app/vehicleReg4vender/vehiclePage
	public static final String VEHICLPAGE = BASE_URL + "/app/vehicleReg4vender/vehiclePage";
	// 图片上传
	public static final String PICTUREADD = BASE_URL + "/upload/add";
	// 保存银行卡信息
	// /app/bank/card/save
	public static final String SAVECARD = BASE_URL + "/app/bank/card/save";
	// 查询银行卡信息
	// /app/bank/card/find
	public static final String FINDCARD = BASE_URL + "/app/bank/card/find";
	// 修改银行卡信息
	// /app/bank/card/upt
	public static final String UPT = BASE_URL + "/app/bank/card/upt";

	// bank/card/uptAutid
	public static final String UPTAUTID = BASE_URL + "/app/bank/card/uptAutid";
	// 加载银行卡类别
	// /app/bank/card/type
	public static final String TYPE = BASE_URL + "/app/bank/card/type";
	// 省市区号加载
	// /app/bank/card/address
	public static final String ADDRESS = BASE_URL + "/app/bank/card/address";
	// 查找每一相关的金额 才 题目
	public static final String PAYDETAIL = BASE_URL + "/app/payInvoice_1/payDetail";
	// 查询当前用户的认证类型(如果是车主,返回的是车主)
	public static final String FINDAUTID = BASE_URL + "/app/MemberInfo/findMemberAutid";

	// 修改银行卡信息
	// app/payInvoice_1/updateBankCard
	public static final String UPDATEBANKCARD = BASE_URL + "/app/payInvoice_1/updateBankCard";

	// 车主分组
	// app/bankcard/findOwnerVehicleBankcard
	public static final String GROUPVENDER = BASE_URL + "/app/bankcard/findOwnerVehicleBankcard";

	// 添加车主的银行卡号
	// app/bankcard/addVehicleownerBankcard
	public static final String ADDVENDERBANKCARD = BASE_URL + "/app/bankcard/addVehicleownerBankcard";

	// 对账单修改银行卡
	// app/billAnlian/uptDyBankCard
	public static final String UPTDYBANKCARD = BASE_URL + "/app/billAnlian/uptDyBankCard";

	// app/billAnlian/uptAlBankCard
	// 对账单里面司机修改银行卡
	public static final String UPTALBANKCARD = BASE_URL + "/app/billAnlian/uptAlBankCard";

	
	/**
	 * One of two constants under /app/report, declared last. Like the others, it is concatenated
	 * from BASE_URL during initialization, so its position at the end of the class does not change
	 * when its value is formed.
	 */
	public static final String MYFORM=BASE_URL+"/app/report/selectAnReceiver"; // 我的表单
	/**
	 * Shares the /app/report prefix with MYFORM and differs only in the selectRoutename segment.
	 * The derived address is fixed once the class initializes.
	 */
	public static final String ROUTENAME=BASE_URL+"/app/report/selectRoutename"; // 获得运输路线
}
