/*
 * Combines a video file and an audio file into one MP4 with mp4parser. The first track of each
 * input is read, and the audio track is cut to about the video's length. Both are written to
 * outputFile through a buffering channel. Any exception, including a missing track or a write
 * error, makes muxVideoAndAudio return false.
 */
package com.zalvelio.sport.utils;

import com.coremedia.iso.boxes.Container;
import com.googlecode.mp4parser.authoring.Movie;
import com.googlecode.mp4parser.authoring.Track;
import com.googlecode.mp4parser.authoring.builder.DefaultMp4Builder;
import com.googlecode.mp4parser.authoring.container.mp4.MovieCreator;
import com.googlecode.mp4parser.authoring.tracks.CroppedTrack;
import com.cyrorio.lib.base.utils.EZLog;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.nio.Buffer;
import java.nio.BufferOverflowException;
import java.nio.ByteBuffer;
import java.nio.channels.WritableByteChannel;

/**
 * 视频和音频合成 .
 */
public class VideoAudioMuxer {

    public static boolean muxVideoAndAudio(String videoFile, String audioFile, String outputFile) {
        try {

            EZLog.d("mux  videoFile :"+videoFile+", audioFile :"+audioFile+",  outputFile :"+outputFile);

            Movie originVideoMovie = MovieCreator.build(videoFile);
            Movie originAudioMovie = MovieCreator.build(audioFile);
            Track audioTrack = originAudioMovie.getTracks().get(0);
            Track videoTrack = originVideoMovie.getTracks().get(0);

            float audioDuration = (float)audioTrack.getDuration() / originAudioMovie.getTimescale() ;
            float videoDuration = (float)videoTrack.getDuration() / originVideoMovie.getTimescale() ;
            int videoSize = videoTrack.getSamples().size() ;
            int audioSize = audioTrack.getSamples().size() ;
            //裁剪保持和video一样的时长
            int endAudioSizeIndex =  (int)(audioSize* videoDuration /audioDuration );
            EZLog.d("mux audioSec :"+audioDuration+", videoSec "+videoDuration+" , endAudioSamples:"+endAudioSizeIndex);
            EZLog.d("mux  video getSamples size:"+videoSize+", getTimescale  : "+originVideoMovie.getTimescale()+" , duration :"+videoTrack.getDuration());
            EZLog.d("mux  audio getSamples size:"+audioSize+", getTimescale  : "+originAudioMovie.getTimescale()+" , duration :"+audioTrack.getDuration());
            // Keeps audio samples in proportion to duration: 430 samples over 10 s against a 4 s
            // video keeps the first 172. If the audio is shorter, the index exceeds audioSize and
            // Math.min keeps the whole track.
            CroppedTrack croppedTrack = new CroppedTrack(audioTrack, 0, Math.min(endAudioSizeIndex, audioSize));
            // The cropped audio joins the video movie, so the output carries the video's tracks
            // plus this one.
            originVideoMovie.addTrack(croppedTrack);

            Container out = new DefaultMp4Builder().
                    build(originVideoMovie);

            FileOutputStream fos = new FileOutputStream(outputFile);
            // fos is closed in finally even when writing fails. Closing the channel first pushes
            // its last buffered bytes into fos.
            try {
                OutputStreamChannel outputStreamChannel = new OutputStreamChannel(fos);
                out.writeContainer(outputStreamChannel);
                outputStreamChannel.close();
            } finally {
                fos.close();
            }
            return true ;
        } catch (Exception e){
            e.printStackTrace();
        }
        return false ;
    }

    private static class OutputStreamChannel implements WritableByteChannel {

        private final OutputStream out;
        private final ByteBuffer byteBuffer;
        /**
         * Bytes collect in this 2,000,000-byte array and reach out only on flush.
         */
        private final byte[] buffer = new byte[2000000];
        private       boolean open  = true;

        private OutputStreamChannel(OutputStream out) {
            this.out = out;

            byteBuffer = ByteBuffer.wrap(buffer);
        }

        /**
         * Writes buffer from 0 to the current position. IOException is rethrown unchecked because
         * the overriding write and close declare no checked exception.
         */
        private void flush() {
            try {
                out.write(buffer, 0, byteBuffer.position());
            } catch (IOException e) {
                throw new RuntimeException(e);
            }
        }

        @Override
        public void close() {
            flush();
            open = false;
        }


        @Override
        public boolean isOpen() {
            return open;
        }

        @Override
        public int write(ByteBuffer bb) {
            int r = bb.remaining();
            // A chunk that does not fit first flushes and empties the buffer. A single chunk
            // larger than 2,000,000 bytes still does not fit and throws BufferOverflowException,
            // which muxVideoAndAudio turns into false.
            if (r > byteBuffer.remaining()) {
                flush();
                ((Buffer) byteBuffer).clear();
                if (r > byteBuffer.remaining()) {
                    throw new BufferOverflowException();
                }
            }
            byteBuffer.put(bb);
            return r;
        }
    }
}
