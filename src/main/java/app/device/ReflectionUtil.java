/*
 * Reads declared fields and looks up one named method by reflection. Each accessible Field and
 * Method is cached per class, so repeat lookups skip getDeclaredField and getDeclaredMethod. Both
 * caches are unsynchronized static HashMaps, so callers must use them from one thread or lock
 * externally.
 */
package app.device;

import android.text.TextUtils;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.util.HashMap;

public final class ReflectionUtil {
    static {
        new HashMap<>();
    }

    public static HashMap<Class<?>, HashMap<String, Field>> fieldCache = new HashMap();
    public static HashMap<Class<?>, HashMap<String, Method>> methodCache = new HashMap();

    /**
     * Returns the field's value on instance, which may be null for a static field. If the field is
     * missing or cannot be read, it returns null; errors are printed, not thrown.
     */
    public static Object getFieldValue(Class<?> clazz, String fieldName, Object instance) {
        Field field = null;
        try {
            HashMap<String, Field> fieldMap = fieldCache.get(clazz);
            if (fieldMap == null) {
                fieldMap = new HashMap<>();
                fieldCache.put(clazz, fieldMap);
            }
            Field field2 = fieldMap.get(fieldName);
            if (field2 == null) {
                // Only the class itself is searched, so a field inherited from a superclass raises
                // NoSuchFieldException, which the catch below absorbs.
                field2 = clazz.getDeclaredField(fieldName);
            }
            if (field2 != null) {
                // setAccessible runs on every call, cache hits included, before the field is
                // stored back under its name.
                field2.setAccessible(true);
                fieldMap.put(fieldName, field2);
            }
            field = field2;
        } catch (Throwable th) {
            th.printStackTrace();
        }
        try {
            if (field != null) {
                return field.get(instance);
            }
            return null;
        } catch (Throwable th2) {
            th2.printStackTrace();
            return null;
        }
    }

    /**
     * Returns the no-argument method getAccessibilityInteractionController declared on clazz, made
     * accessible and cached under that name. It returns null if clazz does not declare it or the
     * lookup fails.
     */
    public static Method getInteractionControllerMethod(Class<?> clazz) {
        try {
            if (TextUtils.isEmpty("getAccessibilityInteractionController")) {
                return null;
            }
            String key = new StringBuffer("getAccessibilityInteractionController").toString();
            HashMap<String, Method> methodMap = methodCache.get(clazz);
            if (methodMap == null) {
                methodMap = new HashMap<>();
                methodCache.put(clazz, methodMap);
            }
            Method method = methodMap.get(key);
            if (method == null) {
                method = clazz.getDeclaredMethod("getAccessibilityInteractionController", new Class[0]);
            }
            if (method != null) {
                method.setAccessible(true);
                methodMap.put(key, method);
                return method;
            }
            return null;
        } catch (Throwable th) {
            th.printStackTrace();
            return null;
        }
    }
}
