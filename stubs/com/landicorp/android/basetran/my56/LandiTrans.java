// 替身: 代替联迪 MPOS SDK 的 LandiTrans。
// 这里没有联迪设备: 每个调用都立即经 onFail 报 "无设备"。
package com.landicorp.android.basetran.my56;

public class LandiTrans {

    private static final LandiTrans instance = new LandiTrans();

    public enum SignMethod {
        RSASSA_PKCS1_v15
    }

    public enum HashMethod {
        SHA1
    }

    public enum CryptMethod {
        RSAES_PKCS1_v15
    }

    public interface LandiTransResult {
        void onSucc(LandiTransData transData);

        void onProgress(String code, String desc, LandiTransData transData);

        void onFail(String code, String desc, LandiTransData transData);
    }

    public static LandiTrans getInstance() {
        return instance;
    }

    public void icPowerUp(LandiTransResult result) {
        noDevice(result);
    }

    public void icPowerDown(LandiTransResult result) {
        noDevice(result);
    }

    public void icSendApdu(byte[] apdu, LandiTransResult result) {
        noDevice(result);
    }

    public void priKeySign(SignMethod signMethod, HashMethod hashMethod, String hexData, LandiTransResult result) {
        noDevice(result);
    }

    public void priKeyDecrypt(CryptMethod cryptMethod, String cipherHex, LandiTransResult result) {
        noDevice(result);
    }

    public void getDevCertID(LandiTransResult result) {
        noDevice(result);
    }

    private void noDevice(LandiTransResult result) {
        result.onFail("NODEV", "无设备", new LandiTransData());
    }
}
