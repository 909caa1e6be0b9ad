// Stand-in for Google Play services' ResultCallback: keeps what it is given; no Google service is involved.
package com.google.android.gms.common.api;

public interface ResultCallback<R extends Result> {
    void onResult(R result);
}
