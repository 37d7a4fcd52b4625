/*
 * Takes the newest cached location among the enabled providers and reverse-geocodes it to one
 * address in the Chinese locale. It writes that address's admin area, locality and sub-locality as
 * the stored region through BaseApplication.
 */
package com.app.meiyuan.base;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Address;
import android.location.Geocoder;
import android.location.Location;
import android.location.LocationManager;
import android.support.v4.content.ContextCompat;

import java.io.IOException;
import java.util.List;
import java.util.Locale;

/**
 * Locates the device once per start() with the framework's last known location and stores its
 * province, city and district under the "province", "city" and "district" keys of
 * BaseApplication, where the region screens read them. Without a location or a geocoder nothing
 * is stored.
 */
public class LocationService {
    private final Context context;

    public LocationService(Context context) {
        this.context = context;
    }

    public void start() {
        // Without coarse location permission the method returns before touching LocationManager,
        // which would otherwise throw a SecurityException.
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        Location location = null;
        for (String provider : manager.getProviders(true)) {
            Location last = manager.getLastKnownLocation(provider);
            // Keeps the location with the largest time. For example, a network reading at 1000 ms
            // beats a GPS reading at 900 ms.
            if (last != null && (location == null || last.getTime() > location.getTime())) {
                location = last;
            }
        }
        if (location == null || !Geocoder.isPresent()) {
            return;
        }
        try {
            // getFromLocation can block while it looks the address up.
            List<Address> addresses = new Geocoder(context, Locale.CHINA)
                    .getFromLocation(location.getLatitude(), location.getLongitude(), 1);
            if (addresses != null && !addresses.isEmpty()) {
                Address address = addresses.get(0);
                // Address fields can be null. setData then removes the key, so getData returns ""
                // for it.
                BaseApplication.getInstance().setData("province", address.getAdminArea());
                BaseApplication.getInstance().setData("city", address.getLocality());
                BaseApplication.getInstance().setData("district", address.getSubLocality());
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
