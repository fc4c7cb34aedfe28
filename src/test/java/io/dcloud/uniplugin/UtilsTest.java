/*
 * Builds small zips that carry an APK Signing Block with chosen ID-value pairs, points the app's
 * sourceDir at them, and checks which channel Utils.getChannelName returns. When a Walle JSON pair
 * and a VasDolly pair are both present, the Walle channel wins. With only the VasDolly pair, its
 * value is used. The APK built for the tests gives "0".
 */
package io.dcloud.uniplugin;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** The channel read from the APK Signing Block of the app's own APK. */
@RunWith(RobolectricTestRunner.class)
public class UtilsTest {
    /**
     * These are the pair IDs under which the channel readers look up their values. Walle's holds
     * JSON with a "channel" field; VasDolly's holds the raw UTF-8 channel.
     */
    private static final int WALLE = 0x71777777;
    private static final int VASDOLLY = 0x881155ff;

    private final Application application = RuntimeEnvironment.getApplication();

    @Test
    public void walleChannelComesFirst() throws IOException {
        // A non-empty zip comment moves the EOCD record away from the end of the file, which
        // exercises the reader's backwards scan for its signature.
        installApk("a zip comment", WALLE, "{\"channel\":\"meituan\"}", VASDOLLY, "vasdolly");
        assertEquals("meituan", Utils.getChannelName(application));
    }

    @Test
    public void vasDollyChannelWithoutWalle() throws IOException {
        installApk("", VASDOLLY, "vasdolly");
        assertEquals("vasdolly", Utils.getChannelName(application));
    }

    @Test
    public void noChannelInTheBuiltApkGivesZero() {
        assertEquals("0", Utils.getChannelName(application));
    }

    /** Writes a zip with a signing block holding the given ID-value pairs, as the app's APK. */
    private void installApk(String comment, Object... pairs) throws IOException {
        ByteArrayOutputStream zip = new ByteArrayOutputStream();
        try (ZipOutputStream out = new ZipOutputStream(zip)) {
            out.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            out.closeEntry();
            out.setComment(comment);
        }
        byte[] apk = zip.toByteArray();
        // The EOCD record is 22 bytes followed by the comment. The 13-character "a zip comment"
        // therefore puts the record 35 bytes from the end. This holds only while the comment is
        // ASCII, so that its length equals its byte count.
        ByteBuffer eocd = ByteBuffer.wrap(apk, apk.length - 22 - comment.length(), 22).slice()
                .order(ByteOrder.LITTLE_ENDIAN);
        // Offset 16 of the EOCD holds the start of the central directory, which is where the
        // signing block must be inserted.
        int centralDirectory = eocd.getInt(16);

        ByteArrayOutputStream values = new ByteArrayOutputStream();
        for (int i = 0; i < pairs.length; i += 2) {
            byte[] value = ((String) pairs[i + 1]).getBytes(StandardCharsets.UTF_8);
            // Each pair is a uint64 length that covers the 4-byte ID plus the value, then the ID,
            // then the value. For example, "vasdolly" gives a length of 12 and 20 bytes in all.
            values.write(ByteBuffer.allocate(12).order(ByteOrder.LITTLE_ENDIAN)
                    .putLong(4 + value.length).putInt((Integer) pairs[i]).array());
            values.write(value);
        }
        // The size field counts everything after itself: the pairs, the trailing 8-byte copy of
        // the size and the 16-byte magic, hence the +24. The buffer adds 8 more for the leading
        // size field.
        long blockSize = values.size() + 24;
        ByteBuffer block = ByteBuffer.allocate(8 + (int) blockSize).order(ByteOrder.LITTLE_ENDIAN)
                .putLong(blockSize).put(values.toByteArray()).putLong(blockSize)
                .put("APK Sig Block 42".getBytes(StandardCharsets.US_ASCII));
        // Inserting the block shifts the central directory by the block's full length. The slice
        // shares apk's array, so this patches the EOCD inside apk before the tail is copied.
        eocd.putInt(16, centralDirectory + block.capacity());

        File file = File.createTempFile("channel", ".apk");
        file.deleteOnExit();
        ByteArrayOutputStream signed = new ByteArrayOutputStream();
        signed.write(apk, 0, centralDirectory);
        signed.write(block.array());
        signed.write(apk, centralDirectory, apk.length - centralDirectory);
        Files.write(file.toPath(), signed.toByteArray());
        // The channel readers open the file named by sourceDir, so redirecting it makes
        // getChannelName read this zip instead of the built APK.
        application.getApplicationInfo().sourceDir = file.getPath();
    }
}
