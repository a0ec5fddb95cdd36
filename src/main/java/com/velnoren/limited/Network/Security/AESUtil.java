package com.velnoren.limited.Network.Security;

import com.velnoren.limited.utils.LogUtils;
import com.velnoren.limited.utils.StringUtils;
import com.velnoren.nativelib.NativeLib;

import java.io.UnsupportedEncodingException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;

/**
 * This class provide methods to perform encryption and decryption operations
 */

public class AESUtil
{
    private static final String TAG = AESUtil.class.getSimpleName();

    /**
     * method to encrypt data
     *
     * @param str data need to encrypt
     * @return a encrypted string, or the input itself on error
     */
    public synchronized static String encrypt(String str)
    {
        try
        {
            Cipher encryptionCipher = Cipher.getInstance(NativeLib.getInstance().getTransformation());
            encryptionCipher.init(Cipher.ENCRYPT_MODE, makeKey(), makeIv());
            return Base64.encodeBytes(encryptionCipher.doFinal(str.getBytes("UTF-8")));

        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Exception while Encryption : ", e);
        }

        return str;
    }


    /**
     * method to encrypt data
     *
     * @param str data need to encrypt
     * @param keepInputOnError true to return the input on error, false to return an empty string
     * @return a encrypted string
     */
    public synchronized static String encrypt(String str, boolean keepInputOnError)
    {
        String strResult = "";
        try
        {
            Cipher encryptionCipher = Cipher.getInstance(NativeLib.getInstance().getTransformation());
            encryptionCipher.init(Cipher.ENCRYPT_MODE, makeKey(), makeIv());
            strResult = Base64.encodeBytes(encryptionCipher.doFinal(str.getBytes("UTF-8")));
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Exception while Encryption : ", e);
        }
        if (strResult.isEmpty())
        {
            return keepInputOnError ? str : "";
        }
        else
        {
            return strResult;
        }
    }

    /**
     * method to decrypt data
     *
     * @param strCipher encrypted string
     * @param keepInputOnError true to return the input on error, false to return an empty string
     * @return decrypted string
     */
    public synchronized static String decrypt(String strCipher, boolean keepInputOnError)
    {
        String strResult = "";
        try
        {
            Cipher decryptionCipher = Cipher.getInstance(NativeLib.getInstance().getTransformation());
            decryptionCipher.init(Cipher.DECRYPT_MODE, makeKey(), makeIv());
            strResult = new String(decryptionCipher.doFinal(Base64.decode(strCipher)));
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Exception while Decryption : ", e);
        }
        if (strResult.isEmpty())
        {
            return keepInputOnError ? strCipher : "";
        }
        else
        {
            return strResult;
        }
    }

    /**
     * method to decrypt the data
     *
     * @param strCipher encrypted string
     * @return decrypted string
     */
    public synchronized static String decryptImageUrl(String strCipher)
    {
        if (StringUtils.isEmpty(strCipher))
        {
            return strCipher;
        }

        String strResult = "";
        try
        {
            Cipher decryptionCipher = Cipher.getInstance(NativeLib.getInstance().getTransformation());
            decryptionCipher.init(Cipher.DECRYPT_MODE, makeKey(), makeIv());
            strResult = new String(decryptionCipher.doFinal(Base64.decode(strCipher)));
        }
        catch (Exception e)
        {
            LogUtils.LOGE(TAG, "Exception while Decryption : ", e);
        }
        return !StringUtils.isEmpty(strResult) ? strResult : strCipher;
    }

    /**
     * method to make encryption vector
     *
     * @return AlgorithmParameterSpec
     */
    static AlgorithmParameterSpec makeIv()
    {
        try
        {
            byte[] iv = NativeLib.getInstance().getAuthEncKey().getBytes("UTF-8");
            IvParameterSpec ivParams = new IvParameterSpec(iv);
            return ivParams;
        }
        catch (UnsupportedEncodingException e)
        {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * method to make signature key
     *
     * @return Key for encryption
     */
    static Key makeKey()
    {
        try
        {
            Key key = new SecretKeySpec(NativeLib.getInstance().getAuthEncKey().getBytes("UTF-8"), NativeLib.getInstance().getAlgorithm());
            return key;
        }
        catch (UnsupportedEncodingException e)
        {

        }
        return null;
    }
}
