/*
 * STAND-IN for the engine's native script side of Dispatcher (a Robolectric shadow): keeps and
 * prints each message sent to the script.
 */
package org.cocos2dx.lib;

import org.brisarex.Dispatcher;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

@Implements(Dispatcher.class)
public class ShadowDispatcher {
    public static final List<String> messages = new CopyOnWriteArrayList<>();

    @Implementation
    protected static void nativeSendMessageToScript(String message) {
        System.out.println("script <- " + message);
        messages.add(message);
    }
}
