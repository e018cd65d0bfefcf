/*
 * Turns a hex title and content into outgoing frames, and parses incoming hex frames. create adds
 * a length byte and, for A0 titles, a CRC8, then cuts the payload into frames of at most 13 bytes.
 * Each frame gets STX "24", an "A"-prefixed sequence number 0–7, index/total, length and an XOR
 * check byte. disable sorts received text into drops, acknowledgements, handshake replies, single
 * frames or reassembled packages. Static state is shared across calls: pakBean holds received
 * fragments, lastRsctl suppresses duplicates, sCurPack tracks the next expected index, and
 * MainConnect.newProtocol, set by acknowledgements, changes how both directions behave.
 */
package com.elterio.message;

import android.text.TextUtils;
import android.util.Log;

import com.elterio.connect.MainConnect;
import com.elterio.connect.SendPack;
import com.elterio.ex.ComException;
import com.elterio.util.EncodingUtil;
import com.elterio.util.Lg;
import com.util.HexUtil;

import etc.obu.service.OBUManager;

public class MessageBuilder {
    /**
     * CRC8 polynomial used for the most recent A0 command.
     */
    public static int poly;
    private static String STX = "24";
    public static String RSCTL = "";
    /**
     * Outgoing 3-bit sequence number. It wraps from 7 to 0 and is prefixed with "A" in RSCTL.
     */
    private static int rsctl = 0;
    private static int businessRsctl = 0;
    /**
     * Next frame index expected in new-protocol reassembly, as two hex digits. It goes back to
     * "00" after a package completes.
     */
    public static String sCurPack = "00";
    public static String FRAME_COUNT = "";
    public static String FRAME_TOTAL = "";
    public static String LEN = "";
    /**
     * Data bytes per frame, i.e. up to 26 hex characters.
     */
    private static int MAX_LEN = 13;
    public static String DATA = "";
    public static String BCC = "";
    /**
     * Collects received multi-frame fragments across calls to disable.
     */
    private static PackageBean pakBean = new PackageBean();
    /**
     * RSCTL of the last accepted incoming frame. A frame that repeats it is answered with 0 as a
     * duplicate.
     */
    public static String lastRsctl = "";
    private static String strDataLast = "";

    public static void addBusinessRsctl() {
        // Counts only under the new protocol, wrapping 7 to 0. create embeds the value as "F" plus
        // that digit.
        if (MainConnect.newProtocol) {
            businessRsctl++;
            if (businessRsctl > 0x07) {
                businessRsctl = 0;
            }
        }
    }

