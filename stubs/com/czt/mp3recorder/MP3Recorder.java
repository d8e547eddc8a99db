// Stand-in for MP3Recorder (com.czt.mp3recorder), which no registry here serves.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records no sound from the microphone: start leaves an empty file where the recording was asked
 * for; stop fills it with silent MP3 frames (MPEG-1 layer III, 128 kbit/s, 44.1 kHz) for the time
 * between the two.
 */
public class MP3Recorder {
    /** One frame of silence: its header, then side information and data all zero. */
    private static final int FRAME = 417;
    private final File file;
    private boolean recording;
    private long started;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        new FileOutputStream(file).close();
        started = System.currentTimeMillis();
        recording = true;
    }

    public void stop() {
        if (!recording) {
            return;
        }
        recording = false;
        // 1152 samples a frame at 44100 a second; at least one frame
        long frames = Math.max(1, (System.currentTimeMillis() - started) * 44100 / 1152 / 1000);
        byte[] frame = new byte[FRAME];
        frame[0] = (byte) 0xFF;
        frame[1] = (byte) 0xFB;
        frame[2] = (byte) 0x90;
        try (FileOutputStream out = new FileOutputStream(file)) {
            for (long i = 0; i < frames; i++) {
                out.write(frame);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
