/*
 * Wraps a File in a SimpleResource, which FileModelLoader returns as the decoded resource.
 */
package app.file2;

import app.resource.SimpleResource;

import java.io.File;

public class FileFetcher extends SimpleResource<File> {
    public FileFetcher(File file) {
        super(file);
    }
}
