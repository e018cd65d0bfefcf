// 替身: 友盟推送 SDK (com.umeng.umsdk:push 6.0.1) 的 UTrack, 这里只有别名操作的回调接口。
package com.umeng.message;

public class UTrack {

    public interface ICallBack {
        void onMessage(boolean isSuccess, String message);
    }
}
