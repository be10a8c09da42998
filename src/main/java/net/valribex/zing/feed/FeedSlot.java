package net.valribex.zing.feed;

/** Slot holding a feed refresher. */
public final class FeedSlot {
  /** The FeedRefresher held by this slot. */
  public FeedRefresher feed;
}
