/*
 * Shares three fixed digit-string constants as public static final values.
 */
package com.renmefen.spbar.commons;

public class CustomValue
{
	public static final String prefs       = "845833257";
	public static final String create      = "921802682";
	public static final String delete      = "403761425";
}
