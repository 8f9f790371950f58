// Stand-in for the FFmpeg native library an Android device would bundle: runs the same argument
// list with Debian's ffmpeg program and reports begin, progress and end to the listener.
package ffmpeg.engine;

import com.pelvitec.mp3cutter.callback.OnHandleListener;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class FFmpegEngine {
    private static final Pattern DURATION = Pattern.compile("Duration: (\\d+):(\\d+):(\\d+\\.\\d+)");
    private static final Pattern TIME = Pattern.compile("time=(\\d+):(\\d+):(\\d+\\.\\d+)");

    /**
     * Runs ffmpeg with args and blocks until it ends. Progress is the output position against the
     * duration of the first input, both in ms; onEnd gets the exit code and the last output line.
     */
    public static void execute(String[] args, OnHandleListener listener) {
        listener.onBegin();
        List<String> command = new ArrayList<>(Arrays.asList("ffmpeg", "-nostdin"));
        command.addAll(Arrays.asList(args));
        int duration = 0;
        String last = "";
        try {
            Process process = new ProcessBuilder(command).redirectErrorStream(true).start();
            // readLine also splits the \r-ended progress lines
            BufferedReader reader = new BufferedReader(new InputStreamReader(process.getInputStream()));
            String line;
            while ((line = reader.readLine()) != null) {
                last = line;
                Matcher matcher = DURATION.matcher(line);
                if (duration == 0 && matcher.find()) {
                    duration = toMs(matcher);
                }
                matcher = TIME.matcher(line);
                if (matcher.find()) {
                    listener.onProgress(toMs(matcher), duration);
                }
            }
            listener.onEnd(process.waitFor(), last);
        } catch (Exception e) {
            listener.onEnd(-1, String.valueOf(e));
        }
    }

    private static int toMs(Matcher matcher) {
        return (int) ((Integer.parseInt(matcher.group(1)) * 3600 + Integer.parseInt(matcher.group(2)) * 60
                + Double.parseDouble(matcher.group(3))) * 1000);
    }
}
