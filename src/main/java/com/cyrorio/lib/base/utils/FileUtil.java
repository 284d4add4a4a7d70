/*
 * File helpers for an Android app: clearing WebView data, copying assets or files to a path, and
 * keeping cached records in app-private storage. Protobuf messages are written raw through
 * saveProtoBuf, and most of the typed save methods queue that call on TaskExecutor. The matching
 * read methods open the file through getFileInputStream and parse it, returning null when the file
 * is absent or unreadable. A second pair, saveFile and readFile, stores any object with Java
 * serialization instead. The rest writes or reads raw bytes and text at absolute paths and deletes
 * files or whole directory trees. Every method prints and swallows its exceptions rather than
 * reporting failure to the caller.
 */
package com.cyrorio.lib.base.utils;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.util.Log;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebView;

import executor.TaskExecutor;

import com.zalvelio.protocbuf.entity.Movement.CompoundMovementData;
import com.zalvelio.protocbuf.entity.Movement.GoMoreDataOfMovementResponse;
import com.zalvelio.protocbuf.entity.Movement.MovementCompareResponse;
import com.zalvelio.protocbuf.entity.Movement.MovementData;
import com.zalvelio.protocbuf.entity.Movement.MovementVolumeResponse;
import com.zalvelio.protocbuf.entity.StepDay.GomoreDailyPull;
import com.google.protobuf.GeneratedMessageV3;
import com.cyrorio.lib.base.app.LibApplication;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

/**
 *
 * 文件读写相关的方法集合
 */
public class FileUtil {

    /**
     * Cookies are removed first, then the WebView's cache, history and SSL choices, then its
     * database files, and last two cache folders under external storage for this app's package.
     */
    public static void clearWebCache(WebView webview) {
        Context context = webview.getContext();
        CookieSyncManager.createInstance(context);
        CookieManager.getInstance().removeAllCookie();
        CookieSyncManager.getInstance().sync();

        webview.clearCache(true);
        webview.clearHistory();
        webview.clearSslPreferences();
        try {
            // Database deletion is wrapped on its own, so a failure here does not stop the folder
            // cleanup below.
            context.deleteDatabase("webview.db");
            context.deleteDatabase("webviewCache.db");
        } catch (Exception e) {
            e.printStackTrace();
        }

        File cacheDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Android/data/"
                + LibApplication.getApplication().getPackageName() + "/webcache");
        File webviewCacDir = new File(Environment.getExternalStorageDirectory()
                + File.separator + "Android/data/"
                + LibApplication.getApplication().getPackageName() + "/webviewCache");

