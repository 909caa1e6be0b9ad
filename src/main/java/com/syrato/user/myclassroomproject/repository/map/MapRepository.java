package com.syrato.user.myclassroomproject.repository.map;

/**
 * Starts a map load and reports through the callback.
 */
public interface MapRepository {
    void loadMap(MapCallback mapCallback);
}