    /**
     * 功能：用于创建通信数据包对象
     */
    public static PackageBean create(String title, String content) throws Exception {
        if (title == null || content == null) {
            throw new ComException("title or content can't be null.");
        }
        // Odd lengths are rejected so the text always splits into whole bytes.
        if (title.length() % 2 != 0 || content.length() % 2 != 0) {
          throw new ComException("Invalid length of title or content.");
        }

        // Continues from SendPack's last sequence number, e.g. last 7 becomes 8, which wraps to 0.
        rsctl = (SendPack.getInstance().getLastRsctl() + 1);
        if (rsctl > 0x07) {
            rsctl = 0;
        }

        PackageBean pkgBean = new PackageBean();
        HexUtil h = new HexUtil();
        StringBuilder sb = new StringBuilder();
        // Title "0000" and every old-protocol title pass unchanged. Otherwise the business byte
        // goes after the first title byte, e.g. "A1" with businessRsctl 3 becomes "A1F3".
        if (title.equals("0000")) {
            sb.append(title);

        } else {
            if (!MainConnect.newProtocol) {
                sb.append(title);
            } else {
                sb.append(title.substring(0, 2));
                sb.append("F" + businessRsctl);
                if (title.length() > 2) {
                    sb.append(title.substring(2));
                }
            }
        }
        if (!TextUtils.isEmpty(content)) {
            // Prefixes the content length in bytes, e.g. content "1234" gives "02". Longer hex
            // values are not cut to two digits.
            sb.append(addzero(Integer.toHexString(content.length() / 2), 1));
            sb.append(content);
            // The title needs at least two characters here. The CRC8 covers title, length byte and
            // content. Its polynomial is 0xFF when OBUManager.intRandom is null, otherwise the XOR
            // of the random's bytes.
            if ("A0".equals(title.substring(0, 2))) {//A0 命令追加 CRC8 校验
                StringBuilder sb2 = new StringBuilder();
                sb2.append(sb);
                String commad = sb2.toString();
                if (OBUManager.intRandom == null) {
                    poly = 0xFF;
                } else {
                    poly = EncodingUtil.hexStringToInt(yihuo(OBUManager.intRandom));//CRC8多项式=随机数取异或
                }
                Log.e("random", "poly=  " + poly + "commad =" + commad);
                int crc8 = HexUtil.CalCrc8(poly, commad);
                Log.e("MessageBuilder", "  crc8 " + crc8);
                String CRC8 = "";
                CRC8 = addzero(String.valueOf(EncodingUtil.desToHex(crc8)), 1);
                Log.e("MessageBuilder", "  CRC8 " + CRC8);
                sb.append(CRC8);
                Log.e("MessageBuilder", "  sb " + sb);
            }
        }
        // Payload size in bytes.
        int len = sb.length() / 2;
        if (len > MAX_LEN) {
            // Rounds up, e.g. 30 bytes gives 2 + 1 = 3 frames carrying 13, 13 and 4 bytes.
            int paks = len / MAX_LEN + (len % MAX_LEN > 0 ? 1 : 0);
            for (int i = 0; i < paks; i++) {

                MessageBean msgBean = new MessageBean();
                msgBean.setSTX(STX);
                // Each frame takes its own sequence number, so three frames starting at 6 use A6,
                // A7 and A0.
                msgBean.setRSCTL("A" + rsctl);
                msgBean.setFRAME_COUNT(addzero(Integer.toHexString(i), 1));
                msgBean.setFRAME_TOTAL(addzero(Integer.toHexString(paks), 1));
                if (i + 1 == paks) {
                    // The last frame takes whatever remains.
                    msgBean.setDATA(sb.substring(MAX_LEN * i * 2));

                } else {
                    msgBean.setDATA(sb.substring(MAX_LEN * i * 2, MAX_LEN * i * 2 + MAX_LEN * 2));
                }

                // LEN comes from the frame's own data. BCC is the XOR of RSCTL through DATA,
                // padded to two digits.
                msgBean.setLEN(addzero(Integer.toHexString(msgBean.getDATA().length() / 2), 1));
                msgBean.setBCC(addzero(yihuo(msgBean.getBccContent()), 1));

                pkgBean.add(msgBean);
                rsctl++;
                if (rsctl > 0x07) {
                    rsctl = 0;
                }
            }

        } else {
            MessageBean msgBean = new MessageBean();
            msgBean.setSTX(STX);
            msgBean.setRSCTL("A" + rsctl);
            msgBean.setFRAME_COUNT("00");
            // An "AA" title under the new protocol gets frame total "00", the same total disable
            // reads as an acknowledgement.
            if (MainConnect.newProtocol && title.startsWith("AA")) {
                msgBean.setFRAME_TOTAL("00");
            } else {
                msgBean.setFRAME_TOTAL("01");
            }
            msgBean.setLEN(addzero(Integer.toHexString(len), 1));
            msgBean.setDATA(sb.toString());
            msgBean.setBCC(addzero(yihuo(msgBean.getBccContent()), 1));
            pkgBean.add(msgBean);

            rsctl++;
            if (rsctl > 0x07) {
                rsctl = 0;
            }
        }

        return pkgBean;
    }

