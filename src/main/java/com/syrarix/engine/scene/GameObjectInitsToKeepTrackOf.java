/*
 * Fixed-capacity list of object file names filled by add; Scene.load asks shouldTrack with each
 * entry's file name to decide which entries get a destroyed-or-picked-up tracker.
 */
package com.syrarix.engine.scene;

public class GameObjectInitsToKeepTrackOf {

    private String[] names;
    private int index;

    public GameObjectInitsToKeepTrackOf(int numberOfVars) {
        names = new String[numberOfVars];
    }

    public void add(String name) {
        names[index++] = name;
    }

    public boolean shouldTrack(String name) {
        boolean found = false;
        for (int i=0 ; i<index ; ++i) {
            if (name.equals(names[i])) {
                found = true;
                break;
            }
        }
        return found;
    }
}
