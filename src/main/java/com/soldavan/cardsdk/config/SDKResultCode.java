/*
 * Groups the SDK's integer result codes and user-facing message strings as interface constants.
 * Failure codes are negative values from -5001 to -5035, split into a common block and a load
 * block. Progress notices are positive: 160 to 162 for device checking and initialisation, and
 * 0xB0 (176) for card seeking. The two string constants are messages for an unrecognised card and
 * an unrecognised reader tag.
 */
package com.soldavan.cardsdk.config;

/**
 * Fields are implicitly public static final, so they are read as SDKResultCode.NAME or inherited
 * by implementing classes. Each comma-separated block is a single declaration.
 */
public interface SDKResultCode {

	/**-----------------------
	 * 公共错误码
	 -------------------------*/
	public static final int
	
	ERR_COMN_NET_EXP         = -5001,
	ERR_COMN_SELECT_DF       = -5002,
	ERR_COMN_READ_BASE       = -5003,
	ERR_ONLINE_QUERY         = -5004,
	ERR_PARSE_BALANCE        = -5005,
	ERR_READ_BALANCE         = -5006,
	ERR_JSON_EXCEPTION       = -5007,
	ERR_ONLINE_QUERY_EXP     = -5008,
	ERR_READ_CARD_EXCEPTION  = -5009,
	ERR_LOAD_CARD_NOT_SAME   = -5010,//缩记和卡里信息不一致
	ERR_PIN_VER              = -5011,
	
	ERR_LOAD_INIT            = -5012,
	ERR_NOT_LTK              = -5013,//类型错误，不是标准密钥
	ERR_NOT_SUPPORTED_TAG    = -5014,
	ERR_LOAD_BALANCE_NOT_ADD = -5016,//卡里金额未增加
	ERR_LOAD_BALANCE_NOT_ADD_NEW = -5035,//卡里金额未增加
	ERR_LOAD_REREAD_BALANCE  = -5017,//重新缩记金额未变化
	ERR_LOAD_APPLY           = -5018,//圈存申请失败
	
	ERR_PUBKEY_NULL          = -5019,//公钥为空
	ERR_READERNO_NULL        = -5020,//超级读卡器id为空
	ERR_USERNAME_NULL        = -5021,//用户名为空
	ERR_ENCRYPT_REQ_PARAMS   = -5022,//加密网络请求参数失败
	ERR_DECRYPT_RESP         = -5023,//解密服务端返回值异常
	ERR_SUBMIT_ORDER_EXP     = -5026,//解析加密的网络请求返回值时异常
	ERR_CHECKOUT_CERT        = -5027,//获取用户证书失败
	
	ERR_SDK_IN_PARAMS        = -5028,//SDK方法参数无效
	ERR_SDK_NET_REQ          = -5029,//SDK方法网络请求失败
	
    ERR_CERT_OVERDUE         = -5033,//证书过期
    ERR_GET_CERT             = -5035,
	ERR_SEEK_CARD            = -5034;//寻卡失败
	/**-----------------------
	 * 圈存模块错误码
	 -------------------------*/
	public static final int 
		ERR_LOADAMOUNT_ARG       = -5030,//圈存金额参数错误
		ERR_RECHARGE_AMOUNT      = -5032,//充值金额和圈存金额不一致
		ERR_LOAD_ARG            = -5031;//圈存金额参数错误	
		
	
	/**---------------------
	 * 通知进度
	 ----------------------*/
	public static final int
		
		// 正在检测设备,请稍候
		PRG_EX_SEEK_CARD = 160,
		// 正在检测设备超时,请重试或者重新连接设备后再操作
		PRG_EX_SEEK_CARD_TIMEOUT = 161,
		// 正在初始化设备
		PRG_EX_OPERATING_CARD = 162,
		
		// 正在寻卡
		PRG_SEEKING_CARD = 0xB0;
	
	/**---------------------
	 * 错误描述
	 ----------------------*/
	public static final String
		
		DESC_NOT_SUPPORT_TAG       = "该卡无法识别，目前仅支持山东ETC卡充值圈存",
		DESC_NOT_SUPPORT_READER_TAG = "不能识别的读卡器，请先设置读卡器标签";
}
