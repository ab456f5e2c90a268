package model;

/** A named entry and its index, as LatestFragment.indexOfBall looks them up. */
public final class BallItem {
    public String name;
    public int index;
}
