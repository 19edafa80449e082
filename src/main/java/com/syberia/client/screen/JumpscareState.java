/*
 * A shared frame countdown: trigger sets it and the jumpscare overlay lowers it by one per
 * rendered frame until it reaches zero.
 */
package com.syberia.client.screen;

public class JumpscareState {
    public static int framesRemaining = 0;
    
    public static void trigger(int durationFrames) {
        framesRemaining = durationFrames;
    }
}
