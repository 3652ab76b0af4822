package com.ixrenor.android.sdk.reader.norlalin_light;

import android.util.Log;

import java.util.Arrays;

/**
 *  Decoder for GD serial protocol.<br>
 *  This class converts raw PCM data to corresponding manchester data.<br>
 *  Usage:<br>
 *  <pre> 
 *    int length = MobileReaderDecoder.decode(short[] rawPcmSamples, int sampleCount, byte[] output);
 *  </pre> 
 *  
 */
public class MobileReaderDecoder {
	/** INIT_DEBOUNCING_LENGTH: The debouncing length for detecting start bit */
	public static final int INIT_DEBOUNCING_LENGTH = 100;
	/** INIT_CALC_CLOCK_CYCLE: Detect 10 bits for start bit*/
	public static int INIT_CALC_CLOCK_CYCLE = 10;
	
	/** Error code for communication error */
	public static final int MANCHESTER_ERROR_CODE_COMM_ERROR = 0xFD;
	/** Error code for crc failed */
	public static final int MANCHESTER_ERROR_CODE_CRC_FAIL = 0xFE;
	/** Error code for swipe failed */
	public static final int MANCHESTER_ERROR_CODE_SWIPE_FAIL = 0xFF;
	/** Error code for unknown error */
	public static final int MANCHESTER_ERROR_CODE_UNKNOWN_ERROR = 0xFC;
	/** Error code for format id error*/
	public static final int MANCHESTER_ERROR_CODE_FORMAT_ID_ERROR =0xFB;
	/** Error code for data length error*/
	public static final int MANCHESTER_ERROR_CODE_DATA_LENGTH_ERROR =0xFA;
	
	/** Zero crossing decode mode */
	public static final int MANCHESTER_DECODE_MODE_ZERO_CROSS = 0;
	/** Use Peak detection to decode */
	public static final int MANCHESTER_DECODE_MODE_PULSE_DETECTION = 1;
	/** Use Filter ac to get diff of adjent points to decode */
	public static final int MANCHESTER_DECODE_MODE_DIFF = 2; 
    /**
     * Defines start Time of transmission
     */
	public static final float TRANSMIT_TIME = (float) 1.4;
	
	/**
     * Defines the data length of transmission, in samples
     */
    public static final int TRANSMIT_DURATION_SAMPLES = 61740;
	
	/* 0: No action 
	 * 1: Rasing edge on current sample
	 * 2: Falling edge on current sample 
	 */
	/** 
	 * 	
	 * Defines Rising edge 
	 * */
	public static final byte EDGE_TYPE_RAISING = 1; 
	
	/** 
	 * Defines FALLING EDGE
	 */
	public static final byte EDGE_TYPE_FALLING = 2;
	/** 
	 * 	
	 * Defines NO EDGE Action
	 */
	public static final byte EDGE_TYPE_NO_EDGE = 0; 
	
	/** 0: No level detected. 
	* 1: HIGH level detected. 
	* 2: LOW  level detected. 
	* */
	public static final byte CLOCK_NO_EDGE = 0; 
	public static final byte CLOCK_RAISING = 1; 
	public static final byte CLOCK_FALLING = 2;
	
	/** Input types <br>
	 * 0: Header info<br>
	 * 1: Card data<br> */
	public static final int MANCHESTER_INPUT_TYPE_HEADER = 0;
	public static final int MANCHESTER_INPUT_TYPE_CARD_DATA = 1;
	
	/** Maximum number of bits gathered from the symbol levels */
	static final int maxBitCount = 1600;
	
	/** 
	 * This parameter defines the pulse valid length in samples.
	 */
	public static int MANCHESTER_PULSE_MIN_WIDTH = 11;
	/** Defines pulse valid min height */
	public static final int 	MANCHESTER_PULSE_MIN_HEIGHT = 300;									
	/** Defines pulse valid max height */
    public static final int 	MANCHESTER_PULSE_MAX_HEIGHT = 20000;
    /** Defines pulse valid max width */
    public static final int 	MANCHESTER_PULSE_MAX_WIDTH = MANCHESTER_PULSE_MIN_WIDTH * 2;
    /** Defines pulse valid max limit */
    public static final int 	MANCHESTER_PULSE_MAX_LIMIT = MANCHESTER_PULSE_MAX_WIDTH*4;
    /** Defines edge debouncing length */
    public static final int 	EDGE_DEBOUNCING_LENGTH = MANCHESTER_PULSE_MIN_WIDTH/2;
    /** Defines preambe wait stable time */
    public static final int 	PREAMBLE_WAIT_STABLE_TIME = MANCHESTER_PULSE_MAX_WIDTH * 32;
    /** Defines packet size, in byte */
    public static final int     mobilereader_PACKET_BYTE_LENGTH = 167;
    
    /** Defines Bandpass energy min threshold */
    public static int 	MANCHESTER_BANDPASS_ENERGY_MIN_THRESHOLD = 1607500;
    
    /** Used for debugging or target code execution logging */
    private static boolean  debugOn = false;
    /** LOGTTAG used when debugOn is true*/
    private static String   logTag = new String();
    
    public static  final String LOG_TAG = "com.gd-seed.mobilereader.mobilereaderAPI";
    
    /**
     * Input buffer for filtered short array
     */
	private static final short[] filteredSamples = new short[70599];
        
