/*
 * Reflection helpers. call and callStatic search declared methods from a class up through its
 * superclasses; create picks a constructor; get, getStatic and set share one field lookup. Every
 * member is made accessible before use. Checked reflection failures are rethrown as
 * IllegalStateException and a missing member as IllegalArgumentException, so callers only ever see
 * unchecked exceptions.
 */
package unnamed;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * Reaches library members that are not public (package-private methods, private fields) for the
 * library cases of the merged dispatch classes, by name, as the library itself calls them. A
 * method is found by name and argument count on the class of the target or its superclasses.
 */
public final class LibraryCalls {

    private LibraryCalls() {
    }

    public static Object call(Object target, String name, Object... args) {
        // The search starts at the runtime class of target; a null target throws
        // NullPointerException here.
        return invoke(target.getClass(), target, name, args);
    }

    public static Object callStatic(Class<?> type, String name, Object... args) {
        // With no target, only static methods can be invoked; a matching instance method makes
        // invoke throw NullPointerException.
        return invoke(type, null, name, args);
    }

    private static Object invoke(Class<?> start, Object target, String name, Object... args) {
        for (Class<?> type = start; type != null; type = type.getSuperclass()) {
            for (Method method : type.getDeclaredMethods()) {
                // Only the name and the argument count are compared, never the types. Among
                // overloads with the same count, the first one in getDeclaredMethods order is
                // taken, and that order is unspecified. Arguments of the wrong type make invoke
                // throw IllegalArgumentException.
                if (method.getName().equals(name) && method.getParameterCount() == args.length) {
                    try {
                        method.setAccessible(true);
                        // A void method returns null.
                        return method.invoke(target, args);
                    } catch (InvocationTargetException e) {
                        // The method's own exception is unwrapped. Runtime exceptions are rethrown
                        // as they are; checked exceptions and errors are wrapped.
                        if (e.getCause() instanceof RuntimeException) {
                            throw (RuntimeException) e.getCause();
                        }
                        throw new IllegalStateException(e.getCause());
                    } catch (IllegalAccessException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
        }
        throw new IllegalArgumentException("No method " + name + " on " + start.getName());
    }

    public static Object create(String className, Object... args) {
        try {
            // Class.forName loads and initialises the class. The first constructor with the right
            // argument count is used, whatever its parameter types.
            for (Constructor<?> constructor : Class.forName(className).getDeclaredConstructors()) {
                if (constructor.getParameterCount() == args.length) {
                    constructor.setAccessible(true);
                    // An exception thrown inside the constructor arrives as
                    // InvocationTargetException and is wrapped like every other reflective
                    // failure.
                    return constructor.newInstance(args);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        throw new IllegalArgumentException("No constructor of " + className + " with " + args.length + " arguments");
    }

    public static Object get(Object target, String name) {
        try {
            return field(target.getClass(), name).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    public static Object getStatic(String className, String name) {
        try {
            return field(Class.forName(className), name).get(null);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    public static void set(Object target, String name, Object value) {
        try {
            // A primitive field needs a boxed value of the matching type, which set unboxes; null
            // is rejected for primitives.
            field(target.getClass(), name).set(target, value);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> t = type; t != null; t = t.getSuperclass()) {
            try {
                // The first class in the chain that declares the name wins, so a subclass field
                // hides a superclass field with the same name.
                Field field = t.getDeclaredField(name);
                field.setAccessible(true);
                return field;
            } catch (NoSuchFieldException e) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException("No field " + name + " on " + type.getName());
    }
}
