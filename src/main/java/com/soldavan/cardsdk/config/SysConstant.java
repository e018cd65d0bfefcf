/*
 * Holds shared constants: integer tags that select the card reader technology, export paths on
 * external storage, NFC prompt strings, JSON key names for requests and responses, and the success
 * code. SD_CARD_PATH calls Environment.getExternalStorageDirectory() once, when the interface is
 * first initialised. EX_SAVE_PATH appends the EtcSdk directory to that path, ending with a
 * separator. The result, desc and data keys match the ones Response writes. OL_SDK_RESP_OK is the
 * six-character string 000000, not an int.
 */
package com.soldavan.cardsdk.config;

import android.os.Environment;

import java.io.File;

/**
 * Interface fields are implicitly static, so every value is shared and read as SysConstant.NAME
 * without an instance.
 */
public interface SysConstant {
    /*-------------------
     * 公共部分 常量 
     -------------------*/
    //设置SDK 标签
    public final int TECH_TAG_NFC = 0;//手机NFC标签
    public final int TECH_TAG_CENTERM = 1;//智能中端标签
    public final int TECH_TAG_BLUETOOTH = 2; //蓝牙标签
    public final int TECH_TAG_LANNOVIO_REARVIEW = 17; //巩图读卡器  后视镜标签
    /**
     * The tag values jump from 2 to 17 and then to 32, so they are distinct markers, not indices
     * into a list.
     */
    public final int TECH_TAG_USB_LJ_ACS = 32;//莱杰接触式
    public final int TECH_TAG_ZF_BLT = 33;//赛格尔蓝牙 读写器标签
    public final int TECH_TAG_JL_BLT = 34;//精量蓝牙 读写器标签
    
    //SD卡根目录
    public final String SD_CARD_PATH  = Environment.getExternalStorageDirectory().getPath() + File.separator;
    //导出目录
    public final String EX_SAVE_PATH = SD_CARD_PATH + "EtcSdk" + File.separator;
    
    /**
     * Prompts for a card not found over NFC: the first asks the user to hold the card against the
     * phone's NFC area, the second to move it away and place it again.
     */
    public final String 
    	ERR_TIPS_NFC_NOT_FOUND_CARD_1 = "未寻到卡片，请将卡片贴于手机背面NFC感应区", 
    	ERR_TIPS_NFC_NOT_FOUND_CARD_2 = "请移开卡片重新贴置于NFC感应区"; 	
	/**
	 * 接口
	 */
	public final String
		JK_RESP_RET = "result",
		JK_RESP_DESC = "desc",
		JK_RESP_DATA = "data",
		JK_RESP_ERRMSG = "errmsg",
		JK_RESP_CLEAR_DATA_OBJ = "plaindata",
		JK_RESP_CIPHER = "cipher",
		JK_RESP_CODE = "code",
						
		JK_ACCOUNT_BALANCE = "account_balance",//帐户余额
		JK_CARD_TYPE = "cardtype",//卡类型
		JK_CARD_BALANCE = "balance",//卡余额
		JK_CARD_USERNAME = "username",//用户名  
		JK_CARD_NO = "cardno",//二维卡号
		JK_CARD_FULL_NO = "cardfullno",//一维卡号
		JK_CARD_NETID = "cardnetid",
		JK_STORE_AMOUNT = "storemoney",//备案金额
		JK_INIT_BALANCE = "initbalance",//首次充值金额
		JK_ADJUST_AMOUNT = "adjustmoney",//调整金额
		JK_STORE_TYPE = "storetype",//预约方式
		JK_STORE_TIME = "storetime",//备案时间
		JK_STORE_VER_TIME = "replenishtime",		
		JK_PUB_KEY = "pubkey",//公钥信息
		JK_CARD_RANDOM = "random",
		JK_LOAD_AMOUNT = "loadamount",//圈存金额
		JK_CERT = "cert",
		JK_CERT_P10 = "p10",//p10文件
		JK_CERT_P10_SIGN = "p10sign",//p10签名
		JK_PLATE_NO = "vlp",//车牌
		JK_ONLINE_SN = "onlinesn",//在线交易流水号
		JK_APP_WASTE_SN = "wastesn",//应用流水号
		JK_SYS_WASTE_SN = "syswastesn",//系统流水号
		JK_PAY_MERCHANT_ID = "paymerno",//支付商户号
		JK_PAY_KEY = "paykey",
		JK_CERT_SN = "serialnumber",//客户端证书序列号
		JK_CERT_CERT = "cert",//证书
		JK_MAC2 = "mac2",
		JK_MAC1 = "mac1",
		JK_TAC = "tac",
		JK_COMMON_POSID    = "posid",//POS终端号
		JK_COMMON_READERID = "cardreaderno",
		JK_COMMON_UN3RD = "username",//第三方用户名
		
		JK_ORDER_AMT    = "amt",
		JK_ORDER_CARDNB = "cardnb",
		JK_ORDER_NB     = "nb",
		JK_ORDER_TIME   = "PreChargeTime",
		JK_ORDER_PAYTIME   = "Paytime",
		JK_ORDER_RELOADAMT = "reloadamt",
		JK_ORDER_RES_URL = "urlonlypay",
		JK_ORDER_RES_PAY_NO= "orderno",
		JK_ORDER_TICKET_FLAG = "TicketFlag",
		JK_ORDER_TICKET_HEADER = "TicketHeader",
		JK_ORDER_TICKET_PHONE  = "TicketPhone",
		JK_ORDER_TICKET_MAIL   = "TicketMail",
		JK_ORDER_SUBWAST = "SubWast",
		JK_ORDER_PAYMONEY = "PayMoney",
		JK_ORDER_ITEMNUM  = "ItemNum",
		JK_ORDER_CARVLP   = "Carvlp",
		JK_ORDER_VLP   = "vlp",
		JK_ORDER_WASTESN   = "WasteSn",
		JK_ORDER_PAYNO   = "Payno",
	
		JK_ORDER_CARDBAL = "Cardbal",
		JK_ORDER_CARDNUMBER = "Cardnumber",
		
		JK_ORDER_TICKET = "Ticket",
		JK_ORDER_TICKET_ADD = "TicketAdd",
		JK_ORDER_TICKET_USER= "TicketUser",
		JK_ORDER_TICKET_FLAG_SMALL= "ticketflag",
		
		JK_TERMINAL_ID = "terminalid",
		JK_LOAD_FLAG = "flag";
				
	/*
	 *返回码 
	 */
	public final String
	
	OL_SDK_RESP_OK = "000000";
}
