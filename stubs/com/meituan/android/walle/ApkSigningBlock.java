package com.meituan.android.walle;

import android.content.Context;

import java.io.IOException;
import java.io.RandomAccessFile;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.charset.StandardCharsets;

/**
 * Part of the stand-ins for the Walle and VasDolly channel libraries (not served by any registry):
 * reads one ID-value pair from the APK Signing Block of this app's own APK.
 */
public final class ApkSigningBlock {
    private static final int EOCD_SIGNATURE = 0x06054b50;
    private static final int EOCD_SIZE = 22;
    private static final String MAGIC = "APK Sig Block 42";

    private ApkSigningBlock() {
    }

    /** The value stored under {@code id} in the signing block of the app's APK, or null. */
    public static byte[] read(Context context, int id) {
        try (RandomAccessFile apk = new RandomAccessFile(context.getApplicationInfo().sourceDir, "r")) {
            // The End of Central Directory record closes the file, followed only by its comment.
            int tailSize = (int) Math.min(apk.length(), EOCD_SIZE + 0xffff);
            ByteBuffer tail = load(apk, apk.length() - tailSize, tailSize);
            for (int eocd = tailSize - EOCD_SIZE; eocd >= 0; eocd--) {
                if (tail.getInt(eocd) == EOCD_SIGNATURE
                        && (tail.getShort(eocd + 20) & 0xffff) == tailSize - eocd - EOCD_SIZE) {
                    return find(apk, tail.getInt(eocd + 16) & 0xffffffffL, id);
                }
            }
        } catch (IOException | RuntimeException e) {
            // An unreadable or malformed APK carries no channel.
        }
        return null;
    }

    /** Looks for the pair in the block that ends where the central directory starts. */
    private static byte[] find(RandomAccessFile apk, long centralDirectory, int id) throws IOException {
        if (centralDirectory < 32) {
            return null;
        }
        // The block ends with its size (uint64) and the magic.
        ByteBuffer footer = load(apk, centralDirectory - 24, 24);
        byte[] magic = new byte[16];
        footer.position(8);
        footer.get(magic);
        if (!MAGIC.equals(new String(magic, StandardCharsets.US_ASCII))) {
            return null;
        }
        // The size counts all but the leading size field: the pairs, then the footer.
        long blockSize = footer.getLong(0);
        ByteBuffer pairs = load(apk, centralDirectory - blockSize, (int) (blockSize - 24));
        while (pairs.remaining() >= 12) {
            long pairLength = pairs.getLong();
            byte[] value = new byte[(int) (pairLength - 4)];
            int pairId = pairs.getInt();
            pairs.get(value);
            if (pairId == id) {
                return value;
            }
        }
        return null;
    }

    private static ByteBuffer load(RandomAccessFile apk, long position, int size) throws IOException {
        byte[] bytes = new byte[size];
        apk.seek(position);
        apk.readFully(bytes);
        return ByteBuffer.wrap(bytes).order(ByteOrder.LITTLE_ENDIAN);
    }
}
