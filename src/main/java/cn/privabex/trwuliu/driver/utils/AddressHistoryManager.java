/*
 * Keeps a most-recent-first list of at most eight AddressSelectBean entries as one Gson JSON
 * string in private SharedPreferences. Apart from clearAllHistory, each public call reparses the
 * stored string through getAddressHistory and edits that fresh copy in memory. Changed lists are
 * written back whole via saveHistoryList. Entries count as the same only when both key and value
 * match, and adding an existing address moves it to the front instead of storing it twice.
 */
package cn.privabex.trwuliu.driver.utils;

import android.content.Context;
import android.content.SharedPreferences;

import cn.privabex.trwuliu.driver.bean.AddressSelectBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * 地址历史记录管理工具类
 * 使用SharedPreferences存储历史记录，最大支持8条记录
 */
public class AddressHistoryManager {
    private static final String PREF_NAME = "AddressHistoryPrefs";
    private static final String KEY_HISTORY_LIST = "address_history_list";
    private static final int MAX_HISTORY_COUNT = 8;

    private final SharedPreferences sharedPreferences;
    private final Gson gson;

    /**
     * 构造方法
     * @param context 应用上下文
     */
    public AddressHistoryManager(Context context) {
        // 获取SharedPreferences实例
        sharedPreferences = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        // 初始化Gson
        gson = new Gson();
    }

    /**
     * 判断两个地址是否相同
     * @param address1 第一个地址
     * @param address2 第二个地址
     * @return boolean 如果两个地址相同返回true，否则返回false
     */
    private boolean isSameAddress(AddressSelectBean address1, AddressSelectBean address2) {
        // 比较key值和value值
        return address1.getKey() != null && address1.getKey().equals(address2.getKey()) &&
                address1.getValue() != null && address1.getValue().equals(address2.getValue());
    }

    /**
     * 移除重复的地址记录
     * @param newAddress 新地址
     * @param historyList 历史列表
     */
    private void removeDuplicate(AddressSelectBean newAddress, List<AddressSelectBean> historyList) {
        // 遍历历史列表，查找重复项
        for (int i = 0; i < historyList.size(); i++) {
            // A match needs the stored entry's key and value to be non-null and equal to the new
            // one's; an entry with a null key or value never matches, so such an address can be
            // stored more than once.
            if (isSameAddress(historyList.get(i), newAddress)) {
                // 找到重复项，移除
                historyList.remove(i);
                // Stops at the first match, which is enough while every add goes through this
                // check.
                break;
            }
        }
    }

    /**
     * 保存历史列表到SharedPreferences
     * @param historyList 历史列表
     */
    private void saveHistoryList(List<AddressSelectBean> historyList) {
        // 将列表转换为JSON字符串
        String jsonStr = gson.toJson(historyList);

        // 保存到SharedPreferences
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.putString(KEY_HISTORY_LIST, jsonStr);
        // apply writes to disk asynchronously but updates the in-memory preferences at once, so an
        // immediate getAddressHistory already sees the new list.
        editor.apply();
    }

    /**
     * 添加地址到历史记录
     * @param address 地址信息
     */
    public void addAddress(AddressSelectBean address) {
        // 获取已有的历史记录
        List<AddressSelectBean> historyList = getAddressHistory();

        // 检查是否有重复项，有则移除
        removeDuplicate(address, historyList);

        // 将新地址添加到列表开头
        historyList.add(0, address);

        // 如果历史记录超过最大数量，删除最旧的记录
        if (historyList.size() > MAX_HISTORY_COUNT) {
            // Example: eight stored entries plus a new distinct one make nine, and keeping indices
            // 0 to 7 drops the oldest, at the end. If the new one duplicated an entry, removal
            // first leaves seven, adding makes eight and nothing is cut.
            historyList = historyList.subList(0, MAX_HISTORY_COUNT);
        }

        // 保存更新后的历史记录
        saveHistoryList(historyList);
    }

    /**
     * 清空所有历史记录
     */
    public void clearAllHistory() {
        // 清除SharedPreferences中的历史记录
        SharedPreferences.Editor editor = sharedPreferences.edit();
        editor.remove(KEY_HISTORY_LIST);
        editor.apply();
    }

    /**
     * 获取所有地址历史记录
     * @return List<AddressSelectBean> 历史记录列表
     */
    public List<AddressSelectBean> getAddressHistory() {
        // 从SharedPreferences获取JSON字符串
        String jsonStr = sharedPreferences.getString(KEY_HISTORY_LIST, "");

        // 如果JSON字符串为空，返回空列表
        if (jsonStr.isEmpty()) {
            // With nothing stored yet, a new mutable list is returned, which addAddress can insert
            // into directly.
            return new ArrayList<>();
        }

        // A stored string that Gson cannot parse is logged and treated as no history, so the next
        // add overwrites it.
        try {
            // 解析JSON字符串为地址列表
            Type type = new TypeToken<List<AddressSelectBean>>() {}.getType();
            // The TypeToken keeps the element type so Gson builds AddressSelectBean objects rather
            // than generic maps.
            List<AddressSelectBean> historyList = gson.fromJson(jsonStr, type);

            // 如果解析结果为null，返回空列表
            return historyList != null ? historyList : new ArrayList<>();
        } catch (Exception e) {
            e.printStackTrace();
            return new ArrayList<>();
        }
    }

    /**
     * 获取历史记录总数
     * @return int 历史记录总数
     */
    public int getHistoryCount() {
        return getAddressHistory().size();
    }

    /**
     * 判断地址是否已存在
     * @param address 地址信息
     * @return boolean 如果地址存在返回true，否则返回false
     */
    public boolean isAddressExist(AddressSelectBean address) {
        List<AddressSelectBean> historyList = getAddressHistory();
        for (AddressSelectBean item : historyList) {
            if (isSameAddress(item, address)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 判断历史记录是否已满
     * @return boolean 如果历史记录已满（达到最大数量）返回true，否则返回false
     */
    public boolean isHistoryFull() {
        // Full means the eight-entry cap is reached; the count comes from reparsing what has been
        // saved.
        return getHistoryCount() >= MAX_HISTORY_COUNT;
    }

    /**
     * 移除特定地址的历史记录
     * @param address 要移除的地址信息
     */
    public void removeAddress(AddressSelectBean address) {
        // 获取历史记录列表
        List<AddressSelectBean> historyList = getAddressHistory();

        // 查找并移除特定地址
        for (int i = 0; i < historyList.size(); i++) {
            // Removes only the first matching entry and saves only when something was removed; no
            // match leaves storage untouched.
            if (isSameAddress(historyList.get(i), address)) {
                // 移除找到的地址
                historyList.remove(i);
                // 保存更新后的历史记录
                saveHistoryList(historyList);
                return;
            }
        }
    }

    /**
     * 通过索引移除特定位置的历史记录
     * @param index 要移除的地址索引
     */
    public void removeAddress(int index) {
        List<AddressSelectBean> historyList = getAddressHistory();
        // Out-of-range indices, including any index on an empty history, are ignored without
        // writing.
        if (index >= 0 && index < historyList.size()) {
            historyList.remove(index);
            saveHistoryList(historyList);
        }
    }
}
