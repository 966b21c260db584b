/*
 * Application class that sets up process-wide services when the app starts and tracks which
 * activity is in the foreground. onCreate starts MyService, stores the singleton returned by
 * getInstance, initialises Realm with schema version 1 and its migration, and installs a
 * FileDownloader connection creator that can point downloads at another server. A lifecycle
 * callback keeps IS_APP_OPENED and a single connectivity receiver in step with whichever activity
 * is resumed. changeLocale maps numeric language and country ids to a Locale and applies it to the
 * app's resources, so it needs onCreate to have run first.
 */
package com.pelvonix.myunitbuzz.controller;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Configuration;
import android.net.ConnectivityManager;
import android.os.Bundle;

import androidx.multidex.MultiDex;
import androidx.multidex.MultiDexApplication;

import com.liulishuo.filedownloader.FileDownloader;
import com.liulishuo.filedownloader.connection.FileDownloadUrlConnection;
import com.pelvonix.myunitbuzz.MyService;
import com.pelvonix.myunitbuzz.utils.Internet.NetworkChangeReceiver;

import io.realm.Realm;
import io.realm.RealmConfiguration;

import java.security.KeyManagementException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import okhttp3.HttpUrl;

public class AppController extends MultiDexApplication {

    public static final String TAG = AppController.class
            .getSimpleName();
    /**
     * Set true by every activity resume and false by every pause, so it is true only while some
     * activity is in the foreground.
     */
    public static boolean IS_APP_OPENED = false;
    /**
     * Milliseconds (300000 = 5 minutes); MainActivity restarts from the splash screen once the
     * time since the last touch exceeds this.
     */
    public static int INACTIVE_PAGE_RELOAD_TIME = 300000;
    public static String pageTag = "Dashboard";
    public RealmConfiguration realmConfiguration;
    /**
     * Assigned in onCreate, so getInstance returns null before the Application has been created.
     */
    private static AppController mInstance;
    private static Locale myLocale;
    /**
     * One receiver shared by all activities: created on resume, then unregistered and nulled on
     * pause.
     */
    private NetworkChangeReceiver networkChangeReceiver;


    @Override
    public void onCreate() {
        super.onCreate();
        Intent backgroundapp = new Intent(getBaseContext(), MyService.class);
        startService(backgroundapp);
        mInstance = this;
        try {
            KeyStore trustedCertificateKeyStore = KeyStore.getInstance("BKS");
            TrustManagerFactory trustFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            trustFactory.init(trustedCertificateKeyStore);
            SSLContext sslContext = SSLContext.getInstance("TLS");

            sslContext.init(null, trustFactory.getTrustManagers(), null);
        } catch (KeyStoreException | NoSuchAlgorithmException | KeyManagementException e) {
            e.printStackTrace();
        }
        // Realm.init must run before the RealmConfiguration.Builder below is used.
        Realm.init(this);
        // When a stored Realm file has an older schema version than 1, MyUnitBuzzRealmMigration is
        // called to bring it up to date.
        realmConfiguration =
                new RealmConfiguration.Builder()
                        .schemaVersion(1)
                        .migration(new MyUnitBuzzRealmMigration())
                        .build();
        // Downloads go to the server named by the setting myunitbuzz.server too, as Singleton's
        // requests do, with their path unchanged.
        FileDownloader.setupOnApplicationOnCreate(this).connectionCreator(url -> {
            // With no such property the URL passes through untouched; otherwise only the scheme,
            // host and port are swapped for the property's, keeping path and query. A value that
            // is not a valid HTTP URL makes HttpUrl.get throw.
            String server = System.getProperty("myunitbuzz.server");
            if (server != null) {
                HttpUrl target = HttpUrl.get(server);
                url = HttpUrl.get(url).newBuilder().scheme(target.scheme()).host(target.host()).port(target.port()).build().toString();
            }
            return new FileDownloadUrlConnection(url);
        });
        // Makes Realm.getDefaultInstance use the configuration built above.
        Realm.setDefaultConfiguration(realmConfiguration);
        registerActivityLifecycleCallbacks(callbacks);
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        MultiDex.install(base);
    }

    public static synchronized AppController getInstance() {
        return mInstance;
    }

    /**
     * Both ids must match: (2,1) gives es_ES, (3,2) gives fr_CA, (4,2) gives en_CA. Any other
     * pair, such as (3,1), falls back to en_US.
     */
    public static void changeLocale(int siteIdLanguageId, int siteIdCountryId) {
        if (siteIdLanguageId == 2 && siteIdCountryId == 1)
            myLocale = new Locale("es", "ES");
        else if (siteIdLanguageId == 3 && siteIdCountryId == 2)
            myLocale = Locale.CANADA_FRENCH;
        else if (siteIdLanguageId == 4 && siteIdCountryId == 2)
            myLocale = Locale.CANADA;
        else
            myLocale = Locale.US;
        // Sets the JVM default locale for formatting, then pushes the same locale into the app's
        // resources. This goes through getInstance, so it fails if called before onCreate.
        Locale.setDefault(myLocale);
        android.content.res.Configuration config = new android.content.res.Configuration();
        config.locale = myLocale;
        AppController.getInstance().getResources().updateConfiguration(config, AppController.getInstance().getResources().getDisplayMetrics());
    }

    /**
     * Only delegates to the superclass.
     */
    @Override
    public void registerActivityLifecycleCallbacks(ActivityLifecycleCallbacks callback) {
        super.registerActivityLifecycleCallbacks(callback);
    }

    Application.ActivityLifecycleCallbacks callbacks = new Application.ActivityLifecycleCallbacks() {
        @Override
        public void onActivityResumed(Activity activity) {
            AppController.IS_APP_OPENED = true;
            // Created lazily because onActivityPaused nulls it, so each resume gets a fresh
            // receiver.
            if (networkChangeReceiver == null) {
                networkChangeReceiver = new NetworkChangeReceiver();
            }
            // Registered on the resumed activity, so it receives connectivity broadcasts only
            // while that activity is in the foreground.
            activity.registerReceiver(networkChangeReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));

        }

        @Override
        public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        }

        @Override
        public void onActivityStarted(Activity activity) {

        }

        @Override
        public void onActivityPaused(Activity activity) {
            AppController.IS_APP_OPENED = false;
            // Unregistered from the activity being paused, matching the registration made in
            // onActivityResumed; the null check skips pauses with nothing registered.
            if (networkChangeReceiver != null) {
                activity.unregisterReceiver(networkChangeReceiver);
                networkChangeReceiver = null;
            }
        }

        @Override
        public void onActivityStopped(Activity activity) {
        }

        @Override
        public void onActivitySaveInstanceState(Activity activity, Bundle outState) {

        }

        @Override
        public void onActivityDestroyed(Activity activity) {

        }
    };
}
