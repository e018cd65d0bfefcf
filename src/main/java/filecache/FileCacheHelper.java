package filecache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/**
 * 缓存文件的命名与复制
 */
public class FileCacheHelper {

    /**
     * 由网址得到缓存文件名：网址的哈希加上原扩展名
     */
    public static String fileNameOf(String url) {
        String name = Integer.toHexString(url.hashCode());
        int query = url.indexOf('?');
        String path = query < 0 ? url : url.substring(0, query);
        int dot = path.lastIndexOf('.');
        if (dot > path.lastIndexOf('/') && path.length() - dot <= 5) {
            name += path.substring(dot);
        }
        return name;
    }

    /**
     * 复制文件，成功返回 true
     */
    public static boolean copyFile(File from, File to) {
        try (InputStream in = new FileInputStream(from); OutputStream out = new FileOutputStream(to)) {
            copy(in, out);
            return true;
        } catch (IOException e) {
            to.delete();
            return false;
        }
    }

    static void copy(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
    }
}
