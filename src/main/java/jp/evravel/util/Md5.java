/*
 * Produces the MD5 digest of a string as lowercase hex, returning null and logging through
 * DgException if hashing fails.
 */
package jp.evravel.util;

import java.security.MessageDigest;

import jp.evravel.app.DgException;

public class Md5 {
	
    public static String encodeDigiest(String src) {
    	String result = null;
        
	    try {
	        MessageDigest md = MessageDigest.getInstance("MD5");
	        // getBytes uses the platform default charset, so the hash of non-ASCII input depends
	        // on that charset.
	        md.update(src.getBytes());
	        byte[] dst = md.digest();
	        result = bytesToHexString(dst);
    	} catch (Exception e) {
    		DgException.err(e, null);
    	}

        return result;
    }
    
    /**
     * Byte を 16 進数の文字列に変換
     */
    private static String bytesToHexString(byte[] b) {
		String result = null;
		StringBuilder sb = new StringBuilder();
        try {
	        for(int i = 0; i < b.length; i++){
				// Bytes below 0x10 get a leading zero, so each byte gives two digits: 0x0A becomes
				// 0a, not a.
				if((b[i] & 0xff) < 0x10) {
					sb.append("0");
				}
				sb.append(Integer.toHexString(b[i] & 0xff));
	        }
        } catch (Exception e) {
        	DgException.err(e, null);
        	return result;
        }

        return sb.toString();
    }
}
