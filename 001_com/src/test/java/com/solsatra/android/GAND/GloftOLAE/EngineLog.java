package com.solsatra.android.GAND.GloftOLAE;

import java.io.ByteArrayOutputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.util.ArrayList;
import java.util.List;

import org.junit.rules.ExternalResource;

/** Records, while a test runs, the lines that the engine stand-in prints ("engine: ..."); they still show. */
public class EngineLog extends ExternalResource {
    private final ByteArrayOutputStream seen = new ByteArrayOutputStream();
    private PrintStream original;

    @Override
    protected void before() {
        original = System.out;
        System.setOut(new PrintStream(new OutputStream() {
            @Override
            public void write(int b) {
                original.write(b);
                seen.write(b);
            }
        }, true));
    }

    @Override
    protected void after() {
        System.setOut(original);
    }

    /** The engine calls so far, without the "engine: " prefix, then forgets them. */
    public List<String> take() {
        List<String> calls = new ArrayList<>();
        for (String line : seen.toString().split("\n")) {
            if (line.startsWith("engine: ")) {
                calls.add(line.substring(8));
            }
        }
        seen.reset();
        return calls;
    }
}
