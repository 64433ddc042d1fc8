/*
 * Drives a comet run from Java through two native libraries. Construction calls native init,
 * options can be supplied or fetched, and parse handles the model. Inputs enter by name through
 * the addInput overloads, solve runs the model, and results come back by name through typed
 * getters. parse and solve report failures as CometException or its subclasses.
 */
package comet;

import java.util.Set;

/**
 * This class contains the native calls into comet itself
 */
public class CometSystem {
    static {
        // Both libraries load once, when the class initializes, with the loader library first, so
        // native methods can link on first use.
        System.loadLibrary("jnicometloader");
        System.loadLibrary("jnicomet");
    }
    private long peeraddr;
    /**
     * Keeps the last options passed to setOptions or created by getOptions, and keeps that object
     * reachable while this system lives.
     */
    private CometOptions options;

    public native void init();
    public native void destroy();

    private native void setOptionsI(CometOptions options);
    public void setOptions(CometOptions options) {
        // A null argument is ignored, so neither the stored options nor the native call is
        // touched.
        if (options != null) {
            this.options = options;
            setOptionsI(options);
        }
    }

    private native void initOptions(CometOptions options);
    /**
     * Creates a default CometOptions only on the first call, then passes it to initOptions on
     * every call before returning it, so repeated calls return the same instance.
     */
    public CometOptions getOptions() {
        if (options == null)
            options = new CometOptions();
        initOptions(options);
        return options;
    }

    public native int parse() throws CometException;

    public native int solve() throws CometNoSuchInputError, CometIncorrectOutputHandle,
     CometIncorrectInputHandle, CometCastException, CometArrayIndexOutOfBoundsException,
        CometRuntimeError, CometException;
    /**
     * This overload takes a node and solver name and declares the same exceptions as solve().
     */
    public native int solve(String nodeName, String solverName)
        throws CometNoSuchInputError, CometIncorrectOutputHandle,
	CometIncorrectInputHandle, CometCastException, CometArrayIndexOutOfBoundsException,
        CometRuntimeError, CometException;

    /** Add inputs to the solver */
    public native void addInput(String name, int value);
    public native void addInput(String name, double value);
    public native void addInput(String name, int [] v);
    public native void addInput(String name, double [] v);
    public native void addInput(String name, int [][] v);
    public native void addInput(String name, Set<Integer> s);
    public native void addInput(String name, double [][] v);
    public native void addInput(String name, String value);

    /**
     * Native init runs before any other method can be called on the new object.
     */
    public CometSystem() { init(); }

    /** Releases the native comet peer when the object is collected. */
    @Override protected void finalize() throws java.lang.Throwable {
        try {
            destroy();
        } finally {
            super.finalize();
        }
    }

    /**
     * The output getters mirror the addInput types, returning each named result in a matching Java
     * form, and declare no checked exceptions.
     */
    public native int     getIntOutput(String name);
    public native double  getDoubleOutput(String name);
    public native int []  getIntArrayOutput(String name);
    public native int [][] getIntArrayArrayOutput(String name);
    public native Set<Integer> getIntSetOutput(String name);
    public native double [][] getDoubleArrayArrayOutput(String name);
    public native String getStringOutput(String name);


}
