package privorio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.geom.Ellipse2D;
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

import javax.swing.JInternalFrame;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.DateAxis;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.time.Year;

/**
 * Internal frame that plots, with one subplot per month or quarter, the seasonal factors (.d10) of
 * each year as a line, the SI ratios (.d8) as points and the replacement SI ratios (.d9) as red
 * points.
 */
public class SeasonalFactorsSI extends JInternalFrame {
    /**
     * The smallest and largest year read. They set the shared axis span and the subtitle.
     */
    int firstYear;
    int lastYear;

    public SeasonalFactorsSI(String title, String seriesName, String PATH, boolean isQuar) {
        super(title);
        String[] periods;
        if (isQuar) {
            periods = new String[] {"Q1", "Q2", "Q3", "Q4"};
        } else {
            periods = new String[] {"Jan", "Feb", "Mar", "Apr", "May", "Jun",
                                    "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};
        }
        // Per period, by year: the seasonal factors, the SI ratios and the replacement SI ratios.
        // Each subplot's collection holds them as series 0, 1 and 2.
        TimeSeries[] sf = new TimeSeries[periods.length];
        TimeSeries[] si = new TimeSeries[periods.length];
        TimeSeries[] rsi = new TimeSeries[periods.length];
        for (int p = 0; p < periods.length; p++) {
            sf[p] = new TimeSeries(periods[p] + " Seasonal Factors", Year.class);
            si[p] = new TimeSeries(periods[p] + " SI Ratios", Year.class);
            rsi[p] = new TimeSeries(periods[p] + " Replacement SI Ratios", Year.class);
        }
        readSeries(PATH + ".d10", sf);
        readSeries(PATH + ".d8", si);
        readSeries(PATH + ".d9", rsi);

        final NumberAxis rangeAxis = new NumberAxis("Value");
        rangeAxis.setAutoRangeIncludesZero(false);
        final CombinedRangeXYPlot plot = new CombinedRangeXYPlot(rangeAxis);
        plot.setGap(0.0);

        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setSeriesShapesVisible(0, false);
        renderer.setSeriesLinesVisible(1, false);
        renderer.setSeriesLinesVisible(2, false);
        renderer.setSeriesShape(1, new Ellipse2D.Double(-2.5, -2.5, 5.0, 5.0));
        renderer.setSeriesShape(2, new Ellipse2D.Double(-2.5, -2.5, 5.0, 5.0));
        renderer.setSeriesPaint(0, Color.blue);
        renderer.setSeriesPaint(1, Color.darkGray);
        renderer.setSeriesPaint(2, Color.red);
        renderer.setBaseToolTipGenerator(new StandardXYToolTipGenerator("{1}, {2}",
                new SimpleDateFormat("yyyy"), new DecimalFormat("#,##0.###")));

        // As in SeasonalFactors, every subplot spans 1 January of the year before the first year
        // to 1 January of the year after the last, so years line up across periods.
        Calendar c = Calendar.getInstance();
        c.set(firstYear - 1, 0, 1);
        Date min = c.getTime();
        c.set(lastYear + 1, 0, 1);
        Date max = c.getTime();
        for (int p = 0; p < periods.length; p++) {
            TimeSeriesCollection col = new TimeSeriesCollection(sf[p]);
            col.addSeries(si[p]);
            col.addSeries(rsi[p]);
            final DateAxis domainAxis = new DateAxis(periods[p]);
            domainAxis.setTickLabelsVisible(false);
            domainAxis.setRange(min, max);
            final XYPlot subplot = new XYPlot(col, domainAxis, null, renderer);
            subplot.setDomainGridlinesVisible(false);
            plot.add(subplot, 1);
        }

        final JFreeChart chart = new JFreeChart(title + " - " + seriesName,
                JFreeChart.DEFAULT_TITLE_FONT, plot, false);
        chart.addSubtitle(new TextTitle(firstYear + " to " + lastYear,
                new Font("SansSerif", 0, 12)));
        ChartPanel chartPanel = new ChartPanel(chart, true, true, true, false, true);
        chartPanel.setPreferredSize(new Dimension(550, 350));
        this.setContentPane(chartPanel);
    }

    /**
     * Adds each row of the file to the series of its period: "199003 0.98" adds 0.98 for the year
     * 1990 to byPeriod[2].
     */
    private void readSeries(String filename, TimeSeries[] byPeriod) {
        BufferedReader br = null;
        try {
            File file = new File(filename);
            FileInputStream fis = new FileInputStream(file);
            BufferedInputStream bis = new BufferedInputStream(fis);
            br = new BufferedReader(new InputStreamReader(bis));
            // The first two lines are a header and are skipped.
            br.readLine();
            br.readLine();
            String line;
            while ((line = br.readLine()) != null) {
                StringTokenizer tokenizer = new StringTokenizer(line);
                // A blank line, or one without a value, is skipped.
                if (tokenizer.countTokens() < 2) continue;
                String ckey = tokenizer.nextToken();
                int year = Integer.parseInt(ckey.substring(0, 4));
                int period = Integer.parseInt(ckey.substring(4));
                byPeriod[period - 1].add(new Year(year),
                        Double.parseDouble(tokenizer.nextToken()));
                if (firstYear == 0 || year < firstYear) {
                    firstYear = year;
                }
                if (year > lastYear) {
                    lastYear = year;
                }
            }
        } catch (IOException e) {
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
    }
}
