/*
 * Runs x12graphs on the sample folder, or on a temporary copy made by variant with chosen files
 * rewritten. It picks internal frames out of x12graph by title and compares each chart's titles,
 * series, subplots and markers with the rows of the files they were read from. The helpers chain
 * together: variant builds a folder, graphs builds the window on it, chart picks one frame's
 * chart, and rows with assertColumn check a dataset against a file column.
 */
package privorio;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import java.awt.Color;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.PrintStream;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.swing.JInternalFrame;
import javax.swing.JMenu;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.CombinedRangeXYPlot;
import org.jfree.chart.plot.ValueMarker;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.title.TextTitle;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.Layer;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds x12graphs as its main does, on the sample files or a copy of them with some files
 * replaced, and looks at the internal frames and charts it made. Needs a display (xvfb-run).
 */
public class X12GraphsTest {

    static final File SAMPLE = new File("src/test/resources/sample");

    /**
     * A quarterly .udg: freq 4, a span of 1990 to 1993, and spcori spectrum entries; the spectrum
     * check below expects only s1 to be flagged from these.
     */
    static final String QUARTERLY_UDG = "srstit: Quarterly\nfreq: 4\ntransform: No transformation\n"
            + "span: 1st quarter,1990 to 4th quarter,1993\nspcori.s1: +8.0\nspcori.s2: +2.0\n";

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /** A copy of the sample folder in which each named file gets the content that follows it. */
    private File variant(String... nameThenContent) throws IOException {
        // Every sample file is copied first, so a test only has to name the files it changes;
        // variant() with no arguments gives a plain copy.
        File dir = tmp.newFolder();
        for (File f : SAMPLE.listFiles()) {
            Files.copy(f.toPath(), new File(dir, f.getName()).toPath());
        }
        for (int i = 0; i < nameThenContent.length; i += 2) {
            // Pairs are read two at a time, so an odd count would run past the end of the array.
            Files.write(new File(dir, nameThenContent[i]).toPath(), nameThenContent[i + 1].getBytes());
        }
        return dir;
    }

    private static x12graphs graphs(File dir, String... codes) {
        // An empty first argument lets the .udg series title name the charts, as in "Original
        // Series - Sample Monthly Series". The path is passed without a trailing separator.
        return new x12graphs("", "sample", dir.getPath(), codes);
    }

    private static List<String> titles(x12graphs g) {
        List<String> titles = new ArrayList<String>();
        // x12graph can hold null slots, which are skipped so the list has only built frames.
        for (JInternalFrame f : g.x12graph) {
            if (f != null) {
                titles.add(f.getTitle());
            }
        }
        return titles;
    }

    private static JFreeChart chart(x12graphs g, String title) {
        for (JInternalFrame f : g.x12graph) {
            if (f != null && f.getTitle().equals(title)) {
                return ((ChartPanel) f.getContentPane()).getChart();
            }
        }
        // The error lists the titles that were built, so a wrong or missing title is visible in
        // the failure.
        throw new AssertionError("no frame " + title + " in " + titles(g));
    }

    /** The data rows of a sample file, split into their columns. */
    private static List<String[]> rows(File dir, String ext) throws IOException {
        List<String> lines = Files.readAllLines(new File(dir, "sample" + ext).toPath());
        List<String[]> rows = new ArrayList<String[]>();
        // The first two lines are headers. Trimming and splitting on any whitespace lets tab- or
        // space-separated columns both work.
        for (String line : lines.subList(2, lines.size())) {
            rows.add(line.trim().split("\\s+"));
        }
        return rows;
    }

    /** Checks that the series holds the file's values in column col, in file order. */
    private static void assertColumn(List<String[]> rows, int col, XYDataset data, int series) {
        // The item count is checked first, so an extra or missing point fails before the values
        // are compared.
        assertEquals(rows.size(), data.getItemCount(series));
        for (int i = 0; i < rows.size(); i++) {
            assertEquals(Double.parseDouble(rows.get(i)[col]), data.getYValue(series, i), 1e-9);
        }
    }

