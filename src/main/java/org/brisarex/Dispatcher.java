/*
 * Static relay between the script side and Java. Outgoing messages go straight to native through
 * nativeSendMessageToScript. Incoming messages, info queries and listener or collector
 * registrations are delegated to the single DispatcherHandler set by setHandler. Until one is set,
 * these are dropped and getInfo returns an empty string.
 */
package org.brisarex;

import android.util.Log;

public class Dispatcher {
	private static DispatcherHandler dispatcerHandler = null;

    public static void sendMessageToScript(String message) {
        Log.d("Dispatcher", "sendMessageToScript " + message);
    	nativeSendMessageToScript(message);
    }

    public static void recvMessageFromScript(String message) {
        Log.d("Dispatcher", "recvMessageFromScript " + message);
    	if (dispatcerHandler != null)
    		dispatcerHandler.recvMessageFromScript(message);
    }
    
    public static void setHandler(DispatcherHandler d)
    {
    	// Replaces any earlier handler; passing null turns delegation off again.
    	dispatcerHandler = d;
    }
    
    public static String getInfo(String arg)
    {
    	return dispatcerHandler != null ? dispatcerHandler.getInfo(arg) : "";
    }
    
    public static void addInfoCollector(String key, DispatcherHandler.IScriptInfoCollector obj)
    {
    	if (dispatcerHandler != null)
    		dispatcerHandler.addInfoCollector(key, obj);
    }
    
    public static void addEventListenr(String key, DispatcherHandler.IScriptEventListener listener)
    {
    	if (dispatcerHandler != null)
    		dispatcerHandler.addEventListenr(key, listener);
    }
    
    private static native void nativeSendMessageToScript(String message);
}
