// Stand-in for ObjectBox's database engine (objectbox-java with its native library), built only where
// no registry serves that library for the machine (Linux on Arm): the objects live in memory for
// the life of the store. On other machines the real ObjectBox is used.
package io.objectbox;

import io.objectbox.query.QueryBuilder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.TreeMap;

public class Box<T> {
    private final BoxStore store;
    private final EntityInfo<T> info;
    private final TreeMap<Long, T> objects = new TreeMap<>();

    Box(BoxStore store, EntityInfo<T> info) {
        this.store = store;
        this.info = info;
    }

    public synchronized boolean isEmpty() {
        return objects.isEmpty();
    }

    /** The entity's own cursor assigns the id, as with the real engine. */
    public synchronized long put(T entity) {
        long nextId = objects.isEmpty() ? 1 : objects.lastKey() + 1;
        long id = info.getCursorFactory().createCursor(null, nextId, store).put(entity);
        objects.put(id, entity);
        return id;
    }

    public void put(Collection<T> entities) {
        for (T entity : entities) {
            put(entity);
        }
    }

    public synchronized QueryBuilder<T> query() {
        return new QueryBuilder<>(new ArrayList<>(objects.values()));
    }
}
