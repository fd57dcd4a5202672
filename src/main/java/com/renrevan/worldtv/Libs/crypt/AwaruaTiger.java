/*
 * Computes the 24-byte Tiger digest for Tiger.getHash, handed on to BouncyCastle's Tiger digest.
 */
package com.renrevan.worldtv.Libs.crypt;

import org.bouncycastle.crypto.digests.TigerDigest;

public class AwaruaTiger
{
    public byte[] ComputeHash(final byte[] buf)
    {
        final TigerDigest digest = new TigerDigest();
        digest.update(buf, 0, buf.length);
        final byte[] hash = new byte[digest.getDigestSize()];
        digest.doFinal(hash, 0);
        return hash;
    }
}
