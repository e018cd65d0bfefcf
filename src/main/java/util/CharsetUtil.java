package util;

import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;

/**
 * 字符集常量
 */
public class CharsetUtil {

    // 响应没有声明字符集时按 UTF-8 解码
    public static final Charset DEFAULT_CHARSET = StandardCharsets.UTF_8;
}
