package pt.soldatro.legacy.models.types;

/**
 * The layout of an ad's detail screen, as the config's detail layout map names it.
 */
public enum AdLayoutType {
	DEFAULT("default");

	private final String header;

	AdLayoutType(String header) {
		this.header = header;
	}

	/**
	 * The constant whose header is the given text; an unknown or null text gives null.
	 */
	public static AdLayoutType getEnumFromHeader(final String header) {
		for (AdLayoutType type : values()) {
			if (type.header.equals(header)) {
				return type;
			}
		}
		return null;
	}
}
