// Stand-in for MP3Recorder (com.czt.mp3recorder), which no registry here serves.
package com.czt.mp3recorder;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Records nothing from the microphone: start leaves an empty file where the recording was asked
 * for, and isRecording tells whether start was called without a stop after it.
 */
public class MP3Recorder {
    private final File file;
    private boolean recording;

    public MP3Recorder(File file) {
        this.file = file;
    }

    public void start() throws IOException {
        new FileOutputStream(file).close();
        recording = true;
    }

    public void stop() {
        recording = false;
    }

    public boolean isRecording() {
        return recording;
    }
}
