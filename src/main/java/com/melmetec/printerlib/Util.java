/*
 * Text helpers for fixed-width printer lines and hex dumps. alignmentText cuts or pads a line
 * according to its alignment type, and uses getStringJustify to spread spaces between words.
 * arrayToString renders bytes as hex.
 */
package com.melmetec.printerlib;

import java.util.Arrays;

public class Util {

	public static final int ALIGNMENT_LEFT = 0;
	public static final int ALIGNMENT_RIGHT = 2;
	public static final int ALIGNMENT_CENTER = 1;
	public static final int ALIGNMENT_JUSTIFY = 3;

	public static final int BOLD_TEXT = 1;
	public static final int LARGE_TEXT = 2;
	
	private static final byte SPACE_CHAR = 0x20;

	/**
	 * Justifies a line by adding spaces between words. For "a b c" with maxSize 8, the letters
	 * take 3, leaving delta 5 across 2 gaps: a1 is 2, a2 is 3 and balance is 1. The first delta %
	 * words gaps (here 1) get a2 spaces and the rest get a1, giving "a   b  c".
	 */
	public static String getStringJustify(String text, int maxSize){
        String newText = text;
        String spaces;
        String spaces2;
        StringBuilder stringBuilder;

        // Runs of spaces collapse into single separators, so text with fewer than two words is
        // returned unchanged.
        String arr[] = newText.split(" +");
        if(arr.length < 2) return newText;

        int length = 0;
        for(String s : arr){
            length += s.length();
        }

        int delta = maxSize - length;
        // Text whose words already fill or exceed the width is returned as it was given.
        if(delta <= 0) return newText;

        int words = arr.length - 1;

        int a1 = delta / words;
        int a2 = delta / words + 1;
        int balance = words - delta % words;
        if(balance > 0){
            spaces = getString(a2);
        }else{
            spaces = getString(a1);
        }

        spaces2 = getString(a1);


        stringBuilder = new StringBuilder();
        for(int j = 0; j < words - balance; j++){
            stringBuilder.append(arr[j]).append(spaces);
        }

        for(int j = words - balance; j < words; j++){
            stringBuilder.append(arr[j]).append(spaces2);
        }

        stringBuilder.append(arr[words]);
        newText = stringBuilder.toString();

        return newText;
    }

    /**
     * Builds a string of a spaces by filling a byte buffer with SPACE_CHAR.
     */
    private static String getString(int a){

        String s;

        byte[] spaceBuffer = new byte[a];
        Arrays.fill(spaceBuffer, SPACE_CHAR);
        s = new String(spaceBuffer);

        return s;
    }


	
	/**
	 * Each byte is masked with 0xff so it prints unsigned and unpadded, so -1 gives "ff " and 10
	 * gives "a ".
	 */
	public static String arrayToString(byte[] array){
		StringBuilder sb = new StringBuilder();
		for (byte i : array) {
			sb.append(Integer.toHexString(i & 0xff)).append(" ");
		}
		return sb.toString();
	}
		

    /**
     * Text longer than the width is cut to it, whatever the alignment. Right alignment pads by
     * width minus length. Center alignment pads on the left only, by half the gap rounded down, so
     * 3 characters in width 10 get 3 spaces. Left and unknown types return the text unpadded.
     */
    public static String alignmentText(String text, int aligmentType, int maxTextLength){
		String result;
		if(text.length() > maxTextLength) {
			result = text.substring(0, maxTextLength);
		}else {
			StringBuilder resultText = new StringBuilder();
			switch (aligmentType) {
				case ALIGNMENT_JUSTIFY: {
					resultText.append(getStringJustify(text, maxTextLength));
					break;
				}
				case ALIGNMENT_RIGHT: {
					int posForAlignment = maxTextLength - text.length();
					resultText.append(spices(posForAlignment));
					resultText.append(text);
					break;
				}
				case ALIGNMENT_CENTER: {
					int posForAlignment = (maxTextLength - text.length()) / 2;
					resultText.append(spices(posForAlignment));
					resultText.append(text.substring(0, text.length()));
					break;
				}
				default:{
					resultText.append(text);
				}
			}
			result = resultText.toString();
		}
		return result;
	}

	/**
	 * A count of zero or less gives an empty string.
	 */
	private static String spices(int count) {
		StringBuilder result = new StringBuilder();
		for(int i=0;i<count;i++){
			result.append(" ");
		}
		return result.toString();
	}
}
