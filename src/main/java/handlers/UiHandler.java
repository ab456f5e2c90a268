/*
 * Rebuilds a page's views from its loaded records on the looper's thread, with one switch case for
 * each kind from 4 to 9; other kinds do nothing. Every case first hides the activity's progress
 * bar, then stops if the page has no binding, then replaces the old content with either the page's
 * no-data text or the new rows, labels or list adapter. Kind 6 builds its rows through hotCoolRow
 * and kind 9 through showDraw, and both helpers read sizes, colours and caches held by the page.
 */
package handlers;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Typeface;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TableLayout;
import android.widget.TableRow;
import android.widget.TextView;

import display.BallImages;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;

import app.analysis.AnalysisColourFragment;
import app.analysis.CombinationFragment;
import app.analysis.HistoryAdapter;
import app.analysis.HistoryFragment;
import app.analysis.HotCoolFragment;
import app.analysis.LatestFragment;
import app.analysis.OddEvenFragment;
import model.CombinationItem;
import model.DrawRecord;
import net.gallatia.uk49s.R;

/**
 * A page's UI-thread handler: DataLoadTask sends it the parsed records (null for no data) and the
 * kind picks the page that shows them.
 */
public final class UiHandler extends Handler {
    /**
     * The page to update; its class must be the one the kind expects, or the cast in handleMessage
     * throws.
     */
    public final Object owner;
    public final int kind;

