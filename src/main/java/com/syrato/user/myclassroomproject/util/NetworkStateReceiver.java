/*
 * Fans each connectivity broadcast out to registered listeners. Every listener receives either
 * networkAvailable or networkUnavailable, depending on one NetworkUtil check made per broadcast.
 */
package com.syrato.user.myclassroomproject.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import java.util.ArrayList;
import java.util.List;

/**
 * Registered for connectivity broadcasts; tells each listener whether a network is available now.
 */
public class NetworkStateReceiver extends BroadcastReceiver {

    public interface NetworkStateReceiverListener {
        void networkAvailable();

        void networkUnavailable();
    }

    /**
     * This is a plain list, so adding the same listener twice gives it two calls per broadcast,
     * and each removeListener drops only one occurrence.
     */
    private final List<NetworkStateReceiverListener> listeners = new ArrayList<>();

    @Override
    public void onReceive(Context context, Intent intent) {
        // The answer comes from NetworkUtil rather than from the intent, and it is read once, so
        // all listeners see the same state.
        boolean available = NetworkUtil.isNetworkAvailable();
        // Iterating over a copy lets a listener add or remove listeners inside its callback
        // without a ConcurrentModificationException.
        for (NetworkStateReceiverListener listener : new ArrayList<>(listeners)) {
            if (available) {
                listener.networkAvailable();
            } else {
                listener.networkUnavailable();
            }
        }
    }

    public void addListener(NetworkStateReceiverListener listener) {
        listeners.add(listener);
    }

    public void removeListener(NetworkStateReceiverListener listener) {
        listeners.remove(listener);
    }
}
