/*
 * Runs the 4x4 clock widget through three broadcast callbacks. onUpdate sends each id to
 * CommonMethods.onUpdate with the 4x4 button, clock view and TypeOfClock.CUATROXCUATRO. onEnabled
 * computes one start time and schedules a repeating tick per widget at the period from
 * CommonMethods.getTime. onDeleted cancels the ticks of removed ids by rebuilding the tick intent
 * with the arguments used at scheduling, which AlarmManager needs to match it.
 */
package com.renmefen.spbar;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;

import com.renmefen.spbar.commons.TypeOfClock;

import java.util.Calendar;

/**
 * Being a BroadcastReceiver, an instance is not relied on to keep layout across callbacks, so each
 * reader assigns it first.
 */
public class MagicClock4x4WidgetProvider extends AppWidgetProvider {

    /** This size's digital or analog layout, which the tick intents carry. */
    int layout;

    /**
     * Redraws each given widget, and an empty id array does nothing. Passing 0 for layout means
     * the field does not matter here.
     */
    @Override
    public void onUpdate(Context context, AppWidgetManager appWidgetManager, int[] appWidgetIds) {
        final int n = appWidgetIds.length;

        for (int i = 0; i < n; i++) {
            int appWidgetId = appWidgetIds[i];
            CommonMethods.onUpdate(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    appWidgetIds,
                    0,
                    R.id.buttonCuadrado4x4,
                    TypeOfClock.CUATROXCUATRO,
                    R.id.digital_clock_cuadrado_4x4,
                    0);
        }
    }

    /**
     * Runs for the first 4x4 widget placed, so it reads the provider's full id list itself.
     */
    @Override
    public void onEnabled(Context context) {
        AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        // The base time is one second past now. For example, 07:30:10.600 becomes 07:30:11.600,
        // and synchronizeClock then adds its offset.
        Calendar calendar = Calendar.getInstance();
        calendar.setTimeInMillis(System.currentTimeMillis());
        calendar.add(Calendar.SECOND, 1);

        ComponentName clockProvider = new ComponentName(context,
                MagicClock4x4WidgetProvider.class);
        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);
        int[] appWidgetIds = appWidgetManager.getAppWidgetIds(clockProvider);

        layout = CommonMethods.returnTypeDigitalAnalog(
                context,
                TypeOfClock.CUATROXCUATRO);

        // Get the next update interval
        int nextUpdate = CommonMethods.getTime(context, TypeOfClock.CUATROXCUATRO);

        // Refresh the ads
        CommonMethods.loadAd(context, "YOUR_AD_UNIT_ID_ENABLED");

        // A value of zero or less leaves the widget without a repeating tick.
        if (nextUpdate > 0) {
            long calendarTimeMillis = calendar.getTimeInMillis()
                    + CommonMethods.synchronizeClock(nextUpdate);

            final int n = appWidgetIds.length;

            // An RTC alarm fires by wall-clock time without waking the device. nextUpdate is a
            // millisecond period, so 30000 repeats every half minute.
            for (int i = 0; i < n; i++) {
                int appWidgetId = appWidgetIds[i];
                // Schedule a repeating alarm to update the widget
                am.setRepeating(AlarmManager.RTC, calendarTimeMillis, nextUpdate,
                        CommonMethods.createClockTickIntent(context, appWidgetManager, appWidgetId, appWidgetIds, layout,
                                R.id.buttonCuadrado4x4, TypeOfClock.CUATROXCUATRO,
                                R.id.digital_clock_cuadrado_4x4, TypeOfClock.ACTION_ALARM_MANAGER, 0));
            }
        }
    }

    /**
     * Matching decides what gets cancelled, so each argument repeats the scheduling call in
     * onEnabled, and layout is read again for that reason.
     */
    @Override
    public void onDeleted(Context context, int[] appWidgetIds) {
        super.onDisabled(context);

        AppWidgetManager appWidgetManager = AppWidgetManager.getInstance(context);

        // Get the clock layout type
        layout = CommonMethods.returnTypeDigitalAnalog(
                context,
                TypeOfClock.CUATROXCUATRO);

        CommonMethods.loadAd(context, "YOUR_AD_UNIT_ID_DELETED");

        // Get the alarm manager
        final AlarmManager am = (AlarmManager) context
                .getSystemService(Context.ALARM_SERVICE);

        final int n = appWidgetIds.length;

        for (int i = 0; i < n; i++) {
            int appWidgetId = appWidgetIds[i];
            // Create a pending intent to stop the alarm manager for clock
            am.cancel(CommonMethods.createClockTickIntent(
                    context,
                    appWidgetManager,
                    appWidgetId,
                    appWidgetIds,
                    layout,
                    R.id.buttonCuadrado4x4,
                    TypeOfClock.CUATROXCUATRO,
                    R.id.digital_clock_cuadrado_4x4,
                    TypeOfClock.ACTION_ALARM_MANAGER,
                    0));
        }
    }
}
