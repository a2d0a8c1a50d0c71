/*
 * Provides the settings screen for the clock widgets in seven sizes, plus static getters that
 * other classes call to read those settings. onCreate copies the widget data from the launching
 * intent's extras into fields and loads the preference XML for the size named by the
 * TypeOfClock.CLAVE extra. When the screen is left, onPause redraws the widgets and, based on the
 * stored clock choice, either cancels or schedules each widget's repeating tick alarm, then closes
 * the activity. Each getter picks a size-specific key and its default and reads the default shared
 * preferences, which is where PreferenceActivity stores values edited on this screen.
 */
package com.renmefen.spbar.preferences;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceActivity;
import android.preference.PreferenceManager;

import com.renmefen.spbar.CommonMethods;
import com.renmefen.spbar.R;
import com.renmefen.spbar.commons.TypeOfClock;

/**
 * One instance serves one size of widget, chosen by the extras it is launched with; the fields
 * below hold those extras between onCreate and onPause.
 */
public class Preferences extends PreferenceActivity {

	/**
	 * Size string from the extras; it selects both the XML loaded in onCreate and the key set read
	 * by every getter, so it must equal one of the seven TypeOfClock size constants for either to
	 * find anything.
	 */
	private String tipoDeReloj;
	/**
	 * Application context, not the activity, so the widget manager, alarm service and pending
	 * intents built in onPause are tied to the application.
	 */
	private Context contexto;
	private AppWidgetManager appWidgetManager;
	/**
	 * Ids of the widgets of this size; onPause redraws and reschedules every id here, not only
	 * widgetId.
	 */
	private int[] allids;
	/**
	 * Read from the extras and passed to createClockTickIntent for both cancelling and scheduling,
	 * so both calls build the tick intent from the same value.
	 */
	private int layout;
	private int buttonId;
	private int clockId;
	private AlarmManager alarmManager;
	/**
	 * Id of the widget that opened this screen; onPause redraws it once before acting on the whole
	 * allids list.
	 */
	private int widgetId;
	/**
	 * Starts at 60000 ms (60 s), but the clock-choice-1 branch replaces it with
	 * CommonMethods.getTime before it reaches setRepeating.
	 */
	private int timeToUpdate = 60000;
	
    /**
     * Preference keys, one per setting and size, with the size as suffix. For a value edited on
     * the screen to be read back, the key here must equal the key of the matching preference in
     * that size's settings XML.
     */
    private static final String OPT_ESCUDO_6x5 = "escudoChangeList6x5";
    private static final String OPT_RELOJ_6x5 = "relojChangeList6x5";
    private static final String OPT_COLOR_6x5 = "colorChangeList6x5";
    
    private static final String OPT_ESCUDO_6x2 = "escudoChangeList6x2";
    private static final String OPT_RELOJ_6x2 = "relojChangeList6x2";
    private static final String OPT_COLOR_6x2 = "colorChangeList6x2";
    
    private static final String OPT_ESCUDO_4x4 = "escudoChangeList4x4";
    private static final String OPT_RELOJ_4x4 = "relojChangeList4x4";
    private static final String OPT_COLOR_4x4 = "colorChangeList4x4";
    
    private static final String OPT_ESCUDO_4x2 = "escudoChangeList4x2";
    private static final String OPT_RELOJ_4x2 = "relojChangeList4x2";
    private static final String OPT_COLOR_4x2 = "colorChangeList4x2";
    
    private static final String OPT_ESCUDO_4x1 = "escudoChangeList4x1";
    private static final String OPT_RELOJ_4x1 = "relojChangeList4x1";
    private static final String OPT_COLOR_4x1 = "colorChangeList4x1";
    
    private static final String OPT_ESCUDO_2x2 = "escudoChangeList2x2";
    private static final String OPT_RELOJ_2x2 = "relojChangeList2x2";
    private static final String OPT_COLOR_2x2 = "colorChangeList2x2";
    
    private static final String OPT_ESCUDO_2x1 = "escudoChangeList2x1";
    private static final String OPT_RELOJ_2x1 = "relojChangeList2x1";
    private static final String OPT_COLOR_2x1 = "colorChangeList2x1";
    
