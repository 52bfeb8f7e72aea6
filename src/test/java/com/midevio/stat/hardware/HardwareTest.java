package com.midevio.stat.hardware;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import java.io.File;
import java.nio.file.Files;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class HardwareTest {

    @Rule
    public TemporaryFolder folder = new TemporaryFolder();

    private final Application app = RuntimeEnvironment.getApplication();

    @Test
    public void readFirstLineReadsAFileAndZeroWhenMissing() throws Exception {
        File file = folder.newFile("scaling_max_freq");
        // Of two lines, only the first is returned, without its newline.
        Files.write(file.toPath(), "1800000\n2\n".getBytes());
        assertEquals("1800000", ProcFileReader.readFirstLine(file.getPath()));
        // A missing file gives the string "0", not null or an exception.
        assertEquals("0", ProcFileReader.readFirstLine(new File(folder.getRoot(), "missing").getPath()));
    }

    @Test
    public void readCpuInfoKeepsTheFirstValueOfEachKey() {
        // With several CPUs, processor appears once per CPU; the first value, 0, is kept.
        assertEquals("0", ProcFileReader.readCpuInfo().get("processor"));
    }

    @Test
    public void storageSizesAreFormatted() {
        // Matches values such as "7.50 GB" or "512 B": digits with dot or comma, a space, then the
        // unit.
        assertTrue(StorageInfo.loadTotalMemory(app).matches("[0-9.,]+ [KMGT]?B"));
        // Fills a static field instead of returning, so the read must follow the call.
        StorageInfo.loadDataStorage(app);
        assertFalse(StorageInfo.data_storage_size.isEmpty());
    }
}
