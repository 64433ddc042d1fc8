package comet;

/**
 * An enum for specifying various stream modes that
 * can be specified by a Comet solver
 */
public enum CometStreamMode {
    /**
     * Order matters: each constant's ordinal is the stream mode number passed to native code.
     */
    None, Track, Replay, Deterministic, TrackDet
}
// {STREAM_NONE,STREAM_TRACK,STREAM_REPLAY,STREAM_DET,STREAM_TRACK_DET}
