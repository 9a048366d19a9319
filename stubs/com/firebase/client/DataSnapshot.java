/*
 * Stand-in for the Firebase client's DataSnapshot (see Firebase): one node's value, a child's
 * fields as a HashMap.
 */
package com.firebase.client;

public class DataSnapshot {

    private final Object value;

    DataSnapshot(Object value) {
        this.value = value;
    }

    public <T> T getValue(Class<T> valueType) {
        return valueType.cast(value);
    }
}
