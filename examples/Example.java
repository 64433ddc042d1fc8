import comet.*;

/** Parses the model named on the command line, gives it an input, solves it and prints the output. */
public class Example {
    public static void main(String[] args) throws CometException {
        CometSystem system = new CometSystem();
        system.setOptions(new CometOptions(args));
        system.parse();
        system.addInput("costs", new int[] {5, 8, 13});
        system.solve();
        System.out.println("second = " + system.getIntOutput("second"));
    }
}
