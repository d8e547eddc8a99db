package com.bribeto.logistics.dao;

import com.bribeto.logistics.MyApplication;
import com.bribeto.logistics.entity.MyObjectBox;

import io.objectbox.Box;
import io.objectbox.BoxStore;

/**
 * The app's ObjectBox store (the region data). It is built once for the running application,
 * on the first boxFor; a store left from an earlier application object is closed first.
 */
public class CommDao {
    private static BoxStore boxStore;
    private static MyApplication storeApplication;

    public static synchronized <T> Box<T> boxFor(Class<T> entityClass) {
        if (boxStore == null || storeApplication != MyApplication.instance) {
            if (boxStore != null) {
                boxStore.close();
            }
            storeApplication = MyApplication.instance;
            boxStore = MyObjectBox.builder().androidContext(storeApplication).build();
        }
        return boxStore.boxFor(entityClass);
    }
}
