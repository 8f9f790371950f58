package com.pelvitec.mp3cutter.util;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * FFmpeg argument lists (without the leading "ffmpeg") for each job. Every output already exists,
 * so each command starts with -y.
 */
public class FFmpegUtils {

    /** Any audio (or the sound of a video) to mp3. */
    public static String[] convertToMP3(String input, String output) {
        return new String[]{"-y", "-i", input, "-vn", "-c:a", "libmp3lame", output};
    }

    /** start and length in seconds. */
    public static String[] cutAudio(String input, float start, float length, String output) {
        return new String[]{"-y", "-ss", String.valueOf(start), "-i", input, "-t", String.valueOf(length), "-vn", "-c:a", "libmp3lame", output};
    }

    public static String[] reverseMusic(String input, String output) {
        return new String[]{"-y", "-i", input, "-vn", "-af", "areverse", "-c:a", "libmp3lame", output};
    }

    /** speed 0.5 to 3.0; atempo is chained above 2. */
    public static String[] changeSpeed(String input, String speed, String output) {
        float value = Float.parseFloat(speed);
        String filter = value > 2 ? "atempo=2.0,atempo=" + (value / 2) : "atempo=" + value;
        return new String[]{"-y", "-i", input, "-vn", "-af", filter, "-c:a", "libmp3lame", output};
    }

    /** pitch 0.5 to 2.0 with the tempo kept. */
    public static String[] changePitch(String input, float pitch, String output) {
        String filter = "aresample=44100,asetrate=" + Math.round(44100 * pitch) + ",aresample=44100,atempo=" + (1 / pitch);
        return new String[]{"-y", "-i", input, "-vn", "-af", filter, "-c:a", "libmp3lame", output};
    }

    // The effects and the equalizer keep the source's format: the encoder follows the extension.
    public static String[] aphaser(String input, String output) {
        return audioFilter(input, "aphaser", output);
    }

    public static String[] echoMountain(String input, String output) {
        return audioFilter(input, "aecho=0.8:0.9:1000:0.3", output);
    }

    public static String[] echoMetal(String input, String output) {
        return audioFilter(input, "aecho=0.8:0.88:6:0.4", output);
    }

    public static String[] apulsator(String input, String output) {
        return audioFilter(input, "apulsator", output);
    }

    public static String[] tremolo(String input, String output) {
        return audioFilter(input, "tremolo", output);
    }

    /** Gains in dB at 60/230/910/3600/14000 Hz, then volume as a factor. */
    public static String[] equalizer(String input, float gain60, float gain230, float gain910, float gain3600, float gain14000, float volume, String output) {
        return audioFilter(input, band(60, gain60) + band(230, gain230) + band(910, gain910) + band(3600, gain3600)
                + band(14000, gain14000) + "volume=" + volume, output);
    }

    /**
     * inputs is "-i a -i b " (paths unquoted, may hold spaces), labels "[0:0][1:0]", count the
     * number of tracks; they are joined in order.
     */
    public static String[] mergeAudio(String inputs, String labels, String count, String output) {
        List<String> cmd = new ArrayList<>();
        cmd.add("-y");
        for (String path : inputs.trim().substring(3).split(" -i ")) {
            cmd.add("-i");
            cmd.add(path);
        }
        cmd.addAll(Arrays.asList("-filter_complex", labels + "concat=n=" + count + ":v=0:a=1[out]", "-map", "[out]", "-c:a", "libmp3lame", output));
        return cmd.toArray(new String[0]);
    }

    /** Volumes are factors, B starts after delay ms, A sets the length. */
    public static String[] mixAudio(String inputA, String inputB, String volumeA, String volumeB, String delay, String output) {
        String filter = "[0:a]volume=" + volumeA + "[a];[1:a]volume=" + volumeB + ",adelay=" + delay + ":all=1[b];"
                + "[a][b]amix=inputs=2:duration=first:normalize=0[out]";
        return new String[]{"-y", "-i", inputA, "-i", inputB, "-filter_complex", filter, "-map", "[out]", "-c:a", "libmp3lame", output};
    }

    public static String[] convertToMP4(String input, String output) {
        return new String[]{"-y", "-i", input, "-c:v", "libx264", "-pix_fmt", "yuv420p", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", "-c:a", "aac", output};
    }

    /** The sound from "from" to "to" (hh:mm:ss) as mp3. */
    public static String[] videoToAudio(String input, String from, String to, String output) {
        return new String[]{"-y", "-i", input, "-ss", from, "-to", to, "-vn", "-c:a", "libmp3lame", output};
    }

    /**
     * folder ends with a separator and holds img1.jpg: a short silent video of that image, without
     * B-frames so that addMusicLonger's loop ends where the track does.
     */
    public static String[] createVideoImage(String folder, String output) {
        return new String[]{"-y", "-loop", "1", "-framerate", "25", "-i", folder + "img1.jpg", "-t", "1", "-c:v", "libx264",
                "-bf", "0", "-pix_fmt", "yuv420p", "-vf", "scale=trunc(iw/2)*2:trunc(ih/2)*2", output};
    }

    /** The silent video looped under the whole track (the track comes first, so progress follows it). */
    public static String[] addMusicLonger(String video, String audio, String output) {
        return new String[]{"-y", "-i", audio, "-stream_loop", "-1", "-i", video, "-map", "1:v", "-map", "0:a", "-c:v", "copy",
                "-c:a", "aac", "-shortest", output};
    }

    private static String band(int frequency, float gain) {
        return "equalizer=f=" + frequency + ":t=o:w=1:g=" + gain + ",";
    }

    private static String[] audioFilter(String input, String filter, String output) {
        return new String[]{"-y", "-i", input, "-vn", "-af", filter, output};
    }
}
