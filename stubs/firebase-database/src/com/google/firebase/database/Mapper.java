package com.google.firebase.database;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the Firebase Database stand-in: turns app objects into the stored tree (maps, String, Long,
 * Double, Boolean) and back. Objects map through public getters / public fields, are read back through
 * setters or fields of the same name; @Exclude leaves a property out; ServerValue.TIMESTAMP becomes now.
 */
final class Mapper {
    private Mapper() {
    }

    static Object toTree(Object v, long now) {
        if (v == null || v instanceof String || v instanceof Boolean) return v;
        if (v instanceof Double || v instanceof Float) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 9.0E15 ? (Object) (long) d : (Object) d;
        }
        if (v instanceof Number) return ((Number) v).longValue();
        if (v instanceof Character) return v.toString();
        if (v instanceof Enum) return ((Enum<?>) v).name();
        if (v instanceof Map) {
            Map<?, ?> m = (Map<?, ?>) v;
            if (m.size() == 1 && "timestamp".equals(m.get(".sv"))) return now;
            Map<String, Object> out = new HashMap<>();
            // Keys of any type are turned into text with String.valueOf, where Firebase's mapper
            // throws a DatabaseException for a map whose keys are not strings.
            for (Map.Entry<?, ?> e : m.entrySet()) put(out, String.valueOf(e.getKey()), toTree(e.getValue(), now));
            return out.isEmpty() ? null : out;
        }
        if (v instanceof Collection || v instanceof Object[]) {
            Collection<?> c = v instanceof Collection ? (Collection<?>) v : java.util.Arrays.asList((Object[]) v);
            Map<String, Object> out = new HashMap<>();
            int i = 0;
            for (Object e : c) put(out, String.valueOf(i++), toTree(e, now));
            return out.isEmpty() ? null : out;
        }
        Map<String, Object> out = new HashMap<>();
        Class<?> c = v.getClass();
        for (Method m : c.getMethods()) {
            String name = propertyOfGetter(m);
            if (name == null || m.isAnnotationPresent(Exclude.class) || fieldExcluded(c, name)) continue;
            try {
                put(out, name, toTree(m.invoke(v), now));
            } catch (Exception e) {
                throw new DatabaseException("Failed to read property " + name + " of " + c.getName(), e);
            }
        }
        for (Field f : c.getFields()) {
            if (Modifier.isStatic(f.getModifiers()) || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
            try {
                put(out, f.getName(), toTree(f.get(v), now));
            } catch (IllegalAccessException e) {
                throw new DatabaseException("Failed to read field " + f.getName(), e);
            }
        }
        return out.isEmpty() ? null : out;
    }

    private static void put(Map<String, Object> out, String key, Object value) {
        if (value != null) out.put(key, value);
    }

    private static String propertyOfGetter(Method m) {
        if (Modifier.isStatic(m.getModifiers()) || m.getParameterTypes().length != 0 || m.getDeclaringClass() == Object.class) return null;
        String n = m.getName();
        String base;
        if (n.startsWith("get") && n.length() > 3 && m.getReturnType() != void.class) base = n.substring(3);
        else if (n.startsWith("is") && n.length() > 2 && (m.getReturnType() == boolean.class || m.getReturnType() == Boolean.class)) base = n.substring(2);
        else return null;
        // Only the first letter is lowered, so getURL gives "uRL". Firebase's mapper lowers the
        // whole run of leading capitals and names it "url".
        return Character.toLowerCase(base.charAt(0)) + base.substring(1);
    }

    private static Field declaredField(Class<?> c, String name) {
        for (Class<?> k = c; k != null && k != Object.class; k = k.getSuperclass()) {
            try {
                Field f = k.getDeclaredField(name);
                if (!Modifier.isStatic(f.getModifiers())) return f;
            } catch (NoSuchFieldException ignored) {
            }
        }
        return null;
    }

    private static boolean fieldExcluded(Class<?> c, String name) {
        Field f = declaredField(c, name);
        return f != null && f.isAnnotationPresent(Exclude.class);
    }

