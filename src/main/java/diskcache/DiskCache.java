package diskcache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;

import cn.privabex.trwuliu.driver.activity.DriverApplication;

/**
 * 磁盘缓存：可序列化的对象存到应用缓存目录下，一个键一个文件
 */
public class DiskCache {

    private static DiskCache instance;

    public static synchronized DiskCache getInstance() {
        if (instance == null) {
            instance = new DiskCache();
        }
        return instance;
    }

    private File fileOf(String key) {
        File dir = new File(DriverApplication.getAppInstance().getCacheDir(), "disk_cache");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        // 键里可能有路径字符，按哈希命名
        return new File(dir, Integer.toHexString(key.hashCode()));
    }

    public synchronized Object get(String key) {
        File file = fileOf(key);
        if (!file.exists()) {
            return null;
        }
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return in.readObject();
        } catch (Exception e) {
            // 读不出的旧文件当作没有缓存
            file.delete();
            return null;
        }
    }

    /**
     * 不能序列化的值不写盘，只删掉旧的
     */
    public synchronized void put(String key, Object value) {
        File file = fileOf(key);
        if (!(value instanceof Serializable)) {
            file.delete();
            return;
        }
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(value);
        } catch (Exception e) {
            file.delete();
        }
    }

    public synchronized void remove(String key) {
        fileOf(key).delete();
    }
}
