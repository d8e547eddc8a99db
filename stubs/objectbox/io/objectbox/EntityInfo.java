// Stand-in for ObjectBox's database engine (objectbox-java with its native library), built only where
// no registry serves that library for the machine (Linux on Arm): the objects live in memory for
// the life of the store. On other machines the real ObjectBox is used.
package io.objectbox;

import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

import java.io.Serializable;

public interface EntityInfo<T> extends Serializable {
    String getEntityName();

    String getDbName();

    Class<T> getEntityClass();

    int getEntityId();

    Property<T>[] getAllProperties();

    Property<T> getIdProperty();

    IdGetter<T> getIdGetter();

    CursorFactory<T> getCursorFactory();
}
