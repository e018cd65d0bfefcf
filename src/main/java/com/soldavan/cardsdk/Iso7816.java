package com.soldavan.cardsdk;

import com.soldavan.cardsdk.impl.ICardCommTech;

/**
 * ISO7816 / PBOC 指令和响应。Tag 通过读卡通道 (ICardCommTech) 收发 APDU。
 */
public class Iso7816 {

    /**
     * 卡片响应: 数据 + 两字节状态字 (SW1 SW2)。读卡通道出错时返回下面的错误状态字。
     */
    public static class Response {
        public static final byte[] ERROR = {(byte) 0x6F, (byte) 0x00};                  // 通用错误
        public static final byte[] ERROR_TRANS = {(byte) 0x6F, (byte) 0x01};            // 传输失败
        public static final byte[] ERROR_REQ_CMD = {(byte) 0x6F, (byte) 0x02};          // 指令不合法
        public static final byte[] ERROR_NO_CARD = {(byte) 0x6F, (byte) 0x03};          // 无卡
        public static final byte[] ERROR_AUTH = {(byte) 0x6F, (byte) 0x04};             // 设备认证失败
        public static final byte[] ERROR_AUTH2 = {(byte) 0x6F, (byte) 0x05};            // 设备认证失败(解密)
        public static final byte[] ERROR_NOKEY = {(byte) 0x6F, (byte) 0x06};            // 没有设备密钥
        public static final byte[] ERROR_INVALID = {(byte) 0x6F, (byte) 0x07};          // 响应无效
        public static final byte[] ERROR_EXCEPT = {(byte) 0x6F, (byte) 0x08};           // 异常
        public static final byte[] ERROR_EXCEPT1 = {(byte) 0x6F, (byte) 0x09};
        public static final byte[] ERROR_EXCEPT2 = {(byte) 0x6F, (byte) 0x0A};
        public static final byte[] ERROR_EXCEPT_INDEX = {(byte) 0x6F, (byte) 0x0B};     // 越界
        public static final byte[] ERROR_EXCEPT_INDEX2 = {(byte) 0x6F, (byte) 0x0C};
        public static final byte[] ERROR_EXCEPT_NUMFORMAT = {(byte) 0x6F, (byte) 0x0D}; // 数字格式错误

        private final byte[] data;

        public Response(byte[] bytes) {
            data = (bytes == null || bytes.length < 2) ? ERROR : bytes;
        }

        public byte getSw1() {
            return data[data.length - 2];
        }

        public byte getSw2() {
            return data[data.length - 1];
        }

        public short getSw12() {
            return (short) (((getSw1() & 0xFF) << 8) | (getSw2() & 0xFF));
        }

        public String getSw12S() {
            return Util.ByteArrayToHexString(new byte[]{getSw1(), getSw2()});
        }

        /** 状态字 9000 为成功 */
        public boolean isOkey() {
            return getSw12() == (short) 0x9000;
        }

        /** 数据长度 (不含状态字) */
        public int size() {
            return data.length - 2;
        }

        /** 数据 (不含状态字) */
        public byte[] getBytes() {
            byte[] out = new byte[size()];
            System.arraycopy(data, 0, out, 0, out.length);
            return out;
        }

        public String toStringNoSW() {
            return Util.ByteArrayToHexString(data, size());
        }

        @Override
        public String toString() {
            return Util.ByteArrayToHexString(data);
        }
    }

    /**
     * 一张卡: PBOC 电子钱包/存折的选目录、读文件、查余额、圈存
     */
    public static class Tag {
        private final ICardCommTech tech;

        public Tag(ICardCommTech tech) {
            this.tech = tech;
        }

        private Response transceive(byte[] cmd) {
            return new Response(tech.transceive(cmd));
        }

        /** 按文件标识选择: 00 A4 00 00 02 id */
        public Response selectByID(byte[] id) {
            byte[] cmd = new byte[5 + id.length];
            cmd[0] = 0x00;
            cmd[1] = (byte) 0xA4;
            cmd[4] = (byte) id.length;
            System.arraycopy(id, 0, cmd, 5, id.length);
            return transceive(cmd);
        }

        /** 按短文件标识读二进制文件: 00 B0 (80|SFI) 00 00 */
        public Response readBinary(int sfi) {
            return transceive(new byte[]{0x00, (byte) 0xB0, (byte) (0x80 | (sfi & 0x1F)), 0x00, 0x00});
        }

        /** 查余额: 80 5C 00 02(电子钱包)/01(电子存折) 04 */
        public Response getBalance(boolean isEP) {
            return transceive(new byte[]{(byte) 0x80, 0x5C, 0x00, (byte) (isEP ? 0x02 : 0x01), 0x04});
        }

        /** 校验默认PIN 123456: 00 20 00 00 03 12 34 56 */
        public Response verify_old() {
            return transceive(new byte[]{0x00, 0x20, 0x00, 0x00, 0x03, 0x12, 0x34, 0x56});
        }

        /** 圈存初始化: 80 50 00 02 0B 01 金额(4) 终端号(6) 10 */
        public Response initLoad(String hexAmount, String termID) {
            byte[] body = Util.HexStringToByteArray("01" + hexAmount + termID);
            return transceive(concat(new byte[]{(byte) 0x80, 0x50, 0x00, 0x02, (byte) body.length}, body, new byte[]{0x10}));
        }

        /** 圈存: 80 52 00 00 0B 日期时间(7) MAC2(4) 04 */
        public Response load(String dateTime, String mac2) {
            byte[] body = Util.HexStringToByteArray(dateTime + mac2);
            return transceive(concat(new byte[]{(byte) 0x80, 0x52, 0x00, 0x00, (byte) body.length}, body, new byte[]{0x04}));
        }

        /** 取交易认证 (防拔卡): 80 5A 00 02 02 联机序号(2) 08 */
        public Response preventDraw(int tradeSn) {
            return transceive(new byte[]{(byte) 0x80, 0x5A, 0x00, 0x02, 0x02,
                    (byte) ((tradeSn >> 8) & 0xFF), (byte) (tradeSn & 0xFF), 0x08});
        }

        private static byte[] concat(byte[]... parts) {
            int len = 0;
            for (byte[] p : parts) len += p.length;
            byte[] out = new byte[len];
            int pos = 0;
            for (byte[] p : parts) {
                System.arraycopy(p, 0, out, pos, p.length);
                pos += p.length;
            }
            return out;
        }

        public int getID() {
            return tech.getTechTagID();
        }

        public int connect() throws MyException {
            return tech.connect();
        }

        public void disconnect() {
            tech.disconnect();
        }

        public boolean isConnected() {
            return tech.isConnected();
        }

        public void setTimeOut(int millsecons) {
            tech.setTimeOut(millsecons);
        }

        public int seekCard() {
            return tech.seekCard();
        }

        public int seekCard(int timeOutSecond, XLResponseHandlerInterface responseHandler) {
            return tech.seekCard(timeOutSecond, responseHandler);
        }

        public int stopSeekCard() {
            return tech.stopSeekCard();
        }

        public String putCardTips() {
            return tech.putCardTips();
        }

        public String reputCardTips() {
            return tech.reputCardTips();
        }

        public String getDevId() {
            return tech.getDevId();
        }

        public int setDevVerKey(String key) {
            return tech.setDevVerKey(key);
        }
    }
}
