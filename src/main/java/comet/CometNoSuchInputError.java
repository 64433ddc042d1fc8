package comet;

/**
 * This exception means that an input named in a solver
 * does not match an input in the model
 *
 */
public class CometNoSuchInputError extends CometException {
    /**
     * The message is "No such input variable " followed by the input name.
     */
    public CometNoSuchInputError(String input) { super("No such input variable " + input); }
}
