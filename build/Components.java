import java.io.File;
import java.lang.reflect.Modifier;
import java.net.URL;
import java.net.URLClassLoader;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;

/**
 * 由 build/manifest.py 调用: java build/Components.java 类路径 类名表文件
 * 对表中每个公开、非抽象的类, 打印它是哪种组件 (页面、服务、接收器、Application) 和类名。
 */
public class Components {
    public static void main(String[] args) throws Exception {
        List<URL> urls = new ArrayList<>();
        for (String p : args[0].split(":")) urls.add(new File(p).toURI().toURL());
        URLClassLoader loader = new URLClassLoader(urls.toArray(new URL[0]), null);
        String[] kinds = {"android.app.Activity", "android.app.Service", "android.content.BroadcastReceiver", "android.app.Application"};
        List<Class<?>> types = new ArrayList<>();
        for (String k : kinds) types.add(Class.forName(k, false, loader));
        for (String name : Files.readAllLines(Paths.get(args[1]))) {
            Class<?> c;
            try {
                c = Class.forName(name, false, loader);
            } catch (Throwable e) {
                continue; // 没编出来的类 (或依赖缺失) 不算组件
            }
            print(c, kinds, types);
            // 嵌套的公开静态组件 (如服务里的闹钟接收器) 也由系统启动
            try {
                for (Class<?> inner : c.getDeclaredClasses()) {
                    if (Modifier.isStatic(inner.getModifiers())) print(inner, kinds, types);
                }
            } catch (Throwable e) {
                // 嵌套类缺依赖时不算组件
            }
        }
    }

    private static void print(Class<?> c, String[] kinds, List<Class<?>> types) {
        if (Modifier.isAbstract(c.getModifiers()) || !Modifier.isPublic(c.getModifiers())) return;
        for (int i = 0; i < kinds.length; i++) {
            if (types.get(i).isAssignableFrom(c)) {
                System.out.println(kinds[i] + " " + c.getName());
                break;
            }
        }
    }
}
