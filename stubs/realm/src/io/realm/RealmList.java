package io.realm;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.IdentityHashMap;
import java.util.List;
import java.util.Set;

/**
 * Stand-in for Realm's RealmList: a list field of a model. Unmanaged it is a plain list; once its owner
 * is stored, objects added to it are copied into the store (or updated by primary key) as Realm does.
 */
public class RealmList<E> extends AbstractList<E> implements Serializable {
    private final List<E> items = new ArrayList<>();
    transient RealmStore store;

    public RealmList() {
    }

    @SafeVarargs
    public RealmList(E... objects) {
        items.addAll(Arrays.asList(objects));
    }

    @SuppressWarnings("unchecked")
    private E managed(E e) {
        if (store == null) return e;
        store.checkWrite();
        return (E) store.toManaged(e, true, new IdentityHashMap<>());
    }

    @SuppressWarnings("unchecked")
    void addRaw(Object e) {
        items.add((E) e);
    }

    void removeRawIf(Set<Object> gone) {
        items.removeIf(gone::contains);
    }

    @Override
    public E get(int index) {
        return items.get(index);
    }

    @Override
    public int size() {
        return items.size();
    }

    @Override
    public void add(int index, E element) {
        items.add(index, managed(element));
        modCount++;
    }

    @Override
    public E set(int index, E element) {
        return items.set(index, managed(element));
    }

    @Override
    public E remove(int index) {
        if (store != null) store.checkWrite();
        modCount++;
        return items.remove(index);
    }

    public E first() {
        return items.get(0);
    }

    public E last() {
        return items.get(items.size() - 1);
    }

    public boolean isManaged() {
        return store != null;
    }

    public boolean isValid() {
        return true;
    }

    public boolean isLoaded() {
        return true;
    }

    /** Deletes every object of the list from the store; the list ends empty. */
    public boolean deleteAllFromRealm() {
        if (store == null) throw new IllegalStateException("This method is only available in managed mode.");
        store.checkWrite();
        if (items.isEmpty()) return false;
        List<E> copy = new ArrayList<>(items);
        items.clear();
        store.delete(copy);
        return true;
    }

    @SuppressWarnings("unchecked")
    public RealmQuery<E> where() {
        if (store == null) throw new IllegalStateException("This method is only available in managed mode.");
        Class<E> c = items.isEmpty() ? null : (Class<E>) items.get(0).getClass();
        return new RealmQuery<>(store, c, new ArrayList<>(items));
    }
}