    /**
     * handleMessage edits views, which Android allows only on the thread that created them, so the
     * looper passed in should be that thread's.
     */
    public UiHandler(Object owner, Looper looper, int kind) {
        super(looper);
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void handleMessage(Message msg) {
        // The element type depends on the kind: String[] for 4, 6 and 7, CombinationItem for 5 and
        // DrawRecord for 9; kind 8 hands the list to HistoryAdapter as it is.
        List records = (List) msg.obj;
        switch (kind) {
            case 4: {
                // Records: {number, times drawn, draws since} of the last 100 draws.
                AnalysisColourFragment fragment = (AnalysisColourFragment) owner;
                // The progress bar is hidden before the binding check, so it stops even when the
                // page has no view left.
                if (fragment.activity != null) fragment.activity.setProgressVisible(false);
                if (fragment.binding == null) return;
                // In the order of the colour groups of BallImages.
                TableLayout[] tables = {fragment.binding.redTable, fragment.binding.blueTable, fragment.binding.greenTable,
                        fragment.binding.yellowTable, fragment.binding.purpleTable, fragment.binding.orangeTable, fragment.binding.brownTable};
                // Tables are cleared before the null test, so old rows never stay beside the
                // no-data text.
                for (TableLayout table : tables) table.removeAllViews();
                fragment.binding.stattmpTable.removeAllViews();
                if (records == null) {
                    fragment.binding.lblRedDraws.setText(fragment.noDataText);
                    return;
                }
                HashMap<String, String[]> balls = new HashMap<>();
                // The map is keyed by number text, so each colour group can look up its numbers
                // from fragment.results[i]; a duplicate number keeps the last record.
                for (Object record : records) balls.put(((String[]) record)[0], (String[]) record);
                TableRow totals = new TableRow(fragment.host);
                int all = 0;
                for (int i = 0; i < 7; i++) {
                    // Each colour's most drawn numbers are marked red, its least drawn blue and
                    // those of the last draw highlighted.
                    int max = 0, min = Integer.MAX_VALUE;
                    for (String number : fragment.results[i]) {
                        max = Math.max(max, Integer.parseInt(balls.get(number)[1]));
                        min = Math.min(min, Integer.parseInt(balls.get(number)[1]));
                    }
                    TableRow row = new TableRow(fragment.host);
                    for (String number : fragment.results[i]) {
                        int count = Integer.parseInt(balls.get(number)[1]);
                        fragment.counts[i] += count;
                        // The last argument tests draws since against "0"; the count is passed as
                        // text for the label.
                        fragment.addBallColumn(row, number, String.valueOf(count), count == max, count == min, balls.get(number)[2].equals("0"));
                    }
                    tables[i].addView(row);
                    // all collects every group's total for the draw count set below.
                    all += fragment.counts[i];
                    // The colour's total: its plain ball over the count.
                    TextView total = new TextView(fragment.host);
                    total.setText(String.valueOf(fragment.counts[i]));
                    total.setTextColor(fragment.textColor);
                    total.setGravity(Gravity.CENTER);
                    Drawable ball = fragment.getResources().getDrawable(BallImages.drawables[i], null);
                    // setCompoundDrawables draws with the drawable's own bounds, so the bounds are
                    // set here to a square of ballScale pixels before use.
                    ball.setBounds(0, 0, fragment.ballScale, fragment.ballScale);
                    total.setCompoundDrawables(null, ball, null, null);
                    // Width 0 with weight 1 makes the seven totals share the row width equally; -2
                    // is WRAP_CONTENT height.
                    totals.addView(total, new TableRow.LayoutParams(0, -2, 1f));
                }
                fragment.binding.stattmpTable.addView(totals);
                // Six numbers a draw.
                fragment.binding.lblRedDraws.setText(String.format(fragment.getString(R.string.lblRedDraws), all / 6));
                break;
            }
            case 5: {
                CombinationFragment fragment = (CombinationFragment) owner;
                if (fragment.mainActivity != null) fragment.mainActivity.setProgressVisible(false);
                if (fragment.binding == null) return;
                ((TableLayout) fragment.binding.combinationTable).removeAllViews();
                ((TextView) fragment.binding.combinationTitle).setText(records == null
                        ? CombinationFragment.noDataMessage : fragment.getString(R.string.lblCombinationTitle));
                // Only the title tells empty from loaded; with null records the table stays empty.
                if (records == null) return;
                // Rows alternate backgrounds: index 0 transparent, 1 rowAltColor, 2 transparent,
                // and so on.
                for (int i = 0; i < records.size(); i++)
                    fragment.addRow((CombinationItem) records.get(i), i % 2 == 0 ? Color.TRANSPARENT : fragment.rowAltColor);
                break;
            }
            case 6: {
                // Records: {number, times drawn, draws since}, most drawn first.
                HotCoolFragment fragment = (HotCoolFragment) owner;
                if (fragment.mainActivity != null) fragment.mainActivity.setProgressVisible(false);
                if (fragment.binding == null) return;
                fragment.binding.statTable.removeAllViews();
                if (records == null) {
                    fragment.binding.tvStatOpen.setText(HotCoolFragment.noDataMessage);
                    fragment.binding.tvStatUnOpenSince.setText("");
                    fragment.binding.tvAvgOpen.setText("");
                    fragment.binding.tvAvgUnopen.setText("");
                    return;
                }
                // hot is the first record because the list arrives most drawn first; cold starts
                // on the same record and is replaced only by a strictly larger draws-since, so
                // with since values 3, 7, 7 the first 7 wins.
                String[] hot = (String[]) records.get(0), cold = hot;
                float count = 0, since = 0;
                for (Object record : records) {
                    String[] ball = (String[]) record;
                    count += Integer.parseInt(ball[1]);
                    since += Integer.parseInt(ball[2]);
                    if (Integer.parseInt(ball[2]) > Integer.parseInt(cold[2])) cold = ball;
                }
                // The averages are floats: counts totalling 588 over 49 records give 12.0, the
                // value the later rows are coloured against.
                count /= records.size();
                since /= records.size();
                fragment.binding.tvStatOpen.setText(String.format(fragment.getString(R.string.lblStatOpen), hot[0], hot[1]));
                fragment.binding.tvStatUnOpenSince.setText(String.format(fragment.getString(R.string.lblStatUnOpenSince), cold[0], cold[2]));
                fragment.binding.tvAvgOpen.setText(String.format(fragment.getString(R.string.lblAvgOpen), count));
                fragment.binding.tvAvgUnopen.setText(String.format(fragment.getString(R.string.lblAvgUnopen), since));
                // The heading's cells are not digits, so hotCoolRow adds no ball and leaves the
                // text uncoloured.
                hotCoolRow(fragment, new String[]{fragment.getString(R.string.lblNumber), fragment.getString(R.string.lblTimesDrawn), fragment.getString(R.string.lblDrawsSince)}, count);
                for (Object record : records) hotCoolRow(fragment, (String[]) record, count);
                break;
            }
            case 7: {
                // Records: {odd, even, expected, actual, last draw or "-1"}.
                OddEvenFragment fragment = (OddEvenFragment) owner;
                if (fragment.mainActivity != null) fragment.mainActivity.setProgressVisible(false);
                if (fragment.binding == null) return;
                TableLayout table = fragment.binding.oddevenTable;
                table.removeAllViews();
                if (records == null) {
                    TableRow row = new TableRow(fragment.hostActivity);
                    row.addView(fragment.createLabel(fragment.noDataMessage));
                    table.addView(row);
                    return;
                }
                for (Object record : records) {
                    String[] split = (String[]) record;
                    int odd = Integer.parseInt(split[0]), even = Integer.parseInt(split[1]);
                    // The text joins each count and label with no space between: odd 4 and even 2
                    // give "4" + oddLabel + " 2" + evenLabel.
                    fragment.addRow(table, OddEvenFragment.propertyLabel, odd + OddEvenFragment.oddLabel + " " + even + OddEvenFragment.evenLabel);
                    TableRow row = new TableRow(fragment.hostActivity);
                    row.setGravity(Gravity.CENTER);
                    // Odd balls come first: with odd 4 and even 2, images 0 to 3 use oneKey and
                    // the odd label, and images 4 and 5 use tenKey and the even label.
                    for (int i = 0; i < odd + even; i++)
                        fragment.addBallImage(row, i < odd ? fragment.oneKey : fragment.tenKey, i < odd ? OddEvenFragment.oddLabel : OddEvenFragment.evenLabel);
                    table.addView(row);
                    fragment.addRow(table, OddEvenFragment.frequencyLabel, split[2]);
                    fragment.addRow(table, OddEvenFragment.actualFrequencyLabel, split[3]);
                    fragment.addRow(table, OddEvenFragment.lastOccurLabel, split[4]);
                }
                break;
            }
            case 8: {
                HistoryFragment fragment = (HistoryFragment) owner;
                if (fragment.mainActivity != null) fragment.mainActivity.setProgressVisible(false);
                if (fragment.binding == null) return;
                if (records == null) {
                    fragment.binding.tvHistoryTitle.setText(fragment.noDataMessage);
                    // A null adapter empties the list, so earlier draws are not left under the
                    // no-data title.
                    fragment.binding.lvHistoryList.setAdapter(null);
                    return;
                }
                // The feed lists the oldest draw first.
                if (!fragment.sortedAscending) Collections.reverse(records);
                String order = fragment.getString(fragment.inDrawOrder ? R.string.lblDrawOrder : R.string.lblSequenceOrder);
                // The title shows the number of draws listed and the order label chosen by
                // inDrawOrder.
                fragment.binding.tvHistoryTitle.setText(String.format(fragment.getString(R.string.history_title), records.size(), order));
                fragment.binding.lvHistoryList.setAdapter(new HistoryAdapter(fragment.myApp, records,
                        fragment.ballScale, fragment.ballFontSize, fragment.fontSizePx, fragment.showWeekday));
                break;
            }
            case 9: {
                LatestFragment fragment = (LatestFragment) owner;
                if (fragment.mainActivity != null) fragment.mainActivity.setProgressVisible(false);
                if (fragment.binding == null) return;
                fragment.binding.tlBallResultLunchtime.removeAllViews();
                fragment.binding.tlSeqBallResultLunchtime.removeAllViews();
                fragment.binding.tlBallResultTeatime.removeAllViews();
                fragment.binding.tlSeqBallResultTeatime.removeAllViews();
                if (records == null) {
                    fragment.binding.tvLatestDate.setText(fragment.noDataMessage);
                    return;
                }
                DrawRecord lunchtime = null, teatime = null;
                // Any period other than "teatime" counts as lunchtime, and with two records of one
                // period the later one in the list wins.
                for (Object record : records) {
                    if (((DrawRecord) record).period.equals("teatime")) teatime = (DrawRecord) record;
                    else lunchtime = (DrawRecord) record;
                }
                // The date comes from the first record, whatever its period.
                fragment.binding.tvLatestDate.setText(((DrawRecord) records.get(0)).drawDate);
                if (lunchtime != null) showDraw(fragment, lunchtime, fragment.binding.tlBallResultLunchtime, fragment.binding.tlSeqBallResultLunchtime);
                if (teatime != null) showDraw(fragment, teatime, fragment.binding.tlBallResultTeatime, fragment.binding.tlSeqBallResultTeatime);
                // Exactly one of the two panels shows: the teatime results when a teatime draw
                // exists, and the not-available panel otherwise.
                fragment.binding.llTeaTime.setVisibility(teatime != null ? View.VISIBLE : View.GONE);
                fragment.binding.llNotAvailable.setVisibility(teatime != null ? View.GONE : View.VISIBLE);
                break;
            }
        }
    }

    /**
     * A hot/cool row: the ball, the times drawn (red above the average, blue below) and the draws
     * since; a number of the last draw highlighted. A row of three non-numbers is the heading.
     */
    public static void hotCoolRow(HotCoolFragment fragment, String[] ball, float average) {
        TableRow row = new TableRow(fragment.activity);
        row.setGravity(Gravity.CENTER_VERTICAL);
        // A draws-since of "0" marks a number drawn in the latest draw.
        if (ball[2].equals("0")) row.setBackgroundColor(fragment.curBallColor);
        // Only all-digit text counts as a number, which is how the heading row is told apart.
        boolean number = ball[0].matches("\\d+");
        if (number) {
            // The number's ball, drawn once and cached.
            BitmapDrawable drawable = fragment.bitmapCache.get(ball[0]);
            if (drawable == null) {
                // decodeResource returns an immutable bitmap by default and Canvas needs a mutable
                // one, so the decoded ball is copied as mutable ARGB_8888 before the number is
                // drawn on it.
                Bitmap bitmap = BitmapFactory.decodeResource(fragment.getResources(), fragment.ballResolver.getDrawable(ball[0])).copy(Bitmap.Config.ARGB_8888, true);
                Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
                paint.setTypeface(Typeface.DEFAULT_BOLD);
                paint.setTextAlign(Paint.Align.CENTER);
                // A negative font size means half the ball.
                paint.setTextSize(fragment.ballFontSize < 0 ? Math.min(bitmap.getWidth(), bitmap.getHeight()) / 2 : fragment.ballFontSize);
                // ascent is negative and descent positive, so subtracting half their sum moves the
                // baseline down to centre the glyphs: ascent -36 and descent 10 give y = h/2 + 13.
                new Canvas(bitmap).drawText(ball[0], bitmap.getWidth() / 2f, bitmap.getHeight() / 2f - (paint.descent() + paint.ascent()) / 2, paint);
                drawable = new BitmapDrawable(fragment.getResources(), bitmap);
                // Drawn balls are cached per fragment by number text, so later rows and reloads
                // for the same number reuse the drawn ball.
                fragment.bitmapCache.put(ball[0], drawable);
            }
            ImageView image = new ImageView(fragment.activity);
            image.setImageDrawable(drawable);
            TableRow.LayoutParams params = new TableRow.LayoutParams(fragment.ballSize, fragment.ballSize);
            params.setMargins(0, fragment.analysisMargin, 0, fragment.analysisMargin);
            params.gravity = Gravity.CENTER;
            row.addView(image, params);
        }
        // Number rows start at column 1 because the ball image stands in for the number text; the
        // heading shows all three labels.
        for (int i = number ? 1 : 0; i < 3; i++) {
            TextView label = (TextView) fragment.inflater.inflate(R.layout.label_medium, fragment.container, false);
            label.setText(ball[i]);
            label.setGravity(Gravity.CENTER);
            // Only the times-drawn cell of number rows is coloured: with average 12.5, a count of
            // 15 turns red and 10 turns blue, and a count equal to the average keeps the default
            // colour.
            if (number && i == 1 && Float.parseFloat(ball[1]) != average)
                label.setTextColor(Float.parseFloat(ball[1]) > average ? fragment.redTextColor : fragment.blueTextColor);
            row.addView(label, new TableRow.LayoutParams(-2, -2));
        }
        fragment.binding.statTable.addView(row);
    }

    /** One row of six balls, "+" and the booster in the order drawn, and one in number order. */
    public static void showDraw(LatestFragment fragment, DrawRecord draw, TableLayout drawn, TableLayout sequence) {
        // Only the six main balls go in the list; ball7 is added separately, so the sort never
        // moves it.
        List<String> balls = new ArrayList<>(Arrays.asList(draw.ball1, draw.ball2, draw.ball3, draw.ball4, draw.ball5, draw.ball6));
        for (TableLayout table : new TableLayout[]{drawn, sequence}) {
            TableRow row = new TableRow(fragment.activity);
            row.setGravity(Gravity.CENTER);
            for (String ball : balls) fragment.addBallImage(row, ball);
            row.addView(fragment.createPlusView());
            fragment.addBallImage(row, draw.ball7);
            table.addView(row);
            // Sorting after the first row leaves the drawn table in draw order and gives the
            // sequence table ascending order; the numeric compare puts 3 before 12, where text
            // order would not.
            balls.sort(Comparator.comparingInt(Integer::parseInt));
        }
    }
}
