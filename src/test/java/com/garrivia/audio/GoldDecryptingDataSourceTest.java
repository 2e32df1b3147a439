/*
 * Checks the decrypting source against files that encryptedFile writes with its own per-chunk
 * AES-CTR code. The cache test and the example reuse encryptedFile and KEY. The reads cover the
 * whole stream, a bounded range and an open-ended tail, plus a key AES rejects.
 */
package com.garrivia.audio;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSourceUtil;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.FileDataSource;

import java.io.File;
import java.io.IOException;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Random;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class GoldDecryptingDataSourceTest {

    /**
     * The key is 16 bytes, so AES-128.
     */
    static final byte[] KEY = "0123456789abcdef".getBytes();

    /** Writes {@code plain} encrypted as the streams are: chunk i under AES-CTR, counter block i. */
    static Uri encryptedFile(byte[] plain) throws Exception {
        // doFinal writes over its input, so the clone keeps the caller's plaintext as given.
        byte[] data = plain.clone();
        Cipher aes = Cipher.getInstance("AES/CTR/NoPadding");
        for (int start = 0; start < data.length; start += 2048) {
            // The chunk index start / 2048 goes big-endian into the first 8 bytes, and the last 8
            // bytes stay zero.
            byte[] counter = ByteBuffer.allocate(16).putLong(start / 2048).array();
            // Re-initialising for each chunk restarts the counter at that chunk's block.
            aes.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(KEY, "AES"), new IvParameterSpec(counter));
            // min handles the short last chunk: for 6100 bytes, the chunk at 4096 gets 2004 bytes.
            // CTR leaves the length unchanged.
            aes.doFinal(data, start, Math.min(2048, data.length - start), data, start);
        }
        File file = File.createTempFile("stream", ".enc", RuntimeEnvironment.getApplication().getCacheDir());
        Files.write(file.toPath(), data);
        return Uri.fromFile(file);
    }

    private static byte[] read(DataSource source, DataSpec spec) throws IOException {
        try {
            source.open(spec);
            return DataSourceUtil.readToEnd(source);
        } finally {
            source.close();
        }
    }

    @Test
    public void decryptsFromAnyPositionForAnyLength() throws Exception {
        // Three chunks, the last one short.
        byte[] plain = new byte[6100];
        // The fixed seed gives the same bytes on every run.
        new Random(1).nextBytes(plain);
        Uri uri = encryptedFile(plain);
        DataSource.Factory factory = new GoldDecryptingDataSource.Factory(new FileDataSource.Factory(), KEY);

        // The 6100 bytes split into chunks of 2048, 2048 and 2004.
        assertArrayEquals(plain, read(factory.createDataSource(), new DataSpec(uri)));

        DataSource source = factory.createDataSource();
        DataSpec middle = new DataSpec.Builder().setUri(uri).setPosition(5000).setLength(1000).build();
        // open returns the requested 1000 bytes. They start at 5000, inside chunk 2.
        assertEquals(1000, source.open(middle));
        assertArrayEquals(Arrays.copyOfRange(plain, 5000, 6000), DataSourceUtil.readToEnd(source));
        source.close();

        // LENGTH_UNSET reads to the end, 1600 bytes from 4500.
        DataSpec tail = new DataSpec.Builder().setUri(uri).setPosition(4500).setLength(C.LENGTH_UNSET).build();
        assertArrayEquals(Arrays.copyOfRange(plain, 4500, 6100), read(factory.createDataSource(), tail));

        DataSource badKey = new GoldDecryptingDataSource(new FileDataSource(), new byte[5]);
        // Five bytes is not an AES key length, so open must fail with an IOException.
        assertThrows(IOException.class, () -> badKey.open(new DataSpec(uri)));
    }
}
