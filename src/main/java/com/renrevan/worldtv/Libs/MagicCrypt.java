/*
 * A CipherCrypt over a key string. The cipher key is derived from the string by the bit length:
 * CRC64 for 64 bits with DES, MD5 for 128, Tiger for 192 and SHA-256 for 256 with AES. The cipher
 * runs in CBC mode with PKCS5 padding and a zero IV, and text goes in and out as Base64. The
 * backend encrypts the schedule's fields so, with the key string R.string.key and 256 bits.
 */
package com.renrevan.worldtv.Libs;

import android.util.Base64;

import com.renrevan.worldtv.Libs.crypt.CRC64;
import com.renrevan.worldtv.Libs.crypt.CipherCrypt;
import com.renrevan.worldtv.Libs.crypt.Tiger;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

public class MagicCrypt extends CipherCrypt {

    public MagicCrypt(String key, int bit) {
        byte[] keyBytes = key.getBytes(StandardCharsets.UTF_8);
        String algorithm = "AES";
        int ivLength = 16;
        try {
            switch (bit) {
                case 64:
                    keyBytes = CRC64.getHash(keyBytes);
                    algorithm = "DES";
                    ivLength = 8;
                    break;
                case 128:
                    keyBytes = MessageDigest.getInstance("MD5").digest(keyBytes);
                    break;
                case 192:
                    keyBytes = Tiger.getHash(keyBytes);
                    break;
                case 256:
                    keyBytes = MessageDigest.getInstance("SHA-256").digest(keyBytes);
                    break;
                default:
                    throw new IllegalArgumentException("Key length must be 64, 128, 192 or 256 bits: " + bit);
            }
            this.key = new SecretKeySpec(keyBytes, algorithm);
            this.iv = new IvParameterSpec(new byte[ivLength]);
            this.cipher = Cipher.getInstance(algorithm + "/CBC/PKCS5Padding");
        } catch (GeneralSecurityException e) {
            throw new RuntimeException(e.getMessage());
        }
    }

    public String decrypt(String text) {
        return new String(decrypt(Base64.decode(text, Base64.DEFAULT)), StandardCharsets.UTF_8);
    }
}
