/*
 * Holds a key and a display value as a contact list item, with the value as the shown name and the
 * key as the sort key. Only the value can change after construction.
 */
package com.fenretix.tjdaijia.model;

import com.fenretix.tjdaijia.widget.ContactItem;

public class StringPair implements ContactItem {
    private String value;
    private String key;
    public StringPair(String key, String value) {
        this.key = key;
        setValue(value);
    }
    @Override
    public String getName() {
        return value;
    }
    @Override
    public String getSortKey() {
        return key;
    }
    public String getKey() {
        return key;
    }
    public String getValue() {
        return value;
    }
    public void setValue(String value) {
        this.value = value;
    }
}
