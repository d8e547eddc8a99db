package com.bribeto.logistics.entity;

import io.objectbox.annotation.Entity;
import io.objectbox.annotation.Id;

/**
 * A province, city or district of the region store (ObjectBox); provinces have parentId 0, the
 * others the areaId of the region they lie in. The pickers show it by toString, its name.
 */
@Entity
public class CommRegionItemAreaBean {
    @Id
    private long id;
    private int areaId;
    private int parentId;
    private String name;

    public long getId() {
        return id;
    }

    public int getAreaId() {
        return areaId;
    }

    public int getParentId() {
        return parentId;
    }

    public String getName() {
        return name;
    }

    public void setId(long id) {
        this.id = id;
    }

    @Override
    public String toString() {
        return name;
    }
}
