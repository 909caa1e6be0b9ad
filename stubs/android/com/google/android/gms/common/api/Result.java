// Stand-in for Google Play services' Result: keeps what it is given; no Google service is involved.
package com.google.android.gms.common.api;

public interface Result {
    Status getStatus();
}
