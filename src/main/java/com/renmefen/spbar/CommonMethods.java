package com.renmefen.spbar;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.text.SpannableString;
import android.text.style.TypefaceSpan;
import android.util.TypedValue;
import android.view.View;
import android.widget.RemoteViews;

import com.renmefen.spbar.commons.TypeOfClock;
import com.renmefen.spbar.preferences.Preferences;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Arrays;
import java.util.Date;
import java.util.Locale;

import ads.AdNetwork;

/**
 * What the providers, the tick receiver and Preferences share: drawing a widget from the settings
 * of its size, its tick interval and tick alarm, and the ad requests.
 */
public class CommonMethods {

    /** Extras of the button intent that opens Preferences and of the tick intent. */
    public static final String APPWIDGET_ID = "com.renmefen.spbar.APPWIDGET_ID";
    public static final String APPWIDGET_IDS_LIST = "com.renmefen.spbar.APPWIDGET_IDS_LIST";
    public static final String LAYOUT = "com.renmefen.spbar.LAYOUT";
    /** The key keeps its old name, which alarms already set carry. */
    public static final String BUTTON_ID = "com.renmefen.spbar.LAYOUTID";
    public static final String CLOCK_ID = "com.renmefen.spbar.CLOCK_ID";

    /** The clock choice of the digital clock; any other choice shows the analog clock. */
    private static final int DIGITAL = 1;

    /** The choices 1, 2, ... of the lists in arrays.xml, in their order. */
    private static final int[] ESCUDOS = {R.drawable.escudo1, R.drawable.escudo2, R.drawable.escudo3};
    private static final int[] COLORS = {Color.WHITE, Color.RED, Color.GREEN, Color.BLUE,
            Color.YELLOW, Color.CYAN, Color.MAGENTA, 0xFFFF8800, 0xFF800080, 0xFF8B4513,
            Color.GRAY, Color.BLACK};
    private static final String[] FAMILIES = {"sans-serif", "serif", "monospace"};
    private static final int[] SIZES = {20, 28, 36};

    /** The digital and the analog layout of a size. */
    private static int[] layoutsOf(String type) {
        String[] types = {TypeOfClock.DOSXUNO, TypeOfClock.DOSXDOS, TypeOfClock.CUATROXUNO,
                TypeOfClock.CUATROXDOS, TypeOfClock.CUATROXCUATRO, TypeOfClock.SEISXDOS,
                TypeOfClock.SEISXCINCO};
        int[][] layouts = {
                {R.layout.widget_digital_2x1, R.layout.widget_analog_2x1},
                {R.layout.widget_digital_2x2, R.layout.widget_analog_2x2},
                {R.layout.widget_digital_4x1, R.layout.widget_analog_4x1},
                {R.layout.widget_digital_4x2, R.layout.widget_analog_4x2},
                {R.layout.widget_digital_4x4, R.layout.widget_analog_4x4},
                {R.layout.widget_digital_6x2, R.layout.widget_analog_6x2},
                {R.layout.widget_digital_6x5, R.layout.widget_analog_6x5}};
        return layouts[Arrays.asList(types).indexOf(type)];
    }

    private static boolean isDigital(Context context, String type) {
        return Integer.parseInt(Preferences.getRelojChangeList(context, type)) == DIGITAL;
    }

    /** Index of a list choice stored as "1", "2", ... */
    private static int choice(String value) {
        return Integer.parseInt(value) - 1;
    }

    /** The layout of this size for its clock choice: digital for 1, analog otherwise. */
    public static int returnTypeDigitalAnalog(Context context, String type) {
        int[] layouts = layoutsOf(type);
        return isDigital(context, type) ? layouts[0] : layouts[1];
    }

    /**
     * Tick interval in ms, for the providers and Preferences.onPause: 1000 with seconds shown,
     * else 60000, for the digital clock; 0 (no tick) for the analog clock, which moves by itself.
     */
    public static int getTime(Context context, String type) {
        if (!isDigital(context, type))
            return 0;
        return Preferences.getDigitalClockShowSeconds(context, type) ? 1000 : 60000;
    }

