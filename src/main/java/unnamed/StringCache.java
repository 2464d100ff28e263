/*
 * Maps character spans, taken from a char array or a String, to one shared String per distinct
 * text, using a hash the caller supplies. Each bucket has a primary slot (strings and chars)
 * checked first and a chain of Entry nodes checked next; a miss inserts a new interned Entry at
 * the chain head. Growth is bounded: after 8 same-hash mismatches in a bucket, or once 4096
 * entries exist, a fresh uncached String is returned instead.
 */
package unnamed;

import com.alibaba.fastjson.JSON;

public class StringCache {
    /**
     * The default table has 512 buckets and is seeded with "$ref" and fastjson's default type key,
     * hashed with String.hashCode, so lookups of those keys only hit when callers hash the same
     * way.
     */
    public StringCache() {
        this(512);
        canonicalize("$ref", 0, 4, "$ref".hashCode());// representation of reference
        canonicalize(JSON.DEFAULT_TYPE_KEY, 0, 5, JSON.DEFAULT_TYPE_KEY.hashCode());
    }

    public StringCache(int tableSize) {
        // mask replaces a modulo and only spreads over all buckets when tableSize is a power of
        // two: with 512 the mask is 511, so hash 1000 lands in bucket 488.
        mask = tableSize - 1;
        slots = new Entry[tableSize];

        strings = new String[tableSize];
        this.chars = new char[tableSize][];
    }

    private final int mask;
    private final Entry[] slots;

    /**
     * strings and chars are parallel per-bucket arrays forming the primary slot; chars holds the
     * text compared on the fast path.
     */
    private final String[] strings;
    private final char[][] chars;

    /**
     * Counts entries added across all buckets; nothing decrements it, so after 4096 insertions no
     * more text is cached.
     */
    private int size = 0;

    public String canonicalize(final char[] chars, final int off, final int len, int hashCode) {
        final int bucket = hashCode & mask;
        String string = strings[bucket];

        boolean matched = true;

        // Fast path: the primary slot matches on equal length and identical characters only; the
        // hash is not compared here.
        if (string != null) {
            if (string.length() == len) {
                final char[] charsData = this.chars[bucket];

                for (int i = 0; i < len; ++i) {
                    if (chars[off + i] != charsData[i]) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    return string;
                }
            } else {
                matched = false;
            }
        }

        Entry entry = slots[bucket];
        int collisions = 0;

        while (entry != null) {
            final char[] entryChars = entry.chars;

            // Chain entries are compared only when both length and hash agree; each such entry
            // that differs in content counts as a collision.
            if (len == entryChars.length && hashCode == entry.hash) {
                matched = true;
                for (int i = 0; i < len; ++i) {
                    if (chars[off + i] != entryChars[i]) {
                        matched = false;
                        break;
                    }

                }
                if (matched) {
                    return entry.value;
                }
                collisions++;
            }

            entry = entry.next;
        }

        // Too many same-hash collisions in this bucket: an uncached copy is returned rather than
        // lengthening the chain.
        if (collisions >= 8) {
            return new String(chars, off, len);
        }

        if (size >= 4096) {
            return new String(chars, off, len);
        }

        entry = new Entry(chars, off, len, hashCode, slots[bucket]);
        slots[bucket] = entry;

        // matched is still true only if the primary slot was empty and no chain entry was
        // compared, so the new entry takes over the primary slot just in that case.
        if (matched) {
            strings[bucket] = entry.value;
            this.chars[bucket] = entry.chars;
        }
        size++;

        return entry.value;
    }

    public String canonicalize(final String src, final int off, final int len, int hashCode) {
        final int bucket = hashCode & mask;
        String string = strings[bucket];

        boolean matched = true;

        // fast match for primary slot
        if (string != null) {
            if (string.length() == len) {
                final char[] charsData = this.chars[bucket];

                for (int i = 0; i < len; ++i) {
                    if (src.charAt(off + i) != charsData[i]) {
                        matched = false;
                        break;
                    }
                }
                if (matched) {
                    return string;
                }
            } else {
                matched = false;
            }
        }

        Entry entry = slots[bucket];
        int collisions = 0;

        while (entry != null) {
            final char[] entryChars = entry.chars;

            if (len == entryChars.length && hashCode == entry.hash) {
                matched = true;
                for (int i = 0; i < len; ++i) {
                    if (src.charAt(off + i) != entryChars[i]) {
                        matched = false;
                        break;
                    }

                }
                if (matched) {
                    return entry.value;
                }
                collisions++;
            }

            entry = entry.next;
        }

        if (collisions >= 8) {
            return copyString(src, off, len);
        }

        if (size >= 4096) {
            return copyString(src, off, len);
        }

        entry = new Entry(src, off, len, hashCode, slots[bucket]);
        slots[bucket] = entry;

        if (matched) {
            strings[bucket] = entry.value;
            this.chars[bucket] = entry.chars;
        }
        size++;

        return entry.value;
    }

    /**
     * Copies exactly len characters starting at off into a new String; off + len past the end of
     * src throws StringIndexOutOfBoundsException.
     */
    private static String copyString(String src, int off, int len) {
        char[] chars = new char[len];
        for (int i = off; i < off + len; ++i) {
            char c = src.charAt(i);
            chars[i - off] = c;
        }
        return new String(chars);
    }

    public static final class Entry {
        public final String value;
        public final char[] chars;
        /**
         * bytes is set to null by both constructors.
         */
        public final byte[] bytes;
        public Entry next;
        public final int hash;

        public Entry(char[] chars, int offset, int length, int hash, Entry next) {
            this.chars = new char[length];
            System.arraycopy(chars, offset, this.chars, 0, length);

            // Interning makes the value the same instance as any equal interned String, so equal
            // text from either overload resolves to one object.
            this.value = new String(this.chars).intern();
            this.next = next;
            this.hash = hash;
            this.bytes = null;
        }

        public Entry(String chars, int offset, int length, int hash, Entry next) {
            this.value = copyString(chars, offset, length).intern();
            this.chars = this.value.toCharArray();
            this.bytes = null;
            this.next = next;
            this.hash = hash;
        }
    }
}
