/*
 * Reads a text file of dated values and plots it as a line chart inside an internal frame, with
 * the x axis in months, quarters or plain years depending on the period. The constructor stores
 * the scale, period and missing-value settings, then createDataset calls readSeries to fill the
 * public arrays and turns each row into a series point, and createChart wraps that dataset in a
 * chart and renderer. Values equal to the missing value become gaps, and on the log scale values
 * are replaced by their natural logs. main shows one monthly chart in a window of its own.
 */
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
import java.text.SimpleDateFormat;
import java.util.StringTokenizer;

import javax.swing.JFrame;
import javax.swing.JInternalFrame;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.axis.NumberAxis;
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.data.xy.XYSeries;
import org.jfree.data.xy.XYSeriesCollection;

public class OriginalSeries extends JInternalFrame{
	/**
	 * Period number within the year for each row (month or quarter), set to 1 for yearly files;
	 * parallel to years and SeriesValues.
	 */
	public int[] months;
    public int[] years;
    public double[] SeriesValues;
    public int SeriesLength;
    /**
     * Value that marks a missing observation; rows equal to it are added as null so the line
     * breaks there.
     */
    double mVal;
    Boolean logPlot;
    /**
     * Stays true unless some value's log is NaN, which happens for negative values; read through
     * ShowLogGraph.
     */
    Boolean dataOkayForLogs=true;
    /**
     * 12 gives monthly, 4 quarterly and 1 yearly points; any other value adds no points to either
     * series.
     */
    int period;
	public OriginalSeries(final String title, String seriesName, String filename, String scale, int peri,double missval) {

	     super(title);
	     if (scale.equals("log")){
		  logPlot = true;
	     }
	     else
	       logPlot = false;
	     // These fields must be set before createDataset runs, since it and readSeries read
	     // period, mVal and logPlot.
	     period = peri;
	     mVal = missval;
	     // create a dataset..
	     final XYDataset dataset = createDataset(filename);

	     // create a chart...
	       final JFreeChart chart = createChart(dataset, seriesName, title);

	     // create the chart panel and use it as the content pane...
	     ChartPanel panel = new ChartPanel(chart, true);
	     panel.setPreferredSize(new Dimension(550, 350));

	     // Turns on drag zooming, drawing the zoom rectangle as an outline only.
	     panel.setMouseZoomable(true, false);
	     this.setContentPane(panel);

	}
	public Boolean ShowLogGraph(){
	  return dataOkayForLogs;
	}
	/**
	 * Creates a dataset from the series file.
	 *
	 * @return the dataset.
	 */
	private XYDataset createDataset(String sfilename) {

		 // Caps the read at 700 rows; the arrays it fills are sized to the rows actually read.
		 readSeries(sfilename,700);
        // create a dataset...
        TimeSeries s1 = new TimeSeries(sfilename, Month.class);
        // Both series are built, but only the one matching the period is returned below.
        XYSeries s2= new XYSeries(sfilename);

        if (period == 4)
        	s1 = new TimeSeries(sfilename, Quarter.class);

          // Comparing logs matches the missing value on the log scale: with mVal 0.0, logMiss is
          // negative infinity, and a value of 0 also logs to negative infinity, so it becomes a
          // gap.
          double logMiss = Math.log(mVal);
          for (int i=0;i<SeriesLength;i++){
           // A row whose period is already in the series is reported and skipped; the rows after it
           // are still added.
           try {
             if (logPlot){
               double td = Math.log(SeriesValues[i]);
               if (td != logMiss){
                 // Only a NaN log clears the flag; a zero value logs to negative infinity rather
                 // than NaN.
                 if (Double.isNaN(td)) {
                   dataOkayForLogs =false;
                 }
               }
             if (logMiss == td){
                  if (period == 12)
                   s1.add(new Month(months[i],years[i]), null);
                  else if (period ==4){
                    s1.add(new Quarter(months[i],years[i]), null);
                  }
                  else if (period == 1){

                    s2.add(years[i],null) ;
                  }
              } else {
                  if (period == 12)
                   s1.add(new Month(months[i],years[i]), td);
                  else if (period ==4) {
                     s1.add(new Quarter(months[i],years[i]), td);
                  }
                  else if (period == 1) {
                     s2.add(years[i],td) ;

                  }

              }
        } else {
           // Exact equality, so a value only near the missing value is still plotted.
           if (mVal == SeriesValues[i]){
               if (period == 12){
                 s1.add(new Month(months[i],years[i]), null);
                }
               else if (period ==4) {
                     s1.add(new Quarter(months[i],years[i]), null);
               }
               else if (period == 1)
                 s2.add(years[i],null);
           } else {
             if (period == 12)
                 s1.add(new Month(months[i],years[i]), SeriesValues[i]);
           else if (period ==4) {
              s1.add(new Quarter(months[i],years[i]), SeriesValues[i]);
              }
            else if(period== 1){
                s2.add(years[i],SeriesValues[i]);
            }
        }
      }
        } catch (SeriesException e) {
          System.err.println("Error adding to series");
        }
    }
        // Periodic data is dated by Month or Quarter; yearly data uses the bare year number as x.
        if (period != 1)
          return new TimeSeriesCollection(s1);
        else
          return new XYSeriesCollection(s2);

    }

