// Stand-in for the maker's library com.zaltarix.libraries (foundation): file input stream tolerant of a missing file.
package com.zaltarix.libraries.foundation.classes.streams;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * Input stream over a file. A file that does not exist (yet) or cannot be opened reads as empty
 * input instead of failing.
 */
public class DGFileInputStream extends InputStream {

    private InputStream input;

    public DGFileInputStream(File aFile) {
        if (aFile != null && aFile.isFile()) {
            try {
                this.input = new FileInputStream(aFile);
            } catch (IOException e) {
                this.input = null;
            }
        }
    }

    @Override
    public int read() throws IOException {
        return this.input == null ? -1 : this.input.read();
    }

    @Override
    public int read(byte[] aBuffer, int anOffset, int aLength) throws IOException {
        return this.input == null ? -1 : this.input.read(aBuffer, anOffset, aLength);
    }

    @Override
    public int available() throws IOException {
        return this.input == null ? 0 : this.input.available();
    }

    @Override
    public void close() throws IOException {
        if (this.input != null) {
            this.input.close();
        }
    }
}
