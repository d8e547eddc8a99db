/*
 * Checks that region rows parsed with Gson can be stored through the ObjectBox box that CommDao
 * hands out, and read back in the order they were put with their fields intact. A fresh box must
 * start empty, and the query result must be an ArrayList of all three rows.
 */
package com.bribeto.logistics.dao;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import com.bribeto.logistics.entity.CommRegionDataEntity;
import com.bribeto.logistics.entity.CommRegionItemAreaBean;
import com.google.gson.Gson;

import io.objectbox.Box;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class CommDaoTest {

    @Test
    public void regionRowsGoInAndComeBackAsThePickerReadsThem() {
        Box<CommRegionItemAreaBean> box = CommDao.boxFor(CommRegionItemAreaBean.class);
        // each application gets its own store, so nothing is left from another test
        assertTrue(box.isEmpty());

        // A three-level chain: province 11 with parentId 0, city 1101 with parentId 11, district
        // 110101 with parentId 1101.
        CommRegionDataEntity answer = new Gson().fromJson("{\"code\":1,\"msg\":\"\",\"data\":["
                + "{\"areaId\":11,\"parentId\":0,\"name\":\"浙江省\"},"
                + "{\"areaId\":1101,\"parentId\":11,\"name\":\"杭州市\"},"
                + "{\"areaId\":110101,\"parentId\":1101,\"name\":\"西湖区\"}]}", CommRegionDataEntity.class);
        box.put(answer.getData());
        assertFalse(CommDao.boxFor(CommRegionItemAreaBean.class).isEmpty());

        // PickerUtil casts the result to ArrayList
        List<CommRegionItemAreaBean> areas = CommDao.boxFor(CommRegionItemAreaBean.class).query().build().find();
        assertTrue(areas instanceof ArrayList);
        assertEquals(3, areas.size());
        CommRegionItemAreaBean city = areas.get(1);
        // getId is the store's own key, filled in by put and separate from areaId.
        assertTrue(city.getId() > 0);
        assertEquals(1101, city.getAreaId());
        assertEquals(11, city.getParentId());
        assertEquals("杭州市", city.getName());
        // toString returns the name alone.
        assertEquals("杭州市", city.toString());
        assertEquals(0, areas.get(0).getParentId());
        assertEquals("西湖区", areas.get(2).getName());
    }
}
