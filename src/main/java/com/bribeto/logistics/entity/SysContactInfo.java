package com.bribeto.logistics.entity;

import com.bribeto.logistics.utils.Cn2Spell;

/**
 * A phone book entry: name and number, and the letter it is listed under: the first letter of
 * the name's pinyin, in upper case, or "#" when the name does not start with a letter or a
 * Chinese character.
 */
public class SysContactInfo {
    private String firstLetter;
    private String name;
    private String phone;

    public SysContactInfo(String firstLetter, String name, String phone) {
        this.name = name;
        this.phone = phone;
        firstLetter = name == null || name.isEmpty() ? "#" : Cn2Spell.getFirstLetter(name).toUpperCase();
        this.firstLetter = firstLetter.matches("[A-Z]") ? firstLetter : "#";
    }

    public String getFirstLetter() {
        return firstLetter;
    }

    public String getName() {
        return name;
    }

    public String getPhone() {
        return phone;
    }
}
