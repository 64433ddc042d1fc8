package comet;

/**
 * This exception means that a comet exception terminated a comet run;
 * for example, attempt to access an array out of bounds
 *
 */
public class CometArrayIndexOutOfBoundsException extends CometException {
    public CometArrayIndexOutOfBoundsException(String msg) { super(msg); }

    /**
     * The int goes in parentheses, e.g. 7 gives "Array index out of bounds (7)".
     */
    public CometArrayIndexOutOfBoundsException(int index) {
        super("Array index out of bounds (" + index + ")");
    }
}
