/*
 * Streams data through a javax.crypto Cipher in BUFFER_SIZE chunks for subclasses that supply the
 * key, IV and cipher. Progress goes to an optional listener, which can stop the copy early. Both
 * encrypt and decrypt re-initialise the shared cipher in their mode and then call crypt. I/O
 * errors pass through unchanged, while any other failure, including a null cipher, is rethrown as
 * a RuntimeException that keeps only the message.
 */
package com.renrevan.worldtv.Libs.crypt;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.Key;

import javax.crypto.Cipher;
import javax.crypto.CipherOutputStream;
import javax.crypto.spec.IvParameterSpec;

public abstract class CipherCrypt extends Crypt
{
    /**
     * Left null here; a subclass assigns these three fields, and they are reused by every later
     * encrypt and decrypt call.
     */
    protected IvParameterSpec iv;
    protected Key key;
    protected Cipher cipher;

    protected void crypt(final InputStream inputData, final OutputStream outputData,
                         final com.renrevan.worldtv.Libs.crypt.Crypt.CryptListener listener) throws IOException
    {
        // available() only counts bytes readable without blocking. For an in-memory stream that is
        // the whole input, but for other streams the count can undershoot.
        final int total = inputData.available();
        if (listener != null)
        {
            listener.onStarted(total);
        }
        long progress = 0L;
        // Closing this stream at the end of the block finishes the cipher, writing any final
        // padded block, and also closes outputData.
        try (final CipherOutputStream cipherOutputStream = new CipherOutputStream(outputData, this.cipher))
        {
            final byte[] buffer = new byte[BUFFER_SIZE];
            int numRead = 0;
            while ((numRead = inputData.read(buffer)) >= 0)
            {
                cipherOutputStream.write(buffer, 0, numRead);
                if (numRead > 0)
                {
                    progress += numRead;
                }
                if (listener != null)
                {
                    // the listener may cancel the operation
                    final boolean ret = listener.onRunning(progress, (progress > total) ? -1 : total);
                    if (!ret)
                    {
                        // Breaking still falls through to close both streams and call onFinished,
                        // so the output holds a finalised but partial result.
                        break;
                    }
                }
            }
            // The caller's input is closed only on normal exit from the loop, not when an
            // exception is thrown.
            inputData.close();
            cipherOutputStream.flush();
        }
        if (listener != null)
        {
            // Runs after the cipher stream is closed, so the output is complete when the listener
            // hears of it.
            listener.onFinished(progress, total);
        }
    }

    @Override
    public void encrypt(final InputStream inputData, final OutputStream outputData,
                        final com.renrevan.worldtv.Libs.crypt.Crypt.CryptListener listener) throws IOException
    {
        try
        {
            // key, iv and cipher must be set by the subclass first.
            this.cipher.init(Cipher.ENCRYPT_MODE, this.key, this.iv);
            this.crypt(inputData, outputData, listener);
        }
        catch (final IOException e)
        {
            throw e;
        }
        catch (final Exception e2)
        {
            // Checked crypto failures such as a bad key or IV end up here, and their cause and
            // type are lost.
            throw new RuntimeException(e2.getMessage());
        }
    }

    @Override
    public void decrypt(final InputStream inputData, final OutputStream outputData,
                        final com.renrevan.worldtv.Libs.crypt.Crypt.CryptListener listener) throws IOException
    {
        try
        {
            this.cipher.init(Cipher.DECRYPT_MODE, this.key, this.iv);
            this.crypt(inputData, outputData, listener);
        }
        catch (final IOException e)
        {
            throw e;
        }
        catch (final Exception e2)
        {
            throw new RuntimeException(e2.getMessage());
        }
    }
}
