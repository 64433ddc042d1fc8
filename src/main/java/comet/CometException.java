package comet;

/**
 * General superclass for all comet exceptions
 */
public class CometException extends Exception {
    /**
     * Exception itself gets no message, so getMessage returns null; toString returns msg.
     */
    public CometException(String msg) { this.msg = msg; }
    public String toString() { return msg; }
    private String msg;
}
