package comet;

/**
 * This exception means that a comet exception terminated a comet run;
 * for example, attempt to access an array out of bounds
 *
 */
public class CometRuntimeError extends CometException {
    public CometRuntimeError(String msg) { super(msg); }
}
