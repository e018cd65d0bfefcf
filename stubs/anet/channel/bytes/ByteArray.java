// 替身: 阿里网络库 anet (友盟推送 SDK 内带) 的 ByteArray: 一段响应数据。本应用只在回调接口里用作类型。
package anet.channel.bytes;

public class ByteArray {
    private final byte[] buffer;
    private final int dataLength;

    private ByteArray(byte[] buffer, int dataLength) {
        this.buffer = buffer;
        this.dataLength = dataLength;
    }

    public static ByteArray wrap(byte[] data) {
        return new ByteArray(data, data.length);
    }

    public byte[] getBuffer() {
        return buffer;
    }

    public int getDataLength() {
        return dataLength;
    }
}
