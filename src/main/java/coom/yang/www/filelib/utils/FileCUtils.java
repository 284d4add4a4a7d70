package coom.yang.www.filelib.utils;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.nio.charset.StandardCharsets;

/**
 * Appends UTF-8 text to one open file, for the log writers. Writes before openFile, or after a
 * failed open, are dropped.
 */
public class FileCUtils {
    private BufferedWriter writer;

    /** Opens the file for appending, making its folders. */
    public boolean openFile(String path) {
        closeFile();
        try {
            File file = new File(path);
            if (file.getParentFile() != null) {
                file.getParentFile().mkdirs();
            }
            writer = new BufferedWriter(new OutputStreamWriter(new FileOutputStream(file, true), StandardCharsets.UTF_8));
            return true;
        } catch (IOException e) {
            writer = null;
            return false;
        }
    }

    public void writeText(String text) {
        if (writer == null) {
            return;
        }
        try {
            writer.write(text);
            writer.flush();
        } catch (IOException e) {
            closeFile();
        }
    }

    public void closeFile() {
        if (writer != null) {
            try {
                writer.close();
            } catch (IOException ignored) {
                // Closing after a failed write.
            }
            writer = null;
        }
    }
}
