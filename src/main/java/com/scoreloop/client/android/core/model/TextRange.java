/*
 * Describes a span of text by a non-negative location and length; the location can be moved later,
 * but the length is fixed.
 */
package com.scoreloop.client.android.core.model;

public class TextRange {
	// members
	private int	location;
	private int	length;

	public TextRange(int location, int length) {
		if (location < 0 || length < 0) {
			throw new IllegalArgumentException("length & location must be >= 0");
		}

		this.location = location;
		this.length = length;
	}

	public int getLength() {
		return length;
	}

	public void setLocation(int location) {
		if (location < 0) {
			throw new IllegalArgumentException("location must be >= 0");
		}
		this.location = location;
	}

	public int getLocation() {
		return location;
	}

	int getStart() {
		return location;
	}

	/**
	 * For example, location 3 and length 4 give end 7, which toString shows as [3, 7].
	 */
	int getEnd() {
		return location + length;
	}

	@Override
	public boolean equals(Object otherObject) {
		if (otherObject == null) {
			return false;
		}

		if (!(otherObject instanceof TextRange)) {
			return super.equals(otherObject);
		}

		TextRange other = (TextRange)otherObject;

		if (this.getStart() == other.getStart() && this.getEnd() == other.getEnd()) {
			return true;
		}
		return false;
	}

	@Override
	public int hashCode() {
		// Equal ranges share start and end, so XORing them keeps hashCode consistent with equals;
		// [3, 7] hashes to 3^7 = 4.
		return this.getStart() ^ this.getEnd();
	}

	@Override
	public String toString() {
		return " [" + this.getStart() + ", " + this.getEnd() + "] ";
	}
}