    private static String quarterlyRows(String ext, double offset) {
        StringBuilder b = new StringBuilder("date\tsample" + ext + "\n------\t------\n");
        for (int y = 1990; y <= 1993; y++) {
            for (int q = 1; q <= 4; q++) {
                // The key is year, "0" and quarter, as in "199002". Its value is 1 + q/100 +
                // offset, so for 1990 Q2 with offset 0.002 the value is 1.022; each file and
                // quarter gets values that can be told apart.
                b.append(y).append("0").append(q).append("\t").append(1 + q / 100.0 + offset).append("\n");
            }
        }
        return b.toString();
    }

    @Test
    public void sampleBuildsEveryGraphListedUnderView() {
        String[] codes = {"ori", "logori", "overlay", "sf", "rsi", "spcori", "spcsa", "spcirr", "spcrsd", "acf"};
        // Here the path ends with a separator, unlike graphs, so both forms of the folder path are
        // exercised.
        x12graphs g = new x12graphs("", "sample", SAMPLE.getPath() + File.separator, codes);
        // Menu 1 is the View menu, which is expected to list the frame titles in the same order as
        // x12graph.
        JMenu view = g.getJMenuBar().getMenu(1);
        List<String> listed = new ArrayList<String>();
        for (int i = 0; i < view.getItemCount(); i++) {
            listed.add(view.getItem(i).getText());
        }
        assertEquals(titles(g), listed);
        // One desktop frame per code shows that each of the ten codes built a graph from the
        // sample files.
        assertEquals(codes.length, g.desktop.getAllFrames().length);
        assertEquals("[Original Series, Logs of the Original Series, Overlay Graph, Seasonal Factors by Month, "
                + "Seasonal Factors and SI Ratios, Spectrum of the Transformed Original Series, "
                + "Spectrum of the Seasonally Adjusted Series, Spectrum of the Irregular, "
                + "Spectrum of the RegARIMA Residuals, Sample Autocorrelations of the Residuals]", listed.toString());
    }

    @Test
    public void oriPlotsTheA1FileOrTheCompositeSeries() throws IOException {
        x12graphs g = graphs(SAMPLE, "ori");
        JFreeChart c = chart(g, "Original Series");
        assertEquals("Original Series - Sample Monthly Series", c.getTitle().getText());
        assertColumn(rows(SAMPLE, ".a1"), 1, c.getXYPlot().getDataset(), 0);

        // A non-empty title replaces the .udg series title in the chart title.
        c = chart(new x12graphs("Given", "sample", SAMPLE.getPath(), new String[] {"ori"}), "Original Series");
        assertEquals("Original Series - Given", c.getTitle().getText());

        // Without an "ori" line, the composite series is read from the extension of the "cmpori" line.
        File dir = variant("sample.gmt", "sa sample.d11\ncmpori sample.d11\n");
        // Both "ori" and "logori" switch to the composite wording when only "cmpori" is given.
        g = graphs(dir, "ori", "logori");
        assertEquals("[Composite Series, Logs of the Composite Series]", titles(g).toString());
        assertColumn(rows(dir, ".d11"), 1, chart(g, "Composite Series").getXYPlot().getDataset(), 0);

        // A row without a value and a blank line are skipped, and no more than 700 rows are read.
        StringBuilder a1 = new StringBuilder("date\tsample.a1\n------\t------\n199001\n\n");
        for (int i = 1; i < 800; i++) {
            a1.append(1990 + i / 12).append(String.format("%02d", i % 12 + 1)).append("\t").append(i).append("\n");
        }
        XYDataset data = chart(graphs(variant("sample.a1", a1.toString()), "ori"), "Original Series").getXYPlot().getDataset();
        assertEquals(700, data.getItemCount(0));
        assertEquals(1.0, data.getYValue(0, 0), 1e-9);

        // Yearly data shows the year in its tooltip.
        dir = variant("sample.udg", "srstit: Yearly\nfreq: 1\n", "sample.a1", "date\tsample.a1\n------\t------\n1980\t100\n1981\t107\n");
        XYPlot plot = chart(graphs(dir, "ori"), "Original Series").getXYPlot();
        assertEquals("1981, 107", plot.getRenderer().getToolTipGenerator(0, 1).generateToolTip(plot.getDataset(), 0, 1));
    }

