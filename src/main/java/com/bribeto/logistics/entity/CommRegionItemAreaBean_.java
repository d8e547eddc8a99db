/*
 * Describes CommRegionItemAreaBean to ObjectBox: its entity name and id, its four properties with
 * their ordinals and ids, which property is the id, how to read an id and which cursor factory
 * writes objects. The EntityInfo getters only return these static constants, and
 * CommRegionItemAreaBeanCursor reads its property ids from here.
 */
package com.bribeto.logistics.entity;

import io.objectbox.EntityInfo;
import io.objectbox.Property;
import io.objectbox.internal.CursorFactory;
import io.objectbox.internal.IdGetter;

/**
 * Properties of CommRegionItemAreaBean as MyObjectBox registers them, in the shape the ObjectBox
 * annotation processor generates (written by hand: the processor would also generate a second
 * MyObjectBox).
 */
public final class CommRegionItemAreaBean_ implements EntityInfo<CommRegionItemAreaBean> {

    public static final String __ENTITY_NAME = "CommRegionItemAreaBean";

    public static final int __ENTITY_ID = 1;

    public static final Class<CommRegionItemAreaBean> __ENTITY_CLASS = CommRegionItemAreaBean.class;

    public static final String __DB_NAME = "CommRegionItemAreaBean";

    public static final CursorFactory<CommRegionItemAreaBean> __CURSOR_FACTORY = new CommRegionItemAreaBeanCursor.Factory();

    static final CommRegionItemAreaBeanIdGetter __ID_GETTER = new CommRegionItemAreaBeanIdGetter();

    /**
     * Declared before the Property fields because static fields initialize in text order; if it
     * were moved below them, each Property would receive a null entity info.
     */
    public final static CommRegionItemAreaBean_ __INSTANCE = new CommRegionItemAreaBean_();

    /**
     * The Property arguments are ordinal, property id, type and name, so ordinals run 0 to 3 and
     * property ids 1 to 4; only id is flagged as the id property.
     */
    public final static Property<CommRegionItemAreaBean> id =
            new Property<>(__INSTANCE, 0, 1, long.class, "id", true, "id");

    public final static Property<CommRegionItemAreaBean> areaId =
            new Property<>(__INSTANCE, 1, 2, int.class, "areaId");

    public final static Property<CommRegionItemAreaBean> parentId =
            new Property<>(__INSTANCE, 2, 3, int.class, "parentId");

    public final static Property<CommRegionItemAreaBean> name =
            new Property<>(__INSTANCE, 3, 4, String.class, "name");

    /**
     * The array follows ordinals 0 to 3; the unchecked suppression is needed because Java cannot
     * create a generic array, so a raw Property array is used.
     */
    @SuppressWarnings("unchecked")
    public final static Property<CommRegionItemAreaBean>[] __ALL_PROPERTIES = new Property[]{
            id,
            areaId,
            parentId,
            name
    };

    public final static Property<CommRegionItemAreaBean> __ID_PROPERTY = id;

    @Override
    public String getEntityName() {
        return __ENTITY_NAME;
    }

    @Override
    public int getEntityId() {
        return __ENTITY_ID;
    }

    @Override
    public Class<CommRegionItemAreaBean> getEntityClass() {
        return __ENTITY_CLASS;
    }

    @Override
    public String getDbName() {
        return __DB_NAME;
    }

    @Override
    public Property<CommRegionItemAreaBean>[] getAllProperties() {
        return __ALL_PROPERTIES;
    }

    @Override
    public Property<CommRegionItemAreaBean> getIdProperty() {
        return __ID_PROPERTY;
    }

    @Override
    public IdGetter<CommRegionItemAreaBean> getIdGetter() {
        return __ID_GETTER;
    }

    @Override
    public CursorFactory<CommRegionItemAreaBean> getCursorFactory() {
        return __CURSOR_FACTORY;
    }

    /**
     * Reads the id straight from the entity's getter; the cursor reaches it through __ID_GETTER.
     */
    static final class CommRegionItemAreaBeanIdGetter implements IdGetter<CommRegionItemAreaBean> {
        @Override
        public long getId(CommRegionItemAreaBean object) {
            return object.getId();
        }
    }
}
