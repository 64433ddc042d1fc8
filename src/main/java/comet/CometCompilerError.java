/*
 * Reports a comet compile error, and can record the file name and line number it names.
 */
package comet;

/**
 * A compiler exception thrown by comet
 */
public class CometCompilerError extends CometException {
    /**
     * Leaves fname null and line at 0.
     */
    public CometCompilerError(String msg) { super(msg); }
    public CometCompilerError(String file, int ln) {
        super("Error in file " + file + " on line " + ln);
        fname = file;
        line = ln;
    }

    public String getFilename() { return fname; }
    public int getLine() { return line; }

    String fname;
    int    line;
}
