/*
 * Caches AnimatedImage wrappers by file name in two parallel fixed-size arrays holding up to 200
 * entries. A lookup scans the filled slots linearly and, on a miss, builds a new wrapper through
 * the shared ImageCollection and appends it. getImage and getAnimation share the same name table.
 */
package com.syrarix.engine.gameobject;

import com.syrarix.engine.gameobject.animation.AnimatedImage;

public class AnimatedImageCollection {
    public static final int MAX_NUM_IMAGES = 200;

    String[] imageNames = new String[MAX_NUM_IMAGES];
    AnimatedImage[] animatedImages = new AnimatedImage[MAX_NUM_IMAGES];

    /**
     * Count of filled slots; indexes below it are valid in both arrays.
     */
    private int numImages = 0;
    private ImageCollection imageCollection;
    private AnimatedImage nullImage;

    public AnimatedImageCollection(ImageCollection imageCollection) {
        this.imageCollection = imageCollection;
        // The null image is wrapped once here and returned unchanged by getNullImage.
        this.nullImage = new AnimatedImage(imageCollection.getNullImage());
    }

    /**
     * Wraps a single still image. A name already cached by getAnimation is returned as that
     * animation, because both lookups search the same names.
     */
    public AnimatedImage getImage(String filename) {
        for (int i = 0; i < numImages; i++) {
            if (filename.equals(imageNames[i])) {
                return animatedImages[i];
            }
        }

        animatedImages[numImages] = new AnimatedImage(imageCollection.getImage(filename));
        // The post-increment stores the name at the new slot, so the entry just made sits at
        // numImages - 1. For example, with 3 entries the new one goes to index 3 and the count
        // becomes 4.
        imageNames[numImages++] = filename;
        return animatedImages[numImages - 1];
    }

    public AnimatedImage getAnimation(String filename) {
        for (int i = 0; i < numImages; i++) {
            if (filename.equals(imageNames[i])) {
                return animatedImages[i];
            }
        }

        // Builds the animation from the file name, letting AnimatedImage load its frames through
        // imageCollection.
        animatedImages[numImages] = new AnimatedImage(filename, imageCollection);
        imageNames[numImages++] = filename;
        return animatedImages[numImages - 1];
    }

    public AnimatedImage getNullImage() {
        return nullImage;
    }
}
