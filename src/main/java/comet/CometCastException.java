package comet;

/**
 * An exception thrown by comet when a value cannot be cast to a type
 */
public class CometCastException extends CometException {
    /**
     * The message names the target type, e.g. "Error casting to type int".
     */
    public CometCastException(String type) { super("Error casting to type " + type); }
}
