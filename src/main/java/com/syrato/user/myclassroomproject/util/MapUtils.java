/*
 * Map helpers built on the platform Geocoder and the Maps SDK. getLatLngByZip geocodes a US zip
 * code and returns null on failure. generateCircleMarkers uses it to place either a text marker
 * drawn to a bitmap or a drawable icon, plus a filled circle. toBounds builds a square camera
 * bound around a point. The two bitmap helpers draw a view or a drawable into an ARGB_8888 bitmap.
 */
package com.syrato.user.myclassroomproject.util;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.drawable.Drawable;
import android.location.Address;
import android.location.Geocoder;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.model.BitmapDescriptor;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CircleOptions;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.LatLngBounds;
import com.google.android.gms.maps.model.MarkerOptions;
import com.google.maps.android.SphericalUtil;
import com.syrato.user.myclassroomproject.R;
import com.syrato.user.myclassroomproject.data.model.area.ZipCodeResponse;

import java.io.IOException;
import java.util.List;

public class MapUtils {

    /**
     * Draws a marker at the zip code and a circle around it, with the radius in metres. If the
     * students count is positive, the marker is the text label; otherwise it is the location icon.
     * The zip code is geocoded once; nothing is drawn when it is not found.
     */
    public static void generateCircleMarkers(String zip, GoogleMap googleMap, String text, int radius,  ZipCodeResponse zipCodeResponse, Context context) {
        LatLng position = MapUtils.getLatLngByZip(zip, context);
        if (position == null) return;

        // The count only chooses the marker type; the text passed in is shown as given.
        if(zipCodeResponse.getAreaStudentsInfo().getStudentsCount() > 0) {
            // The label is inflated without a parent and turned into a bitmap, because a marker
            // icon is a BitmapDescriptor.
            LayoutInflater myInflater = (LayoutInflater) context.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
            TextView textView = myInflater.inflate(R.layout.custom_marker_text_view, null)
                                          .findViewById(R.id.text_for_circle_marker);
            textView.setText(text);
            Bitmap newBitmap = createBitmapFromView(context, textView);
            googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(BitmapDescriptorFactory.fromBitmap(newBitmap)));
        }else {
            BitmapDescriptor bitmapDescriptor = MapUtils.getMarkerIconFromDrawable(context.getResources().getDrawable(R.drawable.ic_location_icon));
            googleMap.addMarker(new MarkerOptions()
                    .position(position)
                    .icon(bitmapDescriptor));
        }

        // A fully transparent stroke gives the circle no outline; the radius is in metres.
        googleMap.addCircle(new CircleOptions()
                .center(position)
                .radius(radius)
                .strokeColor(0x00000000)
                .fillColor(context.getResources().getColor(R.color.colorForMap)));
    }

    // Convert a view to bitmap
    private static Bitmap createBitmapFromView(Context context, View view) {
        // The context must be an Activity, because the cast reads its display metrics. The view is
        // measured and laid out against the full display size.
        DisplayMetrics displayMetrics = new DisplayMetrics();
        ((Activity) context).getWindowManager().getDefaultDisplay().getMetrics(displayMetrics);
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.measure(displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.layout(0, 0, displayMetrics.widthPixels, displayMetrics.heightPixels);
        view.buildDrawingCache();
        // The bitmap matches the measured size, and view.draw paints the label into it.
        Bitmap bitmap = Bitmap.createBitmap(view.getMeasuredWidth(), view.getMeasuredHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        view.draw(canvas);

        return bitmap;
    }

    public static LatLngBounds toBounds(LatLng center, double radius) {
        // The corners lie on the diagonals, r·√2 from the centre at bearings 225° (south-west) and
        // 45° (north-east), so the box has a half-side of r. For r = 1000 m, each corner is about
        // 1414 m away.
        double distanceFromCenterToCorner = radius * Math.sqrt(2.0);
        LatLng southwestCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 225.0);
        LatLng northeastCorner =
                SphericalUtil.computeOffset(center, distanceFromCenterToCorner, 45.0);
        return new LatLngBounds(southwestCorner, northeastCorner);
    }

    public static LatLng getLatLngByZip(String zipCode, Context context) {
        Geocoder geoCoder = new Geocoder(context);
        // The country is named in the query text, and at most one match is requested.
        String zipCodeToUS = zipCode + ",USA";
        LatLng latLng = null;
        try {
            // getFromLocationName blocks the calling thread. An empty result shows a toast, an
            // IOException only logs, and both cases return null.
            List<Address> addresses = geoCoder.getFromLocationName(zipCodeToUS, 1);
            if (addresses == null || addresses.isEmpty()) {
                Toast.makeText(context, "Unable to geocode zipcode", Toast.LENGTH_LONG).show();
            } else {
                Address location = addresses.get(0);
                latLng = new LatLng(location.getLatitude(), location.getLongitude());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return latLng;
    }

    public static BitmapDescriptor getMarkerIconFromDrawable(Drawable drawable) {
        Canvas canvas = new Canvas();
        // Draws at the drawable's intrinsic size, which must be positive, because createBitmap
        // rejects zero or negative dimensions.
        Bitmap bitmap = Bitmap.createBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), Bitmap.Config.ARGB_8888);
        canvas.setBitmap(bitmap);
        drawable.setBounds(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        drawable.draw(canvas);
        return BitmapDescriptorFactory.fromBitmap(bitmap);
    }
}
