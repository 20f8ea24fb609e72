/**
 * Career progress that the event list reads: the round, whether the career is finished, and the
 * index of the event reached.
 */
final class Career {
  int round, finished, eventIndex;

  /** Puts the career back at its start. */
  final void reset() {
    round = 0;
    finished = 0;
    eventIndex = 0;
  } //end reset()
} //end class
