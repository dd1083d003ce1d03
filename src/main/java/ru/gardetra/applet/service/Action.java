/*
 * Base for a unit of work that Service runs on a pool thread through execute().
 */
package ru.gardetra.applet.service;

public abstract class Action {

    protected String jsHandler;
    protected String[] params;

    public abstract void execute();
}
