/*
 * Returns one shared String per distinct run of chars through a 512-slot direct-mapped cache. get
 * hashes the chars and picks a slot. It reuses the slot's string only when the length and every
 * char match; otherwise it builds a new string and overwrites the slot, so two runs that collide
 * keep evicting each other.
 */
package com.soltaza.android.gson.stream;

/**
 * A pool of strings, useful to reduce the number of duplicate objects stored in
 * memory. For example when memory usage is more important than speed, use
 * StringPool so that equal strings share the same object.
 */
final class StringPool {

    private final String[] pool = new String[512];

    /**
     * Gets a canonical version of the given characters of which all instances
     * share the same String object.
     */
    public String get(char[] array, int start, int length) {
        int hashCode = 0;
        for (int i = start; i < start + length; i++) {
            hashCode = (hashCode * 31) + array[i];
        }
        // The index keeps only the low 9 bits, so high bits are folded down to let them affect the
        // slot.
        hashCode ^= (hashCode >>> 20) ^ (hashCode >>> 12);
        hashCode ^= (hashCode >>> 7) ^ (hashCode >>> 4); // spread across entire range
        // The mask equals a modulo only because 512 is a power of two; for example, hash 1000 &
        // 511 = 488.
        int index = (pool.length - 1) & hashCode; // hashCode % pool.length
        String pooled = pool[index];

        if (pooled == null || pooled.length() != length) {
            pooled = new String(array, start, length);
            pool[index] = pooled;
        } else {
            for (int i = 0; i < length; i++) {
                if (pooled.charAt(i) != array[start + i]) {
                    pooled = new String(array, start, length);
                    pool[index] = pooled;
                    break;
                }
            }
        }

        return pooled;
    }
}
