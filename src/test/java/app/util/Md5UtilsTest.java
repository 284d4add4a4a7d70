/*
 * Writes three ASCII bytes to a temporary file and checks that getFileMd5 returns the digest as 32
 * uppercase hex characters. A path with no file behind it must give null rather than throw.
 */
package app.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class Md5UtilsTest {

    /**
     * The rule makes a fresh folder before each test and deletes it afterwards.
     */
    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    @Test
    public void fileMd5IsUppercaseHexOrNullForMissingFile() throws Exception {
        File file = folder.newFile("firmware.zip");
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write("abc".getBytes(StandardCharsets.US_ASCII));
        }
        assertEquals("900150983CD24FB0D6963F7D28E17F72", Md5Utils.getFileMd5(file.getPath()));
        // This path is never created, so the method has to handle a missing file.
        assertNull(Md5Utils.getFileMd5(new File(folder.getRoot(), "none.zip").getPath()));
    }
}
