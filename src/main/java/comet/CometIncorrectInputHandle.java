package comet;

/**
 * An exception indicating that the type of an input handle
 * was incompatible with the type of an input handle in the model
 */
public class CometIncorrectInputHandle extends CometException {
    public CometIncorrectInputHandle(String msg) { super(msg); }
    /**
     * For name x and type int: "Incorrect input handle for x.  Expected type int".
     */
    public CometIncorrectInputHandle(String name, String expected_type) {
        super("Incorrect input handle for " + name + ".  Expected type " + expected_type);
    }
}
