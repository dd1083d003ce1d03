/*
 * Base applet that, on init, stores the page's window bridge in a static field shared by every
 * instance in the JVM; callBack then tells the page the applet is ready by evaluating
 * "<callback>()" when that parameter is set.
 */
package ru.gardetra.applet;

import javax.swing.JApplet;

import netscape.javascript.JSObject;

public class TApplet extends JApplet {

    private static final long serialVersionUID = 1L;

    protected static JSObject jso = null;

    @Override
    public void init() {
        jso = JSObject.getWindow(this);
    }

    // сообщаем странице, что апплет готов
    public void callBack() {
        final String callback = getParameter("callback");
        if (callback != null) {
            jso.call("eval", new String[] {callback + "()"});
        }
    }
}
