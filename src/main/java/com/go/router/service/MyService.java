/*
 * Runs as a started and bound service that listens for GPS fixes and rebroadcasts some of them,
 * each as a MY_ACTION intent carrying the Location, while a partial wake lock keeps the CPU on.
 * onCreate resets the route lists, onStartCommand registers the listener and takes the wake lock,
 * and onDestroy releases the lock and unregisters. Bound clients reach the instance through
 * MyBinder and share its public lists. gpsFix is set on the first fix and cleared on destroy.
 */
package com.go.router.service;

import android.app.Service;
import android.content.Intent;
import android.location.Criteria;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.os.PowerManager;
import android.view.Gravity;
import android.widget.Toast;

import com.go.router.R;
import com.google.android.gms.maps.model.LatLng;

import java.util.ArrayList;
import java.util.Random;

public class MyService extends Service {

    /**
     * Action of the broadcasts sent by updateLocation; a receiver must register for it to get
     * them.
     */
    public static final String MY_ACTION = "MY_ACTION";

    /**
     * Public so bound clients can use them; resetParametrosRota swaps in new empty lists, so a
     * reference kept from before a reset no longer sees the current list.
     */
    public ArrayList<Double> latPoints;
    public ArrayList<Double> lngPoints;

    public ArrayList<LatLng> routeSavePoints;

    public ArrayList<LatLng> routePoints;

    public ArrayList<String> routeSaveTime;

    private MyBinder myBinder = new MyBinder();
    private LocationManager locationManager; // gerenciador para localização
    private boolean gpsFix; // para saber se o gps está funcionando ou não
    private PowerManager.WakeLock wakeLock; // para manter a CPU ligada (wake)
    private Location previousLocation; // localizão anterior do usuario

    private long startTime; // tempo na qual o usuario começou a usar o app
    private long countTime;//ultimó tempo salvo na pharol
    private long distanceTraveled;
    boolean firstTime;

    private int delay = 5000;//delay de cinco segundos


    @Override
    public IBinder onBind(Intent intent) {
        return myBinder;
    }

    @Override
    public void onCreate() {
        Toast.makeText(this, "Service Started", Toast.LENGTH_LONG).show();
        firstTime = true;
        countTime = 0L;

        resetParametrosRota();

        this.locationManager = (LocationManager) this.getSystemService(LOCATION_SERVICE);

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {

        // A missing extra counts as true; false skips the listener but still takes the wake lock.
        boolean tracking = intent.getBooleanExtra("tracking", true);

        if (tracking) {
            setLocationListener(locationManager);
        }

        // PARTIAL_WAKE_LOCK keeps the CPU running while the screen may be off.
        // The lock of an earlier start is released, so only the newest one is held.
        if (wakeLock != null) wakeLock.release();
        wakeLock = ((PowerManager) getSystemService(POWER_SERVICE)).newWakeLock(
                PowerManager.PARTIAL_WAKE_LOCK, "No sleep");
        wakeLock.acquire();

        // If the process is killed, the system restarts the service and redelivers the last
        // intent, so the tracking flag comes back.
        return Service.START_REDELIVER_INTENT;
    }

    /* ----- Metodos ----- */

    // setando o listerner do gps
    private void setLocationListener(LocationManager locationManager) {
        Criteria locationCriteria = new Criteria();
        locationCriteria.setAccuracy(Criteria.ACCURACY_FINE);
        locationCriteria.setBearingRequired(true);
        locationCriteria.setCostAllowed(true);
        locationCriteria.setPowerRequirement(Criteria.POWER_LOW);
        locationCriteria.setAltitudeRequired(false);
        // A minimum time of 200 ms and distance of 0 m deliver every fix however small the move;
        // registration needs location permission.
        locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER,
                200, 0, locationListener);
    }



    // listener do GPS
    private final LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            // True only for the first fix since the service was created or last destroyed: the
            // toast shows once and startTime restarts from that fix rather than from the reset.
            if (!gpsFix) {
                Toast results = Toast.makeText(MyService.this,  getResources().getString(R.string.toast_signal_acquired), Toast.LENGTH_SHORT);
                results.setGravity(Gravity.CENTER, results.getXOffset() / 2, results.getYOffset() / 2);
                results.show();
                startTime = System.currentTimeMillis();
                gpsFix = true;
            }
            Random rand = new Random();

            // n runs 0 to 9, and n % 3 == 0 holds for 0, 3, 6 and 9, so about 4 in 10 fixes are
            // broadcast; gpsFix is already true here.
            int n = rand.nextInt(10);
            if (n % 3 == 0 && gpsFix) {

                updateLocation(location);
            }
        }

        @Override
        public void onProviderDisabled(String provider) {
            Toast.makeText(MyService.this, getResources().getString(R.string.toast_no_gps), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }
    };

    /**
     * Returned from onBind; a client in the same process casts the IBinder to MyBinder and calls
     * getService for direct access.
     */
    public class MyBinder extends Binder {
        public MyService getService() {
            return MyService.this;
        }
    }

    // Passando os dados da localização para o mapa
    public void updateLocation(Location l)
    {
        Intent intent = new Intent();
        intent.setAction(MY_ACTION);
        // The key location is the one MyReceiver reads.
        intent.putExtra("location", l);
        sendBroadcast(intent);

    }

     // Método para resetar todos os parametros referente a rota
    public void resetParametrosRota() {
        countTime = 0L;
        routeSavePoints = new ArrayList<LatLng>();
        routeSaveTime = new ArrayList<String>();

        routePoints = new ArrayList<LatLng>();

        latPoints = new ArrayList<Double>();
        lngPoints = new ArrayList<Double>();

        startTime = System.currentTimeMillis();
        previousLocation = null;
        distanceTraveled = 0L;

    }

    @Override
    public void onTrimMemory(int level) {

        // TRIM_MEMORY_COMPLETE is the highest of the three levels, so the test passes only at that
        // level or above.
        if (level >= TRIM_MEMORY_BACKGROUND && level >= TRIM_MEMORY_MODERATE && level >= TRIM_MEMORY_COMPLETE) {
            super.onTrimMemory(level);
        }

    }


    @Override
    public void onDestroy() {
        wakeLock.release();
        // Não está pegando o gps
        gpsFix = false;
        // Stops the callbacks so no fix is broadcast after the service is gone.
        locationManager.removeUpdates(locationListener);
        Toast.makeText(this, "Service Destroyed", Toast.LENGTH_LONG).show();
    }

}