	/**
	 * Inner data buffer<br>
     * Symbol levels
	 */
	static final byte[] symbolLevels = new byte[70599];
	/**Inner data Buffer<br>
	 * Edge types index for Symbol levels
	 */
	static final byte[] edgeTypes = new byte[70599];
	/**Inner data buffer<br>
	 * bits index from Symbol levels
	 */
	static final byte[] bits = new byte[maxBitCount];
	/** Inner data buffer<br>
	 * Diff between (x + 1) and x items in inputed samples  
	 */
	static final int[] sampleDiffs = new int[70599];
	/** Inner double buffer<br>
	 * store bandpass sample for Peak detection
	 */
	static final double[] bandpassSignal = new double[70599];
	/** Inner double buffer<br>
	 * store pow sample for bandpass samples for Peak detection
	 */
	static final double[] signalEnergy = new double[70599];
	/** Buffer for decoded bytes of the pulse width modes (3 and 4) */
	static final char[] packedBytes = new char[1024];
	/** buffer for final decoded manchester bytes data */
	static final char[] resultChars = new char[mobilereader_PACKET_BYTE_LENGTH + 33];
    
    /** Internal class for store max peak pos and value */
	static class MaxPeak {
		/** Position of max peak */
		int pos = 0;
		/** Value of the max peak */
		int value = 0;

		/** Find max peak for int array */
        public void FindMaxPeak(int[] data, int start, int len) {
				// Peaks below 5000 are never taken. pos stays 0 when nothing qualifies, so a real
				// peak at offset 0 cannot be told apart from none.
				int val = 5000;
                int p = start;

                // The first EDGE_DEBOUNCING_LENGTH samples are skipped. The comparison reads three
                // samples on each side, so data must extend 3 past start + len.
                for (int i = start + EDGE_DEBOUNCING_LENGTH; i < start + len; i++) {
                        if (data[i] >= val
                                        && data[i] >= data[i - 1]
                                        && data[i] >= data[i - 2]
                                        && data[i] >= data[i - 3]
                                        && data[i] > data[i + 1]
                                        && data[i] > data[i + 2]
                                        && data[i] > data[i + 3]) {
                                val = data[i];
                                p = i;
                        }
                }

                pos = p - start;
                value = val;
        }
        /** Find max peak for short array */
        public void FindMaxPeak(short[] data, int start, int len) {
                // Same search as the int version, for raw samples.
                short val = 5000;
                int p = start;

                for (int i = start + EDGE_DEBOUNCING_LENGTH; i < start + len; i++) {
                        if (data[i] >= val
                                        && data[i] >= data[i - 1]
                                        && data[i] >= data[i - 2]
                                        && data[i] >= data[i - 3]
                                        && data[i] > data[i + 1]
                                        && data[i] > data[i + 2]
                                        && data[i] > data[i + 3]) {
                                val = data[i];
                                p = i;
                        }
                }
                pos = p - start;
                value = val;
        }
}
	
	/** Group average filt for samples
	 * 
	 * flat : true - half of the peak of the first half-wave; false - average of the non-zero absolute values
	 * 
	 * */
	private static int GetAverageFilter(short[] samples, int start, int len, boolean flat) {		
		// Flat mode gives half the largest magnitude in the leading half-wave. The scan stops at
		// the first sample whose sign differs from the first sample's. For example, samples 200,
		// 800, 600, -50 give 400.
		if (flat){
			int max = 0;
			boolean neg = samples[start] > 0 ? true : false;
			for(int i =0;i<len;i++){
				int v = samples[start+i]; 
				if (neg && v < 0 || !neg && v >0)
					break;
				if (v<0)v=-v;
				if (max<v)max=v;	
			}
			return max/2;
		}
		
		// Mean magnitude of non-zero samples only. For example, 0, 300, -500 give 400. Returns 0
		// when every sample is 0.
		int sum = 0;
		int count = 0;
			for(int i=0; i<len; ++i){
				int v = samples[start+i]; 
				if (v<0)v=-v;
				if (v>0){
					sum+=v;
					count++;
				}
			}
		return count < 1?0:(sum/count);
	}
	
	/**
	 * Dead-zone filter from start onward: magnitudes below the mean become 0, and the others move
	 * toward zero by the mean. With mean 400, 1000 becomes 600 and -300 becomes 0.
	 */
	private static void WavFilter(short[] samples, int start){
		int mean = GetAverageFilter(samples, start, samples.length - start, false);
		for(int i=start; i<samples.length;++i){
			short v =samples[i];
			if ( v <0 ){
				if (-v < mean)samples[i]=0;
				else samples[i]+=mean;
			}else{
				if (v < mean)samples[i]=0;
				else samples[i]-=mean;
			}
		}
	}
	
	/*
	 * Uses CRC-8 (poly 07)
	 * */
	private static byte crcVerify(byte[] bytes, int length){
		byte crc = 0;
		for (int i =0; i < length; i++) {
			byte extract = bytes[i];
			for (byte tempI = 8; tempI != 0; tempI--) {
				byte sum = (byte) ((crc & 0xFF) ^ (extract & 0xFF));
				sum = (byte) ((sum & 0xFF) & 0x80);
				crc = (byte) ((crc & 0xFF) << 1);
				if (sum != 0) {
					crc = (byte) ((crc & 0xFF) ^ 7);
				}
				extract = (byte) ((extract & 0xFF) << 1);
			}
		}
		return crc;
	}