    /**
     * 作用: 解析收到的数据
     *
     * @param msg
     * @return 0 丢弃, 1 等待后续分包, 2 收到确认, 3 收到握手应答, MessageBean 单包数据, PackageBean 分包接收完整
     */
    public static Object disable(String msg) throws Exception {

        MessageBean msgBean = new MessageBean();

        // Anything not starting with "24", or shorter than the 12 hex characters of an empty
        // frame, skips to the final return 0. Layout by character: STX at 0–1, RSCTL at 2–3, index
        // at 4–5, total at 6–7, LEN at 8–9, data next, BCC in the last two.
        if (msg.startsWith("24") && msg.length() >= 12) {

            msgBean.setSTX(msg.substring(0, 2));
            msgBean.setRSCTL(msg.substring(2, 4));
            msgBean.setFRAME_COUNT(msg.substring(4, 6));
            msgBean.setFRAME_TOTAL(msg.substring(6, 8));
            msgBean.setLEN(msg.substring(8, 10));
            // E.g. LEN "03" gives 3*2 + 10 = 16. BCC is always taken from the last two characters,
            // so any characters between data end and BCC are not read.
            int dataEnd = msgBean.getLEN_INT() * 2 + 10;
            if (dataEnd > msg.length()) {
                Lg.e("MessageBuilder", "长度不正确->丢弃:" + msg);
                return 0;
            }
            msgBean.setDATA(msg.substring(10, dataEnd));
            msgBean.setBCC(msg.substring(msg.length() - 2));

            // Total 0 marks an acknowledgement, and no BCC check is made. SendPack gets the
            // swapped RSCTL. LEN 0 selects the old protocol; any other LEN selects the new one.
            if (msgBean.getFRAME_TOTAL_INT() == 0) {

                SendPack.getInstance().onReply(msgBean.getRSCTLBak());
                if (msgBean.getLEN_INT() == 0) {
                    //旧协议
                    MainConnect.newProtocol = false;
                } else {
                    //新协议
                    MainConnect.newProtocol = true;
                }
                Log.e("MessageBuilder", "LEN_INT=" + msgBean.getLEN_INT() + ", newProtocol=" + MainConnect.newProtocol);

                // A nonzero nIsShakehand means a handshake is pending. It is cleared, the link is
                // marked usable and 3 is returned. Otherwise BleCmdFlow(0, 2) runs and 2 is
                // returned.
                if (MainConnect.nIsShakehand != 0) {
                    MainConnect.nIsShakehand = 0;
                    OBUManager.connectStatus = 1;
                    MainConnect.getInstance().canUse = true;
                    Lg.e("MessageBuilder", "收到握手应答了:");

                    return 3;
                } else {
                    MainConnect.getInstance().BleCmdFlow(0, 2);
                    return 2;
                }

            } else {
                // Data frames must pass the XOR check, or they are dropped with 0.
                if (!msgBean.isRightBCC()) {
                    Lg.e("校验不正确:" + msgBean.toString());
                    return 0;

                }
                if (!MainConnect.newProtocol) {
                    //旧协议
                    Log.i("test", "旧协议");
                    try {
                        // The old protocol acknowledges every data frame at once, e.g. RSCTL "A3"
                        // sends "243A0000003A". Count, total and LEN are zero, so the check byte
                        // equals the swapped RSCTL. A send failure is only logged.
                        MainConnect.getInstance().sendQpp(hex2byte("24" + msgBean.getRSCTLBak() + "000000" + msgBean.getRSCTLBak()));
                    } catch (Exception e) {
                        System.err.println("disable() msgBean" + msgBean.getRSCTLBak() + ", " + msgBean.getRSCTLBak());
                        e.printStackTrace();
                    }

                    // A single frame discards any partial package and is returned itself, unless
                    // its RSCTL repeats the previous one.
                    if (msgBean.getFRAME_TOTAL_INT() == 1) {
                        if (lastRsctl.equals(msgBean.getRSCTL())) {
                            return 0;
                        } else {
                            lastRsctl = msgBean.getRSCTL();
                            pakBean.clear();
                            return msgBean;
                        }
                    } else if (msgBean.getFRAME_TOTAL_INT() > 1) {
                        // Index 0 starts a new package. It clears old fragments and forgets
                        // lastRsctl, so the first frame never counts as a duplicate.
                        if (msgBean.getFRAME_COUNT_INT() == 0) {
                            pakBean.clear();
                            lastRsctl = "";
                        }
                        if (lastRsctl.equals(msgBean.getRSCTL())) {
                            return 0;
                        } else {
                            lastRsctl = msgBean.getRSCTL();
                            pakBean.add(msgBean);
                            // Completion only compares the last added index with total − 1, e.g.
                            // total 3 completes on index 2.
                            if (pakBean.isRevDone()) {
                                return pakBean;
                            } else {
                                MainConnect.getInstance().BleCmdFlow(0, 2);
                                return 1;
                            }
                        }
                    }
                } else {
                    //新协议
                    Log.i("test", "新协议");
                    if (msgBean.getFRAME_TOTAL_INT() == 1) {
                        if (lastRsctl.equals(msgBean.getRSCTL())) {
                            return 0;
                        } else {
                            lastRsctl = msgBean.getRSCTL();
                            pakBean.clear();
                            return msgBean;
                        }
                    } else if (msgBean.getFRAME_TOTAL_INT() > 1) {
                        // The new protocol accepts fragments only in order. Any index other than
                        // sCurPack is dropped.
                        if (!MessageBuilder.sCurPack.equalsIgnoreCase(msgBean.getFRAME_COUNT())) {
                            Lg.e("test", "取数不正确->丢弃:" + msgBean.toString());
                            return 0;
                        }
                        if (msgBean.getFRAME_COUNT_INT() == 0) {
                            pakBean.clear();
                            lastRsctl = "";
                        }
                        if (lastRsctl.equals(msgBean.getRSCTL())) {
                            return 0;
                        } else {
                            lastRsctl = msgBean.getRSCTL();
                            pakBean.add(msgBean);
                            if (pakBean.isRevDone()) {
                                //新协议
                                MainConnect.getInstance().BleCmdFlow(1, 5);
                                sCurPack = "00";
                                return pakBean;

                            } else {
                                // E.g. index "01" received sets the expected index to "02" before
                                // requesting more with BleCmdFlow(0, 4).
                                sCurPack = addzero(Integer.toHexString(msgBean.getFRAME_COUNT_INT() + 1), 1);
                                Log.i("test", "sCurPack=" + sCurPack);
                                //新协议
                                MainConnect.getInstance().BleCmdFlow(0, 4);
                                return 1;
                            }
                        }

                    }
                }

            }
        }
        // Every branch above returns, so only the early length or STX checks reach here.
        return 0;

    }

