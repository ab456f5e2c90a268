/*
 * Turns a list of DrawRecord entries into list rows, each with a formatted date and draw period
 * plus seven numbered ball images. getView inflates or reuses a row, gives odd rows the altRow
 * colour, builds the date text and passes each ball label to loadBall. loadBall paints a label's
 * number onto its base image once, caches the result in ballBitmaps and sizes the view to a
 * ballSize square.
 */
package app.analysis;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;

import display.BallImages;
import model.DrawRecord;
import net.gallatia.uk49s.MyApp;
import net.gallatia.uk49s.R;

public final class HistoryAdapter extends ArrayAdapter<DrawRecord>
{
    public final Context context;
    public final int ballTextSize;
    public final BallImages resourceHelper;
    public final int ballSize;

    /**
     * Maps label to painted BitmapDrawable for the adapter's lifetime; entries keep the text size
     * they were painted with.
     */
    public final HashMap ballBitmaps;

    public final int dateTextSize;
    /**
     * A format taking two arguments, used both for the weekday step and for the final
     * date-and-period text.
     */
    public final String dateFormat;
    public final int altRowColor;
    public final boolean showWeekDay;


    /**
     * A ballFontSize below zero makes loadBall derive the text size from the bitmap; dateFontSize
     * is applied in pixels.
     */
    public HistoryAdapter(MyApp context, List<DrawRecord> dDrawNos, int actualBallSize, int ballFontSize,
                          int dateFontSize, boolean withWeekDay)
    {
        super(context, 0, dDrawNos);
        this.ballBitmaps = new HashMap();
        this.context = context;
        this.ballSize = actualBallSize;
        this.ballTextSize = ballFontSize;
        dateTextSize = dateFontSize;
        altRowColor = context.getResources().getColor(R.color.altRow);
        showWeekDay = withWeekDay;
        dateFormat = context.getString(R.string.tvDrawDateWithWeekDay);

        resourceHelper = BallImages.getInstance();
    }

    /**
     * The view must already have layout params, as views inflated from the row layout do, because
     * their width and height are overwritten with ballSize.
     */
    public final void loadBall(ImageView imageView, String ballNo)
    {
        BitmapDrawable drawable = (BitmapDrawable) this.ballBitmaps.get(ballNo);
        if (drawable == null)
        {
            int imageId = resourceHelper.getDrawable(ballNo);
            Bitmap bitmap = BitmapFactory.decodeResource(context.getResources(), imageId);
            Bitmap bitmapCopy = bitmap.copy(Bitmap.Config.ARGB_8888, true);

            Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
            paint.setTypeface(Typeface.DEFAULT_BOLD);
            paint.setTextAlign(Paint.Align.CENTER);
            paint.setFakeBoldText (true);

            int width = bitmapCopy.getWidth();
            int height = bitmapCopy.getHeight();
            int fontSize;
            // A negative ballTextSize gives half the smaller side, for example 40 for an 80 by 90
            // bitmap.
            if (ballTextSize < 0)
                fontSize = Math.min(width, height) / 2;
            else
                fontSize = ballTextSize;
            paint.setTextSize(fontSize);
            Canvas canvas = new Canvas(bitmapCopy);
            // Centres the text vertically without the extra pixel DrawFragment adds: for height
            // 80, ascent -36 and descent 10, the baseline is 40 + 13 = 53.
            float baseline = height / 2f - (paint.ascent() + paint.descent()) / 2;
            canvas.drawText(ballNo, width / 2f, baseline, paint);
            drawable = new BitmapDrawable(context.getResources(), bitmapCopy);
            ballBitmaps.put(ballNo, drawable);
        }
        imageView.setImageDrawable(drawable);
        ViewGroup.LayoutParams params = imageView.getLayoutParams();
        params.height = params.width = ballSize;
        imageView.setAdjustViewBounds(true);
        imageView.setLayoutParams(params);
    }

    @Override
    public View getView (int position, View convertView, ViewGroup parent)
    {
        View row;
        if ((null == convertView))
        {
            LayoutInflater inflater = LayoutInflater.from(this.context);
            row = inflater.inflate(R.layout.history_row_item, parent, false);
        }
        else
        {
            row = convertView;
        }

        // Both branches set a colour because a recycled row keeps the colour of the position it
        // last showed.
        if (position % 2 == 1)
            row.setBackgroundColor(altRowColor);
        else
            row.setBackgroundColor (Color.TRANSPARENT);

        DrawRecord item = this.getItem (position);
        if (item != null)
        {
            TextView tvDate = row.findViewById (R.id.tvDrawDate);

            String period, drawDate;
            // Only the exact value teatime gets the teatime label, and any other value shows as
            // lunchtime; period must not be null.
            if (item.period.equals ("teatime"))
                period = this.context.getString (R.string.teatime);
            else
                period = this.context.getString (R.string.lunchtime);

            drawDate = item.drawDate;

            // The date must be in yyyy-MM-dd form; if parsing fails, the exception is ignored and
            // the raw date is shown without a weekday.
            if (showWeekDay)
            {
                try
                {
                    Date t1 = new SimpleDateFormat("yyyy-MM-dd",
                            Locale.getDefault()).parse(drawDate);
                    Calendar cal = Calendar.getInstance();
                    if (t1 != null)
                    {
                        cal.setTime(t1);
                        // The same format string is applied twice: here to the date and the short
                        // weekday name, and below to that result and the period.
                        drawDate = String.format(dateFormat, drawDate, cal.getDisplayName(
                                Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault()));
                    }
                }
                catch (ParseException e)
                {
                }
            }

            String date = String.format(this.dateFormat, drawDate, period);
            tvDate.setText(date);
            tvDate.setTextSize(TypedValue.COMPLEX_UNIT_PX, dateTextSize);

            // The row layout must contain all seven ball views.
            ImageView imageView = row.findViewById(R.id.ivBall01);
            loadBall(imageView, item.ball1);
            imageView = row.findViewById(R.id.ivBall02);
            loadBall(imageView, item.ball2);
            imageView = row.findViewById(R.id.ivBall03);
            loadBall(imageView, item.ball3);
            imageView = row.findViewById(R.id.ivBall04);
            loadBall(imageView, item.ball4);
            imageView = row.findViewById(R.id.ivBall05);
            loadBall(imageView, item.ball5);
            imageView = row.findViewById(R.id.ivBall06);
            loadBall(imageView, item.ball6);
            imageView = row.findViewById(R.id.ivBall07);
            loadBall(imageView, item.ball7);
        }

        return row;
    }



}