    @Test
    public void logoriIsKeptForPositiveDataAndDroppedForANegativeValue() throws IOException {
        XYDataset logs = chart(graphs(SAMPLE, "logori"), "Logs of the Original Series").getXYPlot().getDataset();
        // The first logged value must be the natural log of the first .a1 value, 94.5.
        assertEquals(Math.log(94.5), logs.getYValue(0, 0), 1e-9);

        // A single negative value, -3.5, removes only the logs graph; "ori" is still built from
        // the same file.
        File dir = variant("sample.a1", "date\tsample.a1\n------\t------\n199001\t10.0\n199002\t-3.5\n199003\t12.0\n");
        assertEquals("[Original Series]", titles(graphs(dir, "logori", "ori")).toString());
    }

    @Test
    public void overlayPlotsOriginalAdjustedAndTrend() throws IOException {
        XYDataset data = chart(graphs(SAMPLE, "overlay"), "Overlay Graph").getXYPlot().getDataset();
        // The series order is original, then seasonally adjusted, then trend.
        assertEquals(3, data.getSeriesCount());
        assertColumn(rows(SAMPLE, ".a1"), 1, data, 0);
        assertColumn(rows(SAMPLE, ".d11"), 1, data, 1);
        assertColumn(rows(SAMPLE, ".d12"), 1, data, 2);
    }

    @Test
    public void aFileTypeListedTwiceBuildsNoOverlayOrRsi() throws IOException {
        String gmt = new String(Files.readAllBytes(new File(SAMPLE, "sample.gmt").toPath()));
        // The appended "sa" and "si" lines repeat file types already in sample.gmt, and the test
        // expects that repetition to stop the overlay and the SI ratio graph while "ori" is still
        // built.
        File dir = variant("sample.gmt", gmt + "sa sample.d11\nsi sample.d8\n");
        assertEquals("[Original Series]", titles(graphs(dir, "overlay", "rsi", "ori")).toString());
    }

