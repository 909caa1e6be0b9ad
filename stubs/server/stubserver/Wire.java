// Part of the stand-in for the app's backend server: reads and writes fields of the app's model
// classes by their Java field names. The models carry only the members the app calls (UserInfo has
// no setters, SignUpBody no getters), and the server fills and reads them as Gson does, so the JSON
// is always the model's own.
package stubserver;

import java.lang.reflect.Field;

public final class Wire {

    private Wire() {
    }

    /** The value of the named field (declared in the object's class or a superclass). */
    @SuppressWarnings("unchecked")
    public static <T> T get(Object target, String field) {
        try {
            return (T) field(target.getClass(), field).get(target);
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets the named field and returns the object. */
    public static <T> T set(T target, String field, Object value) {
        try {
            field(target.getClass(), field).set(target, value);
            return target;
        } catch (IllegalAccessException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Sets pairs of (field name, value) on the object and returns it. */
    public static <T> T fill(T target, Object... namesAndValues) {
        for (int i = 0; i < namesAndValues.length; i += 2) {
            set(target, (String) namesAndValues[i], namesAndValues[i + 1]);
        }
        return target;
    }

    private static Field field(Class<?> type, String name) {
        for (Class<?> c = type; c != null; c = c.getSuperclass()) {
            try {
                Field f = c.getDeclaredField(name);
                f.setAccessible(true);
                return f;
            } catch (NoSuchFieldException ignored) {
                // look in the superclass
            }
        }
        throw new IllegalArgumentException(type.getName() + " has no field " + name);
    }
}
