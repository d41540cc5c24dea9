/*
 * Reads a text file of period keys and values, then shows them as a JFreeChart panel inside an
 * internal frame, with one subplot per month or per quarter. The constructor calls
 * readSeasonalFactors first. That call fills the shared arrays and year fields and sets isQuar
 * from the data. Only then does the constructor pick createCombinedChart or
 * createCombinedQuarterlyChart, both of which read those arrays in the period-grouped order the
 * reader leaves them in. Each subplot draws that period's values across the years beside a flat
 * line at their mean, and all subplots share one vertical axis. main wraps the frame in a JFrame
 * so it can run on its own.
 */
package privorio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYItemRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;

public class SeasonalFactors extends JInternalFrame {
    // variables to store data
    public int[] months;
    /**
     * Filled in the period-grouped order from readSeasonalFactors and parallel to seasFactValues,
     * as are months, which holds each record's month or quarter. SeriesLength holds their length.
     */
    public int[] years;
    public double[] seasFactValues;
    /**
     * Year of the first in-range record in file order, and lastYear that of the last; both stay 0
     * when no record falls in range, and both set the shared date axis span and the subtitle.
     */
    public int firstYear;
    public int lastYear;
    /**
     * Count of records read, including any whose period is outside 1 to 12; such records are left
     * out of the grouped arrays, so the trailing slots keep period 0 and the chart loops pass over
     * them.
     */
    public int SeriesLength;
    public String s_sf;
    /**
     * Subtitle text, rewritten by whichever chart method runs, as firstYear + " to " + lastYear.
     */
    String Title;
    /**
     * Starts as the caller's includeQuar but is replaced by the data check in readSeasonalFactors
     * whenever at least one record is read.
     */
    boolean isQuar;
    
