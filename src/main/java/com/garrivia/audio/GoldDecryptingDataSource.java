/*
 * Wraps another media data source so that reads return bytes decrypted in 2048-byte chunks by a
 * codec built from a private copy of the key. open widens the requested range outward to chunk
 * boundaries and opens upstream on that range. It then decrypts the first chunk and skips the
 * leading bytes the caller did not ask for. read serves bytes from one reusable decrypted chunk
 * buffer, refilling it from upstream chunk by chunk, and counts down the caller's remaining
 * length. Because the codec needs the absolute chunk index set by open, open must run before read;
 * a nested factory builds sources that share the same key.
 */
package com.garrivia.audio;

import android.content.Context;
import android.net.Uri;

import androidx.media3.common.C;
import androidx.media3.datasource.DataSource;
import androidx.media3.datasource.DataSpec;
import androidx.media3.datasource.TransferListener;
import androidx.media3.datasource.cache.SimpleCache;

import java.io.IOException;
import java.security.GeneralSecurityException;
import java.util.List;
import java.util.Map;

/**
 * {@link DataSource} wrapper that decrypts the fetched bytes chunk by chunk with a
 * {@link GoldChunkCodec} before they reach Media3's extractor. Upstream reads are aligned to
 * chunk boundaries so any requested position can be decrypted.
 */
public final class GoldDecryptingDataSource implements DataSource {

    /**
     * Chunk size in bytes: upstream ranges are aligned to it, and each decryption call covers at
     * most this many bytes.
     */
    private static final int CHUNK = 2048;

    private final DataSource upstream;
    private final byte[] key;

    /**
     * Holds the current decrypted chunk; bytes from currentOffset up to currentLength have not yet
     * been returned.
     */
    private final byte[] chunk = new byte[CHUNK];
    private GoldChunkCodec codec;
    /**
     * Absolute index of the next chunk to decrypt, passed to the codec with that chunk.
     */
    private long chunkIndex;
    private int currentOffset;
    private int currentLength;
    private boolean endOfInput;
    /**
     * Bytes still owed to the caller, or C.LENGTH_UNSET when unknown; read reports end of input
     * once this reaches zero.
     */
    private long bytesRemaining;

    public GoldDecryptingDataSource(DataSource upstream, byte[] key) {
        this.upstream = upstream;
        this.key = key.clone();
    }

    @Override
    public void addTransferListener(TransferListener transferListener) {
        upstream.addTransferListener(transferListener);
    }

    @Override
    public long open(DataSpec dataSpec) throws IOException {
        long requestedPosition = dataSpec.position;
        // Example: position 5000 gives aligned start 4096, skip 904 and, further down, chunk index
        // 2.
        long alignedPosition = (requestedPosition / CHUNK) * CHUNK;
        int skip = (int) (requestedPosition - alignedPosition);

        long alignedLength;
        if (dataSpec.length == C.LENGTH_UNSET) {
            alignedLength = C.LENGTH_UNSET;
        } else {
            long end = requestedPosition + dataSpec.length;
            // Rounds the end up to a chunk boundary: position 5000 with length 1000 ends at 6000,
            // which rounds to 6144, so upstream is asked for 2048 bytes.
            long alignedEnd = ((end + CHUNK - 1) / CHUNK) * CHUNK;
            alignedLength = alignedEnd - alignedPosition;
        }

        DataSpec aligned = dataSpec.buildUpon()
            .setPosition(alignedPosition)
            .setLength(alignedLength)
            .build();
        long upstreamLength = upstream.open(aligned);

        try {
            codec = new GoldChunkCodec(key);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // Set after upstream opens and before any fill, because fillChunk decrypts with this
        // index.
        chunkIndex = alignedPosition / CHUNK;
        currentOffset = 0;
        currentLength = 0;
        endOfInput = false;

        // Decrypts the first chunk now so the skipped leading bytes are dropped. If that chunk is
        // shorter than skip, the offset stops at its end and the next read refills.
        if (skip > 0 && fillChunk()) {
            currentOffset = Math.min(skip, currentLength);
        }

        // The upstream length counts from the aligned start, before the requested position, so
        // skip is subtracted. The caller's own length, when set, then caps the result.
        bytesRemaining = upstreamLength == C.LENGTH_UNSET
            ? C.LENGTH_UNSET
            : Math.max(0, upstreamLength - skip);
        if (dataSpec.length != C.LENGTH_UNSET) {
            bytesRemaining = bytesRemaining == C.LENGTH_UNSET
                ? dataSpec.length
                : Math.min(bytesRemaining, dataSpec.length);
        }
        return bytesRemaining;
    }

    /**
     * Reads up to one full chunk from upstream and decrypts it in place. Returns {@code false}
     * when no bytes were left to read.
     */
    private boolean fillChunk() throws IOException {
        int total = 0;
        // Loops because upstream may return fewer bytes than asked; only end of input stops it
        // short of a full chunk.
        while (total < CHUNK) {
            int read = upstream.read(chunk, total, CHUNK - total);
            if (read == C.RESULT_END_OF_INPUT) {
                endOfInput = true;
                break;
            }
            total += read;
        }
        currentOffset = 0;
        currentLength = total;
        if (total == 0) return false;

        try {
            codec.decryptInPlace(chunk, 0, total, chunkIndex);
        } catch (GeneralSecurityException e) {
            throw new IOException(e);
        }
        // Advances only after a non-empty chunk, so the next chunk decrypts with the following
        // index.
        chunkIndex++;
        return true;
    }

    @Override
    public int read(byte[] buffer, int offset, int length) throws IOException {
        if (length == 0) return 0;
        if (bytesRemaining == 0) return C.RESULT_END_OF_INPUT;
        // Refills only when the buffer is drained. Once a fill has hit end of input, no further
        // upstream reads are made.
        if (currentOffset >= currentLength) {
            if (endOfInput) return C.RESULT_END_OF_INPUT;
            if (!fillChunk()) return C.RESULT_END_OF_INPUT;
        }

        int available = currentLength - currentOffset;
        int toCopy = Math.min(length, available);
        // Caps the copy at the remaining length, so bytes from the rounded-up aligned end are not
        // returned.
        if (bytesRemaining != C.LENGTH_UNSET) {
            toCopy = (int) Math.min(toCopy, bytesRemaining);
        }
        System.arraycopy(chunk, currentOffset, buffer, offset, toCopy);
        currentOffset += toCopy;
        if (bytesRemaining != C.LENGTH_UNSET) {
            bytesRemaining -= toCopy;
        }
        return toCopy;
    }

    @Override
    public Uri getUri() {
        return upstream.getUri();
    }

    @Override
    public Map<String, List<String>> getResponseHeaders() {
        return upstream.getResponseHeaders();
    }

    @Override
    public void close() throws IOException {
        // open builds a fresh codec and resets all read state, so dropping it here does not block
        // a later open.
        codec = null;
        upstream.close();
    }

    public static final class Factory implements DataSource.Factory {
        private final DataSource.Factory upstreamFactory;
        private final byte[] key;

        public Factory(DataSource.Factory upstreamFactory, byte[] key) {
            this.upstreamFactory = upstreamFactory;
            this.key = key.clone();
        }

        @Override
        public DataSource createDataSource() {
            // Each source gets a new upstream source and the factory's key, which the constructor
            // copies again.
            return new GoldDecryptingDataSource(upstreamFactory.createDataSource(), key);
        }
    }

    /** Provides access to the shared stream cache. */
    public static SimpleCache getCache(Context context) {
        return GoldStreamCache.getCache(context);
    }
}