    /**
     * Drops buffered fragments but leaves lastRsctl and sCurPack as they are.
     */
    public static void resetPakBean() {
        pakBean.clear();
    }

    /**
     * Left-pads with zeros to length*2 characters, e.g. "b" becomes "0b". Longer values are never
     * cut, and null comes back unchanged.
     */
    private static String addzero(String value, int length) {
        String temp = value;
        if (temp != null) {
            for (int i = 0; i < length * 2; i++) {
                if (temp.length() >= length * 2) {
                    break;
                }
                temp = "0" + temp;
            }

            return temp;
        }

        return value;
    }

    private static String yihuo(String content) {
        String[] m = hexStr2(content);
        int nn = 0;
        for (int i = 0; i < m.length; i++) {
            nn = nn ^ Integer.parseInt(m[i], 16);
        }
        // Unpadded lowercase hex, e.g. 0x0B gives "b". Callers pad with addzero where a two-digit
        // field is needed.
        return Integer.toHexString(nn);
    }

    /**
     * Turns each two hex characters into one byte. An odd trailing character is ignored, and
     * non-hex text throws NumberFormatException.
     */
    private static byte[] hex2byte(String hex) throws NumberFormatException {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) {
            b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return b;
    }

    private static String[] hexStr2(String hexstr) {
        // Integer division drops a final unpaired character.
        int len = hexstr.length() / 2;
        String[] strs = new String[len];
        for (int i = 0; i < len; i++) {
            try {
                strs[i] = hexstr.substring(i * 2, i * 2 + 2);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return strs;

    }
}
