package privorio;

import java.awt.BasicStroke;
import java.awt.Color;
import java.awt.Dimension;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.text.DecimalFormat;
import java.util.StringTokenizer;

import javax.swing.JInternalFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;
import org.jfree.ui.RectangleAnchor;
import org.jfree.ui.TextAnchor;

/**
 * Internal frame plotting one spectrum file over frequency. Vertical markers stand at the seasonal
 * frequencies and, for monthly data, at the trading day frequencies; the ones whose codes are in
 * the peak list are drawn red and labelled with their code.
 */
public class spectrumPlot extends JInternalFrame {

    public spectrumPlot(String title, String seriesTitle, String filename, boolean quarterly,
                        String peakCodes) {
        super(title);
        XYSeries s1 = new XYSeries(title);
        readSpectrum(filename, s1);
        JFreeChart chart = ChartFactory.createXYLineChart(title + " - " + seriesTitle,
                "Frequency", "Decibels", new XYSeriesCollection(s1), PlotOrientation.VERTICAL,
                false, true, false);
        XYPlot plot = (XYPlot) chart.getPlot();
        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        rangeAxis.setAutoRangeIncludesZero(false);

        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setBaseShapesVisible(false);
        renderer.setSeriesStroke(0, new BasicStroke(1.0f));
        renderer.setPaint(Color.blue);
        renderer.setToolTipGenerator(new StandardXYToolTipGenerator("{1},  {2}",
                new DecimalFormat("0.000"), new DecimalFormat("#,##0.##")));
        plot.setRenderer(renderer);

        // Seasonal frequencies are k/12 for monthly data (s1 to s6) and k/4 for quarterly data
        // (s1, s2). The trading day frequencies t1 and t2 only exist for monthly data.
        int freq = quarterly ? 4 : 12;
        for (int k = 1; k <= freq / 2; k++) {
            addMarker(plot, "s" + k, (double) k / freq, peakCodes);
        }
        if (!quarterly) {
            addMarker(plot, "t1", 0.348, peakCodes);
            addMarker(plot, "t2", 0.432, peakCodes);
        }

        ChartPanel panel = new ChartPanel(chart, true);
        panel.setPreferredSize(new Dimension(550, 350));
        panel.setMouseZoomable(true, false);
        this.setContentPane(panel);
    }

    /**
     * peakCodes is "none" or codes joined with a trailing comma, such as "s1,t1,".
     */
    private void addMarker(XYPlot plot, String code, double frequency, String peakCodes) {
        ValueMarker marker = new ValueMarker(frequency);
        if (("," + peakCodes).indexOf("," + code + ",") > -1) {
            marker.setPaint(Color.red);
            marker.setLabel(code);
            marker.setLabelAnchor(RectangleAnchor.TOP_RIGHT);
            marker.setLabelTextAnchor(TextAnchor.TOP_LEFT);
        } else {
            marker.setPaint(Color.gray);
        }
        plot.addDomainMarker(marker);
    }

    private void readSpectrum(String filename, XYSeries s1) {
        BufferedReader in = null;
        String str;
        try {
            File UserFile = new File(filename);
            FileInputStream fin = new FileInputStream(UserFile);
            BufferedInputStream bin = new BufferedInputStream(fin);
            in = new BufferedReader(new InputStreamReader(bin));
            in.readLine(); //skip first two
            in.readLine(); //skip first two
            while ((str = in.readLine()) != null) {
                // row number, frequency, spectrum value in decibels
                StringTokenizer st = new StringTokenizer(str);
                // A blank or short row is skipped.
                if (st.countTokens() < 3) continue;
                st.nextToken();
                double frequency = Double.parseDouble(st.nextToken());
                s1.add(frequency, Double.parseDouble(st.nextToken()));
            }
        } catch (IOException e) {
            System.out.println("You have a file read Error\n" + e.getMessage());
        } finally {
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
