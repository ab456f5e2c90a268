package display;

import net.gallatia.uk49s.R;

/**
 * Ball images: the numbers 1..49 fall into seven colour groups of seven (1-7, 8-14, ... 43-49).
 * numbers holds each group's numbers as text; getDrawable gives the ball drawable of a number's group.
 */
public final class BallImages {
    public static BallImages instance;
    public static final int[] drawables = {R.drawable.ball_red, R.drawable.ball_blue, R.drawable.ball_green,
            R.drawable.ball_yellow, R.drawable.ball_purple, R.drawable.ball_orange, R.drawable.ball_brown};
    public final String[][] numbers = new String[7][7];

    public BallImages() {
        for (int n = 1; n <= 49; n++) numbers[(n - 1) / 7][(n - 1) % 7] = String.valueOf(n);
    }

    public static BallImages getInstance() {
        if (instance == null) instance = new BallImages();
        return instance;
    }

    /** The drawable for a number 1..49 given as text. */
    public int getDrawable(String number) {
        return drawables[(Integer.parseInt(number) - 1) / 7];
    }
}