    /** The tree as plain Java: maps whose keys are 0..n-1 become lists. */
    static Object plain(Object tree) {
        // A map becomes a list only when its keys are exactly 0 to n-1. Firebase also turns sparse
        // integer keys into a list with null gaps when more than half the slots up to the largest
        // key are filled. For example, keys 0, 1 and 3 have size 3, so the check for "2" fails and
        // they stay a map here, while Firebase gives a list of four with a null at index 2.
        if (!(tree instanceof Map)) return tree;
        Map<?, ?> m = (Map<?, ?>) tree;
        boolean array = !m.isEmpty();
        for (int i = 0; i < m.size() && array; i++) array = m.containsKey(String.valueOf(i));
        if (array) {
            List<Object> out = new ArrayList<>();
            for (int i = 0; i < m.size(); i++) out.add(plain(m.get(String.valueOf(i))));
            return out;
        }
        Map<String, Object> out = new HashMap<>();
        for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), plain(e.getValue()));
        return out;
    }

    @SuppressWarnings("unchecked")
    static <T> T fromTree(Object tree, Type type) {
        return (T) convert(tree, type);
    }

    private static Object convert(Object v, Type type) {
        if (v == null) return null;
        Class<?> raw = type instanceof Class ? (Class<?>) type : (Class<?>) ((ParameterizedType) type).getRawType();
        if (raw == Object.class) return plain(v);
        if (raw == String.class) {
            if (v instanceof String) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to String");
        }
        if (raw == Boolean.class || raw == boolean.class) {
            if (v instanceof Boolean) return v;
            throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to boolean");
        }
        if (Number.class.isAssignableFrom(raw) || (raw.isPrimitive() && raw != char.class)) {
            if (!(v instanceof Number)) throw new DatabaseException("Failed to convert value of type " + v.getClass().getName() + " to " + raw.getSimpleName());
            Number n = (Number) v;
            if (raw == Long.class || raw == long.class) return n.longValue();
            // intValue() wraps a long that is out of 32-bit range without a word, so 4294967297
            // gives 1. Firebase throws a DatabaseException for a value outside the int range.
            if (raw == Integer.class || raw == int.class) return n.intValue();
            if (raw == Double.class || raw == double.class) return n.doubleValue();
            if (raw == Float.class || raw == float.class) return n.floatValue();
            if (raw == Short.class || raw == short.class) return n.shortValue();
            if (raw == Byte.class || raw == byte.class) return n.byteValue();
            return n;
        }
        if (raw.isEnum()) {
            for (Object c : raw.getEnumConstants()) if (((Enum<?>) c).name().equals(v)) return c;
            throw new DatabaseException("Could not find enum value of " + raw.getName() + " for value \"" + v + "\"");
        }
        Type elementType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[0] : Object.class;
        if (List.class.isAssignableFrom(raw) || raw == Collection.class) {
            Object p = plain(v);
            if (!(p instanceof List)) throw new DatabaseException("Expected a List while deserializing, but got a " + p.getClass());
            List<Object> out = new ArrayList<>();
            for (Object e : (List<?>) p) out.add(convert(toTree(e, 0), elementType));
            return out;
        }
        if (!(v instanceof Map)) throw new DatabaseException("Can't convert object of type " + v.getClass().getName() + " to type " + raw.getName());
        Map<?, ?> m = (Map<?, ?>) v;
        if (Map.class.isAssignableFrom(raw)) {
            Type valueType = type instanceof ParameterizedType ? ((ParameterizedType) type).getActualTypeArguments()[1] : Object.class;
            Map<String, Object> out = new HashMap<>();
            for (Map.Entry<?, ?> e : m.entrySet()) out.put((String) e.getKey(), convert(e.getValue(), valueType));
            return out;
        }
        return toBean(m, raw);
    }

    private static Object toBean(Map<?, ?> m, Class<?> c) {
        Object bean;
        try {
            java.lang.reflect.Constructor<?> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            bean = ctor.newInstance();
        } catch (Exception e) {
            throw new DatabaseException("Class " + c.getName() + " does not define a no-argument constructor.", e);
        }
        for (Map.Entry<?, ?> e : m.entrySet()) {
            String name = (String) e.getKey();
            String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
            try {
                Method set = null;
                for (Method x : c.getMethods()) if (x.getName().equals(setter) && x.getParameterTypes().length == 1) set = x;
                if (set != null && !set.isAnnotationPresent(Exclude.class)) {
                    set.invoke(bean, convert(e.getValue(), set.getGenericParameterTypes()[0]));
                    continue;
                }
                Field f = declaredField(c, name);
                // A key with no setter or field is skipped silently, and @IgnoreExtraProperties is
                // never read. Firebase logs a warning for such a key unless the class carries that
                // annotation.
                if (f == null || Modifier.isTransient(f.getModifiers()) || f.isAnnotationPresent(Exclude.class)) continue;
                f.setAccessible(true);
                f.set(bean, convert(e.getValue(), f.getGenericType()));
            } catch (DatabaseException ex) {
                throw ex;
            } catch (Exception ex) {
                throw new DatabaseException("Failed to set property " + name + " of " + c.getName(), ex);
            }
        }
        return bean;
    }
}