    @Test
    public void sfPlotsEachMonthWithinTheUdgSpan() throws IOException {
        JFreeChart c = chart(graphs(SAMPLE, "sf"), "Seasonal Factors by Month");
        CombinedRangeXYPlot plot = (CombinedRangeXYPlot) c.getPlot();
        // Monthly data gives twelve subplots; the subtitle and January's four factors, the first
        // being 0.95, come from the .udg span.
        assertEquals(12, plot.getSubplots().size());
        assertEquals("1990 to 1993", ((TextTitle) c.getSubtitle(0)).getText());
        XYDataset jan = ((XYPlot) plot.getSubplots().get(0)).getDataset();
        assertEquals(4, jan.getItemCount(0));
        assertEquals(0.95, jan.getYValue(0, 0), 1e-9);

        String udg = new String(Files.readAllBytes(new File(SAMPLE, "sample.udg").toPath()));
        // Moving the span start to 1991 drops the 1990 factors: the subtitle becomes "1991 to
        // 1993" and January keeps three.
        File dir = variant("sample.udg", udg.replace("1st month,1990", "1st month,1991"));
        c = chart(graphs(dir, "sf"), "Seasonal Factors by Month");
        assertEquals("1991 to 1993", ((TextTitle) c.getSubtitle(0)).getText());
        jan = ((XYPlot) ((CombinedRangeXYPlot) c.getPlot()).getSubplots().get(0)).getDataset();
        assertEquals(3, jan.getItemCount(0));

        // Over twelve months each month has one factor, in its own subplot.
        dir = variant("sample.udg", udg.replace("1st month,1990 to 12th month,1993", "7th month,1990 to 6th month,1991"));
        // The span from July 1990 to June 1991 covers each month once. Each row in that range is
        // found alone in its month's subplot, with the year read back from the x value in
        // milliseconds.
        plot = (CombinedRangeXYPlot) chart(graphs(dir, "sf"), "Seasonal Factors by Month").getPlot();
        Calendar cal = Calendar.getInstance();
        for (String[] row : rows(SAMPLE, ".d10")) {
            if (row[0].compareTo("199007") >= 0 && row[0].compareTo("199106") <= 0) {
                XYDataset month = ((XYPlot) plot.getSubplots().get(Integer.parseInt(row[0].substring(4)) - 1)).getDataset();
                assertEquals(1, month.getItemCount(0));
                cal.setTimeInMillis((long) month.getXValue(0, 0));
                assertEquals(row[0].substring(0, 4), "" + cal.get(Calendar.YEAR));
                assertEquals(Double.parseDouble(row[1]), month.getYValue(0, 0), 1e-9);
            }
        }

        // A span that selects no factor gives an empty monthly chart.
        dir = variant("sample.udg", udg.replace("1st month,1990 to 12th month,1993", "1st month,2001 to 12th month,2002"));
        // The chart is still built and titled even when the span selects no row.
        c = chart(graphs(dir, "sf"), "Seasonal Factors by Month");
        assertEquals("Seasonal Factors by Month - Sample Monthly Series", c.getTitle().getText());
        jan = ((XYPlot) ((CombinedRangeXYPlot) c.getPlot()).getSubplots().get(0)).getDataset();
        assertEquals(0, jan.getItemCount(0));
    }

    @Test
    public void quarterlySeriesGiveQuarterGraphs() throws IOException {
        // The offsets of 0, 0.002 and -0.002 keep the factors, SI ratios and replacement ratios of
        // the same quarter distinct.
        File dir = variant("sample.udg", QUARTERLY_UDG, "sample.d10", quarterlyRows(".d10", 0),
                "sample.d8", quarterlyRows(".d8", 0.002), "sample.d9", quarterlyRows(".d9", -0.002));
        x12graphs g = graphs(dir, "sf", "rsi", "spcori");
        JFreeChart sf = chart(g, "Seasonal Factors by Quarter");
        assertEquals("Seasonal Factors by Quarter - Quarterly", sf.getTitle().getText());
        assertEquals(4, ((CombinedRangeXYPlot) sf.getPlot()).getSubplots().size());
        JFreeChart rsi = chart(g, "Seasonal Factors and SI Ratios");
        assertEquals(4, ((CombinedRangeXYPlot) rsi.getPlot()).getSubplots().size());

        // Quarterly spectra mark 1/4 and 2/4 only; the untransformed series keeps the plain title.
        XYPlot spectrum = chart(g, "Spectrum of the Original Series").getXYPlot();
        List<String> markers = new ArrayList<String>();
        for (Object o : spectrum.getDomainMarkers(Layer.FOREGROUND)) {
            ValueMarker m = (ValueMarker) o;
            // Each marker is recorded by its value, with its label added only when it is red, so
            // "[0.25 s1, 0.5]" means only s1 is flagged.
            markers.add(m.getValue() + (Color.red.equals(m.getPaint()) ? " " + m.getLabel() : ""));
        }
        assertEquals("[0.25 s1, 0.5]", markers.toString());

        // A single year gives each quarter one factor.
        dir = variant("sample.udg", QUARTERLY_UDG.replace("4th quarter,1993", "4th quarter,1990"), "sample.d10", quarterlyRows(".d10", 0));
        List<?> quarters = ((CombinedRangeXYPlot) chart(graphs(dir, "sf"), "Seasonal Factors by Quarter").getPlot()).getSubplots();
        for (int q = 0; q < 4; q++) {
            // The expected value 1 + (q + 1)/100 is what quarterlyRows writes with offset 0 for
            // quarter q + 1.
            assertEquals(1 + (q + 1) / 100.0, ((XYPlot) quarters.get(q)).getDataset().getYValue(0, 0), 1e-9);
            assertEquals(1, ((XYPlot) quarters.get(q)).getDataset().getItemCount(0));
        }
    }

