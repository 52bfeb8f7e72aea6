/*
 * Reads small text files such as /proc entries and swallows every Throwable, so callers always get
 * a value back. readFirstLine returns a file's first line, readCpuInfo turns the "key: value"
 * lines of /proc/cpuinfo into a map, and getValue looks a key up in such a map.
 */
package com.midevio.stat.hardware;

import java.io.BufferedReader;
import java.io.FileReader;
import java.util.HashMap;

public class ProcFileReader {

    public static String readFirstLine(String path) {
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        // Returned when opening or reading fails. An empty file yields null from readLine instead.
        String line = "0";
        try {
            fileReader = new FileReader(path);
            bufferedReader = new BufferedReader(fileReader);
            line = bufferedReader.readLine();
        } catch (Throwable err) {
        }
        if (bufferedReader != null) {
            try { bufferedReader.close(); } catch (Throwable e) { }
        }
        if (fileReader != null) {
            try { fileReader.close(); } catch (Throwable e) { }
        }
        return line;
    }

    public static String getValue(HashMap<String, String> map, String key) {
        try {
            // A missing key gives null. Only a null map reaches the catch and gives "".
            return map.get(key);
        } catch (Throwable th) {
            return "";
        }
    }

    public static HashMap<String, String> readCpuInfo() {
        HashMap<String, String> cpuInfo = new HashMap<>();
        FileReader fileReader = null;
        BufferedReader bufferedReader = null;
        try {
            fileReader = new FileReader("/proc/cpuinfo");
            bufferedReader = new BufferedReader(fileReader);
            while (true) {
                String line = bufferedReader.readLine();
                if (line == null) break;
                // The limit of 2 keeps later colons in the value, so "a: b:c" becomes key "a" and
                // value "b:c".
                String[] split = line.split(":", 2);
                if (split != null && split.length >= 2) {
                    String key = split[0].trim();
                    String value = split[1].trim();
                    // A repeated key keeps its first value, as happens with per-core blocks.
                    if (cpuInfo.get(key) == null) {
                        cpuInfo.put(key, value);
                    }
                }
            }
        } catch (Throwable err) {
        }
        // Both readers are closed even when reading stopped part way, and the partial map is still
        // returned.
        if (bufferedReader != null) {
            try { bufferedReader.close(); } catch (Throwable e) { }
        }
        if (fileReader != null) {
            try { fileReader.close(); } catch (Throwable e) { }
        }
        return cpuInfo;
    }
}
