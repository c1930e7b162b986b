/*
 * Listens for location fixes on behalf of an AuthClient and reaches that client's locationManager.
 * On a fix it unregisters itself and keeps no location.
 */
package com.almemex.verify;

import android.location.Location;
import android.location.LocationListener;
import android.os.Bundle;

/**
 * One location fix is enough for a check: the first one stops the updates.
 */
final class LocationUpdateListener implements LocationListener {
    final AuthClient owner;

    LocationUpdateListener(AuthClient owner) {
        this.owner = owner;
    }

    @Override
    public void onLocationChanged(Location location) {
        if (owner.locationManager != null) {
            // Removes only the registrations made with this same listener object.
            owner.locationManager.removeUpdates(this);
        }
    }

    @Override
    public void onStatusChanged(String provider, int status, Bundle extras) {
    }

    @Override
    public void onProviderEnabled(String provider) {
    }

    @Override
    public void onProviderDisabled(String provider) {
    }
}