	/**
	 * Main entry point of this class.<br>
	 * Tries each decode mode until the decoded data passes the CRC check.
	 * @param aInputBuffer       The raw sampled PCM data
	 * @param aInputLength		 Length of PCM data
	 * @param aOutputBuffer      Output buffer after decoding
	 * @return                   Output data length, 0 on failure
	 */
	public static int decode(short[] aInputBuffer, int aInputLength, byte[] aOutputBuffer) {	
		//attempt each of the 5 decode modes
		for(byte i=0; i<5; i++){
			// Modes 0 to 4 are tried in order. The first result whose CRC over all bytes,
			// including the trailing CRC byte, is 0 wins.
			int len = decode(aInputBuffer,aInputLength,aOutputBuffer,i);
			if (len <= 0)continue;
			// With a zero initial value, running the CRC over the data plus its own CRC byte gives
			// 0, so this repeats the inner check.
			if (crcVerify(aOutputBuffer, len)==0)
				return len;
		}
		return 0;
	}
	
	/**
	 * Decodes with a single decode mode and checks the trailing CRC byte.
	 * @return decoded length, or 0 on failure
	 * 
	 */
	public static int decode(short[] aInputBuffer, int aInputLength, byte[] aOutputBuffer, int flat) {	
		
		int tmp[] = new int[3];
			char[] str = decode(aInputBuffer, aInputLength, flat, 1, 1, tmp);		
			// A result larger than the output buffer counts as failure. A null result from modes 3
			// and 4 leaves tmp[0] at 0 and returns before str is read.
			if (aOutputBuffer.length < tmp[0] )return 0;
			String str1="";
			int len = tmp[0];
			if (len<1)return 0;
			for(int i=0;i<len;i++){
				aOutputBuffer[i] = (byte)(str[i]&0xFF);
			}
			for(int i=0;i<len;i++){
				if (i!=0 && (i%16)==0)str1+="\n";
				str1+=String.format("%02x ",aOutputBuffer[i]);
			}
			// The last byte must equal the CRC of all the bytes before it.
			if (crcVerify(aOutputBuffer, len-1)!=aOutputBuffer[len-1]){
				return 0;
			}
			return len;		
	}
	
