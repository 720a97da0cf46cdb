/*
 * Keeps one in-memory set of tables of model objects per configuration name, with fields found by
 * reflection. A version counter rises on each copy into the store, each delete that removes
 * something, each drop and each commit, so that results know to evaluate again. Listeners
 * registered here are called from committed(). Managed state is kept in fields of RealmObject
 * subclasses, and in identity-keyed static maps for other models.
 */
package io.realm;

import android.os.Handler;
import android.os.Looper;

import io.realm.annotations.Ignore;
import io.realm.annotations.PrimaryKey;
import io.realm.exceptions.RealmException;
import io.realm.exceptions.RealmPrimaryKeyConstraintException;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Part of the Realm stand-in: the in-memory database behind one RealmConfiguration. One table of model
 * instances per class, primary keys from @PrimaryKey fields, persisted fields found by reflection
 * (not static, transient or @Ignore). Objects are copied in and out as Realm does, and listeners are
 * told after each commit.
 */
final class RealmStore {
    interface Listener {
        void storeChanged();
    }

    private static final Map<String, RealmStore> STORES = new HashMap<>();
    private static final Map<Class<?>, List<Field>> FIELDS = new ConcurrentHashMap<>();
    private static final Map<Object, RealmStore> OTHER_MANAGED = Collections.synchronizedMap(new IdentityHashMap<>());
    private static final Set<Object> OTHER_DELETED = Collections.newSetFromMap(Collections.synchronizedMap(new IdentityHashMap<>()));

    final ReentrantLock writeLock = new ReentrantLock();
    final ThreadLocal<Realm> threadRealm = new ThreadLocal<>();
    private final Map<Class<?>, CopyOnWriteArrayList<Object>> tables = new ConcurrentHashMap<>();
    private final CopyOnWriteArrayList<Listener> listeners = new CopyOnWriteArrayList<>();
    volatile long version;

