/*
 * Builds a 256-bit SeedData from 40 numbers read from a text file and derives a 16-byte key from
 * it. The constructor loads and expands the seeds. generateMasterKey then encrypts the upper 128
 * bits, using the lower 128 bits as the key.
 */
package com.valtavik.security;

import java.io.FileReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

public class MasterKey{

    SeedData sdd;

    public MasterKey(String kdsFilePath) throws IOException
    {
        long[] time = getMasterKeyStore(kdsFilePath);
        int offset = 1001;
        try{
            // Each pass adds a rising offset to every seed and rebuilds the bits from bit 0,
            // repeating until all 256 bits are filled. The offset is not reset between passes.
            do{
                sdd= new SeedData(256);
                for(int j = 0; j < time.length; j++){
                    time[j] += offset;
                    offset++;
                }
                sdd.timesToBits(time);
            }while(sdd.checkBound() == -1);
        }
        catch(Exception e){
            e.printStackTrace();
        }
    }

    public byte[] generateMasterKey(){
        byte[] dst = new byte[16];
        try{
            byte[] in = sdd.getBytes(128, 16);
            byte[] key = sdd.getBytes(0, 16);
            SEED sd = new SEED(key);
            sd.encryptBlock(in, dst);
        }
        catch(Exception e){
            e.printStackTrace();
        }
        return dst;
    }

    // get masterKey randomSeeds
    long[] getMasterKeyStore(String kdsFilePath) throws IOException
    {
        long[] ret = new long[40];
        try{
            StringBuffer strContent = new StringBuffer();
            InputStreamReader instream = new FileReader(kdsFilePath);
            int ch = -1;
            while( (ch = instream.read()) != -1) strContent.append( (char)ch );

            String seedKeyString = strContent.toString();
            // CR and LF both count as delimiters, so blank lines are skipped. The first 40 tokens
            // must parse as longs.
            StringTokenizer st = new StringTokenizer(seedKeyString, "\r\n");

            for(int i = 0; i < 40; i++){
                String strTmp = st.nextToken();
                ret[i] = Long.parseLong(strTmp);
            }
        }
        catch(Exception e){
            // A missing file, fewer than 40 lines, or a non-numeric line all end up as this
            // IOException.
            throw new IOException("Master key seed store could not be read", e);
        }
        return ret;
    }
}