    /**
     * Keys of the boolean settings; read with getBoolean, so each must hold a boolean in the
     * shared preferences or the read fails.
     */
    private static final String OPT_TRANSPARENT_6x5 = "transparent6x5";
    private static final String OPT_TRANSPARENT_6x2 = "transparent6x2";
    private static final String OPT_TRANSPARENT_4x4 = "transparent4x4";
    private static final String OPT_TRANSPARENT_4x2 = "transparent4x2";
    private static final String OPT_TRANSPARENT_4x1 = "transparent4x1";
    private static final String OPT_TRANSPARENT_2x2 = "transparent2x2";
    private static final String OPT_TRANSPARENT_2x1 = "transparent2x1";
    
    private static final String OPT_DIGITAL_CLOCK_24_MODE_6x5 = "modeTwentyFour6x5";
    private static final String OPT_DIGITAL_CLOCK_24_MODE_6x2 = "modeTwentyFour6x2";
    private static final String OPT_DIGITAL_CLOCK_24_MODE_4x4 = "modeTwentyFour4x4";
    private static final String OPT_DIGITAL_CLOCK_24_MODE_4x2 = "modeTwentyFour4x2";
    private static final String OPT_DIGITAL_CLOCK_24_MODE_4x1 = "modeTwentyFour4x1";
    private static final String OPT_DIGITAL_CLOCK_24_MODE_2x2 = "modeTwentyFour2x2";
    private static final String OPT_DIGITAL_CLOCK_24_MODE_2x1 = "modeTwentyFour2x1";

    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_6x5 = "showSeconds6x5";
    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_6x2 = "showSeconds6x2";
    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_4x4 = "showSeconds4x4";
    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_4x2 = "showSeconds4x2";
    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_4x1 = "showSeconds4x1";
    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_2x2 = "showSeconds2x2";
    private static final String OPT_DIGITAL_CLOCK_SHOW_SECONDS_2x1 = "showSeconds2x1";
    
    private static final String OPT_SHOW_DATE_6x5 = "showDate6x5";
    private static final String OPT_SHOW_DATE_6x2 = "showDate6x2";
    private static final String OPT_SHOW_DATE_4x4 = "showDate4x4";
    private static final String OPT_SHOW_DATE_4x2 = "showDate4x2";
    private static final String OPT_SHOW_DATE_4x1 = "showDate4x1";
    private static final String OPT_SHOW_DATE_2x2 = "showDate2x2";
    private static final String OPT_SHOW_DATE_2x1 = "showDate2x1";
    
    /**
     * Digit settings are stored as strings, as list preferences store them, and returned unparsed
     * to the caller.
     */
    private static final String OPT_NUMBER_TYPE_6x5 = "numberType6x5";
    private static final String OPT_NUMBER_TYPE_6x2 = "numberType6x2";
    private static final String OPT_NUMBER_TYPE_4x4 = "numberType4x4";
    private static final String OPT_NUMBER_TYPE_4x2 = "numberType4x2";
    private static final String OPT_NUMBER_TYPE_4x1 = "numberType4x1";
    private static final String OPT_NUMBER_TYPE_2x2 = "numberType2x2";
    private static final String OPT_NUMBER_TYPE_2x1 = "numberType2x1";
      
    private static final String OPT_NUMBER_COLOR_6x5 = "numberColor6x5";
    private static final String OPT_NUMBER_COLOR_6x2 = "numberColor6x2";
    private static final String OPT_NUMBER_COLOR_4x4 = "numberColor4x4";
    private static final String OPT_NUMBER_COLOR_4x2 = "numberColor4x2";
    private static final String OPT_NUMBER_COLOR_4x1 = "numberColor4x1";
    private static final String OPT_NUMBER_COLOR_2x2 = "numberColor2x2";
    private static final String OPT_NUMBER_COLOR_2x1 = "numberColor2x1";
      
    private static final String OPT_NUMBER_SIZE_6x5 = "numberSize6x5";
    private static final String OPT_NUMBER_SIZE_6x2 = "numberSize6x2";
    private static final String OPT_NUMBER_SIZE_4x4 = "numberSize4x4";
    private static final String OPT_NUMBER_SIZE_4x2 = "numberSize4x2";
    private static final String OPT_NUMBER_SIZE_4x1 = "numberSize4x1";
    private static final String OPT_NUMBER_SIZE_2x2 = "numberSize2x2";
    private static final String OPT_NUMBER_SIZE_2x1 = "numberSize2x1";
                
    
    /**
     * Defaults, returned when nothing is stored yet for the key. Only these first three groups are
     * public; the rest stay private to the getters.
     */
    public static final String OPT_ESCUDO_DEF_6x5 = "1";
    public static final String OPT_RELOJ_DEF_6x5 = "1";
    public static final String OPT_COLOR_DEF_6x5 = "12";
    
