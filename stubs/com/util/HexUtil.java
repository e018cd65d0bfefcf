// 替身: 代替 com.util.HexUtil (OBU 报文工具, 来源库这里没有): 对十六进制串表示的字节求 CRC8。
package com.util;

public class HexUtil {

    // CRC8: 初值 0, 高位先行, 多项式由调用方给出 (低 8 位)
    public static int CalCrc8(int poly, String hex) {
        int crc = 0;
        for (int i = 0; i + 1 < hex.length(); i += 2) {
            crc ^= Integer.parseInt(hex.substring(i, i + 2), 16);
            for (int bit = 0; bit < 8; bit++) {
                if ((crc & 0x80) != 0) {
                    crc = ((crc << 1) ^ poly) & 0xFF;
                } else {
                    crc = (crc << 1) & 0xFF;
                }
            }
        }
        return crc;
    }
}
