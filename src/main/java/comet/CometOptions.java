/*
 * Wraps a native comet options structure reached through JNI, with each setting read or written by
 * a native getter and setter pair. Instances start with defaults, from command-line arguments, or
 * from an existing native address kept in peeraddr. Finalization calls destroy to release the
 * native side. The stream mode is exposed as an enum but stored natively as an integer.
 */
package comet;

/**
 * This class contains entries which map directly to the comet
 * COptions structure.
 *
 */
public class CometOptions {
    static {
        // The native library must be loaded before any native method of this class runs, or the
        // call fails with UnsatisfiedLinkError.
        System.loadLibrary("jnicomet");
    }

    /**
     * Constructor
     */
    native private void init();
    native private void init(String[] args);
    public CometOptions() { init(); }
    public CometOptions(String[] args) { init(args); }
    /**
     * Wraps an existing native address without calling init; being private, only this class or JNI
     * code can use it.
     */
    private CometOptions(long ptr) { peeraddr = ptr; }
    /**
     * destroy runs inside try so that super.finalize still runs even if destroy throws.
     */
    @Override protected void finalize() throws Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }
    /**
     * Destructor
     */
    public native void destroy();

    // Model filename to compile
    public native void setFilename(String fname);
    public native String getFilename();

    public native void setJit(int jitlevel);
    public native int getJit();

    public native void setDebug(int level);
    public native int getDebug();

    public native void setVerbosity(int level);
    public native int getVerbosity();

    public native void setSilent(boolean quiet);
    public native boolean isSilent();

    public native void setDeterministic(boolean det);
    public native boolean isDeterministic();

    public native void setContiguousVM(boolean contig);
    public native boolean isContiguousVM();

    public native void setPreAlloc(int mb);
    public native int getPreAlloc();

    public native void addInc(String path);
    public native String getIncPath();

    public native void addPlugin(String path);
    public native String getPluginPath();

    public native String[] getArgv();

    native private void setIntStreamMode(int mode);
    native private int getIntStreamMode();

    // Note that setStreamMode and getStreamMode are mapped onto
    // setIntStreamMode and getIntStreamMode, passing the enum ordinal
    public void setStreamMode(CometStreamMode mode) { setIntStreamMode(mode.ordinal()); }
    public CometStreamMode getStreamMode() {
        int mode = getIntStreamMode();
        CometStreamMode[] values = CometStreamMode.values();
        // Maps the native integer back by ordinal, so 2 gives Replay, while a negative or
        // out-of-range value such as 5 falls back to None.
        if (mode >= 0 && mode < values.length)
            return values[mode];
        else
            return CometStreamMode.None;    // The default
    }

    /**
     * The only Java assignment of this address is in the private constructor.
     */
    private long peeraddr;
}
