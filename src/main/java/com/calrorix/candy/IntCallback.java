/*
 * Callback taking one int; the hide runnables always pass it 1.
 */
package com.calrorix.candy;

public interface IntCallback {
    void accept(int value);
}
