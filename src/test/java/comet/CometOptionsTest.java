package comet;

import static org.junit.Assert.*;

import org.junit.Test;

public class CometOptionsTest {
    @Test public void setsAndReadsEveryOption() {
        CometOptions o = new CometOptions();
        o.setFilename("m.co");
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
        assertEquals("m.co", o.getFilename());
        assertEquals(1, o.getJit());
        assertEquals(2, o.getDebug());
        assertEquals(3, o.getVerbosity());
        assertEquals(4, o.getPreAlloc());
        assertTrue(o.isSilent());
        assertTrue(o.isDeterministic());
        assertTrue(o.isContiguousVM());
        assertEquals(CometStreamMode.Replay, o.getStreamMode());
        assertEquals("a:b", o.getIncPath());
        assertEquals("p", o.getPluginPath());
        o.destroy();
        o.destroy();
    }

    @Test public void readsTheCommandLine() {
        String[] args = {"-j2", "-d1", "-v3", "-s", "-Ilib", "-Pplug", "model.co"};
        CometOptions o = new CometOptions(args);
        assertEquals(2, o.getJit());
        assertEquals(1, o.getDebug());
        assertEquals(3, o.getVerbosity());
        assertTrue(o.isSilent());
        assertEquals("lib", o.getIncPath());
        assertEquals("plug", o.getPluginPath());
        assertEquals("model.co", o.getFilename());
        assertArrayEquals(args, o.getArgv());
    }
}
