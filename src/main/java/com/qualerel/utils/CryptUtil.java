package com.qualerel.utils;

import com.qualerel.reader.ReaderApplication;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;

import javax.crypto.Cipher;
import javax.crypto.SecretKey;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.PBEKeySpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * AES-256-CBC with a PBKDF2-HMAC-SHA1 key (100 iterations). Salt and IV are each generated once,
 * kept in the app files "saltFile" and "iv", and reused by every call; deleting either makes
 * earlier ciphertexts undecryptable.
 */
public class CryptUtil {

    private static final String HEX = "0123456789ABCDEF";
    private static final int IV_SIZE = 16;
    private static final int KEY_SIZE = 32; // 256 bits


    /**
     * keySize is in bytes: 32 * 8 = 256 bits are requested from PBKDF2.
     */
    private static SecretKey deriveKeySecurely(String unsafePassphrase, int keySize) {
        // The salt is random and persisted in the app's files directory.
        final PBEKeySpec spec = new PBEKeySpec(unsafePassphrase.toCharArray(), retrieveSalt(), 100, keySize * 8);

        try {
            byte[] rawSecret = SecretKeyFactory.getInstance("PBKDF2WithHmacSHA1").generateSecret(spec).getEncoded();
            return new SecretKeySpec(rawSecret, "AES");
        } catch (Exception e) {
            throw new RuntimeException("Crypt error", e);
        }

    }

    private static byte[] retrieveSalt() {
        byte[] saltFile = new byte[32];
        readFromFileOrCreateRandom("saltFile", saltFile);
        return saltFile;

    }

    /**
     * Reads bytes from fileName and places the bytes into byteArray.  If the fileName does not exists, creates a SecureRandom value
     * and writes the bytes to fileName
     * @param fileName
     * @param byteArray
     */
    private static void readFromFileOrCreateRandom(String fileName, byte[] byteArray) {
        // The first use creates and persists random bytes; later calls return those same bytes.
        if (fileExists(fileName)) {
            readBytesFromFile(fileName, byteArray);
        } else {
            new SecureRandom().nextBytes(byteArray);
            writeToFile(fileName, byteArray);
        }

    }

    /**
     * Checks to see if the fileName exists in the context.getFilesDir() path.
     * @param fileName the fileName to check to see if it exists in Context.getFilesDir()
     * @return true if the file exists in Context.getFilesDir(), otherwise false.
     */
    private static boolean fileExists(String fileName) {
        final File file = new File(ReaderApplication.getAppContext().getFilesDir(), fileName);
        return file.exists();

    }

    private static void readBytesFromFile(String fileName, byte[] byteArray) {
        try (FileInputStream fis = ReaderApplication.getAppContext().openFileInput(fileName)) {
            int readOffset = 0;
            // read() may return fewer bytes than asked, so this loops until the array is full; end
            // of file (-1) before that throws, so a truncated file is an error.
            while (readOffset < byteArray.length) {
                final int read = fis.read(byteArray, readOffset, byteArray.length - readOffset);

                if (read > 0) {
                    readOffset += read;
                } else {
                    throw new RuntimeException("Couldn't read from " + fileName);

                }

            }

        } catch (IOException e) {
            throw new RuntimeException("Couldn't read from " + fileName, e);

        }

    }

    private static void writeToFile(String fileName, byte[] byteArray) {
        // Mode 0 is MODE_PRIVATE and replaces any existing file.
        try (FileOutputStream fos = ReaderApplication.getAppContext().openFileOutput(fileName, 0)) {
            fos.write(byteArray);

        } catch (IOException e) {
            throw new RuntimeException("Couldn't write to " + fileName, e);

        }

    }


    public static String decrypt(String pwd, String cipherTextHex) {

        // The password to use for encryption.
        String unsafePassword = pwd;

        // Derive a key from the password.
        SecretKey aesKey = deriveKeySecurely(unsafePassword, KEY_SIZE);

        // Input must come from encryptData with the same password and the same salt and IV files;
        // a wrong key usually fails the padding check and surfaces as RuntimeException.
        byte[] cipherText = toByte(cipherTextHex);

        byte[] recoveredSecretMessage = decryptData(cipherText, retrieveIv(), aesKey);

        String str = new String(recoveredSecretMessage, StandardCharsets.UTF_8);

        return str;
    }

    public static String encryptData(String pwd, String secretMessage) {
        // The password to use for encryption.
        String unsafePassword = pwd;

        // The message that should be kept secret.
        byte[] secret = secretMessage.getBytes(StandardCharsets.UTF_8);

        // Derive a key from the password.
        SecretKey aesKey = deriveKeySecurely(unsafePassword, KEY_SIZE);

        byte[] iv = retrieveIv();

        // The message that will be stored or transmitted.
        byte[] cipherText = encryptData(secret, iv, aesKey);

        // PKCS7 pads to a 16-byte block: a 5-byte message gives 16 bytes (32 hex chars), and a
        // 16-byte message gives 32 bytes.
        String cipherTextHex = toHex(cipherText);

        return cipherTextHex;
    }

    private static byte[] encryptData(byte[] secret, byte[] iv, SecretKey aesKey) {
        byte[] cipherText = encryptOrDecrypt(
                secret, aesKey, iv, true);
        return cipherText;
    }

    private static byte[] decryptData(byte[] cipherText, byte[] iv, SecretKey aesKey) {
        byte[] clearre = encryptOrDecrypt(
                cipherText, aesKey, iv, false);
        return clearre;
    }

    private static byte[] retrieveIv() {
        byte[] IV = new byte[IV_SIZE];
        readFromFileOrCreateRandom("iv", IV);
        return IV;

    }

    private static byte[] encryptOrDecrypt(byte[] inputBytes, SecretKey aesKey, byte[] iv, boolean encryptMode) {
        try {
            Cipher cipher = Cipher.getInstance("AES/CBC/PKCS7PADDING");
            cipher.init(encryptMode ? Cipher.ENCRYPT_MODE : Cipher.DECRYPT_MODE,
                    aesKey, new IvParameterSpec(iv));
            return cipher.doFinal(inputBytes);

        } catch(GeneralSecurityException e) {
            throw new RuntimeException("This is unconceivable!", e);

        }

    }

    // /////////////////////////////////////////////////////////////////
    // The following methods are hex-based.

    private static byte[] toByte(String hexString) {
        // Odd-length input drops the last char, and non-hex pairs throw NumberFormatException.
        // "FF" parses to 255, which byteValue() turns into -1.
        int len = hexString.length()/2;
        byte[] result = new byte[len];
        for (int i = 0; i < len; i++)
            result[i] = Integer.valueOf(hexString.substring(2*i, 2*i+2), 16).byteValue();
        return result;
    }

    private static String toHex(byte[] buf) {
        if (buf == null)
            return "";
        StringBuffer result = new StringBuffer(2*buf.length);
        for (int i = 0; i < buf.length; i++) {
            appendHex(result, buf[i]);
        }
        return result.toString();
    }

    private static void appendHex(StringBuffer sb, byte b) {
        // The mask is needed because b >> 4 sign-extends: 0xF3 >> 4 is -1, and & 0x0f makes it 15,
        // "F".
        sb.append(HEX.charAt((b>>4)&0x0f)).append(HEX.charAt(b&0x0f));
    }


}
