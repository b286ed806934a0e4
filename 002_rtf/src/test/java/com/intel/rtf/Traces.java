package com.intel.rtf;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.nio.file.Files;

/** Test helper: writes text traces of the seven standard columns at run time. */
class Traces {
    static final String[] NAMES = { "TIMESTAMP", "PID", "TID", "MODULE", "CLIENT", "LABEL", "MESSAGE" };
    static final int[] WIDTHS = { 23, 6, 6, 8, 8, 8, 7 };

    static String header() {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < NAMES.length; i++)
            b.append('#').append(i < NAMES.length - 1 ? pad(NAMES[i], WIDTHS[i]) : NAMES[i]);
        return b.toString();
    }

    /** One row from its seven values. */
    static String row(String... values) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < values.length - 1; i++)
            b.append(pad(values[i], WIDTHS[i])).append(' ');
        return b.append(values[values.length - 1]).toString();
    }

    static String pad(String s, int width) {
        StringBuilder b = new StringBuilder(s);
        while (b.length() < width)
            b.append(' ');
        return b.toString();
    }

    /** A trace of the header and the rows, each given as its seven values joined by '|'. */
    static File write(File file, String... rows) throws IOException {
        BufferedWriter w = new BufferedWriter(new FileWriter(file));
        w.write(header());
        w.newLine();
        for (String r : rows) {
            w.write(row(r.split("\\|")));
            w.newLine();
        }
        w.close();
        return file;
    }

    /** A trace of count generated rows, the n-th with PID n and TID n % 2. */
    static File generated(File file, int count) throws IOException {
        BufferedWriter w = new BufferedWriter(new FileWriter(file));
        w.write(header());
        w.newLine();
        for (int n = 1; n <= count; n++) {
            w.write(row("12/17/2026 10:00:00.000", String.valueOf(n), String.valueOf(n % 2), "dm3lib", "ALL", "INFO", "row " + n));
            w.newLine();
        }
        w.close();
        return file;
    }

    static File dir() throws IOException {
        return Files.createTempDirectory("rtf").toFile();
    }

    static final String[] SAMPLE = {
        "12/17/2026 10:00:00.125|1201|1|dm3lib|ALL|ERR1|board 0 not started",
        "12/17/2026 10:00:00.250|903|2|voxlib|ALL|WARN|channel 3 busy",
        "12/17/2026 10:00:01.500|1305|1|ipmlib|ipm_1|INFO|session opened",
        "12/17/2026 10:00:02.750|1305|4|voxlib|ALL|DEBG|state changed",
    };
}
