/*
 * Produces 8-character passwords made of digits and lowercase letters. init turns seed numbers
 * into 256 bits. generatePassword encrypts each 128-bit half in place, then uses Lottery to draw 8
 * distinct symbols out of 36, which are mapped to characters.
 */
package com.valtavik.security;

import java.security.SecureRandom;

public class Password {
	String in = "any characters ok";

	SeedData sdd;
	byte[] initVector= new byte[16];
	int SEEDLength = 2;
	int Bound = 36; // Bound is Number of symbols
	int Subnum = 8; // Subnum is Number of getting symbols
	static int TimeLoop = 10000; // Time Loop

    public Password()
    {
        byte[] src = in.getBytes();
        // Each IV byte comes from cycling through in's bytes, offset by its index j.
        for(int j = 0; j < 16; j++)
            initVector[j] = (byte)(src[j%src.length] + j);
    }

    public void init(long[] seed)
    {
        int offset = 1001;
        try{
            // The caller's seed array is changed in place, and the offsets keep rising on every
            // retry until all 256 bits are filled.
            do{
                sdd= new SeedData(128 * SEEDLength);
                for(int j = 0; j < seed.length; j++){
                    seed[j] += offset;
                    offset++;
                }
                sdd.timesToBits(seed);
            }while(sdd.checkBound() == -1);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public String generatePassword()
    {
		int[] sn = new int[8];
		byte[][] in;
		byte[] out;
		int result = 0;

        do{
            try{
				in = new byte[SEEDLength][16];
				for(int j = 0; j < SEEDLength; j++)
					in[j] = sdd.getBytes(j * 128, 16);
				for(int j = 0; j < SEEDLength; j++)
				{
					SEED seed = new SEED(initVector);
					out = new byte[16];
					seed.encryptBlock(in[j], out);
					// Rewinds the write counter so the encrypted block overwrites the same 128
					// bits it was read from.
					sdd.setCounter(j * 128);
					for(int k = 0; k < 16; k++)
						sdd.byteToBits(out[k]);
				}
				Lottery lottery = new Lottery(sdd);
				sn = lottery.selectNumbersRepeat(Bound, Subnum);
				result = 1;
			}
            catch(Exception e){
                // If the draw runs out of bits, the loop retries. Because the bits were already
                // overwritten, the retry encrypts the previous output and so draws from different
                // bits.
                e.printStackTrace();
            }
        }while(result == 0);

		return new String(mappingToPasswd(sn));
    }

    private byte[] mappingToPasswd(int[] sn)
    {
        byte[] fin = new byte[8];
		for(int i = 0; i < sn.length; i++)
		{
			fin[i] = (byte)(sn[i]-1);
			// Values 0..9 become '0'..'9', and 10..35 become 'a'..'z', since 'W' + 10 is 'a'.
			if(fin[i] < 10) fin[i] = (byte)(fin[i] + '0');
			else fin[i] = (byte)(fin[i] + 'W');
		}
		return fin;
    }

    public static long[] seedGenerater(int n)
    {
        long[] value = new long[n];
        SecureRandom random = new SecureRandom();
		for(int i = 0; i < n; i++)
		{
			// Clears the sign bit so every seed is nonnegative.
			value[i] = random.nextLong() & Long.MAX_VALUE;
		}
        return value;
    }
}
