// Stand-in for ObjectBox's database engine (objectbox-java with its native library), built only where
// no registry serves that library for the machine (Linux on Arm): the objects live in memory for
// the life of the store. On other machines the real ObjectBox is used.
package io.objectbox.query;

import java.util.ArrayList;
import java.util.List;

public class Query<T> {
    private final List<T> objects;

    Query(List<T> objects) {
        this.objects = objects;
    }

    public List<T> find() {
        return new ArrayList<>(objects);
    }
}
