/*
 * Holds a value paired with a display label; toString returns only the label.
 */
package net.valribex.zing.content;

public final class LabelValue {

	public final String value;
	private final String label;

	public LabelValue(String label, String value) {
		this.label = label;
		this.value = value;
	}

	@Override
	public final String toString() {
		return label;
	}
}