    @Test
    public void unknownCodeIsSkippedAndMissingGmtBuildsNothing() {
        // The unknown code takes no slot ahead of "ori", which is why x12graph[0] is the original
        // series.
        x12graphs g = graphs(SAMPLE, "nosuchgraph", "ori");
        assertEquals("[Original Series]", titles(g).toString());
        assertEquals("Original Series", g.x12graph[0].getTitle());

        // Without a "nosuchfile" .gmt, no frame array and no menu bar are created.
        g = new x12graphs("", "nosuchfile", SAMPLE.getPath(), new String[] {"ori"});
        assertNull(g.x12graph);
        assertNull(g.getJMenuBar());
    }

    @Test
    public void spectraPlotTheirFilesAndMarkTheUdgPeaks() throws IOException {
        x12graphs g = graphs(SAMPLE, "spcori", "spcsa", "spcirr", "spcrsd");
        // Each entry is the frame title, the spectrum file and the labels of the red markers
        // expected from the sample .udg.
        String[][] expected = {
            {"Spectrum of the Transformed Original Series", ".sp0", "[s1, s2]"},
            {"Spectrum of the Seasonally Adjusted Series", ".sp1", "[t1]"},
            {"Spectrum of the Irregular", ".sp2", "[t2]"},
            {"Spectrum of the RegARIMA Residuals", ".spr", "[]"}};
        // The marker order expected is s1 to s6 at k/12, then t1 and t2.
        double[] frequencies = {1 / 12.0, 2 / 12.0, 3 / 12.0, 4 / 12.0, 5 / 12.0, 6 / 12.0, 0.348, 0.432};
        for (String[] e : expected) {
            JFreeChart c = chart(g, e[0]);
            assertEquals(e[0] + " - Sample Monthly Series", c.getTitle().getText());
            XYPlot plot = c.getXYPlot();
            List<String[]> rows = rows(SAMPLE, e[1]);
            // Column 2 of a spectrum row is the plotted value, and column 1 is its frequency on
            // the x axis.
            assertColumn(rows, 2, plot.getDataset(), 0);
            assertEquals(Double.parseDouble(rows.get(1)[1]), plot.getDataset().getXValue(0, 1), 1e-9);

            List<String> red = new ArrayList<String>();
            int i = 0;
            for (Object o : plot.getDomainMarkers(Layer.FOREGROUND)) {
                ValueMarker m = (ValueMarker) o;
                assertEquals(frequencies[i++], m.getValue(), 1e-9);
                if (Color.red.equals(m.getPaint())) {
                    red.add(m.getLabel());
                }
            }
            assertEquals(frequencies.length, i);
            // The title is the assertion message, so a failure names the spectrum.
            assertEquals(e[0], e[2], red.toString());
        }
    }

