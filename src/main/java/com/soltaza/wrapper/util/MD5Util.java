/*
 * Hashes a string with MD5 and returns the 16-byte digest as 32 uppercase hex characters, or null
 * if hashing fails.
 */
package com.soltaza.wrapper.util;

import java.security.MessageDigest;

public class MD5Util {  
    public static final String MD5(String s) {  
        char hexDigits[]={'0','1','2','3','4','5','6','7','8','9','A','B','C','D','E','F'};       
        try {  
            // Converts the text to bytes with the platform default charset.
            byte[] btInput = s.getBytes();  
  
            MessageDigest mdInst = MessageDigest.getInstance("MD5");  
            mdInst.update(btInput);  
  
            byte[] md = mdInst.digest();  

            int j = md.length;  
            char str[] = new char[j * 2];  
            int k = 0;  
            for (int i = 0; i < j; i++) {  
                    byte byte0 = md[i];  
                    // The high nibble comes first, and the mask drops the sign bits. Byte 0x3F
                    // gives '3' then 'F', and 0xA0, negative as a byte, gives 'A' then '0'.
                    str[k++] = hexDigits[byte0 >>> 4 & 0xf];  
                    str[k++] = hexDigits[byte0 & 0xf];  
            }  
            return new String(str);  
        } catch (Exception e) {  
            e.printStackTrace();  
            return null;  
        }  
    }   
}
