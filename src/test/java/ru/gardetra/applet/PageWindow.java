package ru.gardetra.applet;

import java.applet.Applet;
import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;

/**
 * Records what the stand-in window prints: the calls that the page would receive.
 */
public class PageWindow {

    private final ByteArrayOutputStream out = new ByteArrayOutputStream();
    private final PrintStream original = System.out;

    public PageWindow() {
        System.setOut(new PrintStream(out, true, StandardCharsets.UTF_8));
    }

    /**
     * Waits for the first printed line that starts with the prefix and returns the rest of it.
     */
    public String await(final String prefix) throws InterruptedException {
        final long end = System.currentTimeMillis() + 10000;
        while (System.currentTimeMillis() < end) {
            for (final String line : out.toString(StandardCharsets.UTF_8).split("\n")) {
                if (line.startsWith(prefix)) {
                    return line.substring(prefix.length());
                }
            }
            Thread.sleep(20);
        }
        throw new AssertionError("The page got no call " + prefix);
    }

    public void close() {
        System.setOut(original);
    }

    /**
     * Opens the applet as AppletHost does: parameters, init() and start().
     */
    public static Applet open(final String... args) throws Exception {
        return (Applet) Class.forName("AppletHost").getMethod("open", String[].class).invoke(null, (Object) args);
    }
}
