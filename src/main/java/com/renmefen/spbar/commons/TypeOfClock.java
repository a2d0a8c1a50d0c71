/*
 * Collects string keys sharing the com.renmefen.spbar prefix: one CLAVE key, seven digit-pair keys
 * and two action strings.
 */
package com.renmefen.spbar.commons;

public class TypeOfClock
{
	public static String CLAVE            = "com.renmefen.spbar.clave";
	/**
	 * Each suffix spells the field name in digits, so CUATROXDOS ends in 4x2.
	 */
	public static String DOSXUNO          = "com.renmefen.spbar.2x1";
	public static String DOSXDOS          = "com.renmefen.spbar.2x2";
	public static String CUATROXUNO       = "com.renmefen.spbar.4x1";
	public static String CUATROXDOS       = "com.renmefen.spbar.4x2";
	public static String CUATROXCUATRO    = "com.renmefen.spbar.4x4";
	public static String SEISXCINCO       = "com.renmefen.spbar.6x5";
	public static String SEISXDOS         = "com.renmefen.spbar.6x2";
	/**
	 * Both action strings end in uppercase suffixes.
	 */
	public static String ACTION_ALARM_MANAGER  = "com.renmefen.spbar.ACTUALIZARALARMMANAGER";
	public static String ACTION_CLICK_MENU  = "com.renmefen.spbar.ACTION_CLICK_MENU";
}
