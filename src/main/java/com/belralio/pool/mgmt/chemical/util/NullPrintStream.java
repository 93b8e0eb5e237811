package com.belralio.pool.mgmt.chemical.util;

import java.io.IOException;
import java.io.OutputStream;

/**
 * Discards all output; the inherited array writes all funnel into write(int).
 */
public class NullPrintStream extends OutputStream {

    @Override
    public void write(int b) throws IOException {
        // empty by design - does nothing
    }

}
