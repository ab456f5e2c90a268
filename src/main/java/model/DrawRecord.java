package model;

/** One draw: its date (yyyy-MM-dd), "lunchtime" or "teatime", six numbers and the booster (ball7). */
public final class DrawRecord {
    public final String drawDate, period;
    public final String ball1, ball2, ball3, ball4, ball5, ball6, ball7;

    public DrawRecord(String drawDate, String period, String[] balls) {
        this.drawDate = drawDate;
        this.period = period;
        ball1 = balls[0];
        ball2 = balls[1];
        ball3 = balls[2];
        ball4 = balls[3];
        ball5 = balls[4];
        ball6 = balls[5];
        ball7 = balls[6];
    }
}
