/*
 * Stores small integer key-value pairs in two parallel fixed-size arrays, passed between states on
 * each change.
 */
package com.syrarix.games.zombie.states;

public class ZombieStateResult {
    private int index;
    private int[] resultKeys;
    private int[] resultValues;

    public ZombieStateResult(int maxSize) {
        resultKeys = new int[maxSize];
        resultValues = new int[maxSize];
    }

    /**
     * Appends without checking capacity; more adds than maxSize between resets throw.
     */
    public void add(int key, int value) {
        resultKeys[index] = key;
        resultValues[index++] = value;
    }

    public void reset() {
        index = 0;
    }

    /**
     * Linear search returning the first match, or -1 when the key is absent.
     */
    public int get(int key) {
        for(int i = 0; i < index; i++) {
            if(key == resultKeys[i]) {
                return resultValues[i];
            }
        }
        return -1;
    }

    /**
     * Changes only an existing key; a missing key is silently ignored.
     */
    public void set(int key, int value) {
        for(int i = 0; i < index; i++) {
            if(key == resultKeys[i]) {
                resultValues[i] = value;
                return;
            }
        }
    }
}
