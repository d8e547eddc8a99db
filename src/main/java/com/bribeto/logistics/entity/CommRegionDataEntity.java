package com.bribeto.logistics.entity;

import java.util.List;

/**
 * Answer of the region data request: every province, city and district.
 */
public class CommRegionDataEntity {
    private List<CommRegionItemAreaBean> data;

    public List<CommRegionItemAreaBean> getData() {
        return data;
    }
}
