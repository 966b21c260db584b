/*
 * Shows an address passed in the launching intent on a Google map. onCreate binds the views, reads
 * the address into location and displays it, then checks Google Play Services and, if they are
 * available, asks for the map asynchronously. When the map arrives, onMapReady geocodes location
 * with the platform Geocoder. It then either drops a marker and moves the camera there, or shows
 * an alert whose positive button closes the screen. The static getFromLocationName and getAddress
 * helpers build an encoded geocoding request from an address string, independent of the activity's
 * state.
 */
package com.pelvonix.myunitbuzz.controller.unit_carrer_path;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.OnMapReadyCallback;
import com.google.android.gms.maps.SupportMapFragment;
import com.google.android.gms.maps.UiSettings;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.CameraPosition;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.businesslogics.interfaces.CommonDialogClickListener;
import com.pelvonix.myunitbuzz.utils.UtilsClass;
import com.pelvonix.myunitbuzz.utils.widget.AnyView.AnyTextView;
import com.pelvonix.myunitbuzz.utils.widget.Utils;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.List;

import okhttp3.Request;

public class MapsActivity extends FragmentActivity implements OnMapReadyCallback {
    double lat, lng;
    private String location;
    private GoogleMap googleMap;
    private AnyTextView locationAddress, locationAddressHeader, closeMapIcon;
    private Context mContext = MapsActivity.this;
    private boolean mapRequested;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Views are bound before getValues because getValues writes the address into
        // locationAddress.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_maps);
        initialization();
        getValues();
        initilizeMap();
        setOnClickListeners();
    }

    private void setOnClickListeners() {
        closeMapIcon.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

    private void getValues() {
        // If the intent is null or lacks the consultantLocation extra, location stays null and the
        // text view shows whatever Utils.validateString makes of it.
        Intent intent = getIntent();
        if (intent != null) {
            location = intent.getStringExtra("consultantLocation");
        }
        locationAddress.setText(Utils.validateString(location));
    }

    private void initialization() {
        closeMapIcon = (AnyTextView) findViewById(R.id.closeMapIcon);
        locationAddress = (AnyTextView) findViewById(R.id.locationAddress);
        locationAddressHeader = (AnyTextView) findViewById(R.id.locationAddressHeader);
    }


    /**
     * Percent-encodes the address as UTF-8 so spaces and punctuation survive in the query string,
     * e.g. "New York" becomes "New+York", then passes the URL and maxResult to getAddress and
     * returns its result. UTF-8 is a charset every JVM must support, so the catch branch that
     * returns null is not expected to run.
     */
    public static List<Address> getFromLocationName(String address, int maxResult) {
        try {
            String encodedAddress = URLEncoder.encode(address, "UTF-8");
            return getAddress("https://maps.google.com/maps/api/geocode/json?address=" + encodedAddress + "&ka&sensor=false", maxResult);
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
            return null;
        }
    }

    // Only builds the request; no lookup is performed and no addresses are returned
    private static List<Address> getAddress(String url, int maxResult) {
        Request request = new Request.Builder()
                .url(url)
                .header("User-Agent", "OkHttp Headers.java")
                .addHeader("Accept", "application/json; q=0.5")
                .build();
        return null;
    }

    private void initilizeMap() {
        // Any status other than SUCCESS, such as missing or outdated Play Services, takes the
        // error-dialog path; the map is not requested and mapRequested stays false.
        int status = GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getBaseContext());
        if (status != ConnectionResult.SUCCESS) { // Google Play Services are
            // not available
            int requestCode = 10;
            // The dialog lets the user resolve the Play Services problem, and requestCode 10
            // identifies the request if its result comes back to this activity.
            Dialog dialog = GooglePlayServicesUtil.getErrorDialog(status,
                    this, requestCode);
            dialog.show();

        } else { // Google Play Services are available
            // Getting reference to the SupportMapFragment of activity_maps.xml
            SupportMapFragment fm = (SupportMapFragment) getSupportFragmentManager()
                    .findFragmentById(R.id.map);
            // Set before the asynchronous call so that the onResume check sees the map as already
            // requested.
            mapRequested = true;
            // The map fragment later calls onMapReady with the GoogleMap instance once the map can
            // be used.
            fm.getMapAsync(this); // Calling a method to asyncronously acquire
            // GoogleMap object
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        GooglePlayServicesUtil
                .isGooglePlayServicesAvailable(getApplicationContext());
        // initilizeMap() already runs from onCreate, so the map is requested only once per
        // activity instance; without Play Services it is tried again on each resume.
        if (!mapRequested) {
            initilizeMap();
        }
    }

    @Override
    public void onMapReady(GoogleMap googleMap) {
        this.googleMap = googleMap;

        LatLng locLatlng = null;
        Geocoder geocoder = new Geocoder(mContext);

        // Without a geocoder backend on the device the lookup is skipped, locLatlng stays null and
        // the alert branch runs.
        if (Geocoder.isPresent()) {
            try {
                // Asks for up to five matches but uses only the first. A null location makes this
                // call throw IllegalArgumentException, which the catch below absorbs, so the alert
                // is shown.
                List<android.location.Address> addresses = geocoder.getFromLocationName(location, 5);
                if (addresses != null && addresses.size() > 0) {
                    lng = (int) (addresses.get(0).getLongitude());
                    locLatlng = new LatLng(addresses.get(0).getLatitude(), addresses.get(0).getLongitude());
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        if (locLatlng != null) {
            // Success path: a magenta marker titled Location at the first match, with the camera
            // animated to it at zoom level 12 and the compass enabled.
            MarkerOptions markerOptions = new MarkerOptions().position(locLatlng).title("Location");
            markerOptions.icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_MAGENTA));
            googleMap.addMarker(markerOptions);
            CameraPosition cameraPosition = new CameraPosition.Builder().target(locLatlng).zoom(12).build();
            googleMap.animateCamera(CameraUpdateFactory.newCameraPosition(cameraPosition));

            UiSettings settings = googleMap.getUiSettings();
            settings.setCompassEnabled(true);
        } else {
            // Shown when no coordinates were found, with the location text appended to the
            // message; Yes finishes the activity, No leaves it open on the map without a marker.
            UtilsClass.commonAlertDialog(true, mContext, getString(R.string.location_Message) + " " + location, getString(R.string.location_title), true, new CommonDialogClickListener() {
                @Override
                public void onYesBtnClickListener() {
                    finish();
                }

                @Override
                public void onNoBtnClickListener() {

                }
            });
        }
    }
}
