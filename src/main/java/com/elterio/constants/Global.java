/*
 * Holds shared constants and changeable settings: retry limits, the selected Bluetooth device, log
 * file paths under external storage, and the web service host, port and names. updateServerinfo
 * reloads the host and port from stored preferences and rebuilds the service URL.
 */
package com.elterio.constants;

import android.bluetooth.BluetoothDevice;
import android.content.Context;
import android.os.Environment;

import com.elterio.util.SharedUtil;

public class Global {
    public static final int OPERATION_MAX_TIMES = 3;
    public static final int MAX_TIMEOUT_COUNTS = 3;
    public static BluetoothDevice selectDevice;

    /**
     * These paths are computed once, when the class loads, from the external storage directory.
     */
    public static final String FILE_PATH = Environment.getExternalStorageDirectory().getPath() + "/OBU_Files";
    public static final String LOG_PATH = FILE_PATH + "/logfile";


    public static final String MESSAGE_LOG = LOG_PATH + "/chatlog.txt";

    public static final String ERROR_LOG_PATH = LOG_PATH + "/errorlog.txt";


    private static String host = "203.0.113.26";
    private static String port = "4141";
    public static long MESSAGE_TIME_OUT = 300;


    /**
     * webservice全局地址
     */
    public static class WebUrl {
        public static String nameSpace = "http://192.168.31.121";
        public static String method = "OBESAM_ACTION_CALMAC";
        public static String method_pay = "ICC_CREDITLOAD_CALMAC ";
        public static String method_hello = "HelloWorld";
        /**
         * Built once, when WebUrl is first used, from the host and port at that moment; setHost
         * and setPort alone do not change it.
         */
        public static String url = "http://" + getHost() + ":" + getPort() + "/Service.asmx";
        public static String action = "http://192.168.31.121/OBESAM_ACTION_CALMAC1";
        public static String action_pay = "http://192.168.31.121/ICC_CREDITLOAD_CALMAC";
        public static String action_hello = "http://192.168.31.121/HelloWorld";
    }

    /**
     * Set the host and port first, because the URL is rebuilt from the getters that read them.
     */
    public static void updateServerinfo(Context context) {
        setHost(SharedUtil.getServerHost(context));
        setPort(SharedUtil.getServerPort(context));
        WebUrl.url = "http://" + Global.getHost() + ":" + Global.getPort() + "/Service.asmx";
    }

    public static String getHost() {
        return host;
    }

    public static void setHost(String host1) {
        host = host1;
    }

    public static String getPort() {
        return port;
    }

    public static void setPort(String port1) {
        port = port1;
    }
}
