/*
 * Turns numbers, paces and decimal strings into ordered lists of mp3 paths in the app cache's
 * voice folder, one clip per digit or unit word. It can also join such clips into one file by
 * plain byte concatenation. buildNumberVoiceList does the core work: it reads a number with
 * Chinese place units and passes the result through removeRepeatedItems to collapse runs of the
 * zero clip. buildPaceVoiceList and buildDecimalVoiceList wrap it with minute, second and
 * decimal-point clips. Paths are built without checking that the files exist, and mergeMp3Files
 * stops at the first missing one.
 */
package com.zalvelio.sport.utils;

import android.content.Context;

import com.cyrorio.lib.base.utils.EZLog;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class VoicePromptBuilder {

    /**
     * Held by buildNumberVoiceList only while it builds its list. The zero-run filtering and the
     * other builders run outside it.
     */
    private static Lock lock = new ReentrantLock();//锁对象


    /**
     * Removes each entry equal to objStr that is directly followed by another objStr, so each run
     * of objStr shrinks to its last element. Other repeated entries are kept. Example, using clip
     * names for short: [1, 万, 0, 0, 0, 5] with objStr "0" marks indices 2 and 3 and returns [1, 万,
     * 0, 5].
     */
    public static List<String> removeRepeatedItems(List<String> items,String objStr) {

        ArrayList<Integer> arrayDeleteIdx = new ArrayList<>();
        for(int i = 0; i < items.size(); i++){
            String  value = items.get(i);
            String valueNext = (i < items.size()-1)? items.get(i+1) :"";
            String valueUP = (i > 0 )? items.get(i-1) :"";
            System.out.println("xyz deleteRepeatItem["+i+"]:"+value+",up:"+valueUP+",down:"+valueNext);
            if(valueNext.equals( value ) && valueNext.equals(objStr)){
                boolean bFound = false;

                for(int idx : arrayDeleteIdx){
                    if(idx == i){
                        bFound = true;
                    }
                }

                if(!bFound){
                    arrayDeleteIdx.add(i);
                }

                if(valueUP.equals( value ) ){
                    bFound = false;

                    for(int idx : arrayDeleteIdx){
                        if(idx == (i-1) ){
                            bFound = true;
                        }
                    }

                    if(!bFound){
                        arrayDeleteIdx.add(i-1);
                    }
                }
            }
        }


        // Copies entries into a map keyed by their original index, so marked indices can be
        // dropped by key without shifting the rest.
        Map<Integer, String> map = new HashMap<>();
        for (int i = 0; i < items.size(); i++) {
            map.put(i,items.get(i));
        }
            System.out.println("xyz deleteRepeatItem collect:" + Arrays.toString(arrayDeleteIdx.toArray()));

        for(int idx : arrayDeleteIdx) {
            map.remove(idx);
        }

        List<String> newList = new ArrayList<String>();
        for (Map.Entry<Integer, String> entry : map.entrySet()) {
            newList.add(entry.getValue());
        }
            System.out.println("xyz deleteRepeatItem:" + Arrays.toString(newList.toArray()));
        return newList;
    }




    /**
     * Reads figure in Chinese place-value form. Ten-thousands, thousands, hundreds and tens each
     * add a digit clip plus a unit clip. A trailing units digit follows, and each empty place
     * before a later non-zero place adds a "0" clip. Trailing empty places add nothing. Example:
     * 10005 builds 1, 万, 0, 0, 0, 5, which the final filter cuts to 1, 万, 0, 5. 15 gives 1, 十, 5,
     * and 0 gives a single 0 clip. Negative figures match no branch and give an empty list.
     */
    public static List<String> buildNumberVoiceList(Context context, int figure) {
        lock.lock();
        List<String> listMp3 = new ArrayList<>();
        if (figure >= 10000) {
            // wan is not split into digits, so 120000 yields a clip path named 12.
            int wan = figure / 10000;
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (wan) + ".mp3");
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("万") + ".mp3");
            int qian = figure / 1000 % 10;
            int bai = figure / 100 % 10;
            int shi = figure / 10 % 10;
            int ge = figure % 10;
            if(qian != 0 || bai != 0 || shi != 0 || ge != 0){
                if(qian > 0){
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (qian) + ".mp3");
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("千") + ".mp3");
                }else{
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
                }

                if(bai != 0 || shi != 0 || ge != 0){
                    if(bai > 0){
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (bai) + ".mp3");
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("百") + ".mp3");
                    }else{
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
                    }

                    if(shi != 0 || ge != 0){
                        if(shi > 0){
                            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (shi) + ".mp3");
                            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("十") + ".mp3");
                        }else{
                            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
                        }

                        if(ge > 0){
                            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (ge) + ".mp3");
                        }

                    }

                }
            }
        }else if (figure >= 1000 && figure < 10000) {
            int qian = figure / 1000 % 10;
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (qian) + ".mp3");
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("千") + ".mp3");
            int bai = figure / 100 % 10;
            int shi = figure / 10 % 10;
            int ge = figure % 10;
            if(bai != 0 || shi != 0 || ge != 0){
                if(bai > 0){
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (bai) + ".mp3");
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("百") + ".mp3");
                }else{
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
                }

                if(shi != 0 || ge != 0){
                    if(shi > 0){
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (shi) + ".mp3");
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("十") + ".mp3");
                    }else{
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
                    }

                    if(ge > 0){
                        listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (ge) + ".mp3");
                    }

                }

            }

        } else if (figure >= 100 && figure < 1000) {
            int bai = figure / 100 % 10;
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (bai) + ".mp3");
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("百") + ".mp3");
            int shi = figure / 10 % 10;
            int ge = figure % 10;
            EZLog.d("figure:"+figure+",bai:"+bai+",shi:"+shi+",ge:"+ge);
            if(shi != 0 || ge != 0){
                if(shi > 0){
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (shi) + ".mp3");
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("十") + ".mp3");
                }else{
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
                }
                if(ge > 0) {
                    listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (ge) + ".mp3");
                }

            }

        } else if (figure >= 10 && figure < 100) {
            int shi = figure / 10 % 10;
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (shi) + ".mp3");
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("十") + ".mp3");


            int ge = figure % 10;
            EZLog.d("figure:"+figure+",shi:"+shi+",ge:"+ge);
            if(ge > 0){
                listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (ge) + ".mp3");
            }
        } else if (figure > 0 && figure < 10) {
            int ge = figure % 10;
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (ge) + ".mp3");
        } else if (figure == 0) {
            // Zero is spoken here only as a whole figure; inside larger figures, zeros come from
            // the place checks above.
            listMp3.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");

        }
        lock.unlock();


        // Collapses runs of the zero clip, for example from a zero thousands digit followed by a
        // zero hundreds digit.
        return removeRepeatedItems(listMp3,context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("0") + ".mp3");
    }

    /**
     * Appends the raw bytes of each source file to dstFile in list order, overwriting dstFile; MP3
     * headers and frames are not handled. An empty list leaves an empty dstFile. An IOException,
     * such as from a missing source, is logged and stops the merge, leaving whatever was already
     * copied in dstFile.
     */
    public static void mergeMp3Files(List<String> srcFiles,  String dstFile) {
        FileOutputStream fos = null;
        FileInputStream fis = null;
        try {
            fos = new FileOutputStream(dstFile);
            for (String src : srcFiles) {
                fis = new FileInputStream(src);
                byte[] buf = new byte[4096];
                int len;
                while ((len = fis.read(buf)) > 0) {
                    fos.write(buf, 0, len);
                }
                // Each source is closed as soon as it has been copied. The finally block closes
                // only what a failure left open, and closing an already closed stream has no
                // effect.
                fis.close();
            }
            fos.close();
        } catch (IOException e) {
            EZLog.d("xyz audio mergeMP3Files e:"+e.toString());
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) fis.close();
            } catch (IOException ignored) {
            }
            try {
                if (fos != null) fos.close();
            } catch (IOException ignored) {
            }
        }
    }




    /**
     * Only paces strictly between 0 and 3600 seconds are read; anything else gives an empty list.
     * Example: 305 splits into {5, 5} and builds 5, 分, 5, 秒. 300 builds 5, 分, 0, 秒, so zero
     * seconds are still spoken.
     */
    public static List<String> buildPaceVoiceList(Context context, float pace) {
        List<String> listPace = new ArrayList<>();
        if(pace < 3600 && pace > 0){
            int[] paceArr = SportFormatter.splitMinutesSeconds(pace);
            listPace.addAll(buildNumberVoiceList(context, paceArr[0]));
            listPace.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("分") + ".mp3");
            listPace.addAll(buildNumberVoiceList(context, paceArr[1]));
            listPace.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("秒") + ".mp3");
        }
        EZLog.d("xyz paceToMp3Scr lst.size:"+listPace.size());
        for(int i = 0; i < listPace.size();i++){
            EZLog.d("xyz paceToMp3Scr["+i+"]:"+listPace.get(i));
        }
        return listPace;
    }


    /**
     * decimalSrc needs exactly one dot with digits on both sides. "12", "12." and ".5" all end
     * with an empty list. With nUnit 1, the fraction becomes one clip named by its integer value,
     * so "3.25" gives 3, 点, 25 and "3.05" gives 3, 点, 5. Otherwise, "3.25" gives 3, 点, 2, 5.
     */
    public static List<String> buildDecimalVoiceList(Context context, String decimalSrc, int nUnit) { // nUnit 为 1 时整段读小数部分，否则读前两位小数
        List<String> list = new ArrayList<>();
        try {
            String[] numbers = decimalSrc.split("\\.");
            if(numbers.length == 2){
                int figure = Integer.parseInt(numbers[0]);
                if(nUnit == 1) {
                    int decimal = Integer.parseInt(numbers[1]);
                    list.addAll(buildNumberVoiceList(context, figure));
                    list.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("点") + ".mp3");
                    list.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (decimal) + ".mp3");
                } else{
                    // A fraction shorter than two characters throws here. Every parse comes before
                    // the first add, so the catch returns an empty list rather than a partial one.
                    int decimal1 = Integer.parseInt(numbers[1].substring(0,1));
                    int decimal2 = Integer.parseInt(numbers[1].substring(1,2));
                    list.addAll(buildNumberVoiceList(context, figure));
                    list.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + ("点") + ".mp3");
                    list.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (decimal1) + ".mp3");
                    list.add(context.getCacheDir().getAbsolutePath() + File.separator + "voice" + File.separator + (decimal2) + ".mp3");
                }
            }
        }catch(Exception e){
            e.printStackTrace();
        }

        return list;
    }



}
