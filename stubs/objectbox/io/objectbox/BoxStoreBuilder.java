// Stand-in for ObjectBox's database engine (objectbox-java with its native library), built only where
// no registry serves that library for the machine (Linux on Arm): the objects live in memory for
// the life of the store. On other machines the real ObjectBox is used.
package io.objectbox;

import java.util.HashMap;
import java.util.Map;

public class BoxStoreBuilder {
    private final Map<Class<?>, EntityInfo<?>> entities = new HashMap<>();

    public BoxStoreBuilder(byte[] model) {
    }

    public void entity(EntityInfo<?> info) {
        entities.put(info.getEntityClass(), info);
    }

    public BoxStoreBuilder androidContext(Object context) {
        return this;
    }

    public BoxStore build() {
        return new BoxStore(entities);
    }
}
