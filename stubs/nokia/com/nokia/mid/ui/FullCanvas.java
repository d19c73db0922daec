/*
 * Stand-in for the Nokia UI API's FullCanvas, which no registry serves: a Canvas that takes the
 * whole screen, with no room kept for commands. The game draws on it and reads its keys, the soft
 * keys among them.
 */
package com.nokia.mid.ui;

import javax.microedition.lcdui.Canvas;

/**
 * Nokia's FullCanvas throws IllegalStateException from addCommand, but this stub keeps Canvas's
 * addCommand, which accepts the command.
 */
public abstract class FullCanvas extends Canvas {

    /** Key codes of the left and right soft keys. */
    public static final int KEY_SOFTKEY1 = -6;
    public static final int KEY_SOFTKEY2 = -7;

    protected FullCanvas() {
        this.setFullScreenMode(true);
    }
}
