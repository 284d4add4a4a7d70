/*
 * Turns a Key into a hex string of the SHA-256 digest of the bytes the key writes into it, and
 * memoises each result in an LRU cache created with a max size of 1000. Digests come from a pool
 * created with size 10: each computation borrows a holder and returns it in a finally block. Cache
 * reads and writes lock the cache object itself, while the hashing runs outside that lock.
 */
package app.cache;

import androidx.annotation.NonNull;
import androidx.core.util.Pools.Pool;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

import option.Key;
import pool.Pools;
import pool.StateVerifier;
import util.HexUtils;
import util.LruCache;
import util.Preconditions2;

public class KeyDigester {
  private final LruCache<Key, String> stringCache = new LruCache<>(1000L);
  private final Pool<DigestHolder> digestPool =
          Pools.newPool(
                  10,
                  new Pools.Factory<DigestHolder>() {
                    @Override
                    public DigestHolder create() {
                      try {
                        return new DigestHolder(MessageDigest.getInstance("SHA-256"));
                      } catch (NoSuchAlgorithmException e) {
                        throw new RuntimeException(e);
                      }
                    }
                  });

  private String computeKey(Key key) {
    DigestHolder digestHolder = Preconditions2.checkNotNull(digestPool.acquire());
    try {
      // The key feeds its identifying bytes into the borrowed digest. digest() returns the hash
      // and also resets the digest, so the holder goes back to the pool empty.
      key.updateDiskCacheKey(digestHolder.messageDigest);
      return HexUtils.bytesToHex(digestHolder.messageDigest.digest());
    } finally {
      digestPool.release(digestHolder);
    }
  }

  public String getKey(Key key) {
    String result;
    synchronized (stringCache) {
      result = stringCache.get(key);
    }

    if (result == null) {
      result = computeKey(key);
    }

    // The put also runs on a hit, so every lookup re-inserts its entry. On a miss, two threads may
    // hash the same key at once; both compute the same string.
    synchronized (stringCache) {
      stringCache.put(key, result);
    }
    return result;
  }

  private static final class DigestHolder implements Pools.Poolable {
    final MessageDigest messageDigest;
    private final StateVerifier stateVerifier = StateVerifier.newInstance();

    DigestHolder(MessageDigest digest) {
      this.messageDigest = digest;
    }

    @NonNull
    @Override
    public StateVerifier getStateVerifier() {
      return stateVerifier;
    }
  }
}