    public static final String OPT_ESCUDO_DEF_6x2 = "1";
    public static final String OPT_RELOJ_DEF_6x2 = "1";
    public static final String OPT_COLOR_DEF_6x2 = "12";
    
    public static final String OPT_ESCUDO_DEF_4x4 = "1";
    public static final String OPT_RELOJ_DEF_4x4 = "1";
    public static final String OPT_COLOR_DEF_4x4 = "12";
    
    public static final String OPT_ESCUDO_DEF_4x2 = "1";
    public static final String OPT_RELOJ_DEF_4x2 = "1";
    public static final String OPT_COLOR_DEF_4x2 = "12";
    
    public static final String OPT_ESCUDO_DEF_4x1 = "1";
    public static final String OPT_RELOJ_DEF_4x1 = "1";
    public static final String OPT_COLOR_DEF_4x1 = "12";
    
    public static final String OPT_ESCUDO_DEF_2x2 = "1";
    /**
     * For 2x2 and 2x1 the clock and color defaults are swapped compared with the other sizes:
     * clock "12", color "1". On a fresh 2x2 widget onPause parses "12", takes the greater-than-1
     * branch and cancels the tick alarms instead of scheduling them.
     */
    public static final String OPT_RELOJ_DEF_2x2 = "12";
    public static final String OPT_COLOR_DEF_2x2 = "1";
    
    public static final String OPT_ESCUDO_DEF_2x1 = "1";
    public static final String OPT_RELOJ_DEF_2x1 = "12";
    public static final String OPT_COLOR_DEF_2x1 = "1";

	/**
	 * Every size defaults to transparent.
	 */
	private static final boolean OPT_TRANSPARENT_DEF_6x5 = true;
	private static final boolean OPT_TRANSPARENT_DEF_6x2 = true;
	private static final boolean OPT_TRANSPARENT_DEF_4x4 = true;
	private static final boolean OPT_TRANSPARENT_DEF_4x2 = true;
	private static final boolean OPT_TRANSPARENT_DEF_4x1 = true;
	private static final boolean OPT_TRANSPARENT_DEF_2x2 = true;
	private static final boolean OPT_TRANSPARENT_DEF_2x1 = true;
	
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_6x5 = true;
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_6x2 = true;
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_4x4 = true;
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_4x2 = true;
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_4x1 = true;
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_2x2 = true;
	private static final boolean OPT_DIGITAL_CLOCK_24_MODE_DEF_2x1 = true;
	
	/**
	 * 2x1 is the one size that hides seconds by default; all others show them.
	 */
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_6x5 = true;
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_6x2 = true;
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_4x4 = true;
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_4x2 = true;
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_4x1 = true;
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_2x2 = true;
	private static final boolean OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_2x1 = false;
	
	private static final boolean OPT_SHOW_DATE_DEF_6x5 = true;
	private static final boolean OPT_SHOW_DATE_DEF_6x2 = true;
	private static final boolean OPT_SHOW_DATE_DEF_4x4 = true;
	private static final boolean OPT_SHOW_DATE_DEF_4x2 = true;
	private static final boolean OPT_SHOW_DATE_DEF_4x1 = true;
	private static final boolean OPT_SHOW_DATE_DEF_2x2 = true;
	private static final boolean OPT_SHOW_DATE_DEF_2x1 = true;
	
	private static final String OPT_NUMBER_TYPE_DEF_6x5 = "1";
	private static final String OPT_NUMBER_TYPE_DEF_6x2 = "1";
	private static final String OPT_NUMBER_TYPE_DEF_4x4 = "1";
	private static final String OPT_NUMBER_TYPE_DEF_4x2 = "1";
	private static final String OPT_NUMBER_TYPE_DEF_4x1 = "1";
	private static final String OPT_NUMBER_TYPE_DEF_2x2 = "1";
	private static final String OPT_NUMBER_TYPE_DEF_2x1 = "1";
	
