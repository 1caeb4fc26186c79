package us.belberen.Vaduzcitymaps;

/**
 * Playback states that the audio service broadcasts.
 */
public final class AudioStatus {

    public enum State {
        Preparing, Stopped, Playing, Paused
    }

    private AudioStatus() {
    }
}
