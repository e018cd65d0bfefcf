package cn.privabex.trwuliu.driver.listener;

/**
 * 列表里缺少字典数据时，请页面加载该字典。
 * 各页面实现的方法名不一，依次转给同义的方法：onDicMissing → onDicRequest → onDicSelected → onSelect
 */
public interface DicSelectListener {

    default void onDicMissing(String dicCode) {
        onDicRequest(dicCode);
    }

    default void onDicRequest(String dicCode) {
        onDicSelected(dicCode);
    }

    default void onDicSelected(String dicCode) {
        onSelect(dicCode);
    }

    default void onSelect(String dicCode) {
    }
}
