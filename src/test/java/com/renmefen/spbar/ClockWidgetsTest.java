/*
 * Robolectric tests that place widgets of each size through HomeScreen, then check what
 * CommonMethods draws, the tick alarms that the providers set or cancel, and the Preferences
 * screen that each widget's button opens. Settings are written to the default SharedPreferences
 * with store before a widget is placed, because placing draws it at once. Results are read back
 * from the drawn views through HomeScreen.view and from the alarms through ShadowAlarmManager.
 * Tapping a button, building Preferences from the started intent and pausing it is the path that
 * tests the settings screen.
 */
package com.renmefen.spbar;

import static com.renmefen.spbar.HomeScreen.context;
import static com.renmefen.spbar.HomeScreen.place;
import static com.renmefen.spbar.HomeScreen.sizes;
import static com.renmefen.spbar.HomeScreen.view;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.preference.CheckBoxPreference;
import android.preference.ListPreference;
import android.preference.PreferenceManager;
import android.text.Spanned;
import android.text.style.TypefaceSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AnalogClock;
import android.widget.ImageView;
import android.widget.TextView;

import com.renmefen.spbar.HomeScreen.Size;
import com.renmefen.spbar.commons.TypeOfClock;
import com.renmefen.spbar.preferences.Preferences;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowAlarmManager.ScheduledAlarm;

