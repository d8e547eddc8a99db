package com.bribeto.logistics.module.concat;

import com.bribeto.logistics.JobTest;
import com.bribeto.logistics.api.ApiModel;

/** Contacts made through the app's own request. */
abstract class ConcatJobTest extends JobTest {

    /** A contact in the signed-in user's book, as AddConcatActivity saves one. */
    static void addContact(String name, String company, String telJson) {
        call(ApiModel.getInstance().editConcat(0, name, company, "", "", "", telJson, "", "[]", "", ""));
    }

    static String mobile(String... numbers) {
        StringBuilder json = new StringBuilder("[");
        for (String number : numbers) json.append(json.length() > 1 ? "," : "").append("{\"type\":\"mobile\",\"value\":\"").append(number).append("\"}");
        return json.append("]").toString();
    }
}