    /**
     * Creates a chart.
     *
     * @param dataset  a dataset.
     *
     * @return A chart.
     */
    private JFreeChart createChart(XYDataset dataset, String seriesName, String title) {
        // Periodic data gets a date axis; yearly data gets a numeric x axis labelled Year.
        final JFreeChart chart =
		(period != 1 )?ChartFactory.createTimeSeriesChart(
	 title + " - "+ seriesName,
	 "Date",
	 "Value",
	 dataset,
	 false,
	 true,
	 false):
	(ChartFactory.createXYLineChart(
	 title + " - "+ seriesName,
	 "Year",
	 "Value",
	 dataset,
	 PlotOrientation.VERTICAL,
	 false,
	 true,
	 false));

        XYPlot plot = (XYPlot) chart.getPlot();

        if(period == 1) {

        NumberAxis rangeAxis = (NumberAxis) plot.getRangeAxis();
        // On the yearly chart the value axis fits the data instead of being stretched down to
        // zero.
        rangeAxis.setAutoRangeIncludesZero(false);
        }

        StandardXYToolTipGenerator tooltip = null;
        if (logPlot){
           tooltip =   new StandardXYToolTipGenerator("{1},  {2}",
                                              new SimpleDateFormat("MMM-yyyy"),
					      new DecimalFormat("#,##0.##"));
        // For yearly data, whose x values are year numbers, this replaces the month-year format just
        // built.
        if(period == 1)
        
           tooltip =   new StandardXYToolTipGenerator("{1}, {2}",
                                              new DecimalFormat("0"),
                                              new DecimalFormat("#,##0.##")); 
        } else {
          // Same choice as the log branch: month-year dates for periodic data, integer years for
          // yearly x values.
          tooltip =   new StandardXYToolTipGenerator("{1},  {2}",
					      new SimpleDateFormat("MMM-yyyy"),
                                              new DecimalFormat("#,##0.##"));
        if(period == 1)
         
          tooltip =   new StandardXYToolTipGenerator("{1}, {2}",
					      new DecimalFormat("0"),
                                              new DecimalFormat("#,##0.##"));
        }

        // Draws lines without point markers, in a thin blue stroke, with the tooltips chosen
        // above.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setBaseShapesVisible(false);
	renderer.setSeriesStroke(0, new BasicStroke(1.0f));
        renderer.setPaint(Color.blue);
        renderer.setToolTipGenerator(tooltip);
        plot.setRenderer(renderer);

        return chart;

    }

      /**
       * Skips two header lines, then reads whitespace-separated rows of a date token and a value.
       * For periodic data the first four characters are the year and the rest the period, so
       * "199703 12.5" gives year 1997, period 3, value 12.5; for yearly data "1997 12.5" gives
       * year 1997 with period set to 1.
       */
      public void readSeries(String filename, int size){
         // At most size data rows after the two skipped lines are read; any further rows are not
         // plotted.
         int[] mvals = new int[size];
         int[] yvals = new int[size];
         double[] sv = new double[size];
         BufferedReader in = null;
         String str;
         String year, date, value;
         File UserFile;

         // Counts accepted rows; blank rows do not advance it, so they do not use up the size
         // limit.
         int cnt = 0;

         try {
            UserFile = new File(filename);
            FileInputStream fin = new FileInputStream(UserFile);
            BufferedInputStream bin = new BufferedInputStream(fin);
            in = new BufferedReader(new InputStreamReader(bin));
            in.readLine(); //skip first two
            in.readLine(); //skip first two
           if(period!=1){
            while(cnt < size && (str=in.readLine()) != null) {

               StringTokenizer st = new StringTokenizer(str);
               // A blank row, or one without a value, is skipped.
               if (st.countTokens() < 2) continue;
               date = st.nextToken(); // get year and period
               yvals[cnt] = Integer.parseInt(date.substring(0,4)); //yr
               mvals[cnt] = Integer.parseInt(date.substring(4));
               value = st.nextToken(); //value
               sv[cnt] = Double.parseDouble(value);
               cnt++;
            }
           }
           else {
             while(cnt < size && (str=in.readLine()) != null) {
               StringTokenizer st = new StringTokenizer(str);
               if (st.countTokens() < 2) continue;
               year = st.nextToken(); // get year value
               yvals[cnt] = Integer.parseInt(year); //yr
               mvals[cnt] = 1;
               value = st.nextToken(); //value
               sv[cnt] = Double.parseDouble(value);
               cnt++;
             }

           }

        } catch (IOException e) {
            // An I/O error keeps whatever rows were read before it; cnt still holds their count.
            System.out.println("You have a file read Error\n"+e.getMessage());
         } finally {
           if (in != null) {
               try {
                 in.close();
               }catch(IOException e) {
                 System.out.println(e.getMessage());
                }
            }
        }


      // Copies the filled prefix into arrays of exact length, so callers loop up to SeriesLength.
      SeriesLength = cnt;
      months = new int[SeriesLength];
      years = new int[SeriesLength];
      SeriesValues = new double[SeriesLength];
      for (int i=0;i<SeriesLength;i++){
         months[i] = mvals[i];
         years[i] = yvals[i];
         SeriesValues[i] = sv[i];
      }
    }
      /**
     *
     * Starting point for the application.

     */
    public static void main(String[] args) {

	 // Arguments are title, series name, file name and scale; the chart is fixed to monthly data
	 // with 0.0 as the missing value.
	 OriginalSeries graph = new OriginalSeries(args[0], args[1], args[2],args[3],12,0.0);
	 // The internal frame is shown in a window of its own.
	 JFrame frame = new JFrame(args[0]);
	 frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
	 frame.add(graph);
	 graph.setVisible(true);
	 frame.pack();
	 frame.setVisible(true);
    }

}
