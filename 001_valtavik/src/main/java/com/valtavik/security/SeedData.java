/*
 * A fixed-capacity bit buffer, filled from decimal digits or bytes and read back as integers or
 * bytes. counter is both the write cursor and the end of valid data, and position is the read
 * cursor for getValue. getBytes and getByte read at explicit offsets instead. Bit p is stored in
 * bits[p / 32] at bit p % 32.
 */
package com.valtavik.security;

public class SeedData
{   
	public int[] bits;
	int counter;
	int bound;
	int position = 0;
    
    public SeedData(int maxSize)
    {
		bound = maxSize;
		// Rounds up to whole ints. For example, 256 bits need 8 ints and 100 bits need 4.
		bits = new int[bound /32 + (bound % 32 > 0 ? 1 : 0 )];
		counter = 0;
    }

    //a time to int[]
    public void timeToBits(long time)
    {
		if(counter > bound) return;

        while(time < 1000) time += 1000;
        
		Long longTime = new Long(time);
		String strTime = longTime.toString();
        char tmp;

        tmp = strTime.charAt(strTime.length() - 3);
		charToBits(tmp);
		tmp = strTime.charAt(strTime.length() - 2);
		charToBits(tmp);
		tmp= strTime.charAt(strTime.length() - 1);
		charToBits(tmp);
    }
    
    //arrary of times to int[]
    public void timesToBits(long[] times)
    {
		// Writing restarts at bit 0, so each call replaces the earlier contents.
		counter = 0;
        for(int i = 0; i < times.length; i++)
            timeToBits(times[i]);
    }
	
	//transform a byte to eight bits
	public void byteToBits(byte data)
	{
        for(int i = 0; i < 8; i++){
            // Writes the most significant bit first, which is the order getByte reads in.
            setBits(counter, ((data >>> (7-i)) & 0x01) == 1);
            counter++;
        }
	}
	
	//translate a digit character to one or three binary bits
	public void charToBits(char ch)
	{
		if(counter == bound) return;
		// '8' and '9' give a single bit each (1 and 0). Other characters give the low three bits
		// of their char code, so '5' writes 1,0,1. Every write stops at bound.
		if(ch == '8'){
			setBits(counter++, true);
			return;
		}
		if(counter == bound) return;
		if(ch == '9'){
			setBits(counter++, false);
			return;
		}

		if(counter == bound) return;
		setBits(counter++, ((ch >>> 2) & 0x01) == 1);
		if(counter == bound) return;
		setBits(counter++, ((ch >>> 1) & 0x01) == 1);
		if(counter == bound) return;
		setBits(counter++, (ch & 0x01) == 1);
		if(counter == bound) return;
	}
	
	//read max_bit bits from the current position as an integer
    int getValue(int max_bit) throws Exception
    {
    	int value = 0;
    	// Checks against capacity here, while getBits also throws for bits not yet written. Bits
    	// are read most significant first, so 1,0,1 gives 5.
    	if(position + max_bit > bound) throw new Exception("OB");
		value = getBits(position);
		position += 1;
        for(int i = 1; i < max_bit; i++)
        {
            value = (value << 1) + getBits(position);
            position += 1;
        }
        return value;
    }

    void setPos(int pos){
    	position = pos;
    }
    
    void setCounter(int count){
    	counter = count;
    }
    
    //byte partition
    byte[] getBytes(int offset, int length) throws Exception
    {
    	byte[] out = new byte[length];
    	for(int i = 0; i < length; i++)
    		out[i] = getByte(offset + 8 * i);
    	return out;
    }

    byte getByte(int offset) throws Exception
	{
    	byte byte_t = 0;
		for(int i = 0; i < 8; i++)
		{
			// The compound assignment narrows to byte, so a leading 1 yields a negative value. For
			// example, 1,0,0,0,0,0,0,1 gives -127.
			byte_t += getBits(offset++) << (7 - i);
		}
		return byte_t;
	}
	
	//set a single bit
	void setBits(int position, boolean set)
	{
		if(set) bits[position / 32] = bits[position / 32] | (1 << (position % 32));
		else
		{
			// OR followed by XOR clears the bit whatever its previous value.
			bits[position / 32] = bits[position / 32] | (1 << (position % 32));
			bits[position / 32] = bits[position / 32] ^ (1 << (position % 32));
		}
	}

	//set a single bit
	void setBits(int position, int value)
	{
		// Any value other than 1 clears the bit.
		if(value == 1) bits[position / 32] = bits[position / 32] | (1 << (position % 32));
		else
		{
			bits[position / 32] = bits[position / 32] | (1 << (position % 32));
			bits[position / 32] = bits[position / 32] ^ (1 << (position % 32));
		}
	}
	
	//return a single bit
	int getBits(int position) throws Exception
	{
        if(position >= counter) throw new Exception("OB");
		return (bits[position/32] >>> (position % 32)) & 0x1;
	}

    //check there is enough bounder
    public int checkBound()
    {
            // Returns -1 while fewer than bound bits have been written.
            if(counter < bound) return -1;
            else return 1;
    }
    
    public void xorByte(int offset, byte data) throws Exception{
    	for(int i = 0; i < 8; i++){
    		// All 8 target bits must lie below counter, because getBits reads each one before it
    		// is set.
    		setBits( offset + i, getBits( offset + i ) ^ ((data >> (7 - i)) & 0x01));
    	}
    }
}