    static synchronized RealmStore forName(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) STORES.put(name, store = new RealmStore());
        return store;
    }

    static synchronized boolean drop(String name) {
        RealmStore store = STORES.get(name);
        if (store == null) return false;
        List<Object> all = new ArrayList<>();
        for (List<Object> t : store.tables.values()) all.addAll(t);
        for (Object o : all) store.setState(o, null, true);
        store.tables.clear();
        store.version++;
        return true;
    }

    // ---- object state ----

    static RealmStore storeOf(Object o) {
        if (o instanceof RealmObject) return ((RealmObject) o).realm$store;
        return OTHER_MANAGED.get(o);
    }

    static boolean isDeleted(Object o) {
        if (o instanceof RealmObject) return ((RealmObject) o).realm$deleted;
        return OTHER_DELETED.contains(o);
    }

    private void setState(Object o, RealmStore store, boolean deleted) {
        if (o instanceof RealmObject) {
            ((RealmObject) o).realm$store = store;
            ((RealmObject) o).realm$deleted = deleted;
        } else {
            if (store == null) OTHER_MANAGED.remove(o); else OTHER_MANAGED.put(o, store);
            if (deleted) OTHER_DELETED.add(o);
        }
    }

    void checkWrite() {
        Realm realm = threadRealm.get();
        if (!writeLock.isHeldByCurrentThread() || realm == null || !realm.isInTransaction()) {
            throw new IllegalStateException("Cannot modify managed objects outside of a write transaction.");
        }
    }

    // ---- listeners ----

    void addListener(Listener l) {
        if (!listeners.contains(l)) listeners.add(l);
    }

    void removeListener(Listener l) {
        listeners.remove(l);
    }

    void committed() {
        version++;
        for (Listener l : listeners) l.storeChanged();
    }

    static Handler handlerForThisThread() {
        Looper looper = Looper.myLooper();
        if (looper == null) throw new IllegalStateException("Realm change listeners need a thread with a Looper.");
        return new Handler(looper);
    }

    // ---- fields ----

    static List<Field> fields(Class<?> c) {
        List<Field> out = FIELDS.get(c);
        if (out != null) return out;
        out = new ArrayList<>();
        for (Class<?> k = c; k != null && k != Object.class && k != RealmObject.class; k = k.getSuperclass()) {
            for (Field f : k.getDeclaredFields()) {
                int m = f.getModifiers();
                if (Modifier.isStatic(m) || Modifier.isTransient(m) || f.isAnnotationPresent(Ignore.class) || f.isSynthetic()) continue;
                f.setAccessible(true);
                out.add(f);
            }
        }
        FIELDS.put(c, out);
        return out;
    }

    static Field field(Class<?> c, String name) {
        for (Field f : fields(c)) if (f.getName().equals(name)) return f;
        throw new IllegalArgumentException("Invalid field name: '" + name + "' is not a field of " + c.getSimpleName());
    }

    static Field primaryKey(Class<?> c) {
        for (Field f : fields(c)) if (f.isAnnotationPresent(PrimaryKey.class)) return f;
        return null;
    }

    static Object get(Field f, Object o) {
        try {
            return f.get(o);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot read " + f.getName(), e);
        }
    }

    static void set(Field f, Object o, Object v) {
        try {
            f.set(o, v);
        } catch (IllegalAccessException e) {
            throw new RealmException("Cannot write " + f.getName(), e);
        }
    }

    /** Values at a field path such as "author.id"; a RealmList on the way yields each element's value. */
    static void values(Object o, String[] path, int i, List<Object> out) {
        if (o == null) return;
        Object v = get(field(o.getClass(), path[i]), o);
        if (i == path.length - 1) {
            if (v instanceof RealmList) out.addAll((RealmList<?>) v); else out.add(v);
            return;
        }
        if (v instanceof RealmList) {
            for (Object e : (RealmList<?>) v) values(e, path, i + 1, out);
        } else {
            values(v, path, i + 1, out);
        }
    }

    @SuppressWarnings("unchecked")
    static <T> T newInstance(Class<T> c) {
        try {
            Constructor<T> ctor = c.getDeclaredConstructor();
            ctor.setAccessible(true);
            return ctor.newInstance();
        } catch (NoSuchMethodException e) {
            try {
                Class<?> unsafeClass = Class.forName("sun.misc.Unsafe");
                Field f = unsafeClass.getDeclaredField("theUnsafe");
                f.setAccessible(true);
                Object unsafe = f.get(null);
                return (T) unsafeClass.getMethod("allocateInstance", Class.class).invoke(unsafe, c);
            } catch (Exception e2) {
                throw new RealmException("Cannot create " + c.getName(), e2);
            }
        } catch (Exception e) {
            throw new RealmException("Cannot create " + c.getName(), e);
        }
    }

    // ---- tables ----

    List<Object> table(Class<?> c) {
        CopyOnWriteArrayList<Object> t = tables.get(c);
        if (t == null) {
            tables.putIfAbsent(c, new CopyOnWriteArrayList<>());
            t = tables.get(c);
        }
        return t;
    }

    Object findByKey(Class<?> c, Field pk, Object key) {
        for (Object o : table(c)) if (RealmQuery.same(get(pk, o), key, Case.SENSITIVE)) return o;
        return null;
    }

    // ---- copy in ----

    @SuppressWarnings("unchecked")
    <E> E copyIn(E src, boolean update, IdentityHashMap<Object, Object> done) {
        if (src == null) return null;
        if (storeOf(src) == this && !isDeleted(src)) return src;
        Object already = done.get(src);
        if (already != null) return (E) already;
        Class<?> c = src.getClass();
        Field pk = primaryKey(c);
        Object target = null;
        if (pk != null) {
            target = findByKey(c, pk, get(pk, src));
            if (target != null && !update) {
                throw new RealmPrimaryKeyConstraintException("Primary key value already exists: " + get(pk, src) + " in " + c.getSimpleName());
            }
        }
        boolean fresh = target == null;
        if (fresh) target = newInstance(c);
        done.put(src, target);
        for (Field f : fields(c)) set(f, target, toManaged(get(f, src), update, done));
        if (fresh) {
            setState(target, this, false);
            table(c).add(target);
        }
        version++;
        return (E) target;
    }

    Object toManaged(Object v, boolean update, IdentityHashMap<Object, Object> done) {
        if (v instanceof RealmModel) return copyIn(v, update, done);
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) v) list.addRaw(toManaged(e, update, done));
            list.store = this;
            return list;
        }
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof Date) return new Date(((Date) v).getTime());
        return v;
    }

    // ---- copy out ----

    @SuppressWarnings("unchecked")
    static <E> E copyOut(E src, int depth, IdentityHashMap<Object, Object> done) {
        if (src == null) return null;
        Object already = done.get(src);
        if (already != null) return (E) already;
        Object copy = newInstance(src.getClass());
        done.put(src, copy);
        for (Field f : fields(src.getClass())) set(f, copy, unmanaged(get(f, src), depth, done));
        return (E) copy;
    }

    private static Object unmanaged(Object v, int depth, IdentityHashMap<Object, Object> done) {
        if (v instanceof RealmModel) return depth > 0 ? copyOut(v, depth - 1, done) : null;
        if (v instanceof RealmList) {
            RealmList<Object> list = new RealmList<>();
            for (Object e : (RealmList<?>) v) {
                if (e instanceof RealmModel && depth <= 0) continue;
                list.addRaw(unmanaged(e, depth, done));
            }
            return list;
        }
        if (v instanceof byte[]) return ((byte[]) v).clone();
        if (v instanceof Date) return new Date(((Date) v).getTime());
        return v;
    }

    // ---- delete ----

    void delete(Collection<?> objects) {
        Set<Object> gone = Collections.newSetFromMap(new IdentityHashMap<>());
        for (Object o : objects) {
            if (o == null || storeOf(o) != this) continue;
            List<Object> t = table(o.getClass());
            for (int i = 0; i < t.size(); i++) {
                if (t.get(i) == o) {
                    t.remove(i);
                    break;
                }
            }
            setState(o, null, true);
            gone.add(o);
        }
        if (gone.isEmpty()) return;
        // Links to removed objects become null and lists drop them, as in Realm.
        for (List<Object> t : tables.values()) {
            for (Object o : t) {
                for (Field f : fields(o.getClass())) {
                    Object v = get(f, o);
                    if (v instanceof RealmList) ((RealmList<?>) v).removeRawIf(gone);
                    else if (v != null && gone.contains(v)) set(f, o, null);
                }
            }
        }
        version++;
    }
}
