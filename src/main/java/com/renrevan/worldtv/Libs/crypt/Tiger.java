/*
 * Static helper that hashes a byte array with a new AwaruaTiger per call through ComputeHash,
 * returning null for null input.
 */
package com.renrevan.worldtv.Libs.crypt;

public class Tiger
{
    public static byte[] getHash(final byte[] buf)
    {
        byte[] hash;
        if (buf == null)
        {
            hash = null;
        }
        else
        {
            final AwaruaTiger tiger = new AwaruaTiger();
            hash = tiger.ComputeHash(buf);
        }
        return hash;
    }

    private Tiger() {}
}
