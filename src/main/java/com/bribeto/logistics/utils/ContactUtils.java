/*
 * Reads every phone row from the system contacts provider in localized sort-key order and turns
 * each usable one into a SysContactInfo holding only the display name and a cleaned number. A
 * number is cleaned by cutting its first three characters when it contains '+', then removing '-',
 * '——' and spaces. Only results of exactly 11 characters that CheckUtil.isMobileNumber accepts are
 * kept. A null or empty cursor gives a toast and an empty list, so callers never receive null.
 */
package com.bribeto.logistics.utils;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;
import android.text.TextUtils;

import com.bribeto.logistics.entity.SysContactInfo;

import java.util.ArrayList;

public class ContactUtils {

    public static ArrayList<SysContactInfo> loadPhoneContacts(Context mContext) {
        // 查询数据的Uri地址
        Uri phoneUri = ContactsContract.CommonDataKinds.Phone.CONTENT_URI;
        // 要获取联系人的字段名称
        String[] projection = new String[]{
                ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME,
                ContactsContract.CommonDataKinds.Phone.NUMBER,
                ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY,
                "phonebook_label",
                ContactsContract.CommonDataKinds.Phone.PHOTO_ID};
        //查询并返回一个Cursor
        Cursor contactsCusor = mContext.getApplicationContext().getContentResolver().query(phoneUri, projection, null, null, "sort_key COLLATE LOCALIZED ASC");
        ArrayList<SysContactInfo> sysContactInfoArrayList = new ArrayList<>();
        // Reached when the query returns null or no rows; the caller still gets a new, empty list
        // to iterate.
        if (contactsCusor == null || contactsCusor.getCount() == 0) {
            ToastUtils.showToast("未获得读取联系人权限 或 未获得联系人数据");
            return sysContactInfoArrayList;
        }
        int PHONES_NUMBER_INDEX;
        int PHONES_DISPLAY_NAME_INDEX;
        int SORT_KEY_INDEX;
        int LABEL_INDEX;
        int PHOTO_ID_INDEX;

        //获得一个游标cursor对象，并循环遍历把所有的联系人以及电话信息封装进Contacts返回
        SysContactInfo contact;
        // Column indices are looked up once, before the loop, and reused for every row.
        PHONES_NUMBER_INDEX = contactsCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER);
        PHONES_DISPLAY_NAME_INDEX = contactsCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME);
        SORT_KEY_INDEX = contactsCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.SORT_KEY_PRIMARY);
        LABEL_INDEX = contactsCusor.getColumnIndex("phonebook_label");
        PHOTO_ID_INDEX = contactsCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.PHOTO_ID);

        if (contactsCusor.getCount() > 0) {
            while (contactsCusor.moveToNext()) {
                String mobileNumber = contactsCusor.getString(PHONES_NUMBER_INDEX);
                // Rows with a null or empty number are skipped before any string work, so the
                // later contains and replaceAll calls on the same column never see null.
                if (TextUtils.isEmpty(mobileNumber)) {
                    continue;
                }
                long photoId = contactsCusor.getLong(PHOTO_ID_INDEX);
                String name = contactsCusor.getString(PHONES_DISPLAY_NAME_INDEX);
                String sortKey = contactsCusor.getString(SORT_KEY_INDEX);
                String label = contactsCusor.getString(LABEL_INDEX);
                String number = contactsCusor.getString(contactsCusor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                // Example: '+86 138-0000-0000' becomes ' 138-0000-0000' after the cut, then
                // '13800000000' once dashes and spaces are removed, which passes the 11-character
                // check.
                if (number.contains("+")) {
                    number = number.substring(3);
                }
                number = number.replaceAll("-", "");
                number = number.replaceAll("——", "");
                number = number.replaceAll(" ", "");
                // Any number still holding other separators or brackets ends up longer or shorter
                // than 11 and is dropped here without reaching isMobileNumber.
                if (number.length() == 11) {
                    if (CheckUtil.isMobileNumber(number)) {
                        contact = new SysContactInfo(null, name, number);
                        sysContactInfoArrayList.add(contact);
                    }
                }
            }
        }
        // Closed only after the loop has gone through every row.
        contactsCusor.close();
        return sysContactInfoArrayList;
    }
}
