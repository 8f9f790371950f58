package com.pelvitec.mp3cutter.variable;

/**
 * Paths shared between a job's start and its FFmpeg end message.
 */
public class FilePathVariables {
    public static String convertOfAudio;
    public static String cutOfAudio;
    public static String tempOfAudio;
    public static String finalOfAudio;
    public static String tempOfVideo;
    public static String finalOfVideo;
    public static String audioToVideo;
}
