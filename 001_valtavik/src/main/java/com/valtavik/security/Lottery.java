/*
 * Draws m distinct numbers from 1..n using bits read from a SeedData. Each draw picks a 1-based
 * rank within the values still left, using rejection sampling. The range is split into two factors
 * so that fewer bits are thrown away. mapping then turns the ranks into actual values.
 */
package com.valtavik.security;

public class Lottery {
    protected SeedData sd;
    Lottery(SeedData sd){
        this.sd = sd;
    }

    public int[] selectNumbers(int n, int m) throws Exception{
        int[] sn = new int[m];
        for(int i = 0;i < sn.length;i++) sn[i] = 0;
        // Reading restarts at bit 0 on every call, so the same bits always give the same draw.
        sd.setPos(0);
        // The range shrinks by one per draw, matching the number of values still unpicked, so this
        // needs m <= n.
        for (int j = 0; j < m; j++) {
            sn[j] = select(n-j);
        }
        return mapping(n, m, sn);
    }

    public int[] selectNumbersRepeat(int n, int m) throws Exception{
        int[] sn = new int[m];
        for(int i = 0;i < sn.length;i++) sn[i] = 0;
        sd.setPos(0);
        for (int j = 0; j < m; j++) {
          sn[j] = select(n-j);
        }
        return mapping(n, m, sn);
    }

    // split p into two factors whose sizes waste the fewest bits up to the next power of two
    protected int select(int p) throws Exception {
    	int r = 0;
    	int c = 1;
    	// Starts from the unsplit range (c = 1). For example, with p = 36, checkDiff(36) = 28,
    	// while 6 x 6 costs only 2 + 2 = 4 and is chosen.
    	int c_value = checkDiff(p);
        for (int k = 2; k < p; k++) {
        	if((p % k) == 0){
        		if( c_value > (checkDiff(p/k) + checkDiff(k)) ){
        			c = k;
        			c_value = (checkDiff(p/k) + checkDiff(k));
        		}
        	}
        }
        return select(p/c, c);
    }

    protected int select(int p, int q) throws Exception{
        int p_bit = 0;
        int p_start = 1;
        int q_bit = 0;
        int q_start = 1;
        int max, min, value;

        if(p > q){
            max = p; min = q;
        }else{
            max = q; min = p;
        }

        // Finds the bit count whose power of two first reaches max. For example, max 6 gives 3
        // bits, and max 1 still gives 1 bit.
        do{
            p_bit++; p_start *= 2;
        }while(max > p_start);

        do{
            q_bit++; q_start *= 2;
        }while(min > q_start);

        value = 0;
        // Redraws until the value is below max, consuming fresh bits each time. getValue throws
        // once the bits run out.
        do{
        	value = sd.getValue(p_bit) ;
        }while(value >= max);
        if( value == -1) return -1;

        // check if p * 1
        if (min == 1){
        	return value + 1;
        }

        int minValue;
        do{
        	minValue = sd.getValue(q_bit);
        }while(minValue >= min);
        if( minValue == -1) return -1;

        // Combines both parts into 1..max*min. For example, value 4, minValue 2 and max 6 give 4 +
        // 12 + 1 = 17.
        return value + minValue * max + 1;
    }

    protected int[] mapping(int p, int q, int[] num){
    	int[] con = new int[num.length];
    	int[] a = new int[p];

    	// init a
    	for(int k = 0; k < p; k++) a[k]= k + 1;

    	// Each num[k] counts only the entries that are still nonzero. The matching value is output
    	// and then zeroed so it cannot be picked again.
    	for(int k = 0; k < q; k++){
    		int c = 0;
	    	for (int j = 0; j < a.length; j++){
	    		if(a[j] != 0) c++;
	    		if(c == num[k]) {
	    			con[k] = a[j];
	    			a[j] = 0;
	    			break;
	    		}
	    	}
    	}

    	return con;
    }

    /**
     * Returns the gap from p up to the next power of two (at least 2). For example, 36 gives 64 -
     * 36 = 28, and 32 gives 0.
     */
    private int checkDiff(int p) {
    	int k = 2;
    	int diff;
    	do {
            diff = p - k;
            k *= 2;
        } while(diff > 0);
    	return (-1)*diff;
    }
}
