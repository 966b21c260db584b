/*
 * Checks that the map screen geocodes the address in its "consultantLocation" extra and marks it,
 * or offers to close when nothing is found. The GeocoderByName shadow replaces Geocoder for the
 * whole class: it answers from the static field found and records each query in asked, so tests
 * set these before calling onMapReady. map() builds a GoogleMap over dynamic proxies that log each
 * call's method name and first argument into one shared list. argument() then searches that list
 * for the first call with a given name.
 */
package com.pelvonix.myunitbuzz.controller.unit_carrer_path;

import android.content.Intent;
import android.location.Address;
import android.location.Geocoder;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.android.gms.dynamic.ObjectWrapper;
import com.google.android.gms.maps.CameraUpdateFactory;
import com.google.android.gms.maps.GoogleMap;
import com.google.android.gms.maps.internal.IGoogleMapDelegate;
import com.google.android.gms.maps.model.BitmapDescriptorFactory;
import com.google.android.gms.maps.model.LatLng;
import com.google.android.gms.maps.model.MarkerOptions;
import com.pelvonix.myunitbuzz.AppTest;
import com.pelvonix.myunitbuzz.R;
import com.pelvonix.myunitbuzz.controller.DashboardActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.lang.reflect.Array;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/**
 * A member's address on the map. Play services are not on this device, so the real library
 * shows its "won't run without Google Play services" dialog and never asks for the map; the test
 * then hands MapsActivity a map the way the map fragment would (onMapReady) over a recording
 * stand-in for Google's remote renderer, with the geocoder's answer for the address.
 */
@Config(shadows = MapsTest.GeocoderByName.class)
public class MapsTest extends AppTest {

    private static final String ADDRESS = "12 Elm Street, Springfield, IL 62701";

    @Test
    public void memberAddressIsGeocodedAndMarkedOnTheMap() {
        DashboardActivity dashboard = signIn(OWNER_EMAIL, UNIT, OWNER_PASSWORD);
        View member = UnitCareerPathTest.openMember(dashboard, "Mia Moore");
        member.findViewById(R.id.mapLayout).performClick();
        MapsActivity maps = next(dashboard, MapsActivity.class);
        assertEquals(ADDRESS, ((TextView) maps.findViewById(R.id.locationAddress)).getText().toString());
        assertTrue(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage().toString().contains("Google Play services"));

        // Geocoding happens inside onMapReady, so the answer is set first. asked is static and so
        // keeps earlier queries; it is cleared so only this call's query remains.
        GeocoderByName.found = List.of(address(39.7817, -89.6501));
        GeocoderByName.asked.clear();
        List<Object[]> calls = new ArrayList<>();
        maps.onMapReady(map(calls));
        // Exactly one lookup, made with the extra's text.
        assertEquals(List.of(ADDRESS), GeocoderByName.asked);
        // The marker is read from the first logged addMarker call, whose first argument is the
        // MarkerOptions the activity built.
        MarkerOptions marker = (MarkerOptions) argument(calls, "addMarker");
        assertEquals(new LatLng(39.7817, -89.6501), marker.getPosition());
        assertEquals("Location", marker.getTitle());
        // The camera update comes from the proxied CameraUpdateFactory and carries no readable
        // target, so only its presence is checked.
        assertTrue(argument(calls, "animateCamera") != null);
        // The compass flag reaches the log through the UiSettings delegate, which the map proxy
        // returns as another recorder. The flag is logged as a boxed Boolean.
        assertEquals(true, argument(calls, "setCompassEnabled"));
    }

    @Test
    public void addressNotFoundOffersToCloseTheMap() {
        // The activity is built directly with the extra, skipping sign-in and the dashboard.
        Intent intent = new Intent(app, MapsActivity.class).putExtra("consultantLocation", ADDRESS);
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // An empty list is the geocoder's answer when no place matches.
        GeocoderByName.found = List.of();
        maps.onMapReady(map(new ArrayList<>()));
        AlertDialog notFound = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(((TextView) notFound.findViewById(android.R.id.message)).getText().toString().endsWith(ADDRESS));
        notFound.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Work posted by the button click runs only once the main looper idles, so isFinishing is
        // read after that.
        ShadowLooper.idleMainLooper();
        assertTrue(maps.isFinishing());
    }

    private static Address address(double latitude, double longitude) {
        Address address = new Address(Locale.US);
        address.setLatitude(latitude);
        address.setLongitude(longitude);
        return address;
    }

    /**
     * A GoogleMap over a stand-in for the remote map, which records each call; the map library's
     * marker and camera factories get stand-ins too, as the remote module would install them.
     */
    private static GoogleMap map(List<Object[]> calls) {
        // The marker and camera factories need an implementation before they can build descriptors
        // and updates. Each static method taking a single interface argument receives a recorder,
        // which also logs what the factories later call.
        for (Class<?> factory : new Class<?>[]{BitmapDescriptorFactory.class, CameraUpdateFactory.class}) {
            for (Method m : factory.getMethods()) {
                if (Modifier.isStatic(m.getModifiers()) && m.getParameterCount() == 1 && m.getParameterTypes()[0].isInterface()) {
                    try {
                        m.invoke(null, recorder(m.getParameterTypes()[0], calls));
                    } catch (ReflectiveOperationException e) {
                        throw new AssertionError(e);
                    }
                }
            }
        }
        // The map delegate logs into the same list as the factories, so one list shows every call
        // in order.
        return new GoogleMap(recorder(IGoogleMapDelegate.class, calls));
    }

    @SuppressWarnings("unchecked")
    private static <T> T recorder(Class<T> type, List<Object[]> calls) {
        return (T) Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[]{type}, (proxy, method, args) -> {
            // A call with no arguments logs null as its argument.
            calls.add(new Object[]{method.getName(), args == null || args.length == 0 ? null : args[0]});
            Class<?> returns = method.getReturnType();
            // Methods returning IObjectWrapper get their first argument wrapped, or a new Object
            // if there is none, so anything unwrapped later is not null.
            if (returns.getName().endsWith("IObjectWrapper")) {
                return ObjectWrapper.wrap(args == null || args.length == 0 ? new Object() : args[0]);
            }
            // Interface results other than IBinder get another recorder, so chained delegates keep
            // logging into the same list.
            if (returns.isInterface() && !returns.getName().equals("android.os.IBinder")) {
                return recorder(returns, calls);
            }
            // A primitive result takes the default of a one-element array of that type, for
            // example false for boolean and 0 for int. Void methods and object types get null.
            return returns.isPrimitive() && returns != void.class ? Array.get(Array.newInstance(returns, 1), 0) : null;
        });
    }

    private static Object argument(List<Object[]> calls, String method) {
        for (Object[] call : calls) {
            // Only the first call with the name counts; later calls of the same method are
            // ignored.
            if (call[0].equals(method)) {
                return call[1];
            }
        }
        return null;
    }

    /** The device's geocoder, answering a place name with the addresses a test gives. */
    @Implements(Geocoder.class)
    public static class GeocoderByName {
        /**
         * Robolectric creates shadow instances itself, so the test reaches this data only through
         * static fields.
         */
        static List<Address> found = List.of();
        static List<String> asked = new ArrayList<>();

        @Implementation
        protected static boolean isPresent() {
            // Reports a geocoder as available on the device.
            return true;
        }

        @Implementation
        protected List<Address> getFromLocationName(String locationName, int maxResults) {
            asked.add(locationName);
            // maxResults is ignored, and the whole list set by the test is returned.
            return found;
        }
    }
}
