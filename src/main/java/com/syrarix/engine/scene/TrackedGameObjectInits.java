/*
 * Records which scene entries, identified by their index in Scene's entry array, have been
 * destroyed or picked up, using parallel index and flag arrays filled by add. Scene.reset asks
 * shouldReset so marked entries stay activated and do not respawn.
 */
package com.syrarix.engine.scene;

public class TrackedGameObjectInits {

    private boolean[] destroyedOrPickedUp;
    private int[] indices;
    private int index;

    public TrackedGameObjectInits(int numberOfTrackedGameObjects) {
        destroyedOrPickedUp = new boolean[numberOfTrackedGameObjects];
        indices = new int[numberOfTrackedGameObjects];
    }

    public void add(int gameObjectInitIndex) {
        indices[index++] = gameObjectInitIndex;
    }

    /**
     * Indices never added return true, so untracked entries always re-arm.
     */
    public boolean shouldReset(int gameObjectInitIndex) {
        boolean reset = true;
        for (int i=0 ; i<index ; ++i) {
            if (indices[i] == gameObjectInitIndex) {
                if (destroyedOrPickedUp[i])
                    reset = false;
                break;
            }
        }
        return reset;
    }

    public void markDestroyed(int gameObjectInitIndex) {
        for (int i=0 ; i<index ; ++i) {
            if (indices[i] == gameObjectInitIndex) {
                destroyedOrPickedUp[i] = true;
            }
        }
    }

}
