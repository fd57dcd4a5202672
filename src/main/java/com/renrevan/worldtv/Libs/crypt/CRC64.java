/*
 * Computes a 64-bit CRC over a byte array and returns it as eight big-endian bytes. A 256-entry
 * lookup table is built once in the static initializer, and getHash then consumes the input one
 * byte per table lookup. The private constructor keeps the class static-only.
 */
package com.renrevan.worldtv.Libs.crypt;

public class CRC64
{
    // ECMA-182 polynomial, processed MSB first (non-reflected)
    private static final long POLY64REV = 0x42f0e1eba9ea3693L;
    private final static long[] LOOKUPTABLE;

    static
    {
        LOOKUPTABLE = new long[0x100];
        // The loop below sets all 64 bits, so the mask applied to each table entry keeps every
        // bit.
        long mask2 = 1L;
        for (int i = 1; i < 64; i++)
        {
            mask2 = (mask2 << 1) + 1L;
        }
        for (int i = 0; i < 0x100; i++)
        {
            long v = i;
            // For i below 256, the top bit stays clear for the first 56 shifts, so v becomes i <<
            // 56 before any polynomial step. The remaining 8 steps give the usual table entry for
            // a top byte of i.
            for (int j = 0; j < 64; j++)
            {
                if ((v & 0x8000000000000000L) == 0L) { v <<= 1; }
                else { v = (v << 1) ^ POLY64REV; }
            }
            LOOKUPTABLE[i] = v & mask2;
        }
    }

    public static byte[] getHash(final byte[] buf)
    {
        if (buf == null) { return null; }
        long crc = 0xffffffffffffffffL;
        for (final byte b : buf)
        {
            // The top byte of the running CRC is mixed with the next input byte, and the mask
            // drops sign extension, giving an index from 0 to 255.
            final int lookupidx = (int) (((crc >>> 56) ^ b) & 0xff);
            crc = (crc << 8) ^ LOOKUPTABLE[lookupidx];
        }
        crc = crc ^ 0xffffffffffffffffL;
        final byte[] ret = new byte[8];
        ret[0] = (byte) (crc >>> 56);
        // Each shift pair isolates one byte. For example, crc 0x0123456789ABCDEF << 8 >>> 56
        // leaves 0x23 in ret[1].
        ret[1] = (byte) (crc << 8 >>> 56);
        ret[2] = (byte) (crc << 16 >>> 56);
        ret[3] = (byte) (crc << 24 >>> 56);
        ret[4] = (byte) (crc << 32 >>> 56);
        ret[5] = (byte) (crc << 40 >>> 56);
        ret[6] = (byte) (crc << 48 >>> 56);
        ret[7] = (byte) (crc << 56 >>> 56);
        return ret;
    }

    private CRC64() {}
}