	private static final String OPT_NUMBER_COLOR_DEF_6x5 = "1";
	private static final String OPT_NUMBER_COLOR_DEF_6x2 = "1";
	private static final String OPT_NUMBER_COLOR_DEF_4x4 = "1";
	private static final String OPT_NUMBER_COLOR_DEF_4x2 = "1";
	private static final String OPT_NUMBER_COLOR_DEF_4x1 = "1";
	private static final String OPT_NUMBER_COLOR_DEF_2x2 = "1";
	private static final String OPT_NUMBER_COLOR_DEF_2x1 = "1";
	
	/**
	 * Number size defaults to "2" and type and color to "1" for every size.
	 */
	private static final String OPT_NUMBER_SIZE_DEF_6x5 = "2";
	private static final String OPT_NUMBER_SIZE_DEF_6x2 = "2";
	private static final String OPT_NUMBER_SIZE_DEF_4x4 = "2";
	private static final String OPT_NUMBER_SIZE_DEF_4x2 = "2";
	private static final String OPT_NUMBER_SIZE_DEF_4x1 = "2";
	private static final String OPT_NUMBER_SIZE_DEF_2x2 = "2";
	private static final String OPT_NUMBER_SIZE_DEF_2x1 = "2";
	
	/**
	 * The launching intent must carry extras. With none, getExtras returns null and the next call
	 * throws.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
		Bundle extras = getIntent().getExtras();
		actualizaVariablesGlobalesComunes(extras);
        
	}
	
	/**
	 * Fills every field from the extras, then loads the preference XML for the size. The context
	 * is set first because the widget manager and alarm service are obtained from it.
	 */
	private void actualizaVariablesGlobalesComunes(Bundle extras) {
		contexto = this.getApplicationContext();
		// Must be non-null: the size comparisons below call equals on it.
		tipoDeReloj = extras.getString(TypeOfClock.CLAVE);
		appWidgetManager = AppWidgetManager.getInstance(contexto);
	    // getIntArray returns null when the key is absent, and both loops in onPause read
	    // allids.length, so the caller must always supply this array.
	    allids = extras.getIntArray(CommonMethods.APPWIDGET_IDS_LIST);
		// getInt yields 0 for any of these keys that is missing, so an absent id is passed on
		// silently as 0.
		layout = extras.getInt(CommonMethods.LAYOUT);
		buttonId = extras.getInt(CommonMethods.BUTTON_ID);
		clockId = extras.getInt(CommonMethods.CLOCK_ID);
		alarmManager = (AlarmManager) contexto.getSystemService(Context.ALARM_SERVICE);
	    widgetId = extras.getInt(CommonMethods.APPWIDGET_ID);
		
		// Exactly one XML is added per size. An unmatched size adds none, leaving an empty screen
		// that still runs onPause.
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			addPreferencesFromResource(R.xml.settings6x5);
		else if(tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			addPreferencesFromResource(R.xml.settings6x2);
		else if(tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			addPreferencesFromResource(R.xml.settings4x4);
		else if(tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			addPreferencesFromResource(R.xml.settings4x2);
		else if(tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			addPreferencesFromResource(R.xml.settings4x1);
		else if(tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			addPreferencesFromResource(R.xml.settings2x2);
		else if(tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			addPreferencesFromResource(R.xml.settings2x1);
	}
	
    /**
     * Preference values are written to shared preferences as each is changed, so by this point the
     * getters below see the user's choices.
     */
    @Override
    protected void onPause() {
        super.onPause();
        
        CommonMethods.loadAd(getApplicationContext(), "YOUR_AD_UNIT_ID");
        // Redraws the widget that opened the screen with the new settings before the clock choice
        // is read.
        CommonMethods.onUpdate(contexto, appWidgetManager, widgetId, allids, 0, buttonId, tipoDeReloj, clockId, PendingIntent.FLAG_UPDATE_CURRENT);
        
		// Reads the clock setting that was just saved. A non-numeric value, or null for an unknown
		// size, makes parseInt throw. Example: a fresh 6x5 widget gives "1", so clockChoice is 1.
		int clockChoice = Integer.parseInt(getRelojChangeList(contexto, tipoDeReloj));
        
        // Only clock type 1 needs a repeating tick; other types drop any pending alarms
        if (clockChoice > 1) {
        	// Settings are keyed by size, not by widget id, so one change applies to every widget
        	// in allids. Each of those widgets has its alarm cancelled and is redrawn, not only
        	// widgetId, as no tick follows to redraw it. allids must be non-null here.
        	for (int i = 0; i < allids.length; i++) {
        		int appWidgetId = allids[i];
        		CommonMethods.onUpdate(contexto, appWidgetManager, appWidgetId, allids, 0, buttonId, tipoDeReloj, clockId, PendingIntent.FLAG_UPDATE_CURRENT);
            	// AlarmManager.cancel removes alarms whose intent matches this one, ignoring the
            	// flags. The intent must therefore be built with the same arguments as in the
            	// scheduling loop for the cancel to reach those alarms.
            	alarmManager.cancel(CommonMethods.createClockTickIntent(contexto, appWidgetManager, appWidgetId, allids, layout, buttonId, tipoDeReloj, clockId, TypeOfClock.ACTION_ALARM_MANAGER, 0));
        	}
        }
		
        // Values below 1 fall into neither branch, and existing alarms are left as they are.
        if (clockChoice == 1) {
			// Interval in milliseconds used by every widget of this size, since the same value is
			// passed for each id below.
			timeToUpdate = CommonMethods.getTime(contexto, tipoDeReloj);

        	for (int i = 0; i < allids.length; i++) {
        		int appWidgetId = allids[i];
        		// A trigger time of 0 is in the past, so the first tick fires at once and then
        		// repeats every timeToUpdate ms. Scheduling an intent that matches an existing
        		// alarm replaces that alarm, so reopening the screen does not stack alarms. RTC
        		// alarms do not wake a sleeping device.
        		alarmManager.setRepeating(AlarmManager.RTC,
                        0L,
                        timeToUpdate,
                        CommonMethods.createClockTickIntent(contexto, appWidgetManager, appWidgetId, allids, layout, buttonId, tipoDeReloj, clockId, TypeOfClock.ACTION_ALARM_MANAGER, PendingIntent.FLAG_UPDATE_CURRENT));
        	}
        }
        
        // The screen closes whenever it is paused, so leaving it in any way, including switching
        // apps, ends it after the redraw and alarm work above.
        finish();
    }

    
	/**
	 * Checks the size against each constant in turn and returns the stored string for that size,
	 * or its default when none is stored. An unknown size reaches the final null.
	 */
	public static String getEscudoChangeList(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_6x5, OPT_ESCUDO_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_6x2, OPT_ESCUDO_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_4x4, OPT_ESCUDO_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_4x2, OPT_ESCUDO_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_4x1, OPT_ESCUDO_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_2x2, OPT_ESCUDO_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_ESCUDO_2x1, OPT_ESCUDO_DEF_2x1);
		// Callers must handle null here; it is returned only for a size that matches none of the
		// seven.
		return null;
	}

	/**
	 * onPause parses this value with Integer.parseInt, so any value stored under these keys must
	 * be an integer string, and a null for an unknown size makes the parse throw.
	 */
	public static String getRelojChangeList(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_6x5, OPT_RELOJ_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_6x2, OPT_RELOJ_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_4x4, OPT_RELOJ_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_4x2, OPT_RELOJ_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_4x1, OPT_RELOJ_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_2x2, OPT_RELOJ_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_RELOJ_2x1, OPT_RELOJ_DEF_2x1);
		// Passing this null to parseInt, as onPause does, throws a NumberFormatException.
		return null;
	}

	/**
	 * Same lookup as getEscudoChangeList, with the color keys. The 2x2 and 2x1 defaults give "1"
	 * instead of "12".
	 */
	public static String getColorChangeList(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_6x5, OPT_COLOR_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_6x2, OPT_COLOR_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_4x4, OPT_COLOR_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_4x2, OPT_COLOR_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_4x1, OPT_COLOR_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_2x2, OPT_COLOR_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto)
					.getString(OPT_COLOR_2x1, OPT_COLOR_DEF_2x1);
		return null;
	}
	
	/**
	 * Starts at true, so an unknown size returns true, matching the default for every known size.
	 */
	public static boolean getTransparent(Context contexto, String tipoDeReloj) {
		boolean transparent = true;
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_6x5, OPT_TRANSPARENT_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_6x2, OPT_TRANSPARENT_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_4x4, OPT_TRANSPARENT_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_4x2, OPT_TRANSPARENT_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_4x1, OPT_TRANSPARENT_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_2x2, OPT_TRANSPARENT_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			transparent = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_TRANSPARENT_2x1, OPT_TRANSPARENT_DEF_2x1);
		return transparent;
	}
	
	/**
	 * Starts at true, so an unknown size returns true, the same as every size's default.
	 */
	public static boolean getDigitalClock24Mode(Context contexto, String tipoDeReloj) {
		boolean twentyFourMode = true;
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_6x5, OPT_DIGITAL_CLOCK_24_MODE_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_6x2, OPT_DIGITAL_CLOCK_24_MODE_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_4x4, OPT_DIGITAL_CLOCK_24_MODE_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_4x2, OPT_DIGITAL_CLOCK_24_MODE_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_4x1, OPT_DIGITAL_CLOCK_24_MODE_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_2x2, OPT_DIGITAL_CLOCK_24_MODE_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			twentyFourMode = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_24_MODE_2x1, OPT_DIGITAL_CLOCK_24_MODE_DEF_2x1);
		return twentyFourMode;
	}
	
	/**
	 * Starts at false, so an unknown size returns false even though six of the seven sizes default
	 * to showing seconds.
	 */
	public static boolean getDigitalClockShowSeconds(Context contexto, String tipoDeReloj) {
		boolean seconds = false;
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_6x5, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_6x2, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_4x4, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_4x2, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_4x1, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_2x2, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			seconds = PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_DIGITAL_CLOCK_SHOW_SECONDS_2x1, OPT_DIGITAL_CLOCK_SHOW_SECONDS_DEF_2x1);
		return seconds;
	}

