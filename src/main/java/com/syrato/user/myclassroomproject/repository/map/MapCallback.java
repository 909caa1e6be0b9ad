package com.syrato.user.myclassroomproject.repository.map;

/**
 * Signals completion of a map load on the main thread.
 */
public interface MapCallback {
    void onMapLoaded();
}
