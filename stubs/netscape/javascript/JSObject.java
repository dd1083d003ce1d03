/*
 * Stand-in for the Java Plug-in's netscape.javascript.JSObject, the applet's bridge to the page's
 * script. There is no page: the window that getWindow hands out prints each call on standard
 * output as one line, "<method>: <argument>", e.g. "eval: onReady()".
 */
package netscape.javascript;

import java.applet.Applet;

public abstract class JSObject {

    public abstract Object call(String methodName, Object[] args);

    public static JSObject getWindow(final Applet applet) {
        return new JSObject() {
            @Override
            public Object call(final String methodName, final Object[] args) {
                final StringBuilder line = new StringBuilder(methodName).append(':');
                for (final Object arg : args) {
                    line.append(' ').append(arg);
                }
                System.out.println(line);
                return null;
            }
        };
    }
}
