/*
 * Encodes text as a QR code with ZXing, using a UTF-8 character set. createQRCode paints the set
 * modules in a chosen color onto an ARGB bitmap. createQRCodeArrary returns a grid of 0s and 1s
 * instead. getCodeArrary trims four cells from each edge, scales each remaining cell up to a 2×2
 * block, and logs both grids.
 */
package com.google.zxing.client.android.utils;

import android.graphics.Bitmap;
import android.util.Log;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.MultiFormatWriter;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;

import java.util.Hashtable;

public class EncodingHandler {
    public static final int BLACK = 0xff000000;

    public static Bitmap createQRCode(String str,int widthAndHeight,int color) throws WriterException {
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // A new int array is all zeros, which in ARGB_8888 is fully transparent. So only the set
        // modules become visible, in the given color.
        int[] pixels = new int[width * height];

        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (matrix.get(x, y)) {
                    // The index is row-major, which matches the stride of width passed to
                    // setPixels.
                    pixels[y * width + x] = color;
                }
            }
        }

        Bitmap bitmap = Bitmap.createBitmap(width, height,
                Bitmap.Config.ARGB_8888);
        bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
        return bitmap;
    }

    /**
     * 获取二维数组
     * widthAndHeight是纵横的个数
     * @throws WriterException
     */
    public static int[][] createQRCodeArrary(String str,int widthAndHeight) throws WriterException {
        // The trimming in getCodeArrary assumes the matrix has four border cells on every side.
        Hashtable<EncodeHintType, String> hints = new Hashtable<EncodeHintType, String>();
        hints.put(EncodeHintType.CHARACTER_SET, "utf-8");
        BitMatrix matrix = new MultiFormatWriter().encode(str,
                BarcodeFormat.QR_CODE, widthAndHeight, widthAndHeight, hints);
        return getCodeArrary(matrix);
    }

    /**
     * 获取二维数组，去除了二维码的框体部分，增加了每一个位置的
     */
    public static int[][] getCodeArrary(BitMatrix matrix){
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        // Both dimensions use height, so the matrix is taken to be square. A 33×33 matrix gives
        // 25×25 here. A height of 8 or less makes a negative size and throws.
        int[][] mbitmap=new int[height -8][height -8];
        int i=0;
        int j=0;
        StringBuilder sb = new StringBuilder(height * (width + 1));

        for (int y = 4; y < height-4; y++){
            j=0;
            for (int x = 4; x < width-4; x++){

                if (matrix.get(x, y)) {
                    mbitmap[i][j]=1;
                }else{
                    mbitmap[i][j]=0;
                }
                sb.append(matrix.get(x, y) ? "1  ":"0  ");
                j++;
            }
            sb.append('\n');
            i++;
        }
        Log.i("zyhua5","result = \n"+sb.toString());

        //进行2*2扩大
        StringBuilder sb2 = new StringBuilder();
        // This doubles the trimmed size, so 25 becomes 50.
        int size=(height -8)*2;//扩大后的数组大小？
        //创键二维数组
        int[][] mbitmap2=new int[size][size];




        int srcRow=0;
        int srcCol=0;
        // Each source cell fills one 2×2 block. For example, mbitmap[2][3] fills rows 4–5 and
        // columns 6–7 of mbitmap2.
        for (i=0;i<size;i=i+2){
            srcCol = 0;
            for (j=0;j<size;j=j+2){
                mbitmap2[i][j]=mbitmap[srcRow][srcCol];
                mbitmap2[i+1][j]=mbitmap[srcRow][srcCol];
                mbitmap2[i][j+1]=mbitmap[srcRow][srcCol];
                mbitmap2[i+1][j+1]=mbitmap[srcRow][srcCol];
                srcCol++;

            }
            srcRow++;
        }

        for (i=0;i<size;i++){
            for (j=0;j<size;j++){
                sb2.append(mbitmap2[i][j]);
                sb2.append("  ");
            }
            sb2.append("\n");
        }
        Log.i("zyhua5","\n \n result2 = \n"+sb2.toString());


        return mbitmap2;
    }

}
