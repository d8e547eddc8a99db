package com.bribeto.logistics.entity;

/**
 * Events posted on the EventBus when something changes that other screens show. tab_id is the
 * home tab whose list must reload; flow_id the task flow that was edited.
 */
public class EventModel {

    public static class LoginSuccess {
    }

    public static class EditMyInfoSuccess {
    }

    public static class ReadSystemMessageSuccess {
    }

    public static class AddConcatSuccess {
    }

    public static class CreateConcatGroupSuccess {
    }

    public static class JoinConcatGroupSuccess {
    }

    public static class HandleTaskSuccess {
    }

    public static class AddSonTaskSuccess {
    }

    public static class AddTaskDynamicSuccess {
    }

    public static class AddTaskSuccess {
        public int tab_id;

        public AddTaskSuccess(int tab_id) {
            this.tab_id = tab_id;
        }
    }

    public static class OptTaskSuccess {
        public int tab_id;

        public OptTaskSuccess(int tab_id) {
            this.tab_id = tab_id;
        }
    }

    public static class RefreshHomeTabFragmentList {
        public int tab_id;

        public RefreshHomeTabFragmentList(int tab_id) {
            this.tab_id = tab_id;
        }
    }

    public static class EditTaskSuccess {
        public int flow_id;

        public EditTaskSuccess(int flow_id) {
            this.flow_id = flow_id;
        }
    }
}
