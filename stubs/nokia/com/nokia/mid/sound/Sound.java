/*
 * Stand-in for the Nokia UI API's Sound, the phone's tone player, which no registry serves. It
 * takes the members the game calls and plays nothing.
 */
package com.nokia.mid.sound;

public class Sound {

    /** The data format of a tone sequence. */
    public static final int FORMAT_TONE = 1;

    public Sound(byte[] data, int type) {
    }

    /**
     * Nokia's Sound sets its volume, 0 to 255, from gain; this stub ignores it.
     */
    public void setGain(int gain) {
    }

    public void play(int loop) {
    }
}
