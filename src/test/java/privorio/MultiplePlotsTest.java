/*
 * Builds MultiplePlots twice: once on the sample base path, and once on a temporary copy whose
 * files end with an extra blank line. For each build, it checks that the content pane holds one
 * ChartPanel per expected file, in order. Each chart must have the expected title and one plotted
 * value per data row of the original file.
 */
package privorio;

import static org.junit.Assert.assertEquals;

import java.awt.Component;
import java.io.File;
import java.nio.file.Files;
import java.util.List;

import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.data.xy.XYDataset;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 * Builds MultiplePlots as its main does, on the sample files. Needs a display (xvfb-run).
 */
public class MultiplePlotsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void drawsTheOriginalTrendAndAdjustedFiles() throws Exception {
        // Each pair is a chart title and the extension of the file it plots, listed in the order
        // the panels must appear.
        String[][] expected = {{"Original Series", ".a1"}, {"Trend", ".d12"}, {"Seasonally Adjusted Series", ".d11"}};
        // The files as given, then a copy of them that ends with a blank line, which is skipped.
        File copy = tmp.newFolder();
        for (String[] e : expected) {
            byte[] file = Files.readAllBytes(new File("src/test/resources/sample/sample" + e[1]).toPath());
            Files.write(new File(copy, "sample" + e[1]).toPath(), (new String(file) + "\n").getBytes());
        }
        // Both bases are compared against the original files, so the trailing blank line in the
        // copy must add no item.
        for (String base : new String[] {"src/test/resources/sample/sample", new File(copy, "sample").getPath()}) {
            MultiplePlots plots = new MultiplePlots("Multiple Plots", base);
            Component[] panels = plots.getContentPane().getComponents();
            assertEquals(expected.length, panels.length);
            for (int p = 0; p < panels.length; p++) {
                JFreeChart chart = ((ChartPanel) panels[p]).getChart();
                assertEquals(expected[p][0], chart.getTitle().getText());
                XYDataset data = chart.getXYPlot().getDataset();
                List<String> lines = Files.readAllLines(new File("src/test/resources/sample/sample" + expected[p][1]).toPath());
                // The first two lines of each file are headers, so the item count is the line
                // count minus two.
                assertEquals(lines.size() - 2, data.getItemCount(0));
                for (int i = 2; i < lines.size(); i++) {
                    // The value is the tab-separated second column of the row; item i corresponds
                    // to line i + 2.
                    assertEquals(Double.parseDouble(lines.get(i).split("\t")[1]), data.getYValue(0, i - 2), 1e-9);
                }
            }
            // Disposing the frame frees its window before the second build.
            plots.dispose();
        }
    }
}
