package app.util;

/**
 * 登录密码加密：与登录页一致，取 MD5
 */
public class PasswordEncoder {

    public static String encode(String password) {
        return Md5Utils.md5Hex(password);
    }
}
