package comet;

/**
 * An exception indicating that the type of an output handle
 * was incompatible with the type of an output handle in the model
 */
public class CometIncorrectOutputHandle extends CometException {
    public CometIncorrectOutputHandle(String msg) { super(msg); }
    /**
     * The native type comes first, then the JNI type in parentheses, separated by two spaces.
     */
    public CometIncorrectOutputHandle(String name, String native_type, String jni_type) {
        super("Incompatible output handle for " + name + ":  " + native_type + "  and (" + jni_type + ")");
    }
}
