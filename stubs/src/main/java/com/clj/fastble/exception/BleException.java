// Stands in for FastBle's BleException (com.clj.fastble, not served): the reason a BLE operation of the
// replacement BleManager failed.
package com.clj.fastble.exception;

/**
 * A concrete class with no error code, unlike FastBle's abstract BleException, whose subclasses
 * set the code.
 */
public class BleException {

    private final String description;

    public BleException(String description) {
        this.description = description;
    }

    public String getDescription() {
        return description;
    }
}
