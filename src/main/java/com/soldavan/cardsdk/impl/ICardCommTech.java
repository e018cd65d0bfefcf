package com.soldavan.cardsdk.impl;

import com.soldavan.cardsdk.MyException;
import com.soldavan.cardsdk.XLResponseHandlerInterface;

/**
 * 读卡器类型抽象层
 */

public interface ICardCommTech {
    /**
     * 获取读卡器类型.
     */
    int getTechTagID();

    /**
     * 底层指令接口.
     *
     * @param apdu_cmd APDU指令数据
     * @return 返回APDU指令数据
     */
    public byte[] transceive(byte[] apdu_cmd);

    /**
     * 打开读卡器.
     */

    int open();

    /**
     * 关闭读卡器.
     */
    void close();

    /**
     * 寻卡并异步调用回调函数返回.
     *
     * @param timeOutSecond 超时时间，单位：秒
     * @param responseHandler      异步回调接口
     */
    int seekCard(final int timeOutSecond, final XLResponseHandlerInterface responseHandler);

    /**
     * 停止寻卡.
     */
    int stopSeekCard();

    /**
     * 寻卡，仅仅上电复位.
     */
    int seekCard();

    /**
     * 连接设备.
     */
    int connect() throws MyException;

    /**
     * 断开连接.
     */
    void disconnect();

    /**
     * 是否处于连接状态.
     */
    boolean isConnected();

    /**
     * 设置超时.
     */
    void setTimeOut(int millsecons);

    /**
     * 获取贴卡提示字符串.
     *
     * @return String 贴卡提示字符串
     */
    String putCardTips();

    /**
     * 加密数据.
     */
    String enCryptData(byte encryptMode, String data) throws MyException;

    /**
     * 解密数据.
     */
    String deCryptData(byte decryptMode, String data) throws MyException;

    /**
     * 重放卡片引导字符串.
     */
    String reputCardTips();

    /**
     * 获取读卡设备号.
     */
    String getDevId();

    /**
     * 设置设备认证密钥.
     */
    int setDevVerKey(String key);
}
