/*
 * Extracts zip archives in a task handed to TaskExecutor and builds zip archives from a file or
 * directory tree. It also offers whole-file reads, stream-to-file writes and recursive deletion.
 * unzipAsync first deletes any earlier extraction folder, then checks each entry with resolveEntry
 * and writes files through writeStream, reporting start, progress, written paths and errors
 * through UnzipCallback. zipFile opens the output and hands the source's parent and name to the
 * recursive addToZip. closeQuietly is shared with other classes in the package.
 */
package app.support;

import com.cyrorio.lib.base.utils.EZLog;

import executor.TaskExecutor;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

public class FileSaver {
    /**
     * Callbacks are invoked from inside the submitted task. onStart comes first, then onProgress
     * after each entry, then onComplete, or onError if any step throws.
     */
    public interface UnzipCallback{
        void onStart();
        void onComplete(List<String> paths, String rootDirName);
        void onError(String msg);
        void onProgress(int progress);
    }

    /**
     * desDir is joined to entry names by plain concatenation, so it must end with a separator. A
     * zip file name with no dot makes substring throw, which is reported through onError after
     * onStart.
     */
    public static void unzipAsync(final String zipFilePath,final String desDir  , final UnzipCallback callback) {
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                ZipFile zipFile = null;
                try {
                    if(callback!=null){
                        callback.onStart();
                    }
                    String zipFileName = new File(zipFilePath).getName();
                    // Starts as the archive name without its last extension, e.g. "maps.v2.zip"
                    // gives "maps.v2". Each directory entry met below replaces it, so the last
                    // directory entry wins.
                    String rootDirName = zipFileName.substring(0 , zipFileName.lastIndexOf("."));
                    String unzipFileFolder = zipFileName.substring(0,zipFileName.lastIndexOf("."));
                    // clear any earlier extraction of this archive
                    deleteFilePath(desDir + unzipFileFolder);
                    zipFile = new ZipFile(zipFilePath);
                    Enumeration e = zipFile.entries();
                    // An empty archive never enters the loop, so the progress division never sees
                    // a zero count.
                    int zipFileEntriesCount = zipFile.size();
                    int count = 0;
                    ZipEntry zipEntry ;
                    List<String> list = new ArrayList<>();
                    while (e.hasMoreElements()) {
                        count++;
                        zipEntry = (ZipEntry) e.nextElement();
                        String saveName = zipEntry.getName();
                        if (zipEntry.isDirectory()) {
                            // Directory and file entries both pass resolveEntry before anything is
                            // created. The first name resolving outside desDir stops the
                            // extraction through onError, and files already written stay.
                            File dir = resolveEntry(desDir, saveName);
                            if (!dir.exists()) {
                                dir.mkdirs();
                            }
                            String fileSeparator = File.separator;
                            // A directory entry name without File.separator gets one appended,
                            // e.g. "data" becomes "data/" where the separator is "/".
                            if(!saveName.contains(fileSeparator)){
                                EZLog.d("FileSaver" , "releaseZIPFile unzipFileFolder 不包含文件分隔符");
                                rootDirName = saveName + fileSeparator;
                            }else{
                                rootDirName = saveName;
                            }
                            EZLog.d("FileSaver", "releaseZIPFile createDir :" + saveName);
                        } else {
                            EZLog.d("FileSaver", "releaseZIPFile saveName :" + saveName);
                            String saveFile = resolveEntry(desDir, saveName).getPath();
                            // Paths are recorded before writing. The list reaches the caller only
                            // through onComplete, which runs only when every entry succeeded.
                            list.add(saveFile);
                            writeStream(zipFile.getInputStream(zipEntry), saveFile);
                        }
                        if(callback!=null){
                            // Integer percent of entries handled, e.g. the 3rd of 4 gives 3 * 100
                            // / 4 = 75. It reaches 100 only on the last entry.
                            callback.onProgress(count * 100 / zipFileEntriesCount);
                        }
                    }
                    zipFile.close();
                    if(callback!=null){
                        callback.onComplete(list, rootDirName);
                    }
                }catch(Exception ex){
                    ex.printStackTrace();
                    if(callback!=null){
                        callback.onError(ex.getLocalizedMessage());
                    }
                } finally {
                    closeQuietly(zipFile);
                }
            }
        });
    }

    /**
     * Canonicalises both paths, resolving "..", "." and symbolic links, and requires the target to
     * equal desDir or lie under it. For desDir "/sdcard/out/" and entry "../x.txt" the target is
     * "/sdcard/x.txt", which lacks the prefix, so IOException is thrown.
     */
    private static File resolveEntry(String desDir, String entryName) throws IOException {
        File target = new File(desDir + entryName);
        String base = new File(desDir).getCanonicalPath();
        // The trailing separator keeps a sibling such as "/sdcard/outside" from matching base
        // "/sdcard/out".
        String prefix = base.endsWith(File.separator) ? base : base + File.separator;
        String path = target.getCanonicalPath();
        if (!path.equals(base) && !path.startsWith(prefix)) {
            throw new IOException("Zip entry is outside of the target dir: " + entryName);
        }
        return target;
    }

    /**
     * Returns null when the file is missing, is a directory, or a read fails. Otherwise the whole
     * content is held in memory.
     */
    public static byte[] readBytes(File file) {
        if (!file.exists() || file.isDirectory()){
            return null;
        }
        byte[] bytes;
        FileInputStream fis = null;
        try{
            fis = new FileInputStream(file);
            ByteArrayOutputStream out = new ByteArrayOutputStream(1024 * 8);
            byte[] buffer = new byte[1024 * 8];
            int size ;
            while ((size = fis.read(buffer)) != -1){
                out.write(buffer, 0, size);
            }
            out.flush();
            bytes = out.toByteArray();
            out.close();
            fis.close();
            return bytes;
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        }catch (IOException e){
            e.printStackTrace();
        } finally {
            closeQuietly(fis);
        }
        return null;
    }

    /**
     * Decodes with the platform default charset and passes a failed read on as null.
     */
    public static String readText(String path){
        File file = new File(path);
        byte[] tmp = readBytes(file);
        if(tmp!=null)
            return new String(tmp);
        return null;
    }

    /**
     * path must have a parent component, since getParentFile() is dereferenced. An existing
     * directory at path is left alone and the stream is not read. An existing file is deleted and
     * rewritten. The input stream is closed when the copy ends, also on error.
     */
    public static void writeStream(InputStream is, String path) throws IOException { // 以输入流方式，写文件
        File file = new File(path);
        if (!file.getParentFile().exists()) {
            file.getParentFile().mkdirs();
        }
        // Returning here leaves is unread and open, so the caller must close it in that case.
        if (file.isDirectory()) {// 如果是目录不管
            return;
        } else {
            if (file.exists()) {
                file.delete();
            }
        }
        FileOutputStream fos = new FileOutputStream(path);
        BufferedOutputStream bos = new BufferedOutputStream(fos);
        BufferedInputStream bis = new BufferedInputStream(is);
        try {
            int c;
            byte[] buffer = new byte[1024*8];
            while ((c = bis.read(buffer)) != -1) {
                bos.write(buffer, 0, c);
            }
            bos.flush();
            bis.close();
            bos.close();
        } finally {
            closeQuietly(bis);
            closeQuietly(bos);
        }
    }

    /**
     * A regular file becomes one entry named srcFile as passed, and an empty directory becomes
     * srcFile plus a separator. A non-empty directory recurses into each child with path extended
     * by srcFile and "/". Each call catches its own exceptions, so a failing child is printed and
     * skipped while its siblings are still added.
     */
    private static void addToZip(String path, String srcFile, ZipOutputStream zip){
        if(zip == null)return;
        File file ;
        try {
            file = new File(path + srcFile);
            if (file.isFile()) {
                ZipEntry zipEntry = new ZipEntry(srcFile);
                FileInputStream inputStream = new FileInputStream(file);
                try {
                    zip.putNextEntry(zipEntry);
                    int len;
                    byte[] buffer = new byte[4096];
                    while ((len = inputStream.read(buffer)) != -1) {
                        zip.write(buffer, 0, len);
                    }
                    zip.closeEntry();
                } finally {
                    inputStream.close();
                }
            } else {
                String fileList[] = file.list();
                if (fileList.length <= 0) {
                    zip.putNextEntry(new ZipEntry(srcFile + File.separator));
                    zip.closeEntry();
                }
                for (int i = 0; i < fileList.length; i++) {
                    addToZip(path + srcFile + "/", fileList[i], zip);
                }
            }
        }catch (Exception ex){
            ex.printStackTrace();
        }
    }

    /**
     * Creates zipPath's parent folders and truncates any existing file there. For srcPath
     * "/data/logs", basePath is "/data/" and addToZip starts with "logs". Errors are printed and
     * not rethrown.
     */
    public static void zipFile(String srcPath, String zipPath){
        ZipOutputStream output = null;
        try{
            File file = new File(zipPath);
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            output = new ZipOutputStream(new FileOutputStream(file));
            File srcFile = new File(srcPath);
            if (!srcFile.getParentFile().exists()) {
                srcFile.getParentFile().mkdirs();
            }
            String basePath = srcFile.getParent() + File.separator;
            addToZip(basePath, srcFile.getName(), output);
            output.finish();
            output.close();
        }catch (Exception ex){
            ex.printStackTrace();
        } finally {
            closeQuietly(output);
        }
    }

    /**
     * A null argument is ignored, and an IOException from close is printed, not thrown.
     */
    static void closeQuietly(Closeable closeable) {
        if (closeable == null) return;
        try {
            closeable.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * 删除文件
     */
    public static void deleteFile(File file){
        // Deletes depth-first, because File.delete fails on a non-empty directory. A path that
        // exists but is neither file nor directory is left untouched, and delete results are not
        // checked.
        if (file.exists()) {
            if (file.isFile()) {
                EZLog.d("FileSaver" , "deleteFile :" + file.getAbsolutePath());
            } else if (file.isDirectory()) {
                File[] files = file.listFiles();
                if(files!=null){
                    for (int i = 0; i < files.length; i++) {
                        deleteFile(files[i]);
                    }
                }
            } else{
                return;
            }
            file.delete();
        }
    }

    public static void deleteFilePath(String path) {
        EZLog.d("FileSaver" , "deleteFilePath :" + path);
        File file = new File(path);
        deleteFile(file);
    }
}
