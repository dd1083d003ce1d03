/*
 * Stand-in for the browser with the Java Plug-in: it does the host's part and no more.
 *
 *   AppletHost <applet class> [name=value ...]
 *
 * creates the applet, gives it the pairs as its parameters, calls init() and start(), then reads
 * standard input line by line. Each line is a public method of the applet and its String
 * arguments, separated by tabs; it is called as the page's script would, and its return value is
 * printed when it has one. At the end of input stop() and destroy() are called, as when the page
 * is closed, and the process ends.
 */
import java.applet.Applet;
import java.applet.AppletContext;
import java.applet.AppletStub;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.lang.reflect.Method;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;

public class AppletHost {

    public static void main(final String[] args) throws Exception {
        final Applet applet = open(args);

        final BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
        String line;
        while ((line = in.readLine()) != null) {
            if (line.isEmpty()) {
                continue;
            }
            final String[] words = line.split("\t", -1);
            final Object[] callArgs = Arrays.copyOfRange(words, 1, words.length);
            final Method method = findMethod(applet, words[0], callArgs.length);
            final Object result = method.invoke(applet, callArgs);
            if (method.getReturnType() != void.class) {
                System.out.println(result);
            }
        }
        applet.stop();
        applet.destroy();
        // the page is closed: the browser ends too
        System.exit(0);
    }

    /**
     * Creates the applet named by args[0] with the name=value pairs that follow as its parameters,
     * then calls init() and start().
     */
    public static Applet open(final String[] args) throws Exception {
        final Map<String, String> parameters = new HashMap<>();
        for (final String pair : Arrays.copyOfRange(args, 1, args.length)) {
            final int eq = pair.indexOf('=');
            parameters.put(pair.substring(0, eq), pair.substring(eq + 1));
        }
        final Applet applet = (Applet) Class.forName(args[0]).getDeclaredConstructor().newInstance();
        applet.setStub(new AppletStub() {
            @Override
            public boolean isActive() {
                return true;
            }

            @Override
            public URL getDocumentBase() {
                return null;
            }

            @Override
            public URL getCodeBase() {
                return null;
            }

            @Override
            public String getParameter(final String name) {
                return parameters.get(name);
            }

            @Override
            public AppletContext getAppletContext() {
                return null;
            }

            @Override
            public void appletResize(final int width, final int height) {
            }
        });
        applet.init();
        applet.start();
        return applet;
    }

    private static Method findMethod(final Applet applet, final String name, final int argCount) {
        for (final Method method : applet.getClass().getMethods()) {
            if (method.getName().equals(name) && method.getParameterCount() == argCount
                    && Arrays.stream(method.getParameterTypes()).allMatch(String.class::equals)) {
                return method;
            }
        }
        throw new IllegalArgumentException("No public method " + name + " with " + argCount + " String arguments");
    }
}