	/** Main decoding method
	 * @param aInputBuffer raw PCM samples
	 * @param aInputLength number of valid samples
	 * @param flat  decode mode: 0-2 edge based modes, 3-4 pulse width modes (4 also filters the wave)
	 * @param mode  not used
	 * @param asString not used
	 * @param aResultIntArray receives the number of decoded bytes in element 0
	 * @return decoded bytes buffer, or null when no preamble is found in modes 3 and 4
	 */
	public static char[] decode(short[] aInputBuffer, int aInputLength, int flat, int mode,
			int asString, int[] aResultIntArray) {		
		
		// Only the last 70559 samples are kept, copied into the shared static buffer. Shorter
		// input is copied so that the in-place filtering below never changes the caller's array.
		// All calls share the static buffers, and the returned array is overwritten by the next
		// call.
		int transmitFrameSize = 70559;
        if (aInputLength > transmitFrameSize) {
            
            int pos = aInputLength - transmitFrameSize;

            for (int i = 0; i < transmitFrameSize; i++) {
                filteredSamples[i] = aInputBuffer[pos + i];
            }
            aInputBuffer = filteredSamples;
            aInputLength = transmitFrameSize;
        } else {
            System.out.println("BAD WAY");
            short[] buf = new short[aInputLength];
            for (int i = 0; i < aInputLength; i++) {
                buf[i] = aInputBuffer[i];
            }
            aInputBuffer = buf;
        }

        //initiate result char array
        for (int i = 0; i < mobilereader_PACKET_BYTE_LENGTH+33; i++) {
            resultChars[i] = 0;
        }
        Arrays.fill(edgeTypes, EDGE_TYPE_NO_EDGE);
        Arrays.fill(symbolLevels, CLOCK_NO_EDGE);

        int left = aInputLength;
       
        
        int start = 100;
        // Skips to the last TRANSMIT_DURATION_SAMPLES. With the usual 70559 samples, start = 70559
        // - 61740 = 8819. Input of 61840 samples or fewer keeps start at 100.
        if (aInputLength > TRANSMIT_DURATION_SAMPLES+100) {
            start = aInputLength - TRANSMIT_DURATION_SAMPLES;
        }
        
        
		int T_INTERVAL = MANCHESTER_PULSE_MIN_WIDTH;
		int averageLength = 40*T_INTERVAL; // number of samples in the noise average
		// position at which the noise average is taken, detection starts after it
		int averageEnd = start + averageLength + 700;
		double bandPassAccumulation = 0.0;
        int emp = start;
        // The recursion reads four earlier input and output samples, so it starts at start + 4.
        // Output slots before that keep whatever an earlier call left there.
        for (int i = start + 4; i < left; i++) {
			bandpassSignal[i] = (0.0000502414229943037*aInputBuffer[i] 
			   - 0.000100482845988607*aInputBuffer[i-2] 
			   + 0.0000502414229943037*aInputBuffer[i-4] 
			   + 3.81946184925032* bandpassSignal[i-1]
			   - 5.62701536633424 	* bandpassSignal[i-2] 
			   + 3.7811746503032	* bandpassSignal[i-3] 
			   - 0.980052508206337 	* bandpassSignal[i-4]);
		
			signalEnergy[i] = bandpassSignal[i] * bandpassSignal[i];
			if (i == averageEnd) {
				for(int k = start + 700; k < i; k++) {
					bandPassAccumulation += signalEnergy[k];
				}
				bandPassAccumulation = bandPassAccumulation/averageLength;
			}
			// The signal begins at the first sample whose band energy exceeds both 40 times the
			// noise average and the fixed threshold. If none is found, emp stays at start.
			if (i > averageEnd 
					&& 
				signalEnergy[i] > (40.00 * bandPassAccumulation) 
					&& 
				signalEnergy[i] > MANCHESTER_BANDPASS_ENERGY_MIN_THRESHOLD) { 
				emp = i;
				// Clears the five samples just before the detected start.
				for(int k=emp-5; k<emp; ++k)aInputBuffer[k]=0;
				break;
			}		
		}

		if ( flat == 3 || flat==4 ){
			if ( flat ==4 )
				//Filter the wave before detection.
				WavFilter(aInputBuffer,emp);
			int begin = 0;
			boolean level = true;
			int i = emp;
			// Preamble search: alternating half-waves are timed until more than five in a row fall
			// within 4 samples of MANCHESTER_PULSE_MIN_WIDTH (7..15 samples at width 11).
			while (i < aInputBuffer.length-MANCHESTER_PULSE_MAX_LIMIT*2){
				int mean = GetAverageFilter(aInputBuffer, i, MANCHESTER_PULSE_MAX_LIMIT, (flat==4)?true:false);
				int p = getPulse(aInputBuffer,i,mean,level);
				level = !level;
				int k = p - MANCHESTER_PULSE_MIN_WIDTH;
		        if (k<0)k=-k;
		        if (k<5){
		        	begin++;
		        } else begin = 0;
		            
		        if (begin>5){
		        	break;
		        }
		        i+=p;
			}
			// Returns null when no preamble is found. The caller sees a count of 0 because
			// aResultIntArray is not written on this path.
			if (begin < 5)return null;
			//decode the bit-stream starts at "i"
			
			final int pulseLimit = MANCHESTER_PULSE_MIN_WIDTH * 3;
			// With width 11, a pulse longer than 16 samples counts as long, and one over 33
			// samples ends the stream.
			final int longPulse = MANCHESTER_PULSE_MIN_WIDTH + MANCHESTER_PULSE_MIN_WIDTH / 2;
			int bitCount=0, res=0, lastBit=0, halfCount=0;
			boolean started = false, nLevel;
			//for packedBytes
			int mResultIndex0=0;
			// The loop stops before advancing past the last preamble pulse and after toggling
			// level, so !level is the polarity of the pulse at i.
			nLevel = !level;
			while (i < aInputBuffer.length-pulseLimit*2){				
				int mean = GetAverageFilter(aInputBuffer, i, pulseLimit, (flat==4)?true:false);
				int p = getPulse(aInputBuffer,i,mean,nLevel);
				nLevel = !nLevel;
				if (p > pulseLimit){
					break;
				}
				i = i+p;
				if (!started){
					// the first long pulse starts the data
					if (p > longPulse){
						started = true;
						halfCount = 1;
						lastBit = 1;
					}
				}else{
					int bit;
					if (p > longPulse){
						// a long pulse flips the bit value
						halfCount = 2;
						bit = 1 - lastBit;
					}else{
						// two short pulses repeat the bit value
						halfCount++;
						bit = lastBit;
						// A short pulse only produces a bit on every second short pulse. The first
						// one returns here.
						if (halfCount < 2) continue;
						halfCount = 0;
					}
					// Bits are shifted in MSB first. Because of the byte cast, the stored char can
					// carry sign bits above the low byte, so readers mask with 0xFF.
					res = bit | (byte)(res<<1);
					lastBit = bit;
					bitCount++;
					// Eight bits make one byte. A trailing partial byte is dropped.
					if (bitCount > 7){
						bitCount = 0;
						packedBytes[mResultIndex0]=(char) res; mResultIndex0++;
						res = 0;
					}
				}
			}
			aResultIntArray[0] = (mResultIndex0);
			return packedBytes; 
		} else {
			// Zero-cross mode: samples are squared to full scale, one- and two-sample spikes are
			// removed, then every level change is marked as an edge.
			if (flat == MANCHESTER_DECODE_MODE_ZERO_CROSS){
				for(int i=emp; i<left; ++i)
					if (aInputBuffer[i]<0) aInputBuffer[i]= -32768;
		            else aInputBuffer[i]= 32767;		
					for(int i=emp+1; i<left-1; ++i)sparkFiler(aInputBuffer,i,3);
					for(int i=emp+1; i<left-2; ++i)sparkFiler(aInputBuffer,i,4);
							for(int i=emp; i<left;){
								if (aInputBuffer[i]>aInputBuffer[i-1]){
									edgeTypes[i]=EDGE_TYPE_RAISING;
									// After an edge, the next EDGE_DEBOUNCING_LENGTH - 1 samples
									// are skipped so that a single transition is not marked twice.
									i=i+EDGE_DEBOUNCING_LENGTH-1;
								} else if (aInputBuffer[i-1]>aInputBuffer[i]){
									edgeTypes[i]=EDGE_TYPE_FALLING;
									i=i+EDGE_DEBOUNCING_LENGTH-1;
								}
								i++;
							}
			} else {
			
			    switch (flat) {
			    case MANCHESTER_DECODE_MODE_DIFF:					
			        // Absolute difference of neighbouring samples. Edges show up as peaks in it.
			        for(int i=1; i<left; ++i)sampleDiffs[i]=Math.abs(aInputBuffer[i]-aInputBuffer[i-1]);
				    boolean preEdgeTypeIsRaising = false;
			        MaxPeak mp1 = new MaxPeak();
				    MaxPeak mp2 = new MaxPeak();
			        for(int i=emp; (i) < (left-MANCHESTER_PULSE_MIN_WIDTH*10); ){
			        	mp1.FindMaxPeak(sampleDiffs, i, (int)(MANCHESTER_PULSE_MIN_WIDTH*1.5));
			        	mp2.FindMaxPeak(sampleDiffs, i, (int)(MANCHESTER_PULSE_MIN_WIDTH*2.5));				        	
			        	// A pos of 0 means no qualifying peak was found in the longer window.
			        	if (mp2.pos == 0)break; //nothing found

			        	// When the short and long windows find the same peak, that position is the
			        	// edge.
			        	if (mp1.pos == mp2.pos) {
			        		i=i+mp1.pos; //raw edge position				        		
			        		if (preEdgeTypeIsRaising){
			        			edgeTypes[i]=EDGE_TYPE_FALLING;
			        			preEdgeTypeIsRaising=false;
					        } else{			        		
				        		edgeTypes[i]=EDGE_TYPE_RAISING;
				        		preEdgeTypeIsRaising=true;
					        }
			        	} else if (mp1.pos > 0) {			        		
			        		// A weak short-window peak, compared with the long-window peak or with
			        		// the previous sample, is ignored in favour of the long-window peak.
			        		if (mp1.value < MANCHESTER_PULSE_MAX_HEIGHT 
			        			&&
			        			(	mp1.value < setThreshold(mp2.value, 0.3) 
			        				|| 
										mp1.value < setThreshold(sampleDiffs[i-1], 0.5)
								)
								) {
			        			i=i+mp2.pos; //raw edge position
					        	if (preEdgeTypeIsRaising){
				        			edgeTypes[i]=EDGE_TYPE_FALLING;
				        			preEdgeTypeIsRaising=false;
						        } else{			        		
					        		edgeTypes[i]=EDGE_TYPE_RAISING;
					        		preEdgeTypeIsRaising=true;
						        }
			        		} else {	
						        i=i+mp1.pos; //raw edge position
	   					        if (preEdgeTypeIsRaising){
				        			edgeTypes[i]=EDGE_TYPE_FALLING;
				        			preEdgeTypeIsRaising=false;
						        } else{			        		
					        		edgeTypes[i]=EDGE_TYPE_RAISING;
					        		preEdgeTypeIsRaising=true;
						        }
			        		}				        		
			        	} else if ( mp2.pos > 0 ) { 
			        		i=i+mp2.pos;	
	   					   if (preEdgeTypeIsRaising){
			        			edgeTypes[i]=EDGE_TYPE_FALLING;
			        			preEdgeTypeIsRaising=false;
					        } else{			        		
				        		edgeTypes[i]=EDGE_TYPE_RAISING;
				        		preEdgeTypeIsRaising=true;
					        }		        		
			        	}
			        	++i;			        	
			        }		
					break;
			    case MANCHESTER_DECODE_MODE_PULSE_DETECTION:	
				    preEdgeTypeIsRaising = false;
			        mp1 = new MaxPeak();
				    mp2 = new MaxPeak();
			        for(int i=emp; (i) < (left-MANCHESTER_PULSE_MIN_WIDTH*10); ){
			        	// Pulse mode steps a third of a pulse width ahead before each search.
			        	i = i + MANCHESTER_PULSE_MIN_WIDTH/3;
			        	mp1.FindMaxPeak(aInputBuffer, i, (int)(MANCHESTER_PULSE_MIN_WIDTH*1.5));
			        	mp2.FindMaxPeak(aInputBuffer, i, (int)(MANCHESTER_PULSE_MIN_WIDTH*2.5));				        	
			        	if (mp2.pos == 0)break; //nothing found

			        	if (mp1.pos == mp2.pos) {
			        		i=i+mp1.pos; //raw edge position				        		
			        		if (preEdgeTypeIsRaising){
			        			edgeTypes[i]=EDGE_TYPE_FALLING;
			        			preEdgeTypeIsRaising=false;
					        } else {			        		
				        		edgeTypes[i]=EDGE_TYPE_RAISING;
				        		preEdgeTypeIsRaising=true;
					        }
			        	} else if (mp1.pos > 0) {			        		
			        		if (mp1.value < MANCHESTER_PULSE_MAX_HEIGHT 
			        			&&
			        			(	mp1.value < setThreshold(mp2.value, 0.2) 
			        				|| 
										mp1.value < setThreshold(aInputBuffer[i-1], 0.2)
								)
								) {
			        			i=i+mp2.pos; //raw edge position
					        	if (preEdgeTypeIsRaising){
				        			edgeTypes[i]=EDGE_TYPE_FALLING;
				        			preEdgeTypeIsRaising=false;
						        } else {			        		
					        		edgeTypes[i]=EDGE_TYPE_RAISING;
					        		preEdgeTypeIsRaising=true;
						        }
			        		} else {	
						        i=i+mp1.pos; //raw edge position
	   					        if (preEdgeTypeIsRaising){
				        			edgeTypes[i]=EDGE_TYPE_FALLING;
				        			preEdgeTypeIsRaising=false;
						        } else {			        		
					        		edgeTypes[i]=EDGE_TYPE_RAISING;
					        		preEdgeTypeIsRaising=true;
						        }
			        		}				        		
			        	} else if ( mp2.pos > 0 ) { 
			        		i=i+mp2.pos;	
	   					   if (preEdgeTypeIsRaising){
			        			edgeTypes[i]=EDGE_TYPE_FALLING;
			        			preEdgeTypeIsRaising=false;
					        } else {			        		
				        		edgeTypes[i]=EDGE_TYPE_RAISING;
				        		preEdgeTypeIsRaising=true;
					        }		        		
			        	}
			        	++i;			        	
			        }					
			    	break;
			    }
				        
			}
			// Start detection of beginning of packet, preamble phase
			// We will search for the beginning of a bit.
			
			int edgeCount=0, mStartFramePosition = 0;
			// The frame start becomes the position of the 11th rising edge (INIT_CALC_CLOCK_CYCLE
			// + 1). With fewer rising edges it stays at the first one, or at 0 if there is none.
			for (int w=emp; w<left;) {
				if (edgeTypes[w] == EDGE_TYPE_RAISING) {
					++edgeCount;
				}
				
				if (edgeCount == 1 && mStartFramePosition ==0){
					mStartFramePosition = w; 
				} else if (edgeCount == (INIT_CALC_CLOCK_CYCLE+1)) {				
						int clockPeriod = (w-mStartFramePosition)/INIT_CALC_CLOCK_CYCLE;       						
						mStartFramePosition = w;
						break;
				}										
				++w;
			}			

			// mim is the nominal full-bit span, 22 samples at width 11. The bounds below are 16.5,
			// 27.5, 38.5 and 55 samples.
			int mim = MANCHESTER_PULSE_MAX_WIDTH;
			int mic = MANCHESTER_PULSE_MAX_WIDTH;
			symbolLevels[mStartFramePosition]=CLOCK_RAISING;
			int edgePos = mStartFramePosition+1;
			int mPre = mStartFramePosition;
			byte nLevel=CLOCK_RAISING;
			while ((edgePos) < (left-MANCHESTER_PULSE_MAX_LIMIT)) {
				if(edgeTypes[edgePos] != EDGE_TYPE_NO_EDGE){				    
				    mic = edgePos - mPre;				    
				    int w = edgePos+EDGE_DEBOUNCING_LENGTH;
				    // w moves to the next marked edge, at most MANCHESTER_PULSE_MAX_LIMIT (88)
				    // samples ahead.
				    while((w < (edgePos+MANCHESTER_PULSE_MAX_LIMIT)) && (edgeTypes[w]== EDGE_TYPE_NO_EDGE)){
				        ++w;
				    }
				    
				    // mic is the gap before this edge and metdLength the gap after it. Their sum
				    // decides whether the edges are half-bit or full-bit transitions.
				    int metdLength = w - edgePos;
				    if (metdLength >= (1.25*mim)) {
				    	if ((mic) < (0.75*mim)) {
				    		if (nLevel == CLOCK_RAISING){
				    			symbolLevels[edgePos] = CLOCK_FALLING; 
				    			symbolLevels[edgePos+mic] =CLOCK_RAISING;
				    		} else if (nLevel == CLOCK_FALLING){
				    			symbolLevels[edgePos] = CLOCK_RAISING; 
				    			symbolLevels[edgePos+mic] = CLOCK_FALLING;
				    		}
				    		break;
				    	} else {				    		
				    		if (nLevel == CLOCK_RAISING){
				    			symbolLevels[mPre+mic/2] =CLOCK_FALLING;
				    			symbolLevels[edgePos] = CLOCK_RAISING;
				    			break;
				    		} else if (nLevel == CLOCK_FALLING){
				    			symbolLevels[mPre+mic/2] =CLOCK_RAISING;
				    			symbolLevels[edgePos] = CLOCK_FALLING;
				    		}
				    		break;
				    	}
				    }else if ((metdLength+mic) < (1.25*mim))	{
				    	if (nLevel == CLOCK_RAISING){
				    		symbolLevels[edgePos] = CLOCK_FALLING;
				    		symbolLevels[w] = CLOCK_RAISING;
				    	} else if (nLevel == CLOCK_FALLING){
				    		symbolLevels[edgePos] = CLOCK_RAISING;
				    		symbolLevels[w] = CLOCK_FALLING;
				    	}
				    	edgePos = w;
				    	mPre = w;
				    }else if ((metdLength+mic) < (1.75*mim)) {
				        if (mic >= metdLength) {
				        	if (nLevel == CLOCK_RAISING){
				        		symbolLevels[mPre+mic/2] = CLOCK_FALLING;
				        		symbolLevels[edgePos] = CLOCK_RAISING;
				        	} else if (nLevel == CLOCK_FALLING){
				        		symbolLevels[mPre+mic/2] =CLOCK_RAISING;
				        		symbolLevels[edgePos] = CLOCK_FALLING;
				        	}
				        }else {
				        	if (nLevel == CLOCK_RAISING){				        		
				        		symbolLevels[edgePos] = CLOCK_FALLING;
				        		nLevel = CLOCK_FALLING;				        		
				        	} else if (nLevel == CLOCK_FALLING){				        		
				        		symbolLevels[edgePos] = CLOCK_RAISING;
				        		nLevel = CLOCK_RAISING;				        		
				        	}
				        }
				        mPre = edgePos;
				        edgePos = w-1;
				    }else if ((metdLength+mic) < (2.5*mim)) {
				    	if (nLevel == CLOCK_RAISING){
				    		symbolLevels[mPre+mic/2] =CLOCK_FALLING;
				    		symbolLevels[edgePos] = CLOCK_RAISING;
				    	}else if (nLevel == CLOCK_FALLING){
				    		symbolLevels[mPre+mic/2] =CLOCK_RAISING;
				    		symbolLevels[edgePos] = CLOCK_FALLING;
				    	}
				    	mPre = edgePos;
				    	edgePos = w-1;
				    }else {
				    	if ((mic) < (0.75*mim)) {
				    		if (nLevel == CLOCK_RAISING){
				    			symbolLevels[edgePos] = CLOCK_FALLING; 
				    			symbolLevels[edgePos+mic] =CLOCK_RAISING;
				    		} else if (nLevel == CLOCK_FALLING){
				    			symbolLevels[edgePos] = CLOCK_RAISING; 
				    			symbolLevels[edgePos+mic] = CLOCK_FALLING;
				    		}
				    	}else if((mic) < (1.25*mim)){
				    		if (nLevel == CLOCK_RAISING){
				    			symbolLevels[mPre+mic/2] =CLOCK_FALLING;
				    			symbolLevels[edgePos] = CLOCK_RAISING;
				    		}else if (nLevel == CLOCK_FALLING){
				    			symbolLevels[mPre+mic/2] =CLOCK_RAISING;
				    			symbolLevels[edgePos] = CLOCK_FALLING;
				    		}
				    	}
				    	break;
				    }
				} edgePos++;
			}
			
			// Find the first long gap; the level and edge type there mark the bits
			byte edge=EDGE_TYPE_FALLING;
			nLevel = CLOCK_NO_EDGE;
			int bitStart = 0;
			mPre = mStartFramePosition;
			edgePos = mStartFramePosition+1;
			while ((edgePos) < (left-MANCHESTER_PULSE_MAX_LIMIT)) {
				if(edgeTypes[edgePos] != EDGE_TYPE_NO_EDGE){
				mic = edgePos - mPre;
				
				int w = edgePos+EDGE_DEBOUNCING_LENGTH;
			    while((w < edgePos+MANCHESTER_PULSE_MAX_LIMIT) 			    
			        && 
					(edgeTypes[w]== EDGE_TYPE_NO_EDGE)
					){
			        ++w; 
			    }
			    int durationSinceLastEdge = w - edgePos;				    
			    // The first gap pair of at least 1.25 full bits fixes where bits begin. The level
			    // and edge type found there select which edges count as 0.
			    if ((mic+durationSinceLastEdge) >= (1.25*mim)) {
			        bitStart = w;
				    nLevel=symbolLevels[w];
				    // a 0 bit is the edge opposite to the one found here
				    edge = edgeTypes[w] == EDGE_TYPE_FALLING ? EDGE_TYPE_RAISING : EDGE_TYPE_FALLING;
			    	break;
			    }
			    mPre = edgePos;
			    edgePos = w-1;
			}edgePos++;
			}
			
			//Gather Bits, Now we can calculate the bits
			int mResultIndex = 0;
			// Each sample at the chosen level yields a 0 if its edge matches edge and a 1
			// otherwise. Collection stops at 167 * 8 = 1336 bits or at the bits buffer size.
			for (int w=bitStart+1; w<left; w++) {
				if (symbolLevels[w] == nLevel) {
					if (edgeTypes[w] == edge) {
						if (mResultIndex<maxBitCount){
							bits[mResultIndex]=0;++mResultIndex;
							if (mResultIndex == mobilereader_PACKET_BYTE_LENGTH*8) break;
						}
					} else if (mResultIndex<maxBitCount) {
						bits[mResultIndex]=1;++mResultIndex;
						if (mResultIndex == mobilereader_PACKET_BYTE_LENGTH*8) break;
					}
					w += EDGE_DEBOUNCING_LENGTH-1;
				}
			}			
			
			int mResultIndex0=0;
			int mZ0=0,mask=128;
			// The bit count is rounded down to whole bytes. For example, 1340 bits give 1336 bits,
			// which is 167 bytes.
			int len = (mResultIndex/8)*8;
			for(int i=0; i<len; ++i){
				if (mask==128) ++mResultIndex0;
				if (bits[i]>0) resultChars[mZ0]|=mask;
				mask>>=1;
				if (mask==0){mask=128;++mZ0;}
			}			
			aResultIntArray[0] = (mResultIndex0);
			return resultChars; 
		}
	}
	
	
	/**
	 * Returns two thirds of the mean magnitude over start..end-1, with MANCHESTER_PULSE_MIN_HEIGHT
	 * as the minimum. For example, a mean of 900 gives 600. A start of 0 or an empty range gives
	 * 300.
	 */
	private static int getAverageFilter(short[] samples, int start, int end) {
        int avg = 0;
 
        if (end > start && start > 0) {
                int total = 0;

                for (int i = start; i < end; i++) {
                        total += (samples[i] > 0 ? samples[i] : -samples[i]);
                }

                avg = total / (end - start);

                avg = avg > MANCHESTER_PULSE_MIN_HEIGHT ? avg * 2 / 3 : MANCHESTER_PULSE_MIN_HEIGHT;
        } else {
                avg = MANCHESTER_PULSE_MIN_HEIGHT;
        }

        return avg;
}
	