    /** How long to wait from now until the next multiple of the interval. */
    public static long synchronizeClock(int interval) {
        return interval - System.currentTimeMillis() % interval;
    }

    private static Intent withExtras(Intent intent, int widgetId, int[] widgetIds, int layout,
                                     int buttonId, String type, int clockId) {
        return intent.putExtra(APPWIDGET_ID, widgetId)
                .putExtra(APPWIDGET_IDS_LIST, widgetIds)
                .putExtra(LAYOUT, layout)
                .putExtra(BUTTON_ID, buttonId)
                .putExtra(TypeOfClock.CLAVE, type)
                .putExtra(CLOCK_ID, clockId);
    }

    /**
     * The tick of one widget: a broadcast to ClockTickReceiver. Its request code is the widget
     * id, so the same widget always gets the same PendingIntent, which cancel then finds.
     */
    public static PendingIntent createClockTickIntent(Context context, AppWidgetManager manager,
                                                      int widgetId, int[] widgetIds, int layout,
                                                      int buttonId, String type, int clockId,
                                                      String action, int flags) {
        Intent intent = withExtras(new Intent(context, ClockTickReceiver.class).setAction(action),
                widgetId, widgetIds, layout, buttonId, type, clockId);
        return PendingIntent.getBroadcast(context, widgetId, intent, flags);
    }

    /**
     * Draws one widget from the settings of its size and wires its button to Preferences. A
     * layout of 0 is the one that returnTypeDigitalAnalog gives; the button passes the layout on
     * as given, so that a 0 is asked again at each tick.
     */
    public static void onUpdate(Context context, AppWidgetManager manager, int widgetId,
                                int[] widgetIds, int layout, int buttonId, String type,
                                int clockId, int flags) {
        int shown = layout == 0 ? returnTypeDigitalAnalog(context, type) : layout;
        RemoteViews views = new RemoteViews(context.getPackageName(), shown);

        views.setImageViewResource(R.id.escudo,
                ESCUDOS[choice(Preferences.getEscudoChangeList(context, type))]);
        views.setInt(R.id.fondo, "setBackgroundColor", Preferences.getTransparent(context, type)
                ? Color.TRANSPARENT : COLORS[choice(Preferences.getColorChangeList(context, type))]);

        if (shown == layoutsOf(type)[0]) {
            Date now = new Date();
            boolean twentyFour = Preferences.getDigitalClock24Mode(context, type);
            String pattern = (twentyFour ? "HH:mm" : "h:mm")
                    + (Preferences.getDigitalClockShowSeconds(context, type) ? ":ss" : "")
                    + (twentyFour ? "" : " a");
            SpannableString time = new SpannableString(
                    new SimpleDateFormat(pattern, Locale.getDefault()).format(now));
            time.setSpan(new TypefaceSpan(
                    FAMILIES[choice(Preferences.getDigitalClockNumberType(context, type))]),
                    0, time.length(), 0);
            int color = COLORS[choice(Preferences.getDigitalClockNumberColor(context, type))];

            views.setTextViewText(clockId, time);
            views.setTextColor(clockId, color);
            views.setTextViewTextSize(clockId, TypedValue.COMPLEX_UNIT_SP,
                    SIZES[choice(Preferences.getDigitalClockNumberSize(context, type))]);
            views.setTextViewText(R.id.fecha, DateFormat.getDateInstance().format(now));
            views.setTextColor(R.id.fecha, color);
            views.setViewVisibility(R.id.fecha,
                    Preferences.getDigitalClockShowDate(context, type) ? View.VISIBLE : View.GONE);
        }

        Intent settings = withExtras(
                new Intent(context, Preferences.class).setAction(TypeOfClock.ACTION_CLICK_MENU),
                widgetId, widgetIds, layout, buttonId, type, clockId);
        views.setOnClickPendingIntent(buttonId,
                PendingIntent.getActivity(context, widgetId, settings, flags));

        manager.updateAppWidget(widgetId, views);
    }

    /** Hands the ad unit id to the ad network. */
    public static void loadAd(Context context, String adUnitId) {
        AdNetwork.request(context, adUnitId);
    }
}