        // Each folder is removed recursively through deleteFile(File), and only when it exists.
        if (webviewCacDir.exists()) {
            deleteFile(webviewCacDir);//删除Android/data/包名/webviewCache目录
        }
        if (cacheDir.exists()) {
            deleteFile(cacheDir);//删除webview 缓存目录
        }
    }

    public static void copyAssetFileToSDCard(Context context, String fileName, String outFileName){
        try {
            // 指定地址
            File destPathFile = new File(outFileName);
            // Missing parent folders are created first so the FileOutputStream below can open the
            // target.
            if (!destPathFile.getParentFile().exists()) {
                destPathFile.getParentFile().mkdirs();
            }
            // 从assets目录中复制某文件内容
            AssetManager am = context.getResources().getAssets();
            // try-with-resources closes both streams even when a read or write throws; the outer
            // catch then prints the error, and any partly written output file is left in place.
            try (InputStream is = new BufferedInputStream(am.open(fileName));
                 // 将assets中的内容写入到sdcard中
                 OutputStream os = new BufferedOutputStream(new FileOutputStream(
                         outFileName))) {
                // Data is streamed through a fixed buffer of 8194 bytes, so large assets are never
                // held in memory whole.
                byte[] buffer = new byte[1024 * 8 + 2];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                os.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
    }

	public static void copyFile(String originFile, String outFileName) {
		try {
            // 指定地址
            File destPathFile = new File(outFileName);
            // Same steps as copyAssetFileToSDCard, but the source is a file path instead of an
            // asset name; an existing target is overwritten.
            if (!destPathFile.getParentFile().exists()) {
                destPathFile.getParentFile().mkdirs();
            }
            // 读取源文件内容
            try (InputStream is = new BufferedInputStream(new FileInputStream(originFile));
                 // 将内容写入目标文件
                 OutputStream os = new BufferedOutputStream(new FileOutputStream(outFileName))) {
                byte[] buffer = new byte[1024 * 8 + 2];
                int count = 0;
                while ((count = is.read(buffer)) != -1) {
                    os.write(buffer, 0, count);
                }
                os.flush();
            }

        } catch (Exception e) {
            e.printStackTrace();
        }
	}
	
	/**
	 * Writes the message's protobuf wire bytes to a private app file, replacing any earlier
	 * contents; errors are only printed, so callers cannot tell whether the save succeeded.
	 */
	public static void saveProtoBuf(Context context,String filename,GeneratedMessageV3 proto){
        FileOutputStream stream = null;
        try {
        	stream = context.openFileOutput(filename, Context.MODE_PRIVATE);
        	proto.writeTo(stream);
        	stream.close();
        } catch (FileNotFoundException e) {
        	e.printStackTrace();
        } catch (IOException e) {
			e.printStackTrace();
		}
	}

    public static void saveMovementCompoundData(final Context context, final String filename, final CompoundMovementData proto){
        // The write is queued as a Runnable on TaskExecutor; protobuf messages are immutable, so
        // the captured message cannot change before it is written.
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveProtoBuf(context,filename,proto);
            }
        });

    }

    /**
     * Returns null both when the file is missing and when reading or parsing fails, since
     * InvalidProtocolBufferException is an IOException.
     */
    public static CompoundMovementData readCompoundMovementData(Context context,String filename){
        InputStream fileInputStream = getFileInputStream(context,filename);
        if(fileInputStream==null){
            return null;
        }
        // The alias in exists so try-with-resources closes the stream after parseFrom, which reads
        // it to the end.
        try (InputStream in = fileInputStream) {
            return CompoundMovementData.parseFrom(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    public static void saveMovementVolume(Context context,String filename,MovementVolumeResponse proto){
        // Unlike the other save methods, this one writes on the calling thread.
        saveProtoBuf(context,filename,proto);
    }

    public static MovementVolumeResponse readMovementVolume(Context context,String filename){
        InputStream fileInputStream = getFileInputStream(context,filename);
        if(fileInputStream==null){
            return null;
        }
        try (InputStream in = fileInputStream) {
            return MovementVolumeResponse.parseFrom(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

	public static void saveMovementData(final Context context, final String filename, final MovementData proto){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                EZLog.d("dev sport 本地缓存文件-保存运动数据filename:"+filename);
                saveProtoBuf(context,filename,proto);
            }
        });
    }
	
	/**
	 * The read is logged whether or not parsing succeeded; data stays null on failure.
	 */
	public static MovementData readMovementData(Context context,String filename){
        InputStream fileInputStream = getFileInputStream(context,filename);
        if(fileInputStream==null){
            return null;
        }
        MovementData data = null;
        try (InputStream in = fileInputStream) {
            data = MovementData.parseFrom(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        EZLog.d("dev sport 本地缓存文件-读取fileName："+filename);
        return data;
    }
	
	public static void saveGoMoreDataOfMovementResponse(
			final Context context, 
			final String filename, 
			final GoMoreDataOfMovementResponse proto
	){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveProtoBuf(context,filename,proto);
            }
        });

    }

	public static void saveMovementCompare(
			final Context context, 
			final String filename, 
			final MovementCompareResponse proto
	){
        TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
                saveProtoBuf(context,filename,proto);
            }
        });
	}

	/**
	 * Same contract as the other readers: null for a missing, unreadable or malformed file.
	 */
	public static GoMoreDataOfMovementResponse readGoMoreDataOfMovementResponse(Context context,String filename){
        InputStream fileInputStream = getFileInputStream(context,filename);
        if(fileInputStream==null){
            return null;
        }
        try (InputStream in = fileInputStream) {
			return GoMoreDataOfMovementResponse.parseFrom(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	
	public static MovementCompareResponse readMovementCompare(Context context,String filename){
        InputStream fileInputStream = getFileInputStream(context,filename);
        if(fileInputStream==null){
            return null;
        }
        try (InputStream in = fileInputStream) {
			return MovementCompareResponse.parseFrom(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	
	/**
	 * Queues the write on TaskExecutor like saveMovementData, logging the file name when the task
	 * runs.
	 */
	public static void saveGomoreData(final Context context, final String filename, final GomoreDailyPull proto){
		TaskExecutor.getInstance().execute(new Runnable() {
            @Override
            public void run() {
            	EZLog.d("dev sport 本地缓存文件-保存Gomore数据filename:"+filename);
                saveProtoBuf(context,filename,proto);
            }
        });
	}
	
	public static GomoreDailyPull readGomoreData(Context context,String filename){
        InputStream fileInputStream = getFileInputStream(context,filename);
        if(fileInputStream==null){
            return null;
        }
        try (InputStream in = fileInputStream) {
			return GomoreDailyPull.parseFrom(fileInputStream);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }
	

    /**
     * Uses Java serialization, so proto must be Serializable; otherwise writeObject throws
     * NotSerializableException, an IOException that is caught here.
     */
    public static void saveFile(Context context,String filename, Object proto){
        EZLog.d("dev sport 本地缓存文件-保存fileName："+filename);
        FileOutputStream stream = null;
        try {
            stream = context.openFileOutput(filename, Context.MODE_PRIVATE);
            ObjectOutputStream oos = new ObjectOutputStream(stream);
            oos.writeObject(proto);
            oos.flush();
            oos.close();
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (stream != null) {
                try {
                    // The finally block closes the underlying stream even if the object stream was
                    // never created.
                    stream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * Returns null when the file is absent, unreadable or holds a class that cannot be loaded.
     */
    public static <T> T readFile(Context context,String filename){
        if(!existFile(context,filename)){
            return null;
        }
        try (FileInputStream fis = context.openFileInput(filename);
             ObjectInputStream ois = new ObjectInputStream(fis)) {
            // The cast is unchecked, so a stored object of another type is only detected where the
            // caller uses the result.
            T readObject = (T) ois.readObject();
            ois.close();
            return readObject;
        } catch (IOException | ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }


    public static boolean existFile(Context context,String filename){
        // getFileStreamPath resolves the name inside the app's private files folder, the same
        // place openFileOutput writes.
        return context.getFileStreamPath(filename).exists();
    }

    public static boolean existPathFile(String filepath){
        return new File(filepath).exists();
    }

    /**
     * The caller owns the returned stream and must close it; null means the file is missing or
     * could not be opened.
     */
    public static InputStream getFileInputStream(Context context,String filename){
        if(existFile(context,filename)){
            try {
                return context.openFileInput(filename);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    /**
     * Same contract as getFileInputStream, but for an absolute path instead of a private file
     * name.
     */
    public static InputStream getFileInputStreamFromSDCard(String filepath){
        if(existPathFile(filepath)){
            try {
                return new FileInputStream(filepath);
            } catch (FileNotFoundException e) {
                e.printStackTrace();
            }
        }
        return null;
    }



    public static void deleteFileIfExist(Context context,String filename){
        if(existFile(context,filename)){
            context.deleteFile(filename);
        }
    }

    public static void saveBytesDataToFile(String filePath, byte[] data) {
        // The default call deletes any existing file and writes data from scratch.
        saveBytesDataToFile(filePath, data, true, false);
    }

    /** deleteOldfile:是否删除已经存在的文件 **/
    public static void saveBytesDataToFile(String filePath, byte[] data, boolean deleteOldfile, boolean append) {
        File destPathFile = new File(filePath);
        if (!destPathFile.getParentFile().exists()) {
            destPathFile.getParentFile().mkdirs();
        }

        // With deleteOldfile false and append true the data is added to the end; with
        // deleteOldfile true the file holds only the new data, whatever append is.
        if (destPathFile.exists() && deleteOldfile) {//删除以前的文件
            destPathFile.delete();
        }

        try {
            FileOutputStream out = new FileOutputStream(filePath, append);
            out.write(data);
            out.flush();
            out.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    public static void saveDataToFile(String filePath, String data) {
        File destPathFile = new File(filePath);
        if (!destPathFile.getParentFile().exists()) {
            destPathFile.getParentFile().mkdirs();
        }

        try {
            // FileWriter uses the platform default charset and replaces any existing contents.
            FileWriter writer = new FileWriter(filePath);
            writer.write(data);
            writer.flush();
            writer.close();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Reads the whole file into memory in 1024-byte chunks; returns null when the path does not
     * exist or any read fails.
     */
    public static byte[] readDataFromSDCard(String filePath){
        if(FileUtil.existPathFile(filePath)){
            FileInputStream ins = null;
            try {
                ins = new FileInputStream(filePath);
                int bufferLength = 1024;
                ByteArrayOutputStream bos = new ByteArrayOutputStream(bufferLength);
                byte[] buffer = new byte[bufferLength];
                int len;
                while ((len = ins.read(buffer)) != -1) {
                    bos.write(buffer, 0, len);
                }
                bos.flush();
                byte[] data = bos.toByteArray();
                bos.close();
                ins.close();
                return data;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return null;
    }

    public static void deleteMovementData(Context context,String filename){
        FileUtil.deleteFileIfExist(context, filename);
    }

    /** 创建该路径的上级文件夹 **/
    public static void makeDir(String filepath){
        // Only the parent folders are created, never the path itself, so the path can then be
        // opened as a file.
        File destPathFile = new File(filepath);
        if (!destPathFile.getParentFile().exists()) {
            destPathFile.getParentFile().mkdirs();
        }
    }

    /**
     * 删除指定路径的本地文件
     *
     * @param filePath
     *            文件路径
     */
    public static void deleteFile(String filePath)  {
        // File.delete removes only a file or an empty folder, and its result is ignored here.
        File file = new File(filePath);
        if (file.exists()) {
            file.delete();
        }
    }

    /**
     * Deletes depth-first: each folder's children are deleted before the folder itself, because
     * File.delete cannot remove a folder that still has contents.
     */
    public static void deleteFile(File f) {
        Log.i("FileUtil","delete file path="+f.getAbsolutePath());
        try{
            if (f.exists()) {// 判断是否存在
                if (f.isDirectory()) {// 判断是否是目录
                    File delFile[] = f.listFiles();
                    int i = delFile.length;
                    for (int j = 0; j < i; j++) {
                        deleteFile(delFile[j]);
                    }
                }
                f.delete();
            } else {
                // A missing path is only logged, so calling this twice on the same path has no
                // further effect.
                Log.e("FileUtil", "delete file no exists " + f.getAbsolutePath());
            }
        }catch (Exception e){
            e.printStackTrace();
        }

    }
}