    public SeasonalFactors(String title, String seriesName, String PATH,boolean includeQuar, String startDate, String endDate) {
        super(title);

        isQuar = includeQuar;
        // Records past the 700th matching one are not read.
        readSeasonalFactors(PATH, startDate, endDate, 700);   //maximum 700 records in a series
        // isQuar is read only after readSeasonalFactors, so the chart kind follows the file's
        // content rather than the constructor argument.
        JFreeChart chart;
        ChartPanel chartPanel;
        if (isQuar) {
            chart = createCombinedQuarterlyChart(seriesName);
            // The flags turn on the properties, save and print menu items and tool tips, and leave
            // zooming off.
            chartPanel = new ChartPanel(chart, true, true, true, false, true);

            chartPanel.setPreferredSize(new Dimension(550, 350));
            this.setContentPane(chartPanel);
        } else {
            chart = createCombinedChart(seriesName);
            chartPanel = new ChartPanel(chart, true, true, true, false, true);

            chartPanel.setPreferredSize(new Dimension(550, 350));
            this.setContentPane(chartPanel);
        }


    }
    //will read in the whole file of data and store it into the Seasonal Factors data varible
    public void readSeasonalFactors(String ioFile, String start, String end, int maxRecords) {
        // Reads ioFile, keeps records whose key lies between start and end, and fills years,
        // months, seasFactValues, SeriesLength, firstYear, lastYear and isQuar.
        int[] mon_array = new int[maxRecords];
        int[] year_array = new int[maxRecords];
        double[] sf_array = new double[maxRecords];
        BufferedReader br = null;
        int recs = 0;
        int start_ckey;
        int end_ckey;
        try {
            // Dots are removed so a bound like "1990.01" becomes the integer 199001 and compares
            // directly with keys such as 199307.
            start_ckey = Integer.parseInt(start.replace(".", ""));
            end_ckey = Integer.parseInt(end.replace(".", ""));
        } catch (Exception e) {
            System.out.println("Start and end dates of wrong type.");
            start_ckey = 0;
            end_ckey = 1000000000;
        }
        try {
            File file = new File(ioFile);
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            br = new BufferedReader(new InputStreamReader(bis));
            // The first two lines are dropped unread, whatever they hold, so data must begin on
            // the third line.
            br.readLine();
            br.readLine();
            String line;
            // The count test comes first, so no further line is read once maxRecords records are
            // kept.
            while (recs < maxRecords && (line = br.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(line);
                // A blank line, or one without a value, is skipped.
                if (tokenizer.countTokens() < 2) continue;
                // The key is parsed before the range test, so every non-blank line needs an
                // integer key even when it is out of range. A NumberFormatException is not caught
                // by the IOException handler and leaves the constructor, though the finally block
                // still closes the reader.
                String ckey = tokenizer.nextToken();
                int ckey_int = Integer.parseInt(ckey);
                if (ckey_int >= start_ckey && ckey_int <= end_ckey) {
                    // The first four characters are the year and the rest is the period: "199307"
                    // gives 1993 and 7, and "19932" gives 1993 and quarter 2.
                    year_array[recs] = Integer.parseInt(ckey.substring(0, 4));
                    mon_array[recs] = Integer.parseInt(ckey.substring(4));
                    // Only the second token is used; any further tokens on the line are ignored.
                    sf_array[recs] = Double.parseDouble(tokenizer.nextToken());
                    recs += 1;
                }
            }
            // These are taken in file order, so the file must run chronologically. With no record
            // in range both stay 0 and the chart is empty.
            if (recs > 0) {
                firstYear = year_array[0];
                lastYear = year_array[recs - 1];
            }
        } catch (IOException e) {
            // After a read error the method still goes on and builds the arrays from the records
            // read before the failure.
            System.out.println("You have a file read Error\n" + e.getMessage());
        } finally {
            if (br != null) {
                try {
                    br.close();
                } catch (IOException ex) {
                    System.out.println(ex.getMessage());
                }
            }
        }
        // The grouping pass is stable. File order (Jan 1990, Feb 1990, Jan 1991, Feb 1991) becomes
        // Jan 1990, Jan 1991, Feb 1990, Feb 1991, so within each period the years keep file order.
        SeriesLength = recs;
        seasFactValues = new double[recs];
        years = new int[recs];
        months = new int[recs];
        int val = 0;
        //	 1=jan, 2=feb, for sorting purposes
        for (int dm = 1; dm <= 12; dm++) {
            for (int n = 0; n < recs; n++) {
                if (mon_array[n] == dm) {
                    seasFactValues[val] = sf_array[n];
                    years[val] = year_array[n];
                    months[val] = mon_array[n];
                    val++;
                }
            }
        }
        // a period 5 among the first records means the data is monthly; with no record the
        // caller's includeQuar stands
        if (recs > 0) isQuar = true;
        // Only the first 13 raw slots are checked, in file order. Slots never filled are 0, so
        // with fewer records only the real ones count. Any 13 consecutive months include a May: a
        // run starting in June goes 6 through 12, then 1 through 6. Quarterly keys run 1 to 4, so
        // they never set the flag false.
        for (int r = 0; r < 13; r++) {
            if (mon_array[r] == 5) {
                isQuar = false;
            }
        }
    }
 
    
    //This method will take the monthly chart of the plain text file and made 
    // a JFreeChart plot with two series at each month. One series is the 
    //actual SF values in that exact month for all years. The second series
    //is the mean for that series. 
    private JFreeChart createCombinedChart(String label) {
        // Expects months, years and seasFactValues in the period-grouped order built by
        // readSeasonalFactors.
        TimeSeriesCollection jcol = new TimeSeriesCollection();
        TimeSeriesCollection fcol = new TimeSeriesCollection();
        TimeSeriesCollection mcol = new TimeSeriesCollection();
        TimeSeriesCollection acol = new TimeSeriesCollection();
        TimeSeriesCollection maycol = new TimeSeriesCollection();
        TimeSeriesCollection jucol = new TimeSeriesCollection();
        TimeSeriesCollection jlcol = new TimeSeriesCollection();
        TimeSeriesCollection aucol = new TimeSeriesCollection();
        TimeSeriesCollection secol = new TimeSeriesCollection();
        TimeSeriesCollection occol = new TimeSeriesCollection();
        TimeSeriesCollection novcol = new TimeSeriesCollection();
        TimeSeriesCollection decol = new TimeSeriesCollection();
        TimeSeries jan = new TimeSeries("Jan", Year.class);
        TimeSeries feb = new TimeSeries("Feb", Year.class);
        TimeSeries mar = new TimeSeries("Mar", Year.class);
        TimeSeries apr = new TimeSeries("Apr", Year.class);
        TimeSeries may = new TimeSeries("May", Year.class);
        TimeSeries jun = new TimeSeries("Jun", Year.class);
        TimeSeries jul = new TimeSeries("Jul", Year.class);
        TimeSeries aug = new TimeSeries("Aug", Year.class);
        TimeSeries sep = new TimeSeries("Sep", Year.class);
        TimeSeries oct = new TimeSeries("Oct", Year.class);
        TimeSeries nov = new TimeSeries("Nov", Year.class);
        TimeSeries dec = new TimeSeries("Dec", Year.class);
        // The mean series first receive the real values, so they carry the same years. Their
        // values are overwritten with the average after the loop.
        TimeSeries jan_mean = new TimeSeries("Jan", Year.class);
        TimeSeries feb_mean = new TimeSeries("Feb", Year.class);
        TimeSeries mar_mean = new TimeSeries("Mar", Year.class);
        TimeSeries apr_mean = new TimeSeries("Apr", Year.class);
        TimeSeries may_mean = new TimeSeries("May", Year.class);
        TimeSeries jun_mean = new TimeSeries("Jun", Year.class);
        TimeSeries jl_mean = new TimeSeries("Jul", Year.class);
        TimeSeries aug_mean = new TimeSeries("Aug", Year.class);
        TimeSeries sep_mean = new TimeSeries("Sep", Year.class);
        TimeSeries oct_mean = new TimeSeries("Oct", Year.class);
        TimeSeries nov_mean = new TimeSeries("Nov", Year.class);
        TimeSeries dec_mean = new TimeSeries("Dec", Year.class);
        double j_val_tot = 0;
        double f_val_tot = 0;
        double m_val_tot = 0;
        double a_val_tot = 0;
        double may_val_tot = 0;
        double jun_val_tot = 0;
        double jl_val_tot = 0;
        double au_val_tot = 0;
        double s_val_tot = 0;
        double o_val_tot = 0;
        double n_val_tot = 0;
        double d_val_tot = 0;
        int jval_ct = 0;
        int fval_ct = 0;
        int mval_ct = 0;
        int aval_ct = 0;
        int mayval_ct = 0;
        int junval_ct = 0;
        int jlval_ct = 0;
        int auval_ct = 0;
        int sval_ct = 0;
        int oval_ct = 0;
        int nval_ct = 0;
        int dval_ct = 0;
        // Month of the block being filled. It only moves forward, one step at a time.
        int dm = 1;
        // This for loop adds data to the TimeSeries sets
        for (int i = 0; i < SeriesLength; i++) {
            // The grouped arrays run month by month, so a record of a later month starts the next
            // month's block. Within a block, years must rise strictly, because a repeated year makes
            // TimeSeries.add throw.
            if (months[i] == dm) {
                switch (dm) {
                    case 1: {
                        jan.add(new Year(years[i]), seasFactValues[i]);
                        jan_mean.add(new Year(years[i]), seasFactValues[i]);
                        j_val_tot = (j_val_tot + seasFactValues[i]);
                        jval_ct += 1;
                        break;
                    }
                    case 2: {
                        feb.add(new Year(years[i]), seasFactValues[i]);
                        feb_mean.add(new Year(years[i]), seasFactValues[i]);
                        f_val_tot = (f_val_tot + seasFactValues[i]);
                        fval_ct += 1;
                        break;
                    }
                    case 3: {
                        mar.add(new Year(years[i]), seasFactValues[i]);
                        mar_mean.add(new Year(years[i]), seasFactValues[i]);
                        m_val_tot = (m_val_tot + seasFactValues[i]);
                        mval_ct += 1;
                        break;
                    }
                    case 4: {
                        apr.add(new Year(years[i]), seasFactValues[i]);
                        apr_mean.add(new Year(years[i]), seasFactValues[i]);
                        a_val_tot = (a_val_tot + seasFactValues[i]);
                        aval_ct += 1;
                        break;
                    }
                    case 5: {
                        may.add(new Year(years[i]), seasFactValues[i]);
                        may_mean.add(new Year(years[i]), seasFactValues[i]);
                        may_val_tot = (may_val_tot + seasFactValues[i]);
                        mayval_ct += 1;
                        break;
                    }
                    case 6: {
                        jun.add(new Year(years[i]), seasFactValues[i]);
                        jun_mean.add(new Year(years[i]), seasFactValues[i]);
                        jun_val_tot = (jun_val_tot + seasFactValues[i]);
                        junval_ct += 1;
                        break;
                    }
                    case 7: {
                        jul.add(new Year(years[i]), seasFactValues[i]);
                        jl_mean.add(new Year(years[i]), seasFactValues[i]);
                        jl_val_tot = (jl_val_tot + seasFactValues[i]);
                        jlval_ct += 1;
                        break;
                    }
                    case 8: {
                        aug.add(new Year(years[i]), seasFactValues[i]);
                        aug_mean.add(new Year(years[i]), seasFactValues[i]);
                        au_val_tot = (au_val_tot + seasFactValues[i]);
                        auval_ct += 1;
                        break;
                    }
                    case 9: {
                        sep.add(new Year(years[i]), seasFactValues[i]);
                        sep_mean.add(new Year(years[i]), seasFactValues[i]);
                        s_val_tot = (s_val_tot + seasFactValues[i]);
                        sval_ct += 1;
                        break;
                    }
                    case 10: {
                        oct.add(new Year(years[i]), seasFactValues[i]);
                        oct_mean.add(new Year(years[i]), seasFactValues[i]);
                        o_val_tot = (o_val_tot + seasFactValues[i]);
                        oval_ct += 1;
                        break;
                    }
                    case 11: {
                        nov.add(new Year(years[i]), seasFactValues[i]);
                        nov_mean.add(new Year(years[i]), seasFactValues[i]);
                        n_val_tot = (n_val_tot + seasFactValues[i]);
                        nval_ct += 1;
                        break;
                    }
                    case 12: {
                        dec.add(new Year(years[i]), seasFactValues[i]);
                        dec_mean.add(new Year(years[i]), seasFactValues[i]);
                        d_val_tot = (d_val_tot + seasFactValues[i]);
                        dval_ct += 1;
                        break;
                    }
                }
            } else if (months[i] > dm) {
                // month went up: next month begins, reprocess this record
                dm += 1;
                // Together with the loop's i++, this reads the same record again under the next
                // month.
                i += -1;
            }
        }
        //The rest of this serves to fill in the series with the mean values
        for (int mc = 0; mc < jval_ct; mc++) {
            jan_mean.update(mc, j_val_tot / jval_ct);
        }
        for (int mc = 0; mc < fval_ct; mc++) {
            feb_mean.update(mc, f_val_tot / fval_ct);
        }
        for (int mc = 0; mc < mval_ct; mc++) {
            mar_mean.update(mc, m_val_tot / mval_ct);
        }
        for (int mc = 0; mc < aval_ct; mc++) {
            apr_mean.update(mc, a_val_tot / aval_ct);
        }
        for (int mc = 0; mc < mayval_ct; mc++) {
            may_mean.update(mc, may_val_tot / mayval_ct);
        }
        for (int mc = 0; mc < junval_ct; mc++) {
            jun_mean.update(mc, jun_val_tot / junval_ct);
        }
        for (int mc = 0; mc < jlval_ct; mc++) {
            jl_mean.update(mc, jl_val_tot / jlval_ct);
        }
        for (int mc = 0; mc < auval_ct; mc++) {
            aug_mean.update(mc, au_val_tot / auval_ct);
        }
        for (int mc = 0; mc < sval_ct; mc++) {
            sep_mean.update(mc, s_val_tot / sval_ct);
        }
        for (int mc = 0; mc < oval_ct; mc++) {
            oct_mean.update(mc, o_val_tot / oval_ct);
        }
        for (int mc = 0; mc < nval_ct; mc++) {
            nov_mean.update(mc, n_val_tot / nval_ct);
        }
        for (int mc = 0; mc < dval_ct; mc++) {
            dec_mean.update(mc, d_val_tot / dval_ct);
        }
//All of the data has been addeed to the 24 series sets sorted by month and mean
        //To begin the plotting the data sets must be added to the JFree Chart libraries
        jcol.addSeries(jan);
        jcol.addSeries(jan_mean);
        fcol.addSeries(feb);
        fcol.addSeries(feb_mean);
        mcol.addSeries(mar);
        mcol.addSeries(mar_mean);
        acol.addSeries(apr);
        acol.addSeries(apr_mean);
        maycol.addSeries(may);
        maycol.addSeries(may_mean);
        jucol.addSeries(jun);
        jucol.addSeries(jun_mean);
        jlcol.addSeries(jul);
        jlcol.addSeries(jl_mean);
        aucol.addSeries(aug);
        aucol.addSeries(aug_mean);
        secol.addSeries(sep);
        secol.addSeries(sep_mean);
        occol.addSeries(oct);
        occol.addSeries(oct_mean);
        novcol.addSeries(nov);
        novcol.addSeries(nov_mean);
        decol.addSeries(dec);
        decol.addSeries(dec_mean);
//NumberAxis -> This is the range axis which determines the units shown on the vertical axis
        final NumberAxis rangeAxis = new NumberAxis("Value");
        // The vertical scale fits the data instead of being stretched down to include 0.
        rangeAxis.setAutoRangeIncludesZero(false);
        // The mean tool tip shows only the y value ({2}), so its date format has no effect on the
        // text.
        StandardXYToolTipGenerator ttg_mean = new StandardXYToolTipGenerator(
                "Monthly Mean: {2}",
                new SimpleDateFormat("MMM-yyyy"), new DecimalFormat("#,##0.###"));
        // {1} is the x value in the "yyyy" format and {2} the y value, giving text such as "1993,
        // 1.023".
        StandardXYToolTipGenerator ttg = new StandardXYToolTipGenerator(
                "{1}, {2}",
                new SimpleDateFormat("yyyy"), new DecimalFormat("#,##0.###"));
        // One renderer is shared by all twelve subplots, so every subplot paints series 0 blue and
        // series 1 pink.
        StandardXYItemRenderer renderer = new StandardXYItemRenderer();
        renderer.setSeriesPaint(0, Color.blue);
        renderer.setSeriesPaint(1, Color.pink);
        // add tool tips to the renderer...
        renderer.setSeriesToolTipGenerator(0, ttg);
        renderer.setSeriesToolTipGenerator(1, ttg_mean);
// INITIALISE THE COMBINED PLOT, WHICH CONTAINS 12 SEPARATE SUBPLOTS SHARING ONE RANGE (VERTICAL) AXIS
        final CombinedRangeXYPlot plot = new CombinedRangeXYPlot(rangeAxis);
        plot.setGap(0.0);

//Begin making a new plot by determing the domain axis
        Calendar c = Calendar.getInstance();
        // Month 0 is January. With firstYear 1990 and lastYear 1995 the axis runs from 1 Jan 1989
        // to 1 Jan 1996, which leaves empty space before the first point and after the last. Only
        // the date fields are set, so the time of day stays the current one.
        c.set(firstYear - 1, 0, 1);
        Date min = c.getTime();
        c.set(lastYear + 1, 0, 1);
        Date max = c.getTime();
        // Each subplot gets its own DateAxis over the same min and max. Its label names the month,
        // and its tick labels are hidden because the panels are narrow.
        final DateAxis domainAxis = new DateAxis("Jan");
        domainAxis.setTickLabelsVisible(false);
        domainAxis.setRange(min, max);
        // The range axis is null because the combined plot supplies the shared one.
        final XYPlot subplot = new XYPlot(jcol, domainAxis, null, renderer);
        subplot.setDomainGridlinesVisible(false);
        // A weight of 1 for each subplot gives all twelve panels equal width, laid out left to
        // right in the order they are added.
        plot.add(subplot, 1);
// Feb
        final DateAxis f_domainAxis = new DateAxis("Feb");
        f_domainAxis.setTickLabelsVisible(false);
        f_domainAxis.setRange(min, max);
        final XYPlot f_subplot = new XYPlot(fcol, f_domainAxis, null, renderer);
        f_subplot.setDomainGridlinesVisible(false);
        plot.add(f_subplot, 1);
// Mar
        final DateAxis m_domainAxis = new DateAxis("Mar");
        m_domainAxis.setTickLabelsVisible(false);
        m_domainAxis.setRange(min, max);
        final XYPlot m_subplot = new XYPlot(mcol, m_domainAxis, null, renderer);
        m_subplot.setDomainGridlinesVisible(false);
        plot.add(m_subplot, 1);
// Apr
        final DateAxis a_domainAxis = new DateAxis("Apr");
        a_domainAxis.setTickLabelsVisible(false);
        a_domainAxis.setRange(min, max);
        final XYPlot a_subplot = new XYPlot(acol, a_domainAxis, null, renderer);
        a_subplot.setDomainGridlinesVisible(false);
        plot.add(a_subplot, 1);
// May
        final DateAxis may_domainAxis = new DateAxis("May");
        may_domainAxis.setTickLabelsVisible(false);
        may_domainAxis.setRange(min, max);
        final XYPlot may_subplot = new XYPlot(maycol, may_domainAxis, null, renderer);
        may_subplot.setDomainGridlinesVisible(false);
        plot.add(may_subplot, 1);
//Jun
        final DateAxis jun_domainAxis = new DateAxis("Jun");
        jun_domainAxis.setTickLabelsVisible(false);
        jun_domainAxis.setRange(min, max);
        final XYPlot jun_subplot = new XYPlot(jucol, jun_domainAxis, null, renderer);
        jun_subplot.setDomainGridlinesVisible(false);
        plot.add(jun_subplot, 1);
//Jul
        final DateAxis jul_domainAxis = new DateAxis("Jul");
        jul_domainAxis.setTickLabelsVisible(false);
        jul_domainAxis.setRange(min, max);
        final XYPlot jul_subplot = new XYPlot(jlcol, jul_domainAxis, null, renderer);
        jul_subplot.setDomainGridlinesVisible(false);
        plot.add(jul_subplot, 1);
// Aug
        final DateAxis au_domainAxis = new DateAxis("Aug");
        au_domainAxis.setTickLabelsVisible(false);
        au_domainAxis.setRange(min, max);
        final XYPlot au_subplot = new XYPlot(aucol, au_domainAxis, null, renderer);
        au_subplot.setDomainGridlinesVisible(false);
        plot.add(au_subplot, 1);
//Sep
        final DateAxis s_domainAxis = new DateAxis("Sep");
        s_domainAxis.setTickLabelsVisible(false);
        s_domainAxis.setRange(min, max);
        final XYPlot s_subplot = new XYPlot(secol, s_domainAxis, null, renderer);
        s_subplot.setDomainGridlinesVisible(false);
        plot.add(s_subplot, 1);
//Oct
        final DateAxis o_domainAxis = new DateAxis("Oct");
        o_domainAxis.setTickLabelsVisible(false);
        o_domainAxis.setRange(min, max);
        final XYPlot o_subplot = new XYPlot(occol, o_domainAxis, null, renderer);
        o_subplot.setDomainGridlinesVisible(false);
        plot.add(o_subplot, 1);
//Nov
        final DateAxis n_domainAxis = new DateAxis("Nov");
        n_domainAxis.setTickLabelsVisible(false);
        n_domainAxis.setRange(min, max);
        final XYPlot n_subplot = new XYPlot(novcol, n_domainAxis, null, renderer);
        n_subplot.setDomainGridlinesVisible(false);
        plot.add(n_subplot, 1);
//Dec
        final DateAxis d_domainAxis = new DateAxis("Dec");
        d_domainAxis.setTickLabelsVisible(false);
        d_domainAxis.setRange(min, max);
        final XYPlot d_subplot = new XYPlot(decol, d_domainAxis, null, renderer);
        d_subplot.setDomainGridlinesVisible(false);
        plot.add(d_subplot, 1);
//Generate the graphic
        final JFreeChart chart = new JFreeChart(
                "Seasonal Factors by Month - " + label,
            JFreeChart.DEFAULT_TITLE_FONT,
            plot,
            false);
        // With no in-range records this reads "0 to 0".
        this.Title = firstYear + " to " + lastYear;        
        chart.addSubtitle(new TextTitle(this.Title, new Font("SansSerif", 0, 12)));

        return chart;
    }
    //The quarterly plot has two series for each quarter: the SF values for all years and their mean
    private JFreeChart createCombinedQuarterlyChart(String label) {
        // Uses the same layout as the monthly chart with four collections, each holding the values
        // series at index 0 and the mean series at index 1.
        TimeSeriesCollection q1col = new TimeSeriesCollection();
        TimeSeriesCollection q2col = new TimeSeriesCollection();
        TimeSeriesCollection q3col = new TimeSeriesCollection();
        TimeSeriesCollection q4col = new TimeSeriesCollection();
        TimeSeries q1 = new TimeSeries("Q1", Year.class);
        TimeSeries q2 = new TimeSeries("Q2", Year.class);
        TimeSeries q3 = new TimeSeries("Q3", Year.class);
        TimeSeries q4 = new TimeSeries("Q4", Year.class);
        TimeSeries q1_mean = new TimeSeries("Q1", Year.class);
        TimeSeries q2_mean = new TimeSeries("Q2", Year.class);
        TimeSeries q3_mean = new TimeSeries("Q3", Year.class);
        TimeSeries q4_mean = new TimeSeries("Q4", Year.class);
        double q1_val_tot = 0;
        double q2_val_tot = 0;
        double q3_val_tot = 0;
        double q4_val_tot = 0;
        int q1val_ct = 0;
        int q2val_ct = 0;
        int q3val_ct = 0;
        int q4val_ct = 0;
        // Quarter of the block being filled. Like dm in the monthly chart, it only moves forward,
        // one step per retry.
        int q = 1;
// This for loop adds data to the TimeSeries sets
        for (int i = 0; i < SeriesLength; i++) {
            // This uses the same block detection as the monthly chart: a record of a later quarter
            // starts the next quarter's block.
            if (months[i] == q) {
                switch (q) {
                    case 1: {
                        q1.add(new Year(years[i]), seasFactValues[i]);
                        q1_mean.add(new Year(years[i]), seasFactValues[i]);
                        q1_val_tot = (q1_val_tot + seasFactValues[i]);
                        q1val_ct += 1;
                        break;
                    }
                    case 2: {
                        q2.add(new Year(years[i]), seasFactValues[i]);
                        q2_mean.add(new Year(years[i]), seasFactValues[i]);
                        q2_val_tot = (q2_val_tot + seasFactValues[i]);
                        q2val_ct += 1;
                        break;
                    }
                    case 3: {
                        q3.add(new Year(years[i]), seasFactValues[i]);
                        q3_mean.add(new Year(years[i]), seasFactValues[i]);
                        q3_val_tot = (q3_val_tot + seasFactValues[i]);
                        q3val_ct += 1;
                        break;
                    }
                    case 4: {
                        q4.add(new Year(years[i]), seasFactValues[i]);
                        q4_mean.add(new Year(years[i]), seasFactValues[i]);
                        q4_val_tot = (q4_val_tot + seasFactValues[i]);
                        q4val_ct += 1;
                        break;
                    }
                }
            } else if (months[i] > q) {
                // quarter went up: next quarter begins, reprocess this record
                q += 1;
                // Undoes the loop's i++ so the same record is checked against the next quarter.
                i += -1;
            }
        }
        // Each mean series is overwritten item by item with its quarter's total divided by its
        // count. For example, values 0.9 and 1.1 give 1.0 at both years; an empty quarter skips
        // the loop.
        for (int mc = 0; mc < q1val_ct; mc++) {
            q1_mean.update(mc, q1_val_tot / q1val_ct);
        }
        for (int mc = 0; mc < q2val_ct; mc++) {
            q2_mean.update(mc, q2_val_tot / q2val_ct);
        }
        for (int mc = 0; mc < q3val_ct; mc++) {
            q3_mean.update(mc, q3_val_tot / q3val_ct);
        }
        for (int mc = 0; mc < q4val_ct; mc++) {
            q4_mean.update(mc, q4_val_tot / q4val_ct);
        }

//All of the data has been addeed to the 8 series sets sorted by quarter and mean
        //To begin the plotting the data sets must be added to the JFree Chart libraries
        q1col.addSeries(q1);
        q1col.addSeries(q1_mean);
        q2col.addSeries(q2);
        q2col.addSeries(q2_mean);
        q3col.addSeries(q3);
        q3col.addSeries(q3_mean);
        q4col.addSeries(q4);
        q4col.addSeries(q4_mean);
//NumberAxis -> This is the range axis which determines the units shown on the vertical axis
        final NumberAxis rangeAxis = new NumberAxis("Value");
        rangeAxis.setAutoRangeIncludesZero(false);
        // Only {2} appears in the mean pattern, so the date format is not used in its text.
        StandardXYToolTipGenerator ttg_mean = new StandardXYToolTipGenerator(
                "Quarterly Mean: {2}",
                new SimpleDateFormat("MMM-yyyy"), new DecimalFormat("#,##0.###"));
        StandardXYToolTipGenerator ttg = new StandardXYToolTipGenerator(
                "{1}, {2}",
                new SimpleDateFormat("yyyy"), new DecimalFormat("#,##0.###"));
        StandardXYItemRenderer renderer = new StandardXYItemRenderer();
        renderer.setSeriesPaint(0, Color.blue);
        renderer.setSeriesPaint(1, Color.pink);
        // add tool tips to the renderer...
        renderer.setSeriesToolTipGenerator(0, ttg);
        renderer.setSeriesToolTipGenerator(1, ttg_mean);
// INITIALISE THE COMBINED PLOT, WHICH CONTAINS 4 SEPARATE SUBPLOTS SHARING ONE RANGE (VERTICAL) AXIS
        final CombinedRangeXYPlot plot = new CombinedRangeXYPlot(rangeAxis);
        plot.setGap(0.0);
//Q1
        Calendar c = Calendar.getInstance();
        // Uses the same span as the monthly chart: 1 Jan of the year before firstYear to 1 Jan of
        // the year after lastYear.
        c.set(firstYear - 1, 0, 1);
        Date min = c.getTime();
        c.set(lastYear + 1, 0, 1);
        Date max = c.getTime();
        final DateAxis domainAxis = new DateAxis("Q1");
        domainAxis.setTickLabelsVisible(false);
        domainAxis.setRange(min, max);
        // The range axis is null because the combined plot supplies the shared one.
        final XYPlot q1subplot = new XYPlot(q1col, domainAxis, null, renderer);
        q1subplot.setDomainGridlinesVisible(false);
        plot.add(q1subplot, 1);
//Q2
        final DateAxis q2_domainAxis = new DateAxis("Q2");
        q2_domainAxis.setTickLabelsVisible(false);
        q2_domainAxis.setRange(min, max);
        final XYPlot q2_subplot = new XYPlot(q2col, q2_domainAxis, null, renderer);
        q2_subplot.setDomainGridlinesVisible(false);
        plot.add(q2_subplot, 1);
//Q3
        final DateAxis q3_domainAxis = new DateAxis("Q3");
        q3_domainAxis.setTickLabelsVisible(false);
        q3_domainAxis.setRange(min, max);
        final XYPlot q3_subplot = new XYPlot(q3col, q3_domainAxis, null, renderer);
        q3_subplot.setDomainGridlinesVisible(false);
        plot.add(q3_subplot, 1);
//Q4
        final DateAxis q4_domainAxis = new DateAxis("Q4");
        q4_domainAxis.setTickLabelsVisible(false);
        q4_domainAxis.setRange(min, max);
        final XYPlot q4_subplot = new XYPlot(q4col, q4_domainAxis, null, renderer);
        q4_subplot.setDomainGridlinesVisible(false);
        plot.add(q4_subplot, 1);
//Generate the graphic
        final JFreeChart chart = new JFreeChart(
                "Seasonal Factors by Quarter - " + label,
            JFreeChart.DEFAULT_TITLE_FONT,
            plot,
            false);
        // Overwrites the subtitle field in the same way as the monthly chart.
        this.Title = firstYear + " to " + lastYear;
        chart.addSubtitle(new TextTitle(this.Title, new Font("SansSerif", 0, 12)));

        return chart;

    }


    public static void main(String[] args) {
        // args[1] is the name used in the chart title, args[2] the file path, and args[3] and
        // args[4] the start and end bounds.
        String inp_file = args[2];
        // The true passed here is replaced by the data check once any record is read. The frame
        // title stays "by Month" even when the chart is quarterly.
        SeasonalFactors sf = new SeasonalFactors("Seasonal Factors by Month", args[1], inp_file, true,args[3],args[4]);
        // The internal frame is shown in a window of its own.
        JFrame frame = new JFrame(sf.getTitle());
        // Closing the window exits the program.
        frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
        frame.add(sf);
        // An internal frame is hidden until made visible, so without this call the outer window
        // would show nothing.
        sf.setVisible(true);
        frame.pack();
        frame.setVisible(true);
    }
}
