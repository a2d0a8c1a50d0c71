package com.renmefen.spbar;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;

import com.renmefen.spbar.commons.TypeOfClock;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowApplication;

/**
 * The home screen's part under Robolectric: it binds widgets of a size and sends the broadcasts
 * that Android sends their provider, which the manifest delivers.
 */
class HomeScreen {

    /** One widget size: its provider, type, button, digital clock view and settings suffix. */
    static class Size {
        final Class<? extends AppWidgetProvider> provider;
        final String type;
        final int button;
        final int clock;
        final String suffix;

        Size(Class<? extends AppWidgetProvider> provider, String type, int button, int clock,
             String suffix) {
            this.provider = provider;
            this.type = type;
            this.button = button;
            this.clock = clock;
            this.suffix = suffix;
        }

        /** Analog by default, as Preferences' defaults give for the two smallest sizes. */
        boolean analogByDefault() {
            return suffix.startsWith("2x");
        }
    }

    static Size[] sizes() {
        return new Size[] {
                new Size(MagicClock2x1WidgetProvider.class, TypeOfClock.DOSXUNO,
                        R.id.buttonRectangulo2x1, R.id.digital_clock_rectangulo_2x1, "2x1"),
                new Size(MagicClock2x2WidgetProvider.class, TypeOfClock.DOSXDOS,
                        R.id.buttonCuadrado2x2, R.id.digital_clock_cuadrado_2x2, "2x2"),
                new Size(MagicClock4x1WidgetProvider.class, TypeOfClock.CUATROXUNO,
                        R.id.buttonRectangulo4x1, R.id.digital_clock_rectangulo_4x1, "4x1"),
                new Size(MagicClock4x2WidgetProvider.class, TypeOfClock.CUATROXDOS,
                        R.id.buttonRectangulo4x2, R.id.digital_clock_rectangulo_4x2, "4x2"),
                new Size(MagicClock4x4WidgetProvider.class, TypeOfClock.CUATROXCUATRO,
                        R.id.buttonCuadrado4x4, R.id.digital_clock_cuadrado_4x4, "4x4"),
                new Size(MagicClock6x2WidgetProvider.class, TypeOfClock.SEISXDOS,
                        R.id.buttonRectangulo6x2, R.id.digital_clock_rectangulo_6x2, "6x2"),
                new Size(MagicClock6x5WidgetProvider.class, TypeOfClock.SEISXCINCO,
                        R.id.buttonCuadrado6x5, R.id.digital_clock_cuadrado_6x5, "6x5")};
    }

    private static int nextId = 1;

    static Application context() {
        return RuntimeEnvironment.getApplication();
    }

    /** Places count widgets of a size, the first of it: enabled, then updated. */
    static int[] place(Size size, int count) {
        ComponentName provider = new ComponentName(context(), size.provider);
        int[] ids = new int[count];
        for (int i = 0; i < count; i++) {
            ids[i] = nextId++;
            shadowOf(AppWidgetManager.getInstance(context())).bindAppWidgetId(ids[i], provider);
        }
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_ENABLED), size);
        send(new Intent(AppWidgetManager.ACTION_APPWIDGET_UPDATE)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_IDS, ids), size);
        return ids;
    }

    /**
     * Delivers a broadcast to the size's provider as the manifest registers it. Robolectric would
     * hand it to every provider whose filter matches; Android hands it to the named one alone.
     */
    static void send(Intent intent, Size size) {
        intent.setComponent(new ComponentName(context(), size.provider));
        for (ShadowApplication.Wrapper registered : shadowOf(context()).getRegisteredReceivers())
            if (registered.broadcastReceiver.getClass() == size.provider)
                registered.broadcastReceiver.onReceive(context(), intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** What the widget shows now. */
    static View view(int widgetId) {
        return shadowOf(AppWidgetManager.getInstance(context())).getViewFor(widgetId);
    }
}
