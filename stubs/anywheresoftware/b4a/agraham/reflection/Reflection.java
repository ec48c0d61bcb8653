// Stand-in for the Reflection library: fields and methods of the object in Target, through java.lang.reflect.
package anywheresoftware.b4a.agraham.reflection;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public BA GetActivityBA(BA ba) {
        return ba.sharedProcessBA.activityBA.get();
    }

    public Object GetField(String name) throws Exception {
        for (Class<?> c = Target.getClass(); c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f.get(Target);
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new NoSuchFieldException(name);
    }

    public Object RunMethod(String name) throws Exception {
        return RunMethod4(name, null, null);
    }

    public Object RunMethod4(String name, Object[] params, String[] types) throws Exception {
        return invoke(Target.getClass(), Target, name, params, types);
    }

    public Object RunStaticMethod(String className, String name, Object[] params, String[] types) throws Exception {
        return invoke(Class.forName(className), null, name, params, types);
    }

    private static Object invoke(Class<?> c, Object target, String name, Object[] params, String[] types)
            throws Exception {
        Class<?>[] classes = new Class<?>[types == null ? 0 : types.length];
        for (int i = 0; i < classes.length; i++) {
            classes[i] = Class.forName(types[i]);
        }
        Method m = c.getMethod(name, classes);
        m.setAccessible(true);
        return m.invoke(target, params);
    }
}
