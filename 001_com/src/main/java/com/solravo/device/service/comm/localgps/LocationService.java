/*
 * Foreground service that feeds the phone's GPS fixes into the shared GnssPosition singleton.
 * onCreate posts the persistent notification first, then subscribes this object to GPS updates on
 * the main looper; if the subscription throws, the service stops itself. Each onLocationChanged
 * call overwrites the singleton's UTC time, accuracy and coordinates, recomputes the WGS84 values
 * and then posts an RtkUpdatePositionEvent, so subscribers read the singleton after the event.
 * onDestroy unsubscribes before leaving the foreground.
 */
package com.solravo.device.service.comm.localgps;

import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Intent;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.IBinder;
import android.os.Looper;

import androidx.core.app.NotificationCompat;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.ToastUtils;

import com.solravo.rtk.event.RtkUpdatePositionEvent;
import com.solravo.rtk.model.GnssPosition;

import device.Rmipmap;
import device.Rstring;

import org.greenrobot.eventbus.EventBus;

import java.util.Calendar;
import java.util.TimeZone;

/**
 * 手机定位服务：the phone's own GPS as position source. Each fix goes into GnssPosition and is
 * announced with RtkUpdatePositionEvent, as the RTK layer does with a receiver's fixes.
 */
public class LocationService extends Service implements LocationListener {
    /**
     * Notification id for startForeground; the platform rejects an id of zero, so it must stay
     * positive.
     */
    private static final int NOTICE_ID = 134;
    private LocationManager locationManager;

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @SuppressLint("MissingPermission")
    @Override
    public void onCreate() {
        super.onCreate();
        // The channel id must be the same string the builder below uses, or the notification has
        // no channel to post to; creating an existing channel again only updates it.
        NotificationChannel notificationChannel = new NotificationChannel("fore_service", "前台服务", NotificationManager.IMPORTANCE_HIGH);
        NotificationManager manager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        if (manager != null) {
            manager.createNotificationChannel(notificationChannel);
        }
        Notification notification = new NotificationCompat.Builder(this, "fore_service")
                .setContentTitle(AppUtils.getAppName())
                .setContentText(getString(Rstring.location_service_is_running()))
                .setSmallIcon(Rmipmap.icon_phone_gps())
                .setOnlyAlertOnce(true)
                .build();
        // Called before the location request, so the service is already in the foreground when
        // fixes start arriving.
        startForeground(NOTICE_ID, notification);

        locationManager = (LocationManager) getSystemService(LOCATION_SERVICE);
        try {
            // minTime 1000 ms and minDistance 0 m give at most about one fix a second, even when
            // standing still; the main looper makes every callback run on the main thread.
            locationManager.requestLocationUpdates(LocationManager.GPS_PROVIDER, 1000, 0, this, Looper.getMainLooper());
            ToastUtils.showShort(Rstring.location_service_start_success());
        } catch (SecurityException | IllegalArgumentException e) {
            // no location permission, or no GPS on this phone
            stopSelf();
        }
    }

    @Override
    public void onDestroy() {
        // Stops the location manager from calling this listener after the service is gone.
        locationManager.removeUpdates(this);
        stopForeground(true);
        super.onDestroy();
    }

    @Override
    public void onLocationChanged(Location location) {
        // The same singleton the RTK layer fills, so a phone fix overwrites the fields a receiver
        // fix had set.
        GnssPosition position = GnssPosition.getInstance();
        // location.getTime() is epoch milliseconds; a UTC calendar turns it into the time of day
        // without the phone's time zone.
        Calendar utc = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        utc.setTimeInMillis(location.getTime());
        position.utcTime.setHour(utc.get(Calendar.HOUR_OF_DAY));
        position.utcTime.setMinute(utc.get(Calendar.MINUTE));
        // Milliseconds become a fraction of the second: 12 s and 345 ms give 12.345.
        position.utcTime.setSecond(utc.get(Calendar.SECOND) + utc.get(Calendar.MILLISECOND) / 1000.0);
        // a phone fix is a single (autonomous) position
        position.setPosType(1);
        position.validate = true;
        position.hrms = location.getAccuracy();
        // When the provider reports no vertical accuracy, the horizontal accuracy is reused as
        // vrms.
        position.vrms = location.hasVerticalAccuracy() ? location.getVerticalAccuracyMeters() : location.getAccuracy();
        position.originalBlh.setLatitude(location.getLatitude());
        position.originalBlh.setLongitude(location.getLongitude());
        position.originalBlh.setAltitude(location.getAltitude());
        // Runs after latitude, longitude and altitude are set, so whatever it derives uses this
        // fix's coordinates.
        position.calcWgs84Blh();
        // Posted only after every field of this fix has been written.
        EventBus.getDefault().post(new RtkUpdatePositionEvent());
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