	/** Get the peak counts value based on threshold* MaxPeak value
	 * @param MAX peakvalue
	 * @param threshold
	 */
	private static int setThreshold(int peakvalue, double threshold) {
        // Scales the peak and clamps the result to 5000..20000. For example, 30000 * 0.3 = 9000,
        // and 10000 * 0.2 becomes 5000.
        int result = (int) (peakvalue * threshold);

        if (result >= 20000) {
                result = 20000;
        } else if (result < 5000) {
                result = 5000;
        }
        return result;
}

	/**
	 * Works on squared samples. Mode 3 flips a one-sample spike and mode 4 a two-sample spike back
	 * to the surrounding level. The caller must keep idx - 1 and idx + 1 (mode 4: idx + 2) in
	 * range.
	 */
	private static void sparkFiler( short[] samples, int idx, int i){
	        if (i>=3){
	          if (i==3){
	            if (samples[idx-1]<=-32768 && samples[idx]>=32767 && samples[idx+1]<=-32768 ){
	            	samples[idx] = -32768;
	              }else if (samples[idx-1]>=32767 && samples[idx]<=-32768 && samples[idx+1]>=32767){
	            	samples[idx] = 32767;
	            }
	          } else if (i==4){
	        	  if (samples[idx-1]<=-32768 && samples[idx]>=32767 && samples[idx+1]>=32767 && samples[idx+2]<=-32768 ){
	              	samples[idx] = -32768;
	              	samples[idx+1] = -32768;
	            }else if (samples[idx-1]>=32767 && samples[idx]<=-32768 && samples[idx+1]<=-32768 && samples[idx+2]>=32767){
	            	samples[idx] = 32767;
	            	samples[idx+1] = 32767;
	              }
	          }
	      }
	}
	
