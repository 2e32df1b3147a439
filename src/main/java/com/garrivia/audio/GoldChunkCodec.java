package com.garrivia.audio;

import java.nio.ByteBuffer;
import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * Chunk cipher of the encrypted streams: chunk i is AES in CTR mode under the stream key, its
 * initial counter block being i as an 8-byte big-endian number followed by eight zero bytes.
 * Encrypting and decrypting are the same operation.
 */
final class GoldChunkCodec {

    private final Cipher cipher;
    private final SecretKeySpec key;

    /** Fails when AES can't take the key (AES keys are 16, 24 or 32 bytes). */
    GoldChunkCodec(byte[] key) throws GeneralSecurityException {
        this.key = new SecretKeySpec(key, "AES");
        cipher = Cipher.getInstance("AES/CTR/NoPadding");
        cipher.init(Cipher.DECRYPT_MODE, this.key, counterBlock(0));
    }

    /** Decrypts {@code length} bytes of chunk {@code chunkIndex} in place, from {@code offset}. */
    void decryptInPlace(byte[] data, int offset, int length, long chunkIndex)
        throws GeneralSecurityException {
        cipher.init(Cipher.DECRYPT_MODE, key, counterBlock(chunkIndex));
        cipher.doFinal(data, offset, length, data, offset);
    }

    private static IvParameterSpec counterBlock(long chunkIndex) {
        return new IvParameterSpec(ByteBuffer.allocate(16).putLong(chunkIndex).array());
    }
}
