/*
 * Wraps text into lines at one fixed text size and records size metrics from fixed ascent and
 * descent ratios. Create it with a size, call layout once, then read the fields or getLines. lines
 * is never cleared, so a second layout call would add to the old lines.
 */
package jp.co.velmetia.picutecommon.edit.render;

import android.graphics.Paint;

import java.text.BreakIterator;
import java.util.ArrayList;
import java.util.List;

class TextLayout {
    	float maxLineWidth;
    	float ascent;
    	float lineHeight;
    	float lineSpacing;
    	float totalHeight;
    	float textSize;
		List lines = new ArrayList();
		/**
		 * A one-slot array reused so that a segment that fits passes through the same loop as
		 * split characters.
		 */
		private String[] singleCharBuffer = new String[1];

    	
      	/**
      	 * Height of n lines is the first line plus spacing for each later line. For example, 2
      	 * lines at 20pt give 20 + 26 = 46.
      	 */
      	private float lineOffset(int lineCount, Paint paint) {
    		return (lineCount == 0) ? 0 : (lineCount - 1) * lineSpacing + lineHeight;              // all lines
    	}

    	private float maxLineWidth(Paint paint) {
    		float targetWidth = 0;
    		for (int i = 0, to = lines.size(); i <to; i++) {               // measure all lines
    			float w = measureWidth((String)lines.get(i), paint);
    			if( w > targetWidth) targetWidth = w;
    		}
    		return targetWidth;
    	}

    	private float measureWidth(String text, Paint paint) {
    		return paint.measureText(text);
    	}

    	private String[] splitChars(String s) {
    		char[] strChars = s.toCharArray();
    		String[] chars = new String[strChars.length];
    		for (int i = 0; i < chars.length; i++) {
    			chars[i] = String.valueOf(strChars[i]);
    		}
    		return chars;
    	}
    	    	
    	private float lineHeight(Paint paint) {

    		// With ratios 0.88 and 0.12 the line height equals the text size, e.g. 20 at 20pt.
    		return  Math.abs(FontMetrics.ascentOf(textSize)) + FontMetrics.descentOf(textSize);

    	}

    	/**
    	 * Walks the line-break segments and splits any segment wider than the limit into single
    	 * characters. Pieces are added until the measured text would pass the width; then the line
    	 * so far is saved and the piece starts a new line. total and lastLine hold the same text,
    	 * and total is the one measured.
    	 */
    	private void wrapLines(Paint paint, String text, float width) {
    		String[] strings;
    		StringBuilder total = new StringBuilder();
    		StringBuilder lastLine = new StringBuilder();

    		int start = 0;

    		LabelPainter.lineBreaker.setText(text);
    		int end = LabelPainter.lineBreaker.first();
    		for (end = LabelPainter.lineBreaker.next(); end != BreakIterator.DONE; start=end, end = LabelPainter.lineBreaker.next()) {
    			String nextPart = text.substring(start, end);                          // nextPart is the text up to the next line break position
    			if (this.measureWidth(nextPart, paint) > width) {
    				strings = this.splitChars(nextPart);                               // split characters into single chars which get a line break position between them
    			} else {
    				singleCharBuffer[0] = nextPart;
    				strings = singleCharBuffer;
    			}

    			for (int i = 0; i < strings.length; ++i) {              // assemble all char strings

    				String piece = strings[i];
    				total.append(piece);
    				if (measureWidth(total.toString(), paint) > width) {// compare to the available width
    					String line = lastLine.toString();
    					lines.add(line); // add last line to result list
    					total = new StringBuilder();                     // reset total
    					lastLine = new StringBuilder();                  // reset last
    					total.append(piece);
    					lastLine.append(piece);                        // start next line
    				} else {
    					lastLine.append(piece); // append char to last line
    				}

    			}

    		}
    		if (lastLine.length() > 0) {
    			String line = lastLine.toString();
    			this.lines.add(line); // add last line to result list
    		}

    	}


       	void layout(Paint paint, String text, float maxWidth) {
       		// The paint must carry this size, because wrapping and width measuring read it.
       		paint.setTextSize(textSize);                                     // textSize differs within loop

    		this.wrapLines(paint, text, maxWidth);
    		ascent = Math.abs(FontMetrics.ascentOf(textSize));
    		lineHeight = lineHeight(paint);
    		// Lines are spaced 1.3 line heights apart.
    		lineSpacing = lineHeight * 1.3f;
    		maxLineWidth = maxLineWidth(paint);
    		totalHeight = lineOffset(lines.size(), paint);
    	}


    	String[] getLines() {
    		return (String[]) lines.toArray(new String[lines.size()]);
    	}


    	int getLineCount() {
    		return lines.size();
    	}



    	/**
    	 * Unlike totalHeight, this uses 1.1 × size for the first line and 1.3 × size for each
    	 * later line, e.g. 2 lines at 20pt give 22 + 26 = 48.
    	 */
    	float getBlockHeight() {
    		float h;
    		int len = lines.size();
    		if (len == 0) {
    			h = 0;
    		} else {
    			h = textSize * 1.1f + (len - 1) * textSize * 1.3f;
    		}

    		return h;
    	}
    	


    	TextLayout(float textSize) {
    		this.textSize = textSize;
    	}


    
}
