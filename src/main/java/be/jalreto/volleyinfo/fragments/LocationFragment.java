/*
 * Base for fragments that need the device location. startLocationUpdates registers this fragment
 * as listener with the network provider, the GPS provider or both, subclasses implement
 * onLocationChanged, and stopLocationUpdates unregisters it. The provider enable, disable and
 * status callbacks are left empty.
 */
package be.jalreto.volleyinfo.fragments;

import android.content.Context;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.Toast;

import be.jalreto.volleyinfo.R;

public abstract class LocationFragment extends Fragment implements LocationListener {

    protected LocationManager locationManager;
    private Context context;

    protected final void startLocationUpdates() {
        this.context = this.getActivity();


        try {
            this.locationManager = (LocationManager) this.context.getSystemService(Context.LOCATION_SERVICE);
            boolean gps = this.locationManager.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = this.locationManager.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            // When neither provider is enabled, nothing is registered and the user only sees the
            // GPSAlertDialogMessage toast.
            if (gps || network) {
                // Updates are requested at most about once per 60000 ms (one minute) and after
                // moving 100 m.
                long minTime = 60000L;
                float minDistance = 100.0F;
                // When both providers are enabled, both are registered with this same listener, so
                // onLocationChanged may be reached from either.
                if (network) {
                    locationManager.requestLocationUpdates(LocationManager.NETWORK_PROVIDER, minTime, minDistance, this);
                }

                if (gps) {
                    locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, minTime, minDistance, this);
                }
            } else {
                String message = this.getActivity().getResources().getString(R.string.GPSAlertDialogMessage);
                Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            String message = this.getActivity().getResources().getString(R.string.GPSError);
            Toast.makeText(this.context, message, Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Relies on locationManager having been set by startLocationUpdates, and removes this listener
     * from every provider at once.
     */
    protected final void stopLocationUpdates() {
        this.locationManager.removeUpdates(this);
    }

    public void onProviderDisabled(String provider) {
    }

    public void onProviderEnabled(String provider) {
    }

    public void onStatusChanged(String provider, int status, Bundle extras) {
    }
}
