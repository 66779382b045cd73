/*
 * Holds a segment's start and end time integers and a type code; reflect returns a new segment
 * copying all three fields.
 */
package com.cyrato.ammeter.modle2;

public class PriceRateSegment {

	public int		startTime;
	public int		endTime;
	public int		type;


	public int endTime() {
		return endTime;
	}

	public int startTime() {
		return startTime;
	}

	public PriceRateSegment reflect() {
		PriceRateSegment pr = new PriceRateSegment();
		pr.startTime = startTime;
		pr.endTime = endTime;
		pr.type = type;
		return pr;
	}
}
