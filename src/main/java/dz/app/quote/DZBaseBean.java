package dz.app.quote;

import com.google.gson.annotations.SerializedName;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Base of the quote beans that are filled from a row of named values (a "fields"/"symbols" table of
 * the quote services). fill() sets each field of getBeanFields() whose name, or @SerializedName,
 * is a key of the row, converting numbers to the field's type.
 */
public class DZBaseBean {

    /** The fields fill() may set: by default every non-static field of the class and its supers. */
    protected Field[] getBeanFields() {
        List<Field> fields = new ArrayList<>();
        for (Class<?> c = getClass(); c != null && c != DZBaseBean.class && c != Object.class; c = c.getSuperclass()) {
            for (Field f : c.getDeclaredFields()) {
                if (!Modifier.isStatic(f.getModifiers())) {
                    fields.add(f);
                }
            }
        }
        return fields.toArray(new Field[0]);
    }

    /** Sets the bean's fields from the row; keys without a field and values that don't fit are skipped. */
    public void fill(Map<String, Object> row) {
        for (Field f : getBeanFields()) {
            if (Modifier.isStatic(f.getModifiers())) {
                continue;
            }
            SerializedName sn = f.getAnnotation(SerializedName.class);
            String key = sn != null && row.containsKey(sn.value()) ? sn.value() : f.getName();
            if (!row.containsKey(key)) {
                continue;
            }
            try {
                f.setAccessible(true);
                Object value = convert(row.get(key), f.getType());
                if (value != null || !f.getType().isPrimitive()) {
                    f.set(this, value);
                }
            } catch (IllegalAccessException | IllegalArgumentException e) {
                // a value of another kind leaves the field's default
            }
        }
    }

    static Object convert(Object value, Class<?> type) {
        if (value == null || value == org.json.JSONObject.NULL) {
            return null;
        }
        if (type == String.class) {
            return String.valueOf(value);
        }
        if (value instanceof Number || value instanceof String) {
            double d;
            try {
                d = value instanceof Number ? ((Number) value).doubleValue() : Double.parseDouble((String) value);
            } catch (NumberFormatException e) {
                return type == Object.class ? value : null;
            }
            if (type == int.class || type == Integer.class) {
                return (int) d;
            }
            if (type == long.class || type == Long.class) {
                return value instanceof Number && !(value instanceof Double || value instanceof Float) ? ((Number) value).longValue() : (long) d;
            }
            if (type == double.class || type == Double.class) {
                return d;
            }
            if (type == float.class || type == Float.class) {
                return (float) d;
            }
            if (type == boolean.class || type == Boolean.class) {
                return d != 0;
            }
        }
        if ((type == boolean.class || type == Boolean.class) && value instanceof Boolean) {
            return value;
        }
        return type.isInstance(value) ? value : null;
    }
}
