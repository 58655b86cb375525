/*
 * Static byte-level helpers. They swap byte order for int and short, check array slice bounds,
 * compare two array ranges, and rethrow any Throwable without declaring it.
 */
package app.bytes;

import java.nio.charset.Charset;

public final class ByteUtils {

    public static final Charset UTF8 = Charset.forName("UTF-8");

    public static int reverseInt(int v) {
        // Reverses the four bytes, so 0x11223344 becomes 0x44332211. The unsigned shift >>> keeps
        // the top byte from sign-extending.
        return (v & 0xff) << 24 | (v & 0xff0000) >>> 8 | (v & 0xff00) << 8 | (v & 0xff000000) >>> 24;
    }

    public static short reverseShort(short v) {
        int i = v & 0xffff;
        // Masking to 0xffff first stops sign extension, so (short)0x12F0 becomes (short)0xF012.
        return (short) ((i & 0xff) << 8 | (i & 0xff00) >>> 8);
    }

    public static void checkOffsetAndCount(long arrayLength, long offset, long byteCount) {
        // The OR is negative if either value is negative. Comparing arrayLength - offset with
        // byteCount avoids the overflow that offset + byteCount could hit.
        if ((offset | byteCount) < 0 || offset > arrayLength || arrayLength - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException(String.format(
                    "size=%s offset=%s byteCount=%s", arrayLength, offset, byteCount));
        }
    }

    /**
     * Throws {@code t} even though the method does not declare it.
     */
    public static void sneakyThrow(Throwable t) {
        ByteUtils.throwUnchecked(t);
    }

    @SuppressWarnings("unchecked")
    public static <T extends Throwable> void throwUnchecked(Throwable t) throws T {
        // The cast to T is unchecked and erased, so t is thrown unchanged while the compiler sees
        // no checked exception.
        throw (T) t;
    }

    /**
     * There are no bounds checks here: both ranges must lie inside their arrays. A count of zero
     * returns true.
     */
    public static boolean rangeEquals(byte[] a, int aOffset, byte[] b, int bOffset, int byteCount) {
        for (int i = 0; i < byteCount; ++i) {
            if (a[i + aOffset] != b[i + bOffset]) {
                return false;
            }
        }
        return true;
    }

}
