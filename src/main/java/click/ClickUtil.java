package click;

import cn.privabex.trwuliu.driver.utils.ClickUtils;

/**
 * 防止重复点击（同 ClickUtils）
 */
public class ClickUtil {

    public static boolean isFastClick() {
        return ClickUtils.isFastClick();
    }
}
