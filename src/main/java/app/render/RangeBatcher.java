/*
 * Sits between a producer and another RangeSink and compares each range with the previous one.
 * Exact repeats are dropped. A run sharing the previous start (mode 1) or the previous end (mode
 * 2) is buffered while rangeStart and rangeEnd track its extreme other endpoints. Any other range
 * first flushes the pending run and then passes straight through. Call reset before use and finish
 * at the end: only reset makes the first range go out directly, and only finish or a later flush
 * emits a pending run.
 */
package app.render;

/**
 * Collapses runs of ranges that share a start or an end into their extremes before passing them
 * on to the sink.
 */
public class RangeBatcher implements RangeSink {

    /**
     * The previous range; addRange compares each new range with this one only.
     */
    private final Range last = new Range();
    /**
     * The range that started the current run.
     */
    private final Range buffer = new Range();

    private final RangeSink sink;

    private boolean first;

    private long rangeStart;
    private long rangeEnd;

    private int mode;

    public RangeBatcher(RangeSink sink) {
        this.sink = sink;
    }

    private void emitRange(long rangeStart, long rangeEnd) {
        sink.addRange(rangeStart, rangeEnd);
    }

    /**
     * Example for mode 1: (0,5) is emitted, then (0,8) and (0,3) form a run with buffer (0,5),
     * rangeStart 3 and rangeEnd 8. Flushing swaps the common bounds to 3..5, emits (0,8) because 8
     * > 5, skips the lower side because 3 is not below 3, and ends with (0,3).
     */
    private void flushRange() {
        switch (mode) {
            case 1: {
                // flush the rest of the current buffer range
                long start = buffer.start;
                long end = buffer.end;
                long commonStart = end;
                long commonEnd = last.end;

                if (commonStart > commonEnd) {
                    commonStart = last.end;
                    commonEnd = end;
                }

                if (rangeStart < commonStart) {
                    emitRange(start, rangeStart);
                }
                if (rangeEnd > commonEnd) {
                    emitRange(start, rangeEnd);
                }

                emitRange(start, last.end);
                break;
            }
            case 2: {
                // flush the rest of the current buffer range
                long start = buffer.end;
                long end = buffer.start;
                long commonStart = end;
                long commonEnd = last.start;

                if (commonStart > commonEnd) {
                    commonStart = last.start;
                    commonEnd = end;
                }

                if (rangeStart < commonStart) {
                    emitRange(rangeStart, start);
                }
                if (rangeEnd > commonEnd) {
                    emitRange(rangeEnd, start);
                }
                emitRange(last.start, start);

                break;
            }
            default:
                break;
        }
        // Clearing the mode makes a second flush emit nothing.
        mode = 0;
    }

    @Override
    public void addRange(long start, long end) {
        if (first) {
            first = false;
            emitRange(start, end);
            last.set(start, end);
            return;
        }

        if (last.start == start && last.end == end) {
            // drop duplicates
            return;
        }

        if (last.start == start) {
            // same start
            if (mode == 1) {
                if (rangeStart > end)
                    rangeStart = end;
                if (rangeEnd < end)
                    rangeEnd = end;
            } else {
                flushRange();
                mode = 1;
                buffer.copyFrom(last);
                rangeStart = Math.min(end, last.end);
                rangeEnd = Math.max(end, last.end);
            }
        } else if (last.end == end) {
            // same end

            if (mode == 2) {
                if (rangeStart > start)
                    rangeStart = start;
                if (rangeEnd < start)
                    rangeEnd = start;
            } else {
                flushRange();
                mode = 2;
                buffer.copyFrom(last);
                rangeStart = Math.min(start, last.start);
                rangeEnd = Math.max(start, last.start);
            }
        } else {
            flushRange();
            emitRange(start, end);
        }

        last.set(start, end);
    }

    @Override
    public void reset() {
        first = true;
        // A pending run is dropped here, not flushed.
        mode = 0;
        sink.reset();
    }

    @Override
    public void finish() {
        flushRange();
        sink.finish();
    }
}
