/*
 * Posts a daily reminder notification with a random title and text, and keeps its repeating alarm
 * scheduled. scheduleAlarm registers an inexact daily broadcast back to this receiver. On that
 * alarm or on boot, onReceive checks the user setting, the premium state and a 12-hour gap since
 * the last update, then calls showNotification. Once past its null check it reschedules the alarm
 * in every case. showNotification creates the channel first, because from API 26 a notification
 * needs an existing channel.
 */
package com.live.weather.local.weatherforecast.receiver;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationChannel;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;

import androidx.core.app.NotificationCompat;
import androidx.core.app.NotificationManagerCompat;

import com.live.weather.local.weatherforecast.app.SplashActivity;
import com.live.weather.local.weatherforecast.services.WeatherForecastService;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;
import java.util.Random;

import unnamed.AdPreferences;
import unnamed.DrawableIds;
import unnamed.LinkOpener;
import unnamed.PendingIntents;
import unnamed.PreferenceUtils;
import unnamed.StringResources;
import unnamed.WeatherResources;
import unnamed.WindSpeedData;

public class WeatherReceiver extends BroadcastReceiver {

    /**
     * Moves to the next calendar day first, so the result falls tomorrow even when the hour has
     * not yet come today: at 01:30 with hour 3 it gives 03:00 the next day. Milliseconds are not
     * cleared and keep their current value.
     */
    private static long tomorrowAtHour(int hour) {
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, 1);
        calendar.set(Calendar.HOUR_OF_DAY, hour);
        calendar.set(Calendar.MINUTE, 0);
        calendar.set(Calendar.SECOND, 0);
        return calendar.getTimeInMillis();
    }

    public static void showNotification(Context context) {
        createNotificationChannel(context);
        try {
            String notiTitle = PreferenceUtils.getString(context, "title_of_notification", context.getString(StringResources.title_notification));
            String notiContent = PreferenceUtils.getString(context, "content_of_notification", context.getString(StringResources.content_notification));
            // Each preference can hold several options separated by ';', and one is picked at
            // random. A string with no separator yields a single option. A string made only of
            // separators splits to an empty array, which makes nextInt throw, and the catch then
            // drops the notification.
            String[] titles = notiTitle.split(";");
            String[] contents = notiContent.split(";");
            Random random = new Random();
            int titleRandom = random.nextInt(titles.length);
            int contentRandom = random.nextInt(contents.length);
            String title = titles[titleRandom];
            String content = contents[contentRandom];
            Intent activityIntent = new Intent(context, SplashActivity.class)
                    .setAction("com.live.weather.local.weatherforecast.ACTION_ALARM")
                    .putExtra("extra_alarm", true)
                    .putExtra("extra_time", System.currentTimeMillis())
                    .setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
            PendingIntent pendingIntent = PendingIntent.getActivity(context, 0, activityIntent, PendingIntents.withImmutableFlag(0));
            // Falls back to a fixed icon when no current weather has been saved; otherwise the
            // icon follows the weather code.
            int iconRes = DrawableIds.ic_weather_notification_007;
            WindSpeedData weatherData = WeatherForecastService.loadCurrentWeather(context);
            if (weatherData != null) {
                iconRes = WeatherResources.getNotificationIconRes(weatherData.getWeatherCode());
            }
            // The same bitmap serves as both the large icon and the expanded picture.
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), iconRes);
            Notification notification = new NotificationCompat.Builder(context, "MY_NOTIFICATION_CHANNEL_ID")
                    .setContentTitle(title)
                    .setContentText(content)
                    .setSmallIcon(iconRes)
                    .setAutoCancel(true)
                    .setShowWhen(false)
                    .setContentIntent(pendingIntent)
                    .setPriority(NotificationCompat.PRIORITY_MAX)
                    .setVisibility(NotificationCompat.VISIBILITY_PUBLIC)
                    .setStyle(new NotificationCompat.BigPictureStyle().bigPicture(bitmap))
                    .setLargeIcon(bitmap).build();
            // The fixed ID 10 makes each new notification replace the previous one instead of
            // stacking.
            NotificationManagerCompat.from(context).notify(10, notification);
        } catch (Throwable ignored) {
        }
    }

    /**
     * Channels exist only from API 26, so below that the call does nothing. Any failure is
     * ignored.
     */
    public static void createNotificationChannel(Context context) {
        if (Build.VERSION.SDK_INT >= 26) {
            try {
                NotificationChannel channel = new NotificationChannel(
                        "MY_NOTIFICATION_CHANNEL_ID",
                        "Weather Services",
                        2
                );
                NotificationManagerCompat.from(context).createNotificationChannel(channel);
            } catch (Throwable ignored) {
            }
        }
    }

    /**
     * Formats epoch milliseconds in the default time zone as day/month/year with 12-hour clock
     * hours.
     */
    public static String formatTime(long originTime) {
        DateFormat format = new SimpleDateFormat("dd/MM/yyyy hh:mm:ss", Locale.ENGLISH);
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(originTime);
        return format.format(calendar.getTime());
    }

    /**
     * Cancels the matching alarm first, so repeated calls leave a single one. It then repeats
     * every 24 hours (86,400,000 ms), starting tomorrow at the saved hour, which defaults to 3.
     * The intent action matches the one onReceive accepts.
     */
    public static void scheduleAlarm(Context context) {
        try {
            AlarmManager alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
            PendingIntent pendingIntent = PendingIntent.getBroadcast(context, 0,
                    new Intent(context, WeatherReceiver.class)
                            .setAction("com.live.weather.local.weatherforecast.ACTION_ALARM"), PendingIntents.withImmutableFlag(0));
            if (alarmManager != null) {
                alarmManager.cancel(pendingIntent);
                int hourOfDay = PreferenceUtils.getInt(context, "hours_of_day_notification", 3);
                long alarmTime = tomorrowAtHour(hourOfDay);
                alarmManager.setInexactRepeating(AlarmManager.RTC_WAKEUP, alarmTime, 86400000, pendingIntent);
            }
        } catch (Throwable ignored) {
        }
    }

    /**
     * 12 hours in milliseconds: 43,200,000.
     */
    private static final long HALF_DAY_MILLIS = 12 * 60 * 60 * 1000L;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Returning here skips the finally block, so no alarm is rescheduled for a null context or
        // intent.
        if (context == null || intent == null) return;
        try {
            String action = intent.getAction();
            if (Intent.ACTION_BOOT_COMPLETED.equals(action)
                    || "com.live.weather.local.weatherforecast.ACTION_ALARM".equals(action)) {
                boolean isEnable = PreferenceUtils.getBoolean(context, "enable_notification", false);
                // Nothing is shown unless the user enabled notifications (default false), and
                // premium users are skipped.
                if (!isEnable || AdPreferences.isPremium(context)) return;

                long lastUpdateTime = LinkOpener.getLastUpdateTime(context, context.getPackageName());
                long currentInstallTime = System.currentTimeMillis();
                // A non-positive last update time shows nothing. Otherwise at least 12 hours must
                // have passed since that time, so an update 5 hours ago shows nothing.
                if (lastUpdateTime > 0L) {
                    if (currentInstallTime - lastUpdateTime >= HALF_DAY_MILLIS) {
                        showNotification(context);
                    }
                }
            }
        } catch (Throwable ignored) {
        } finally {
            // Runs even after the early returns inside the try and for unmatched actions, so every
            // broadcast that gets past the null check keeps the daily alarm in place.
            scheduleAlarm(context);
        }
    }
}