	/** Get the pulse duration at the target position*/
	private static int getPulse(short[] input, int start, int end, int level, boolean upper) {
        // Counts samples until the signal goes above level (upper) or below -level. level is
        // expected as a positive magnitude. Returns end - start when no crossing is found.
        if (upper) {
                for (int i = start; i < end; i++) {
                        if (input[i] > level) {
                                return (i - start);
                        }
                }
        } else {
                level = -level;
                for (int i = start; i < end; i++) {
                        if (input[i] < level) {
                                return (i - start);
                        }
                }
        }
        return end - start;
	}
	
	private static int getPulse(short[] input, int start, int level, boolean upper) {
		return getPulse(input,start,input.length, level, upper);
	}	
	
	public static void log(String s) {
        if (debugOn) {
                Log.d(logTag, s);
        }
}

	/**
	 * Used to find start bit 
	 */
public static boolean scanStartBit(short[] input, int start, int length) {
        boolean beginFound = false;
        boolean upper = true;
        int pulse;

        // A pulse of 0 leaves i unchanged but still flips the polarity, so the next pass looks for
        // the other half-wave.
        for (int i = start; i < (length - MANCHESTER_PULSE_MAX_LIMIT);) {
                if (!beginFound) {
                        i = scanWavBegin(input, i, length);

                        if (i < 0) {
                                return false;
                        }

                        log("Detect Begin....");
                        beginFound = true;
                }

                int average = getAverageFilter(input, i, i
                                + MANCHESTER_PULSE_MAX_LIMIT);
                pulse = getPulse(input, i, i + MANCHESTER_PULSE_MAX_LIMIT,
                                average, upper);
                upper = !upper;

                if (pulse < 1) {
                        i += pulse;
                } else if (pulse < (MANCHESTER_PULSE_MIN_WIDTH-4)) {
                        i += pulse;
                        beginFound = false;
                } else if (pulse < (MANCHESTER_PULSE_MIN_WIDTH+4)) {
                        i += pulse;
                } else if (pulse < (MANCHESTER_PULSE_MAX_WIDTH+5)) {
                        return true;
                } else {
                        i += pulse;
                        beginFound = false;
                }
        }
        return false;
}

/**
 * Used to find wav begin.
 */
public static int scanWavBegin(short[] input, int start, int length) {
        // Returns the position of the first pulse in a run of six consecutive pulses within 3
        // samples of MANCHESTER_PULSE_MIN_WIDTH. Returns -1 when there is no such run.
        int numberCount = 0;
        int mPosBegin = 0;
        boolean upper = true;
        int pulse, offset=0;

        for (int i = start; i < (length - MANCHESTER_PULSE_MAX_LIMIT);) {
                int average = getAverageFilter(input, i, i
                                + MANCHESTER_PULSE_MAX_LIMIT);
                pulse = getPulse(input, i, i + MANCHESTER_PULSE_MAX_LIMIT,
                                average, upper);
                upper = !upper;
                final int delta = 4;
                offset = MANCHESTER_PULSE_MIN_WIDTH - pulse;
                offset = offset < 0 ? -offset : offset;
                
                if (offset < delta) {
                        ++numberCount;

                        if (numberCount > 5) {
                                return mPosBegin;
                        }

                        if (1 == numberCount) {
                                mPosBegin = i ;
                        }
                } else {
                        numberCount = 0;
                        mPosBegin = 0;
                }

                i += pulse;
        }

        return -1;
}

public static boolean scanWavEnd(short[] input, int start, int length) {
        boolean upper = true;
        int pulse;

        for (int i = start; i < (length - MANCHESTER_PULSE_MAX_LIMIT);) {
                int average = getAverageFilter(input, i, i
                                + MANCHESTER_PULSE_MAX_LIMIT);
               
                pulse = getPulse(input, i, i + MANCHESTER_PULSE_MAX_LIMIT,
                                average, upper);
                upper = !upper;

                // The end is reached when no crossing occurs for more than MAX_LIMIT - 5 samples
                // (83 at width 11).
                if (pulse > (MANCHESTER_PULSE_MAX_LIMIT-5)) {
                        log("EndPulse ++++:"+pulse);

                        return true;
                }

                i += pulse;
        }

        return false;
}

/* Setup the library
 * debug: enables logging
 * tag: string to use when logging
 * */
public static void setDebugOn(String tag, boolean debug) {
        if (debug) {
                debugOn = true;
                // When debug is on, an empty tag falls back to "gd-seed". A null tag throws,
                // because length() is called on it.
                if (tag.length() < 1){
                	logTag = "gd-seed";
                	return;
                }
        } else {
                debugOn = false;
        }
        logTag = tag;
}
}
