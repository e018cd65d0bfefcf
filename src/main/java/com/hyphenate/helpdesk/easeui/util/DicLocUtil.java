/*
 * Holds the string keys that name dictionary types, with each key's meaning in a trailing comment;
 * DefaultDicUtil matches DRIVER_HWZLDWDM to choose its unit labels.
 */
package com.hyphenate.helpdesk.easeui.util;

public class DicLocUtil {
     public static final String DRIVER_REPORT_TYPE = "khjblx";   //举报类型
     public static final String DRIVER_BZJTKYYDM = "bzjtkyydm";   //补助及违规扣款原因代码
     public static final String DRIVER_CLRYLXDM = "clrylxdm";   //车辆人员类型代码
     public static final String DRIVER_XBDM = "xbdm";   //性别代码
     public static final String DRIVER_MZDM = "mzdm";   //民族代码
     public static final String DRIVER_HYBQDM = "hybqdm";   //婚姻标签代码
     public static final String DRIVER_HWZLDWDM = "hwzldwdm";   //货物重量单位代码
     public static final String DRIVER_CLCXDM = "clcxdm";   //车辆车型代码
     public static final String TAG = "DicLocUtil";
}
