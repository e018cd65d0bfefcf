/*
 * Application subclass whose public static fields hold state shared by the app's activities. This
 * covers card reader and OBU handles, login details, the share phone number, the HTTP client and
 * request parameters, and partner settings. onCreate stores the application as mContext and
 * replaces params with a fresh RequestParams. These static values last only as long as the
 * process.
 */
package com.garvimex.mobile.application;

import android.content.Context;

import com.acs.smartcard.Reader;
import com.android.recharge.ObuInterface;
import com.garvimex.mobile.entiy.MyInfoObj;
import com.garvimex.mobile.entiy.ObjETC;
import com.garvimex.mobile.lib.BitmapUtils;
import com.garvimex.mobile.lib.bitmap.BitmapDisplayConfig;
import com.garvimex.mobile.lib.http.RequestParams;
import com.garvimex.mobile.utils.SharePreferenceUtils;
import com.lorvarix.TAApplication;
import com.lorvarix.util.http.AsyncHttpClient;
import com.taltetra.command.TalteTraCmd;

import etc.obu.service.OBUManager;

public class BaseApplication extends TAApplication {
    /**
     *TAG
     */
    private static final String TAG = "garvimex";

    /**
     * 屏幕宽度和高度
     */
    public static int ScreenWidth = 0, ScreenHeight = 0;
//    读卡器
    public static Reader mReader = null;
//  充值
    public static TalteTraCmd mPosCmd = null;
//  OBU
    public static OBUManager obuMan = null;
    public static SharePreferenceUtils sharePreferenceUtils;
    
    /**
     * 应用程序上下文
     */
    public static Context mContext = null;
    /**
     * 类的实例
     */
    public static BaseApplication instance = null;
    /**
     * bitmap的管理类
     */
    public static BitmapUtils bitmapUtils = null;
    /**
     * 加载bitmap和显示bitmap的配置属性类
     */
    public static BitmapDisplayConfig bitmapDisplayoptions = null;
    /**
     * 网络请求的相关参数
     */
    public static RequestParams params = new RequestParams();

    
    public static final String APP_TYPE = "3";
    
    public static final boolean HASSHARE = true;//分享功能
    
    public static final boolean HASETC = true;//ETC功能
    
    public static final String orgChildId = "010174";//合作方级别ID
    //登录时的基本信息
    public static String userId = "";
    public static String userHeadPic = "";
    public static String userName = "";
    public static int cardNum = 0;//用户持有卡数量
    public static boolean is_Login = false;//用户是否登录
    //分享相关
    public static String sharePhone = ""; 	
  //网络访问请求的通用接口模式
    public static AsyncHttpClient asyncHttpClient = new AsyncHttpClient();
    //渠道号
    public static String log_partner_id = "";
	//消息类型
    public static final int MSG_SET_ALIAS = 1001;
    public static final int MSG_SET_TAGS = 1002;
    public static int TIMEOUT = 30000;
    private static final int TIME_OUT_LIMIT = 30000;
	
	public static final String updateAppKey = "YOUR_UPDATE_APP_KEY";
	
	private static final int MSG_SET_FAIL = 6002;	
	public static int newVersionCode = 0;
	public static String newVersionName = "";
	
	/**
	 * Created when the class loads, so code that reads myinfoobj or defaultEtc before any other
	 * assignment gets an instance rather than null.
	 */
	public static MyInfoObj myinfoobj = new MyInfoObj();
	public static ObjETC defaultEtc = new ObjETC();
	
	public static ObuInterface mObuInterface = null;
    
    public static String partner_id = "";//合作方id
	public static String partner_name = "";//合作方name
	public static String signKey = "";//密钥
	
    @Override
    public void onCreate() {
        super.onCreate();
        // The application context lives as long as the process, so keeping it in a static field
        // does not hold any activity in memory.
        mContext = this;
        // Replaces the instance made by the field initializer. Any reference to params taken
        // before this point still points at the old object.
        params = new RequestParams();
    }
}