    @Test
    public void rsiPlotsEachValueInItsPeriodSubplot() throws IOException {
        // Series 0, 1 and 2 of each subplot are expected to come from .d10, .d8 and .d9, matching
        // exts below.
        JFreeChart c = chart(graphs(SAMPLE, "rsi"), "Seasonal Factors and SI Ratios");
        assertEquals("Seasonal Factors and SI Ratios - Sample Monthly Series", c.getTitle().getText());
        assertEquals("1990 to 1993", ((TextTitle) c.getSubtitle(0)).getText());
        List<?> subplots = ((CombinedRangeXYPlot) c.getPlot()).getSubplots();
        assertEquals(12, subplots.size());
        String[] exts = {".d10", ".d8", ".d9"};
        int[] counts = new int[3];
        Calendar cal = Calendar.getInstance();
        for (int s = 0; s < 3; s++) {
            for (String[] row : rows(SAMPLE, exts[s])) {
                // The digits after the year select the subplot: "199003" goes to subplot 2.
                int period = Integer.parseInt(row[0].substring(4));
                XYDataset data = ((XYPlot) subplots.get(period - 1)).getDataset();
                boolean found = false;
                for (int i = 0; i < data.getItemCount(s); i++) {
                    cal.setTimeInMillis((long) data.getXValue(s, i));
                    found |= cal.get(Calendar.YEAR) == Integer.parseInt(row[0].substring(0, 4))
                            && data.getYValue(s, i) == Double.parseDouble(row[1]);
                }
                assertTrue(exts[s] + " " + row[0], found);
                counts[s]++;
            }
        }
        int[] plotted = new int[3];
        for (Object p : subplots) {
            for (int s = 0; s < 3; s++) {
                plotted[s] += ((XYPlot) p).getDataset().getItemCount(s);
            }
        }
        // The counts are joined into one string so that a mismatch shows all three totals; equal
        // totals mean nothing extra was plotted.
        assertEquals(counts[0] + " " + counts[1] + " " + counts[2], plotted[0] + " " + plotted[1] + " " + plotted[2]);
    }

    @Test
    public void acfPlotsBarsAndTwoStandardErrorLimits() throws IOException {
        XYPlot plot = chart(graphs(SAMPLE, "acf"), "Sample Autocorrelations of the Residuals").getXYPlot();
        List<String[]> rows = rows(SAMPLE, ".acf");
        // Column 0 is the lag, column 1 the autocorrelation and column 2 the standard error.
        assertColumn(rows, 1, plot.getDataset(0), 0);
        XYDataset limits = plot.getDataset(1);
        for (int i = 0; i < rows.size(); i++) {
            double se = Double.parseDouble(rows.get(i)[2]);
            assertEquals(Double.parseDouble(rows.get(i)[0]), plot.getDataset(0).getXValue(0, i), 1e-9);
            assertEquals(2 * se, limits.getYValue(0, i), 1e-9);
            assertEquals(-2 * se, limits.getYValue(1, i), 1e-9);
        }
    }

    @Test
    public void anUnreadableDataFileLeavesAnEmptyGraphAndSaysSo() throws IOException {
        File dir = variant();
        new File(dir, "sample.acf").delete();
        new File(dir, "sample.sp2").delete();
        new File(dir, "sample.d9").delete();
        PrintStream out = System.out;
        ByteArrayOutputStream printed = new ByteArrayOutputStream();
        // Output is captured to count the read error messages, and it is restored in finally even
        // if building fails.
        System.setOut(new PrintStream(printed));
        x12graphs g;
        try {
            g = graphs(dir, "acf", "spcirr", "rsi");
        } finally {
            System.setOut(out);
        }
        assertEquals(0, chart(g, "Sample Autocorrelations of the Residuals").getXYPlot().getDataset().getItemCount(0));
        assertEquals(0, chart(g, "Spectrum of the Irregular").getXYPlot().getDataset().getItemCount(0));
        XYPlot jan = (XYPlot) ((CombinedRangeXYPlot) chart(g, "Seasonal Factors and SI Ratios").getPlot()).getSubplots().get(0);
        // January still has its four .d10 factors, while series 2, from the deleted .d9, is empty.
        assertEquals(4, jan.getDataset().getItemCount(0));
        assertEquals(0, jan.getDataset().getItemCount(2));
        // With limit -1, split keeps trailing empty parts, so the part count minus one is the
        // number of messages: one for each deleted file.
        assertEquals(3, printed.toString().split("You have a file read Error", -1).length - 1);
    }
}