import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ClockWidgetsTest {

    /**
     * Two patterns: a 24-hour time with seconds, such as "09:05:07", which digital sizes draw with
     * their defaults; and the "h:mm a" time without seconds, such as "9:05 PM", with a one- or
     * two-digit hour.
     */
    private static final String TIME_24_SECONDS = "\\d\\d:\\d\\d:\\d\\d";
    private static final String TIME_12 = "\\d{1,2}:\\d\\d (AM|PM)";

    private static ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) context().getSystemService(Context.ALARM_SERVICE));
    }

    /**
     * createClockTickIntent stores the widget id as the APPWIDGET_ID extra, which ties each alarm
     * to its widget; -1 means the extra is missing.
     */
    private static int widgetOf(ScheduledAlarm alarm) {
        return shadowOf(alarm.operation).getSavedIntent().getIntExtra(CommonMethods.APPWIDGET_ID, -1);
    }

    /**
     * Keys are a setting name plus a size suffix, such as "showSeconds4x1"; commit writes
     * synchronously, so the next draw already reads the new value.
     */
    private static void store(String key, Object value) {
        SharedPreferences.Editor editor =
                PreferenceManager.getDefaultSharedPreferences(context()).edit();
        if (value instanceof Boolean)
            editor.putBoolean(key, (Boolean) value);
        else
            editor.putString(key, (String) value);
        editor.commit();
    }

    /**
     * Returns null on an analog layout, which has no view with the digital clock's id.
     */
    private static TextView clockOf(Size size, int widgetId) {
        return view(widgetId).findViewById(size.clock);
    }

    /** Taps the widget's button and returns the intent that it started. */
    private static Intent tap(Size size, int widgetId) {
        // Clicking fires the button's PendingIntent; idling the main looper lets the start be
        // recorded, and getNextStartedActivity removes it, so each tap yields its own intent.
        view(widgetId).findViewById(size.button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return shadowOf(context()).getNextStartedActivity();
    }

    @Test
    public void placingAWidgetDrawsEachSizeFromItsDefaults() {
        for (Size size : sizes()) {
            int id = place(size, 1)[0];
            View shown = view(id);
            ImageView escudo = shown.findViewById(R.id.escudo);
            assertEquals(size.suffix, R.drawable.escudo1,
                    shadowOf(escudo.getDrawable()).getCreatedFromResId());
            assertEquals(size.suffix, Color.TRANSPARENT,
                    ((ColorDrawable) shown.findViewById(R.id.fondo).getBackground()).getColor());
            assertEquals("Settings", ((TextView) shown.findViewById(size.button)).getText().toString());
            // Sizes whose suffix starts with "2x" default to the analog layout, which has no clock
            // view; every other size shows the digital clock and a visible date.
            if (size.analogByDefault()) {
                assertNull(size.suffix, shown.findViewById(size.clock));
            } else {
                assertTrue(size.suffix, clockOf(size, id).getText().toString().matches(TIME_24_SECONDS));
                TextView fecha = shown.findViewById(R.id.fecha);
                assertEquals(View.VISIBLE, fecha.getVisibility());
                assertFalse(fecha.getText().toString().isEmpty());
            }
        }
    }

    @Test
    public void enablingASizeSchedulesAnAlignedTickForEachDigitalWidget() {
        // Only the 2x1 is switched to digital; with the seconds setting off, getTime gives 60000
        // for it.
        store("relojChangeList2x1", "1"); // digital without seconds: one tick a minute
        long before = System.currentTimeMillis();
        int[] ids = new int[7];
        for (int i = 0; i < 7; i++)
            ids[i] = place(sizes()[i], 1)[0];
        long elapsed = System.currentTimeMillis() - before;

        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        // The 2x2 stays analog, so getTime gives 0 for it and it gets no alarm, which leaves six
        // of seven.
        assertEquals(6, scheduled.size()); // all but the analog 2x2
        for (ScheduledAlarm alarm : scheduled) {
            int widget = widgetOf(alarm);
            assertTrue(widget != ids[1]);
            assertEquals(AlarmManager.RTC, alarm.type);
            assertEquals(widget == ids[0] ? 60000 : 1000, alarm.interval);
            // One second after a boundary of the interval, less the time the placing took.
            long offset = Math.floorMod(alarm.triggerAtTime - 1000, alarm.interval);
            assertTrue(offset + " ms off", offset == 0 || offset >= alarm.interval - elapsed);
            assertTrue(shadowOf(alarm.operation).isBroadcast());
        }
    }

    @Test
    public void eachTickRedrawsItsWidgetWithTheTimeNow() {
        // The 6x5 is digital with seconds by default, so its one widget gets the one scheduled
        // alarm.
        Size size = sizes()[6];
        int id = place(size, 1)[0];
        // Stored after placing, so the drawn time stays 24-hour until a tick redraws it.
        store("modeTwentyFour6x5", false);
        assertTrue(clockOf(size, id).getText().toString().matches(TIME_24_SECONDS));

        // Firing the alarm sends the broadcast to ClockTickReceiver, which redraws with the
        // settings read now.
        alarms().fireAlarm(alarms().getScheduledAlarms().get(0));
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue(clockOf(size, id).getText().toString().matches("\\d{1,2}:\\d\\d:\\d\\d (AM|PM)"));
    }

    @Test
    public void deletingAWidgetCancelsItsTickAlone() {
        Size size = sizes()[4];
        // Two widgets of the same size each get an alarm, because each tick's PendingIntent uses
        // its widget id as request code.
        int[] ids = place(size, 2);
        assertEquals(2, alarms().getScheduledAlarms().size());

        // Cancelling looks up the PendingIntent by the deleted widget's id, so the other widget's
        // alarm remains.
        HomeScreen.send(new Intent(AppWidgetManager.ACTION_APPWIDGET_DELETED)
                .putExtra(AppWidgetManager.EXTRA_APPWIDGET_ID, ids[0]), size);

        List<ScheduledAlarm> left = alarms().getScheduledAlarms();
        assertEquals(1, left.size());
        assertEquals(ids[1], widgetOf(left.get(0)));
    }

    @Test
    public void theButtonOpensTheSettingsOfItsSizeWithTheJavaDefaults() {
        for (Size size : sizes()) {
            int id = place(size, 1)[0];
            // Read before any settings screen opens, these are the values the Java getters give
            // with nothing stored; the screen must show the same ones.
            Context c = context();
            String[] lists = {Preferences.getEscudoChangeList(c, size.type),
                    Preferences.getRelojChangeList(c, size.type),
                    Preferences.getColorChangeList(c, size.type),
                    Preferences.getDigitalClockNumberType(c, size.type),
                    Preferences.getDigitalClockNumberColor(c, size.type),
                    Preferences.getDigitalClockNumberSize(c, size.type)};
            boolean[] checks = {Preferences.getTransparent(c, size.type),
                    Preferences.getDigitalClock24Mode(c, size.type),
                    Preferences.getDigitalClockShowSeconds(c, size.type),
                    Preferences.getDigitalClockShowDate(c, size.type)};

            Intent intent = tap(size, id);
            assertEquals(Preferences.class.getName(), intent.getComponent().getClassName());
            assertEquals(TypeOfClock.ACTION_CLICK_MENU, intent.getAction());
            assertEquals(size.type, intent.getStringExtra(TypeOfClock.CLAVE));
            assertEquals(id, intent.getIntExtra(CommonMethods.APPWIDGET_ID, -1));
            assertEquals(size.button, intent.getIntExtra(CommonMethods.BUTTON_ID, -1));
            assertEquals(size.clock, intent.getIntExtra(CommonMethods.CLOCK_ID, -1));

            // The screen is built from the tapped intent, so it knows the size through its CLAVE
            // extra.
            Preferences screen = Robolectric.buildActivity(Preferences.class, intent).setup().get();
            String[] listKeys = {"escudoChangeList", "relojChangeList", "colorChangeList",
                    "numberType", "numberColor", "numberSize"};
            String[] checkKeys = {"transparent", "modeTwentyFour", "showSeconds", "showDate"};
            for (int i = 0; i < listKeys.length; i++) {
                ListPreference list = (ListPreference) screen.findPreference(listKeys[i] + size.suffix);
                assertEquals(listKeys[i] + size.suffix, lists[i], list.getValue());
                // A non-null entry shows that the value is one of the list's own values.
                assertNotNull(list.getEntry());
            }
            for (int i = 0; i < checkKeys.length; i++) {
                CheckBoxPreference check = (CheckBoxPreference) screen.findPreference(checkKeys[i] + size.suffix);
                assertEquals(checkKeys[i] + size.suffix, checks[i], check.isChecked());
            }
        }
    }

    @Test
    public void leavingTheSettingsRedrawsTheWidgetAndSetsOrCancelsItsTicks() {
        // The 2x2 starts analog, so no alarm is set yet.
        Size size = sizes()[1];
        int id = place(size, 1)[0];
        assertTrue(alarms().getScheduledAlarms().isEmpty());

        ActivityController<Preferences> screen =
                Robolectric.buildActivity(Preferences.class, tap(size, id)).setup();
        ((ListPreference) screen.get().findPreference("relojChangeList2x2")).setValue("1");
        ((ListPreference) screen.get().findPreference("numberColor2x2")).setValue("2");
        // Pausing the screen finishes it, redraws the widget and sets its tick; the interval is
        // 1000 because seconds show by default.
        screen.pause();

        assertTrue(screen.get().isFinishing());
        assertEquals(Color.RED, clockOf(size, id).getCurrentTextColor());
        List<ScheduledAlarm> scheduled = alarms().getScheduledAlarms();
        assertEquals(1, scheduled.size());
        assertEquals(1000, scheduled.get(0).interval);
        assertEquals(id, widgetOf(scheduled.get(0)));

        // Back to the analog clock: the tick is cancelled, and the analog clock shows.
        screen = Robolectric.buildActivity(Preferences.class, tap(size, id)).setup();
        ((ListPreference) screen.get().findPreference("relojChangeList2x2")).setValue("12");
        screen.pause();

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(view(id).findViewById(size.clock));

        // Two ticking widgets of a size: the analog clock reaches both, not only the one opened.
        Size large = sizes()[4];
        // Both widgets of the 4x4 tick; changing the settings through the first must cancel both
        // alarms and redraw the second.
        int[] both = place(large, 2);
        screen = Robolectric.buildActivity(Preferences.class, tap(large, both[0])).setup();
        ((ListPreference) screen.get().findPreference("relojChangeList4x4")).setValue("12");
        screen.pause();

        assertTrue(alarms().getScheduledAlarms().isEmpty());
        assertNull(view(both[1]).findViewById(large.clock));
    }

    @Test
    public void settingsShapeTheDigitalClock() {
        // The 4x1 is digital by default; each stored value below is a 1-based list choice.
        Size size = sizes()[2];
        // Without 24-hour mode or seconds, the pattern becomes "h:mm a", matched by TIME_12.
        store("modeTwentyFour4x1", false);
        store("showSeconds4x1", false);
        store("showDate4x1", false);
        store("transparent4x1", false);
        // Choice "4" maps to index 3 of COLORS, blue; "12" for the numbers maps to index 11,
        // black.
        store("colorChangeList4x1", "4");
        store("escudoChangeList4x1", "2");
        store("numberType4x1", "3");
        store("numberColor4x1", "12");
        // Choice "3" maps to index 2, which is 36 sp for the size and "monospace" for the
        // typeface; a text size in px is 36 times scaledDensity.
        store("numberSize4x1", "3");
        int id = place(size, 1)[0];

        View shown = view(id);
        TextView clock = clockOf(size, id);
        assertTrue(clock.getText().toString(), clock.getText().toString().matches(TIME_12));
        assertEquals(View.GONE, shown.findViewById(R.id.fecha).getVisibility());
        assertEquals(Color.BLUE, ((ColorDrawable) shown.findViewById(R.id.fondo).getBackground()).getColor());
        assertEquals(R.drawable.escudo2,
                shadowOf(((ImageView) shown.findViewById(R.id.escudo)).getDrawable()).getCreatedFromResId());
        assertEquals(Color.BLACK, clock.getCurrentTextColor());
        assertEquals(36f * context().getResources().getDisplayMetrics().scaledDensity,
                clock.getTextSize(), 0.01f);
        Spanned text = (Spanned) clock.getText();
        assertEquals("monospace", text.getSpans(0, text.length(), TypefaceSpan.class)[0].getFamily());
        // A minute's tick without seconds.
        assertEquals(60000, alarms().getScheduledAlarms().get(0).interval);
    }

    @Test
    public void getTimeFollowsTheClockChoiceAndTheSeconds() {
        // With defaults, 4x2 is digital with seconds, so the tick is 1000 ms; seconds off give
        // 60000, and the analog choice gives 0 whatever the seconds setting.
        assertEquals(1000, CommonMethods.getTime(context(), TypeOfClock.CUATROXDOS));
        store("showSeconds4x2", false);
        assertEquals(60000, CommonMethods.getTime(context(), TypeOfClock.CUATROXDOS));
        store("relojChangeList4x2", "12");
        assertEquals(0, CommonMethods.getTime(context(), TypeOfClock.CUATROXDOS));
    }

    @Test
    public void eachSizeHasItsDigitalAndItsAnalogLayout() {
        for (Size size : sizes()) {
            for (String reloj : new String[] {"1", "12"}) {
                // Each size is tried with both choices; the layout that returnTypeDigitalAnalog
                // returns is inflated without a parent.
                store("relojChangeList" + size.suffix, reloj);
                View layout = LayoutInflater.from(context()).inflate(
                        CommonMethods.returnTypeDigitalAnalog(context(), size.type), null);
                assertNotNull(size.suffix, layout.findViewById(size.button));
                boolean digital = reloj.equals("1");
                // A digital layout holds a TextView with the clock id, and an analog one holds an
                // AnalogClock instead.
                assertEquals(size.suffix, digital, layout.findViewById(size.clock) instanceof TextView);
                assertEquals(size.suffix, !digital, hasAnalogClock(layout));
            }
        }
    }

    /**
     * Only direct children of the root are checked, so the root must be a ViewGroup and an
     * AnalogClock nested deeper is not found.
     */
    private static boolean hasAnalogClock(View layout) {
        ViewGroup group = (ViewGroup) layout;
        for (int i = 0; i < group.getChildCount(); i++)
            if (group.getChildAt(i) instanceof AnalogClock)
                return true;
        return false;
    }
}
