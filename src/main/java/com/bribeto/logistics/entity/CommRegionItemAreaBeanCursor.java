/*
 * Writes a CommRegionItemAreaBean into the store: the Factory makes a cursor for each transaction,
 * and put packs the entity's properties into one native collect call, keyed by the property ids
 * that CommRegionItemAreaBean_ declares, then stores the assigned id back on the entity.
 */
package com.bribeto.logistics.entity;

import io.objectbox.BoxStore;
import io.objectbox.Cursor;
import io.objectbox.Transaction;
import io.objectbox.internal.CursorFactory;

/**
 * Writes CommRegionItemAreaBean rows, in the shape the ObjectBox annotation processor generates
 * (written by hand, like CommRegionItemAreaBean_).
 */
public final class CommRegionItemAreaBeanCursor extends Cursor<CommRegionItemAreaBean> {

    static final class Factory implements CursorFactory<CommRegionItemAreaBean> {
        @Override
        public Cursor<CommRegionItemAreaBean> createCursor(Transaction tx, long cursorHandle, BoxStore boxStoreForEntities) {
            return new CommRegionItemAreaBeanCursor(tx, cursorHandle, boxStoreForEntities);
        }
    }

    private static final CommRegionItemAreaBean_.CommRegionItemAreaBeanIdGetter ID_GETTER = CommRegionItemAreaBean_.__ID_GETTER;

    /**
     * These ids are copied from CommRegionItemAreaBean_ once, when the class loads, so the two
     * classes must agree on every id.
     */
    private final static int __ID_areaId = CommRegionItemAreaBean_.areaId.id;
    private final static int __ID_parentId = CommRegionItemAreaBean_.parentId.id;
    private final static int __ID_name = CommRegionItemAreaBean_.name.id;

    public CommRegionItemAreaBeanCursor(Transaction tx, long cursor, BoxStore boxStore) {
        super(tx, cursor, CommRegionItemAreaBean_.__INSTANCE, boxStore);
    }

    @Override
    public long getId(CommRegionItemAreaBean entity) {
        return ID_GETTER.getId(entity);
    }

    /**
     * Puts an object into its box.
     *
     * @return The ID of the object within its box.
     */
    @Override
    public long put(CommRegionItemAreaBean entity) {
        String name = entity.getName();
        // A null name is passed with property id 0, which the collect call treats as no property,
        // so the stored object has no name instead of the put failing.
        int __id4 = name != null ? __ID_name : 0;

        long __assignedId = collect313311(cursor, entity.getId(), PUT_FLAG_FIRST | PUT_FLAG_COMPLETE,
                __id4, name, 0, null,
                0, null, 0, null,
                0, 0, 0, 0,
                0, 0, __ID_areaId, entity.getAreaId(),
                __ID_parentId, entity.getParentId(), 0, 0,
                0, 0, 0, 0);

        // An entity id of 0 asks ObjectBox for a new id; writing the returned id back means a
        // second put of the same object updates it instead of inserting a copy.
        entity.setId(__assignedId);

        return __assignedId;
    }
}
