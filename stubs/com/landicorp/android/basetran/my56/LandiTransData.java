// 替身: 代替联迪 MPOS SDK (com.landicorp, 厂商库, 这里没有) 的 LandiTransData: 一次设备调用带回的数据。
package com.landicorp.android.basetran.my56;

public class LandiTransData {
    public String my56_signValue_hex;
    public String my56_terminalCert;
    public String my56_plainData_hex;
    private String ic_apdu;

    public String getIc_apdu() {
        return ic_apdu;
    }
}
