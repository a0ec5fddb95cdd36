package com.velnoren.limited.Network.Security;

/**
 * Standard Base64 (RFC 4648) codec for the cipher text AESUtil stores; works on every API level.
 */
public class Base64
{
    private Base64()
    {
    }

    /**
     * @return the bytes as one line of Base64 text, with padding
     */
    public static String encodeBytes(byte[] source)
    {
        return android.util.Base64.encodeToString(source, android.util.Base64.NO_WRAP);
    }

    /**
     * Line breaks and other characters outside the alphabet are skipped.
     *
     * @throws IllegalArgumentException if the text is not valid Base64
     */
    public static byte[] decode(String s)
    {
        return android.util.Base64.decode(s, android.util.Base64.DEFAULT);
    }
}
