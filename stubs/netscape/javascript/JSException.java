/*
 * Stand-in for the Java Plug-in's netscape.javascript.JSException: the error the bridge to the page
 * throws. Only what this project uses.
 */
package netscape.javascript;

public class JSException extends RuntimeException {

    private static final long serialVersionUID = 1L;

    public JSException(final String message) {
        super(message);
    }
}
