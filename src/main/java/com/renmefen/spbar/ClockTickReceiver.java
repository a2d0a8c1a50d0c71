package com.renmefen.spbar;

import android.appwidget.AppWidgetManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.renmefen.spbar.commons.TypeOfClock;

/**
 * Receives each tick of CommonMethods.createClockTickIntent and redraws its widget with the time
 * now, from the extras that the tick carries.
 */
public class ClockTickReceiver extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = intent.getExtras();
        CommonMethods.onUpdate(
                context,
                AppWidgetManager.getInstance(context),
                extras.getInt(CommonMethods.APPWIDGET_ID),
                extras.getIntArray(CommonMethods.APPWIDGET_IDS_LIST),
                extras.getInt(CommonMethods.LAYOUT),
                extras.getInt(CommonMethods.BUTTON_ID),
                extras.getString(TypeOfClock.CLAVE),
                extras.getInt(CommonMethods.CLOCK_ID),
                0);
    }
}
