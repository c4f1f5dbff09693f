/*
 * Mutable request bean for a delta run: the uploaded input file and an array of URIs naming
 * entries inside it.
 */
package com.valrotra.bapi.app.model;

import java.io.File;
import java.net.URI;

public class OIMDelta {
    private URI relativeSource[];
    private File inputFile;

    /**
     * Alias for setInputFile; both write the same field.
     */
    public void setInput(File inputFile) {
        setInputFile(inputFile);
    }

    public URI[] getRelativeSource() {
        return relativeSource;
    }

    public void setRelativeSource(URI[] relativeSource) {
        this.relativeSource = relativeSource;
    }

    public File getInputFile() {
        return inputFile;
    }

    public void setInputFile(File inputFile) {
        this.inputFile=inputFile;
    }
}
