/*
 * Defines the encryption contract as two abstract stream methods plus convenience overloads. The
 * byte-array forms wrap the input in in-memory streams and return the collected output. The forms
 * without a listener pass null for it. CryptListener receives start, per-chunk progress and finish
 * counts from an implementation.
 */
package com.renrevan.worldtv.Libs.crypt;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public abstract class Crypt
{
    /**
     * Chunk size of the read buffer used by CipherCrypt.
     */
    public static final int BUFFER_SIZE = 4096;

    public byte[] encrypt(final byte[] src)
    {
        return this.encrypt(src, null);
    }

    public byte[] encrypt(final byte[] src, final com.renrevan.worldtv.Libs.crypt.Crypt.CryptListener listener)
    {
        byte[] dest = null;
        // A null src makes the ByteArrayInputStream constructor throw NullPointerException, which
        // the catch below wraps.
        try (final ByteArrayInputStream bais = new ByteArrayInputStream(src);
             final ByteArrayOutputStream baos = new ByteArrayOutputStream();)
        {
            this.encrypt(bais, baos, listener);
            // ByteArrayOutputStream.close has no effect, so this still works after CipherCrypt has
            // closed the stream it was given.
            dest = baos.toByteArray();
        }
        catch (final Exception e)
        {
            // Every failure, including IOException, surfaces from the byte-array forms as an
            // unchecked RuntimeException with only the original message.
            throw new RuntimeException(e.getMessage());

        }
        return dest;
    }

    public byte[] decrypt(final byte[] src)
    {
        return this.decrypt(src, null);
    }

    public byte[] decrypt(final byte[] src, final Crypt.CryptListener listener)
    {
        byte[] dest = null;
        try (final ByteArrayInputStream bais = new ByteArrayInputStream(src);
             final ByteArrayOutputStream baos = new ByteArrayOutputStream())
        {
            this.decrypt(bais, baos, listener);
            dest = baos.toByteArray();
        }
        catch (final Exception e)
        {
            throw new RuntimeException(e.getMessage());

        }
        return dest;
    }

    public void encrypt(final InputStream inputData, final OutputStream outputData) throws IOException
    {
        this.encrypt(inputData, outputData, null);
    }

    public abstract void encrypt(final InputStream inputData, final OutputStream outputData,
                        final com.renrevan.worldtv.Libs.crypt.Crypt.CryptListener listener) throws IOException;

    public void decrypt(final InputStream inputData, final OutputStream outputData) throws IOException
    {
        this.decrypt(inputData, outputData, null);
    }

    public abstract void decrypt(final InputStream inputData, final OutputStream outputData,
                        final com.renrevan.worldtv.Libs.crypt.Crypt.CryptListener listener) throws IOException;

    /**
     * As CipherCrypt calls it, onStarted gets the estimated total, onRunning gets bytes done and
     * the total or -1, and onFinished gets bytes done and the estimated total.
     */
    public interface CryptListener
    {
        void onStarted(long p0);

        /**
         * Returning false stops the copy after the current chunk.
         */
        boolean onRunning(long p0, long p1);

        void onFinished(long p0, long p1);
    }
}