	/**
	 * Returns directly from each branch instead of using a local variable, so an unknown size
	 * reaches the false below.
	 */
	public static boolean getDigitalClockShowDate(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_6x5, OPT_SHOW_DATE_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_6x2, OPT_SHOW_DATE_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_4x4, OPT_SHOW_DATE_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_4x2, OPT_SHOW_DATE_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_4x1, OPT_SHOW_DATE_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_2x2, OPT_SHOW_DATE_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getBoolean(OPT_SHOW_DATE_2x1, OPT_SHOW_DATE_DEF_2x1);
		// Reached only for an unknown size; every known size defaults to true.
		return false;
	}
	
	/**
	 * The number type comes back as the stored string, default "1", and any parsing is left to the
	 * caller. An unknown size gives null.
	 */
	public static String getDigitalClockNumberType(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_6x5, OPT_NUMBER_TYPE_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_6x2, OPT_NUMBER_TYPE_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_4x4, OPT_NUMBER_TYPE_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_4x2, OPT_NUMBER_TYPE_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_4x1, OPT_NUMBER_TYPE_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_2x2, OPT_NUMBER_TYPE_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_TYPE_2x1, OPT_NUMBER_TYPE_DEF_2x1);
		return null;
	}
	
	/**
	 * Same lookup with the number-color keys, default "1" for every size. An unknown size gives
	 * null.
	 */
	public static String getDigitalClockNumberColor(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_6x5, OPT_NUMBER_COLOR_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_6x2, OPT_NUMBER_COLOR_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_4x4, OPT_NUMBER_COLOR_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_4x2, OPT_NUMBER_COLOR_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_4x1, OPT_NUMBER_COLOR_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_2x2, OPT_NUMBER_COLOR_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_COLOR_2x1, OPT_NUMBER_COLOR_DEF_2x1);
		return null;
	}
	
	/**
	 * Same lookup with the number-size keys, default "2" for every size. An unknown size gives
	 * null.
	 */
	public static String getDigitalClockNumberSize(Context contexto, String tipoDeReloj) {
		if (tipoDeReloj.equals(TypeOfClock.SEISXCINCO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_6x5, OPT_NUMBER_SIZE_DEF_6x5);
		else if (tipoDeReloj.equals(TypeOfClock.SEISXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_6x2, OPT_NUMBER_SIZE_DEF_6x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXCUATRO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_4x4, OPT_NUMBER_SIZE_DEF_4x4);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_4x2, OPT_NUMBER_SIZE_DEF_4x2);
		else if (tipoDeReloj.equals(TypeOfClock.CUATROXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_4x1, OPT_NUMBER_SIZE_DEF_4x1);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXDOS))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_2x2, OPT_NUMBER_SIZE_DEF_2x2);
		else if (tipoDeReloj.equals(TypeOfClock.DOSXUNO))
			return PreferenceManager.getDefaultSharedPreferences(contexto).getString(OPT_NUMBER_SIZE_2x1, OPT_NUMBER_SIZE_DEF_2x1);
		// As in the other string getters, null signals only a size that matched none of the seven
		// constants.
		return null;
	}
	
}
