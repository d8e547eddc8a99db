/*
 * Holds one TaskFormBasisBean.DescOptions value for the whole process, so one screen can store a
 * chosen option and another can read it later. The value stays until clear() runs or the next set
 * replaces it.
 */
package com.bribeto.logistics.module.concat.helper;

import com.bribeto.logistics.entity.TaskFormBasisBean;

public class ChooseConcatHelper {

    private static ChooseConcatHelper instance;

    /**
     * Creates the single instance on first call; the second null check inside the class lock stops
     * a second instance being made.
     */
    public static ChooseConcatHelper getInstance() {
        if (null == instance) {
            synchronized (ChooseConcatHelper.class) {
                if (null == instance) {
                    instance = new ChooseConcatHelper();
                }
            }
        }

        return instance;
    }

    private TaskFormBasisBean.DescOptions descOptions;

    public void setDescOptions(TaskFormBasisBean.DescOptions descOptions) {
        this.descOptions = descOptions;
    }

    public TaskFormBasisBean.DescOptions getDescOptions() {
        return descOptions;
    }

    /**
     * Drops the held choice, so getDescOptions returns null until the next set.
     */
    public void clear() {
        descOptions = null;
    }
}
