/*
 * Turns image data into fixed byte layouts. RGBA pixels are packed into two-byte or one-byte
 * colour formats, fixed-size headers record a payload's length and CRC, and a helper writes bytes
 * to a file. The methods are independent static helpers. A header describes the payload array
 * passed to it, so it has to be built over the final bytes.
 */
package com.zalvelio.sport.utils;

import com.cyrorio.lib.base.utils.EZLog;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.ByteBuffer;

import app.util2.ByteUtils;
import app.util2.EndianUtils;

public class ImageFileUtils {

    /**
     * 保存文件
     */
    public static String saveBytes(final byte[] bytes, final String rootPath,
                                   String name) {
        // Returns the joined path on success.
        // An empty string comes back when writing or a close fails.
        OutputStream out = null;
        FileOutputStream fos = null;
        try {

            File file = new File(rootPath
                    + File.separator + name);
            // Missing parent folders are created first, because FileOutputStream does not create
            // directories.
            if (!file.getParentFile().exists()) {
                file.getParentFile().mkdirs();
            }
            fos = new FileOutputStream(file);
            out = new BufferedOutputStream(fos);

            out.write(bytes);
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        } finally {

            if (out != null) {
                try {
                    // Closing the buffered stream flushes it, so a write error can surface here
                    // and still yield the empty string. This close also closes fos, so the second
                    // close has nothing left to do.
                    out.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }
            if (fos != null) {
                try {
                    fos.close();
                } catch (IOException e) {
                    e.printStackTrace();
                    return "";
                }
            }
        }
        return rootPath + File.separator + name;
    }

    public static byte[] buildFileHead(byte[] response_file, String fileName) throws UnsupportedEncodingException {

        long time = System.currentTimeMillis();
        // The 92-byte header holds the version text from offset 0, the fixed version text from
        // offset 4, integers at offsets 20, 28 and 32, a marker byte at 37, and the file name from
        // offset 52.
        byte[] fileHead = new byte[92];


        String ressVersion = "A001";
        byte[] ressVersionData = ressVersion.getBytes("UTF-8");

        String dialVersionString = "V00.01_20220706";
        byte [] dialVersionData = dialVersionString.getBytes("UTF-8");

        System.arraycopy(ressVersionData, 0, fileHead, 0, ressVersionData.length);

        EZLog.d("qmz fileHead959 ressVersionData.length(<=16):" + dialVersionData.length);
        System.arraycopy(dialVersionData, 0, fileHead, 4, dialVersionData.length);

        EndianUtils.writeIntLE(fileHead, 0x37FD7000, 20);
        // The payload's length and its ByteUtils.crc16Modbus checksum go to offsets 28 and 32, so
        // the header must be built over the final payload array.
        EndianUtils.writeIntLE(fileHead, response_file.length, 28);
        int crc = ByteUtils.crc16Modbus(response_file);
        EndianUtils.writeIntLE(fileHead, crc, 32);

        fileHead[37] = (byte) 0xAB;

        byte[] fileNameBytes = fileName.getBytes("UTF-8");
        // The name's UTF-8 bytes may take at most 40 bytes, ending at offset 92. A longer name
        // makes arraycopy throw IndexOutOfBoundsException.
        System.arraycopy(fileNameBytes, 0, fileHead, 52, fileNameBytes.length);

        EZLog.d("qmz fileHead959 fileName:" + fileName);

        EZLog.d("qmz file 获取fileHead959耗时(毫秒): " + (System.currentTimeMillis() - time));

        return fileHead;
    }


    public static byte[] buildFileHeadWithId(byte[] response_file, int dialId) throws UnsupportedEncodingException {

        long time = System.currentTimeMillis();
        // Uses the same layout as buildFileHead, cut to 52 bytes, with no file name and an extra
        // integer at offset 24. The first text is "A" followed by dialId in decimal, so dialId 7
        // gives "A7".
        byte[] fileHead = new byte[52];
        String file_version = String.format("A%1$s", "" + dialId);

        byte[] ressVersionData = file_version.getBytes("UTF-8");

        String dialVersionString = "V00.01_20220706";
        byte [] dialVersionData = dialVersionString.getBytes("UTF-8");

        System.arraycopy(ressVersionData, 0, fileHead, 0, ressVersionData.length);

        EZLog.d("qmz fileHead959 ressVersionData.length(<=16):" + dialVersionData.length + ",手表背景ID:" + dialId + ",file_version:" + file_version);
        System.arraycopy(dialVersionData, 0, fileHead, 4, dialVersionData.length);

        EndianUtils.writeIntLE(fileHead, 0x01140000, 20);
        EndianUtils.writeIntLE(fileHead, 0x01974000, 24);

        EndianUtils.writeIntLE(fileHead, response_file.length, 28);
        int crc = ByteUtils.crc16Modbus(response_file);
        EndianUtils.writeIntLE(fileHead, crc, 32);

        fileHead[37] = (byte) 0xAB;
        int order = fileHead.length;
        EZLog.d("qmz fileHead959 order(占用的总长度):" + order);

        EZLog.d("qmz file 获取fileHead959耗时(毫秒): " + (System.currentTimeMillis() - time));

        return fileHead;
    }


    /**
     * rgba to rgb565
     */
    public static byte[] toRgb565Bytes(byte[] argb, int dialWidth, int dialHeight) {

        long time = System.currentTimeMillis();
        // Reads 4 bytes per pixel in red, green, blue order at offsets 0 to 2 and writes 2 bytes
        // per pixel, so argb needs at least width*height*4 bytes.
        ByteBuffer dataBuff = ByteBuffer.allocate(dialWidth * dialHeight * 2);
        for (int i = 0; i < dialHeight; i++) {
            for (int j = 0; j < dialWidth; j++) {
                int offset = (i * dialWidth * 4) + (j * 4);
                byte argbAlpha = argb[offset + 3];
                int argbRed = 0x000000ff & argb[offset + 0];
                int argbGreen = 0x000000ff & argb[offset + 1];
                int argbBlue = 0x000000ff & argb[offset + 2];

                // 每个值除以2的(8-n)次方, 0xff=2^8,刚好是uint8的最大范围255,
                int greenHigh = Math.min(argbGreen >> 5, 7);
                // The value is RGB565 with its bytes swapped. Bits 3-7 hold red's top 5 bits and
                // bits 0-2 green's top 3; bits 8-12 hold blue's top 5 and bits 13-15 green's next
                // 3. Pure red gives 0x00F8 and pure green 0xE007.
                int redGreen = Math.min(argbRed >> 3, 31) << 3 | greenHigh;
                int blue = Math.min(argbBlue >> 3, 31);
                int greenLow = (argbGreen >> 2) & 7;

                // 采取"或"运算,组合为RGB565
                int rgb565 = blue << 8 | greenLow << 13 | redGreen;
                byte[] rgb565Bytes = ByteUtils.shortToBytes(rgb565);

                dataBuff.put(rgb565Bytes[0]);
                dataBuff.put(rgb565Bytes[1]);
            }
        }

        EZLog.d("qmz file 获取手表协议对应的图片资源耗时(毫秒): " + (System.currentTimeMillis() - time));

        return dataBuff.array();
    }

    /**
     * rgba to rgb332
     */
    public static byte[] toRgb332Bytes(byte[] argb, int dialWidth, int dialHeight) {

        long time = System.currentTimeMillis();
        byte[] dataBuff = new byte[dialWidth * dialHeight];
        for (int i = 0; i < dialHeight; i++) {
            for (int j = 0; j < dialWidth; j++) {
                int rowStart = i * dialWidth;
                int offset = (rowStart * 4) + (j * 4);
                int argbRed = 0x000000ff & argb[offset + 0];
                int argbGreen = 0x000000ff & argb[offset + 1];

                // 每个值除以2的(8-n)次方, 0xff=2^8,刚好是uint8的最大范围255,
                int blue = Math.min((0x000000ff & argb[offset + 2]) >> 6, 3);
                // Red's top 3 bits go to bits 5-7, green's top 3 to bits 2-4 and blue's top 2 to
                // bits 0-1. For example, (255,128,64) gives 0xE0|0x10|0x01 = 0xF1.
                int green = Math.min(argbGreen >> 5, 7);
                int red = Math.min(argbRed >> 5, 7);

                // 采取"或"运算,组合为RGB332
                byte rgb332= ByteUtils.toByte( (blue | (green << 2) | (red << 5)));
                dataBuff[rowStart + j] = rgb332;
            }
        }

        EZLog.d("qmz file 获取手表协议对应的图片资源耗时(毫秒): " + (System.currentTimeMillis() - time));
        return dataBuff;
    }


    /**
     * Places a at bit 10 and b at bit 21, and always sets bit 2. For example, a=1, b=1 gives 1024
     * + 2097152 + 4 = 2098180. A value of a at or above 2048 reaches into b's bits.
     */
    public static int packAttributes(int a, int b) {
        return (a << 10) | (b << 21) | (1 << 2);
    }


}
