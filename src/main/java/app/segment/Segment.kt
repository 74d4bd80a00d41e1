/*
 * Models segments as either a text piece or singleton start and end markers.
 */
package app.segment

sealed class Segment {
	class Text(val text: String) : Segment()
	object Start : Segment()
	object End : Segment()
}
