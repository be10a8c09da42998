/*
 * Holds the Projectionist that DisplayState creates when this field is null and reuses afterwards.
 */
package net.valribex.zing.playback.display;

public final class PlayerHolder {
    public Projectionist player;
}
