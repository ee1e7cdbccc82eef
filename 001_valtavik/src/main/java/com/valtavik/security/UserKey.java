/*
 * Derives a 16-byte user key. It uppercases userID, XORs up to 16 of its characters into a copy of
 * masterKey, and encrypts the result with SEED keyed by masterKey.
 */
package com.valtavik.security;

public class UserKey {
	public byte[] generateUserKey(byte[] masterKey, String userID){
		byte[] userKey = new byte[16];
		byte[] src = new byte[16];
		userID = userID.toUpperCase();
		// mastrKey copy
		for(int i = 0; i < 16; i++){
			src[i] = masterKey[i];
		}
		// userKey generate (src)
		for(int i = 0; i < userID.length() && i < 16; i++){
			src[i] = (byte)(((byte)(userID.charAt(i))) ^ masterKey[i]);
		}
		// src -> SEED -> userKey
		SEED sd = new SEED(masterKey);
		sd.encryptBlock(src, userKey);
		
		return userKey;
	}
}
