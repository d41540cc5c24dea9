/*
 * Reads the .acf file once in the constructor, through readAcf, into three series: the
 * autocorrelations and the upper and lower limits. The autocorrelations become the bar chart's own
 * dataset. The limits are added afterwards as dataset 1 with a line renderer of their own. If the
 * file cannot be read, a message is printed and the series stay empty, so the frame still opens
 * with an empty chart.
 */
package privorio;

import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.DatasetRenderingOrder;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.StandardXYBarPainter;
import org.jfree.chart.renderer.xy.XYBarRenderer;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

/**
 * Internal frame plotting the sample autocorrelations of the residuals from the .acf file as bars
 * by lag, with lines at plus and minus two standard errors.
 */
public class acfPlot extends JInternalFrame {

    /**
     * filename is a base path, and ".acf" is appended to it here. getTitle() in the chart title
     * returns the fixed frame title that super has just set.
     */
    public acfPlot(String seriesTitle, String filename) {
        super("Sample Autocorrelations of the Residuals");
        XYSeries acf = new XYSeries("ACF");
        XYSeries upper = new XYSeries("+2 SE");
        XYSeries lower = new XYSeries("-2 SE");
        readAcf(filename + ".acf", acf, upper, lower);
        // The false after "Lag" asks for a numeric rather than a date x axis, so lags plot as
        // plain numbers. The last three flags turn off the legend, turn on tooltips and turn off
        // URLs.
        JFreeChart chart = ChartFactory.createXYBarChart(getTitle() + " - " + seriesTitle,
                "Lag", false, "ACF", new XYSeriesCollection(acf), PlotOrientation.VERTICAL,
                false, true, false);
        XYPlot plot = (XYPlot) chart.getPlot();
        // The cast holds because createXYBarChart gives the plot an XYBarRenderer for dataset 0.
        XYBarRenderer bars = (XYBarRenderer) plot.getRenderer();
        bars.setBarPainter(new StandardXYBarPainter());
        bars.setShadowVisible(false);
        // A margin of 0.6 removes 60 percent of each bar's width, which leaves thin bars around
        // each lag.
        bars.setMargin(0.6);
        bars.setSeriesPaint(0, Color.blue);

        // The limits are a second dataset drawn as lines over the bars.
        XYSeriesCollection limits = new XYSeriesCollection(upper);
        limits.addSeries(lower);
        // Index 1 must match the renderer index set below; otherwise the limits would be drawn by
        // the plot's primary bar renderer.
        plot.setDataset(1, limits);
        XYLineAndShapeRenderer lines = new XYLineAndShapeRenderer(true, false);
        lines.setSeriesPaint(0, Color.red);
        lines.setSeriesPaint(1, Color.red);
        plot.setRenderer(1, lines);
        // FORWARD draws dataset 0 first and dataset 1 after it, so the red limits are painted on
        // top of the bars.
        plot.setDatasetRenderingOrder(DatasetRenderingOrder.FORWARD);

        ChartPanel panel = new ChartPanel(chart, true);
        panel.setPreferredSize(new Dimension(550, 350));
        panel.setMouseZoomable(true, false);
        this.setContentPane(panel);
    }

    /**
     * Each data row adds one point to each series: "3 0.12 0.08" gives acf (3, 0.12), upper (3,
     * 0.16) and lower (3, -0.16).
     */
    private void readAcf(String filename, XYSeries acf, XYSeries upper, XYSeries lower) {
        BufferedReader in = null;
        String str;
        try {
            File UserFile = new File(filename);
            FileInputStream fin = new FileInputStream(UserFile);
            BufferedInputStream bin = new BufferedInputStream(fin);
            in = new BufferedReader(new InputStreamReader(bin));
            // If the file has fewer than two lines, readLine returns null, and the loop below
            // reads nothing.
            in.readLine(); //skip first two
            in.readLine(); //skip first two
            while ((str = in.readLine()) != null) {
                // lag, autocorrelation, standard error; the Ljung-Box columns after them are not
                // plotted
                StringTokenizer st = new StringTokenizer(str);
                // A blank or short row is skipped.
                if (st.countTokens() < 3) continue;
                // A token that is not a number throws NumberFormatException, which is not an
                // IOException and so passes out of the constructor.
                int lag = Integer.parseInt(st.nextToken());
                acf.add(lag, Double.parseDouble(st.nextToken()));
                double se = Double.parseDouble(st.nextToken());
                upper.add(lag, 2.0 * se);
                lower.add(lag, -2.0 * se);
            }
        } catch (IOException e) {
            // A missing file raises FileNotFoundException, an IOException, so it ends up here with
            // the series empty; X12GraphsTest counts this message.
            System.out.println("You have a file read Error\n" + e.getMessage());
        } finally {
            // in stays null when opening the file failed, so there is nothing to close.
            if (in != null) {
                try {
                    in.close();
                } catch (IOException e) {
                    System.out.println(e.getMessage());
                }
            }
        }
    }
}
