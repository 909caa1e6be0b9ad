/*
 * Reports a map load as finished without loading anything: loadMap hops to the background executor
 * only to post onMapLoaded onto the main-thread executor, so the callback always arrives on the
 * main thread.
 */
package com.syrato.user.myclassroomproject.repository.map;

import com.syrato.user.myclassroomproject.data.async.AppExecutors;

public class MapRepositoryImpl implements MapRepository {

    private static final String TAG = "MapRepositoryImpl";

    private AppExecutors appExecutors;

    public MapRepositoryImpl(AppExecutors appExecutors) {
        this.appExecutors = appExecutors;
    }

    @Override
    public void loadMap(MapCallback mapCallback) {
        appExecutors.backgroundThread().execute(new Runnable() {
            @Override
            public void run() {
                // runs on the background thread, then reports back on the main thread
                appExecutors.mainThread().execute(new Runnable() {
                    @Override
                    public void run() {
                        mapCallback.onMapLoaded();
                    }
                });
            }
        });
    }
}
