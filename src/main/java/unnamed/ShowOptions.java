package unnamed;

/** Options and display events for showing a rewarded video. */
public class ShowOptions extends AdEventListener {
}
