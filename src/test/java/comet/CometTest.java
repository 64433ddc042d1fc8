/*
 * Tests for the comet API. Options are checked first, both through their setters and from a
 * command line. A shared helper then builds a parsed system from the test model and gives it
 * inputs of six types. The remaining tests solve that system and read its outputs, check which
 * exception and message each failure produces, and check how a system holds the options it is
 * given.
 */
package comet;

import static org.junit.Assert.*;

import java.util.Set;
import org.junit.Test;

public class CometTest {
    @Test public void setsAndReadsEveryOption() {
        CometOptions o = new CometOptions();
        o.setFilename("f");
        o.setJit(1);
        o.setDebug(2);
        o.setVerbosity(3);
        o.setPreAlloc(4);
        o.setSilent(true);
        o.setDeterministic(true);
        o.setContiguousVM(true);
        o.setStreamMode(CometStreamMode.Replay);
        o.addInc("a");
        o.addInc("b");
        o.addPlugin("p");
        // The include path "a:b" shows that the two addInc calls are joined with a colon.
        assertEquals("f1234truetruetrueReplaya:bp", o.getFilename() + o.getJit() + o.getDebug() + o.getVerbosity() + o.getPreAlloc()
            + o.isSilent() + o.isDeterministic() + o.isContiguousVM() + o.getStreamMode() + o.getIncPath() + o.getPluginPath());
        // The second destroy is part of the test: it fails if destroying twice throws.
        o.destroy();
        o.destroy();
    }

    @Test public void readsTheCommandLine() {
        // Each flag carries its value without a space, and the one bare argument becomes the
        // filename.
        String[] args = {"-j2", "-d1", "-v3", "-s", "-Ilib", "-Pplug", "model.co"};
        CometOptions o = new CometOptions(args);
        assertEquals("213truelibplugmodel.co", "" + o.getJit() + o.getDebug() + o.getVerbosity() + o.isSilent() + o.getIncPath()
            + o.getPluginPath() + o.getFilename());
        assertArrayEquals(args, o.getArgv());
    }

    /** A system with the tests' model, given each input. */
    static CometSystem given() throws Exception {
        CometSystem s = new CometSystem();
        // The model path is resolved against the working directory.
        s.setOptions(new CometOptions(new String[] {"target/test-classes/model.co"}));
        s.parse();
        s.addInput("i", 7);
        s.addInput("a", new int[] {8});
        s.addInput("m", new int[][] {{1, 2}, {3, 4}});
        s.addInput("n", new double[][] {{0.25}});
        // Set.of has no defined order, yet e2 comes back as "[-2, 4, 9]", in ascending order.
        s.addInput("e", Set.of(9, -2, 4));
        s.addInput("t", "text");
        return s;
    }

    @Test public void solvesEachTypeUnderItsSolver() throws Exception {
        CometSystem s = given();
        s.solve("node", "each");
        assertEquals(7, s.getIntOutput("i2"));
        assertArrayEquals(new int[] {3, 4}, s.getIntArrayOutput("m1"));
        assertArrayEquals(new int[][] {{1, 2}, {3, 4}}, s.getIntArrayArrayOutput("m2"));
        assertArrayEquals(new double[][] {{0.25}}, s.getDoubleArrayArrayOutput("n2"));
        assertEquals("[-2, 4, 9]", s.getIntSetOutput("e2").toString());
        assertEquals("text", s.getStringOutput("t2"));
        assertEquals("No such output variable x", assertThrows(CometIncorrectOutputHandle.class, () -> s.getIntOutput("x")).toString());
        // An output read as the wrong type names both the declared type and the requested one.
        assertEquals("Incompatible output handle for i2:  int  and (D)", assertThrows(CometIncorrectOutputHandle.class, () -> s.getDoubleOutput("i2")).toString());
    }

    @Test public void throwsTheExceptionThatFits() throws Exception {
        CometSystem s = given();
        assertEquals("Array index out of bounds (5)", assertThrows(CometArrayIndexOutOfBoundsException.class, s::solve).toString());
        // Once i is added again as a double, solve rejects the inputs.
        s.addInput("i", 0.5);
        assertThrows(CometIncorrectInputHandle.class, s::solve);
    }

    @Test public void handsOptionsOverAndBack() throws Exception {
        CometSystem s = new CometSystem();
        CometOptions o = new CometOptions(new String[] {"pom.xml"});
        s.setOptions(o);
        // The filename set after setOptions does not change the file read: parse still reports
        // pom.xml.
        o.setFilename("other");
        assertSame(o, s.getOptions());
        assertEquals("Error in file pom.xml on line 1", assertThrows(CometCompilerError.class, s::parse).toString());
    }
}
