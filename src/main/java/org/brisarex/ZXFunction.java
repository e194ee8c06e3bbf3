/*
 * Shared constants: JSON key names for script messages, function type names and two integer ids.
 * DispatcherHandler reads FUNCTION_TYPE_KEY to choose which listener receives a message.
 */
package org.brisarex;

public class ZXFunction
{
	//script message type
	public static final String FUNCTION_TYPE_KEY = "function_type";
	public static final String MESSAGE_TYPE_KEY = "message_type";
	//TssOnLoginQQ, TssOnLoginWX , installAPK
	public static final String TssOnLoginQQ = "TssOnLoginQQ";
	public static final String TssOnLoginWX = "TssOnLoginWX";
	public static final String installAPK = "installAPK";
	
	public static final int JPushHelper_setTag = 10;
	public static final int JPushHelper_setAlias = 11;
	
	public static final String Application_appStartSource = "appStartSource";
}
