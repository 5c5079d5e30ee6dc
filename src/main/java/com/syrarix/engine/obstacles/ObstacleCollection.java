/*
 * Stores identifier-area pairs in two parallel fixed-size arrays filled in order by add; get scans
 * only the filled slots and returns the first matching area, or null when none matches.
 */
package com.syrarix.engine.obstacles;

public class ObstacleCollection {

    private String[] identifiers;
    private ObstacleArea[] areas;
    private int index;

    public ObstacleCollection(int sizeOfResources) {
        areas = new ObstacleArea[sizeOfResources];
        identifiers = new String[sizeOfResources];
    }

    public ObstacleArea get(String identifier) {
        ObstacleArea area = null;
        for (int i=0 ; i<index ; ++i) {
            if (identifier.equals(identifiers[i])) {
                area = areas[i];
                break;
            }
        }
        return area;
    }

    public void add(String identifier, ObstacleArea area) {
        identifiers[index] = identifier;
        areas[index++] = area;
    }

}
