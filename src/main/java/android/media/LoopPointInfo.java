/*
 * Holds one immutable loop region: start frame, end frame and repeat count, set through a fluent
 * Builder. TrackAudio uses it to keep loop points that AudioTrack refused so it can apply them
 * again later.
 */
package android.media;

public class LoopPointInfo {

    public final int startInFrames;
    public final int endInFrames;
    public final int loopCount;

    private LoopPointInfo(Builder aBuilder) {
        startInFrames = aBuilder.theStartInFrames;
        endInFrames = aBuilder.theEndInFrames;
        loopCount = aBuilder.theLoopCount;
    }

    /**
     * Each setter stores its value and returns the same builder for chaining. A field that is
     * never set stays 0 in the built object.
     */
    public static class Builder {

        private int theStartInFrames;
        private int theEndInFrames;
        private int theLoopCount;

        public Builder startInFrames(int aStartInFrames) {
            theStartInFrames = aStartInFrames;
            return this;
        }

        public Builder endInFrames(int aEndInFrames) {
            theEndInFrames = aEndInFrames;
            return this;
        }

        public Builder loopCount(int aLoopCount) {
            theLoopCount = aLoopCount;
            return this;
        }

        public LoopPointInfo build() {
            return new LoopPointInfo(this);
        }
    }
}
