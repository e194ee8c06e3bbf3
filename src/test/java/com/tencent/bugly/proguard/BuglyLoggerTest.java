/*
 * Checks BuglyLogger's delegate printing with Recorder, a LogPrinter that appends each line to a
 * list, prefixed by a level letter. The first test covers formatting, levels, null messages and
 * stack traces; the second checks that clearing the delegate silences all output. The @After
 * method resets the static delegate so no printer leaks into the next test.
 */
package com.tencent.bugly.proguard;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import java.util.ArrayList;
import java.util.List;

/**
 * BuglyLogger's printing through a LogPrinter (L1).
 */
public class BuglyLoggerTest {
    private final List<String> printed = new ArrayList<>();

    private class Recorder extends BuglyLogger.LogPrinter {
        @Override
        public void info(String msg) {
            printed.add("I " + msg);
        }

        @Override
        public void warn(String msg) {
            printed.add("W " + msg);
        }

        @Override
        public void error(String msg) {
            printed.add("E " + msg);
        }
    }

    @After
    public void unset() {
        BuglyLogger.setDelegate(null);
    }

    @Test
    public void messagesAndStackTracesReachThePrinterAtTheirLevel() {
        BuglyLogger.setDelegate(new Recorder());
        // Arguments are formatted: "a %d" with 1 prints "a 1".
        BuglyLogger.info("a %d", 1);
        // With no arguments the pattern is printed as is, so the %d stays.
        BuglyLogger.warn("plain %d");
        // A null message prints as the text null instead of failing.
        BuglyLogger.error(null);
        // The full trace is printed as one error line, including this test's frame and the Caused
        // by line.
        BuglyLogger.errorThrowable(new IllegalStateException("broken", new RuntimeException("cause")));
        assertEquals("I a 1", printed.get(0));
        assertEquals("W plain %d", printed.get(1));
        assertEquals("E null", printed.get(2));
        String trace = printed.get(3);
        assertTrue(trace, trace.startsWith("E java.lang.IllegalStateException: broken"));
        assertTrue(trace, trace.contains("at com.tencent.bugly.proguard.BuglyLoggerTest")
                && trace.contains("Caused by: java.lang.RuntimeException: cause"));
    }

    @Test
    public void nothingIsPrintedWithoutPrinter() {
        BuglyLogger.setDelegate(new Recorder());
        // Setting null after a printer must drop it, so the list stays empty below.
        BuglyLogger.setDelegate(null);
        BuglyLogger.info("a %d", 1);
        BuglyLogger.errorThrowable(new RuntimeException("x"));
        assertTrue(printed.isEmpty());
    }
}
