/*
 * XORs each UTF-8 byte of the input with every key byte in turn. Encode and decode are therefore
 * the same transform, and applying it twice restores the bytes.
 */
package com.mm.android.mobilecommon.utils;

import java.nio.charset.Charset;

public class DeEnCode {
    private static final String key0 = "FECOI()*&<MNCXZPKL";
    private static final Charset charset = Charset.forName("UTF-8");
    private static byte[] keyBytes = key0.getBytes(charset);

    /**
     * 异或加密
     */
    public static byte[] encode(String password){
        byte[] myByte =password.getBytes(charset);
        int len=myByte.length;
        for(int i=0;i<len;i++) {
            byte byteMi=myByte[i];
            // Looping over the whole key amounts to one XOR per byte with the combined key bytes.
            // The output has the same length as the input.
            for (byte byteKey : keyBytes) {
                byteMi = (byte) (byteMi ^ byteKey);
            }
            myByte[i]=byteMi;
        }
        return myByte;
    }

    /**
     * 异或解密
     */
    public static byte[] decode(String password){
        byte[] myByte =password.getBytes(charset);
        int len=myByte.length;
        for(int i=0;i<len;i++) {
            byte byteMi=myByte[i];
            for (byte byteKey : keyBytes) {
                byteMi = (byte) (byteMi ^ byteKey);
            }
            myByte[i]=byteMi;
        }
        return myByte;
    }
}
