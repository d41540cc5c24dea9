/*
 * Reads a monthly series and two derived series, seasonally adjusted and trend, from three text
 * files that share a base path, then shows each one in its own time-series chart inside one
 * window. The constructor fixes the three file suffixes and calls readSeries to fill the shared
 * public arrays, then builds the panel. createDemoPanel calls createDataset once per chart, and
 * each call rebuilds all three series from those arrays but keeps only the one its index selects.
 * The three arrays are paired by position, so row i of each file is drawn at the date read from
 * the first file.
 */
package privorio;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.GridLayout;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.JPanel;

import org.jfree.chart.ChartFactory;
import org.jfree.chart.ChartPanel;
import org.jfree.chart.JFreeChart;
import org.jfree.chart.plot.PlotOrientation;
import org.jfree.chart.plot.XYPlot;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Month;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;
import org.jfree.ui.ApplicationFrame;
import org.jfree.ui.RectangleInsets;
import org.jfree.ui.RefineryUtilities;

/**
 * Top-level window; the public arrays below are written by readSeries and read by createDataset,
 * so readSeries must run before any chart is built.
 */
public class MultiplePlots extends ApplicationFrame {

    
    /**
     * Month and year of row i as parsed from the original-series file; index i in every array
     * below refers to that same row.
     */
    public int[] months;
    public int[] years;
    public double[] SeriesValues;
    public double[] SeasValues;
    public double[] TrendValues;
    /**
     * Number of rows read from the original-series file; it sets the length of all five arrays,
     * including those filled from the other two files.
     */
    public int SeriesLength;

    /**
     * File suffixes appended to the base path in readSeries; the constructor assigns them before
     * reading.
     */
    String s_orig;
    String s_trend,s_seas;

    /**
     * When true, createDataset plots natural logarithms of all three series instead of the raw
     * values; Math.log gives NaN for negative input and negative infinity for zero.
     */
    boolean logPlot=false;
    boolean trend=false,original=true,seasonal=false;
    /**
     * Creates a frame showing the original, trend and seasonally adjusted series.
     * 
     * @param title  the frame title.
     * @param directory  directory and data set name of the series files.
     */
    public MultiplePlots(final String title, String directory) {
        super(title);
        // The suffixes must be assigned before readSeries, which concatenates them onto directory;
        // left unset, they would add the text "null" to each path.
        s_orig=".a1";
        s_seas=".d11";
        s_trend=".d12";
        // Read buffers hold up to 1000 rows per file, and the arrays must be filled before
        // createDemoPanel builds the charts from them.
        readSeries(directory,1000);
    
        final JPanel content = createDemoPanel();
        setContentPane(content);
    }

    /**
     * Creates a chart.
     * 
     * @param dataset  a dataset.
     * 
     * @return A chart.
     */
   private static JFreeChart createChart(final String name, final XYDataset dataset) {
    
        // Time-series chart with a legend and tooltips but no URL links; the x axis shows dates
        // taken from the Month periods in the dataset.
        final JFreeChart chart = ChartFactory.createTimeSeriesChart(
            name, 
            "Date", 
            "Value", 
            dataset, 
            true, 
            true, 
            false
        );

        final XYPlot plot = chart.getXYPlot();

		chart.setBackgroundPaint(Color.white);
        plot.setOrientation(PlotOrientation.VERTICAL);
        plot.setBackgroundPaint(Color.lightGray);
        plot.setDomainGridlinePaint(Color.white);
        plot.setRangeGridlinePaint(Color.white);
        // Leaves a 5-pixel gap on every side between the data area and the axes.
        plot.setAxisOffset(new RectangleInsets(5.0, 5.0, 5.0, 5.0));

        // One paint for the whole renderer colours every series blue; each chart here holds a
        // single series.
        plot.getRenderer().setPaint(Color.blue);

        
       return chart;
        
    }
    /**
     * Builds Original, Seasonally Adjusted and Trend series from the arrays and returns a
     * collection holding just one of them: n 0 gives the original, 1 the trend, 2 the seasonally
     * adjusted series, and any other n an empty collection.
     */
    private XYDataset createDataset(int n) {
    	      TimeSeries s1= new TimeSeries("Original", Month.class);
  	        TimeSeries s2=new TimeSeries("Seasonally Adjusted", Month.class);
  	        TimeSeries s3=new TimeSeries("Trend", Month.class);
  	        double value=0,value2 = 0;
    	   	      for (int i=0; i<SeriesLength; i++) {	
    	   	    	  // A date that is already in the series is reported and skipped; the dates after
    	   	    	  // it are still added.
  	        try {
    	   	    	  // In log mode each value is replaced by its natural log, so 100 becomes
    	   	    	  // about 4.605. In both branches the adds run in the order original, trend,
    	   	    	  // seasonally adjusted, so a SeriesException on one skips the later adds for
    	   	    	  // that row.
    	   	    	  if(logPlot){
      	   	        	   value=Math.log(SeriesValues[i]);
      	   	        	   s1.add(new Month(months[i], years[i]), value);
      	   	        	   value2=Math.log(TrendValues[i]);
          	   	        	   s3.add(new Month(months[i], years[i]), value2);
         	   	        	   value=Math.log(SeasValues[i]);
          	   	        	   s2.add(new Month(months[i], years[i]), value);
    	   	        } else {
    	   	         s1.add(new Month(months[i], years[i]), SeriesValues[i]);
    	   	         s3.add(new Month(months[i], years[i]), TrendValues[i]);
    	   	         s2.add(new Month(months[i], years[i]), SeasValues[i]);
    	   	        }
  	        }
   	        catch (SeriesException ex)      {
  	              System.err.println("Error adding to series");
  	        }
    	   	        }
        
 	        // ******************************************************************
 	   	    //  2 - CREATE TIME SERIES COLLECTION TO HOLD A SERIES
 	        // ******************************************************************
 	   	    TimeSeriesCollection tsc = new TimeSeriesCollection();
 	        
 	        // Only the selected series goes into the collection, so each chart shows a single
 	        // legend entry.
 	        if(n==0)
 	        {	tsc.addSeries(s1);
 	        }
 	        else if(n==1)
 	        	tsc.addSeries(s3);
 	        else if(n==2)
 	        	tsc.addSeries(s2);
 	        return tsc;
       }

/**
 * 
 * @param filename: directory, and data set name
 * @param max: size of the read buffers; must be at least the number of entries in the dataset.
 */
public void readSeries (String filename, int max){
         
	// Scratch buffers of size max are reused by all three file reads. The year and month buffers
	// are overwritten by the second and third files, but only the first file's copies reach the
	// fields.
	int    monthsRead[]  = new int[max];
	int    yearsRead[] = new int[max];
    double seriesRead[] = new double[max];
    double tRead[] = new double[max];
    double sRead[] = new double[max];
          String line;
          StringTokenizer st;
          File file;
          FileInputStream fis;
          BufferedInputStream bis = null;
          BufferedReader myInput = null;
          // Count of rows parsed from the current file; it is reset to zero before each later
          // read.
          int j = 0;
          try {
	            // series vector
                file = new File(filename+s_orig);
                
	            fis = new FileInputStream(file);
	            bis = new BufferedInputStream(fis);
	             
	            myInput = new BufferedReader( new InputStreamReader(bis));
	             // The first two lines of each file are headers and are discarded before parsing
	             // starts.
	             line  = myInput.readLine();
	             line  = myInput.readLine();
	             // Reading stops at end of file or once max rows are stored, so j never exceeds
	             // the buffer size.
	             while (j < max && (line = myInput.readLine()) != null) {
	              	st = new StringTokenizer(line);
	              	// A blank line, or one without a value, is skipped.
	              	if (st.countTokens() < 2) continue;
	              	String s = st.nextToken();
	                // The first token packs the date: the first four characters are the year and
	                // the rest the month, so "198703" gives year 1987, month 3. A malformed token
	                // throws NumberFormatException, which is not caught here. Rows past max are not
	                // read.
	                yearsRead[j] = Integer.parseInt(s.substring(0,4));
                    monthsRead[j] = Integer.parseInt(s.substring(4));
	            	// The second token is the value; any tokens after it on the line are ignored.
	            	seriesRead[j] = Double.parseDouble(st.nextToken());
	            j++;
	             }
           }
          
	         catch (IOException e)
	        {
	            // A missing or unreadable file is reported and reading stops, with j keeping the
	            // count of rows parsed so far. For the first file that count becomes SeriesLength,
	            // so a missing original file yields empty charts.
	            System.out.println("You have a file read Error\n" +  e.getMessage());
	         } finally {
	               // Only the reader is closed; closing it also closes the streams it wraps.
	               if ( myInput != null ) {
	                  try    {  myInput.close(); }
	                  catch( IOException e ) { System.out.println(e.getMessage()); }
	              }
        }
        // Copies exactly j rows into right-sized arrays; for example, 240 rows read leave
        // SeriesLength 240 and 760 buffer slots unused.
        SeriesLength = j;
        months		=	new	int[SeriesLength];
        years		=	new	int[SeriesLength];
        SeriesValues = new double[SeriesLength];
        for (int i=0; i<SeriesLength; i++) {
        months[i] = monthsRead[i];
        years[i] = yearsRead[i];
        SeriesValues[i] = seriesRead[i];
        } 
        
         // The row count of the second file is not used. Its values are copied by position up to
         // SeriesLength, so if it holds fewer rows the trailing entries stay 0.0, and extra rows
         // are dropped.
         j=0;
         try {
	            // seasonally adjusted vector
             file = new File(filename+s_seas);
             
	            fis = new FileInputStream(file);
	            bis = new BufferedInputStream(fis);
	             
	            myInput = new BufferedReader( new InputStreamReader(bis));
	             line  = myInput.readLine();
	             line  = myInput.readLine();
	             while (j < max && (line = myInput.readLine()) != null) {
	              	st = new StringTokenizer(line);
	              	if (st.countTokens() < 2) continue;
	              	String s = st.nextToken();
	                yearsRead[j] = Integer.parseInt(s.substring(0,4));
                    monthsRead[j] = Integer.parseInt(s.substring(4));
                   sRead[j] = Double.parseDouble(st.nextToken());
	            j++;
	             }
           }
         
	         catch (IOException e)
	        {
	            System.out.println("You have a file read Error\n" +  e.getMessage());
	         } finally {
	               if ( myInput != null ) {
	                  try    {  myInput.close(); }
	                  catch( IOException e ) { System.out.println(e.getMessage()); }
	              }
      }
	        
          	SeasValues = new double[SeriesLength];
	        for (int i=0; i<SeriesLength; i++) {
	         	SeasValues[i] = sRead[i];
        
	        }  
	        // The trend file is read the same way and copied by position into TrendValues up to
	        // SeriesLength.
	        j=0;
	        try {
		            // trend vector
	            file = new File(filename+s_trend);
	            
		            fis = new FileInputStream(file);
		            bis = new BufferedInputStream(fis);
		             
		            myInput = new BufferedReader( new InputStreamReader(bis));
		             line  = myInput.readLine();
		             line  = myInput.readLine();
		             while (j < max && (line = myInput.readLine()) != null) {
		              	st = new StringTokenizer(line);
		              	if (st.countTokens() < 2) continue;
		              	String s = st.nextToken();
		                yearsRead[j] = Integer.parseInt(s.substring(0,4));
	                    monthsRead[j] = Integer.parseInt(s.substring(4));
		            	tRead[j] = Double.parseDouble(st.nextToken());
		            j++;
		             }
	           }
	          
		         catch (IOException e)
		        {
		            System.out.println("You have a file read Error\n" +  e.getMessage());
		         } finally {
		               if ( myInput != null ) {
		                  try    {  myInput.close(); }
		                  catch( IOException e ) { System.out.println(e.getMessage()); }
		              }
	        }
	   	        
	        	TrendValues = new double[SeriesLength];
		        for (int i=0; i<SeriesLength; i++) {
		        	TrendValues[i] = tRead[i];
	        
		        }  
       
   
    

      } 
    
 /**
  * Lays out the three charts in a 2 by 2 grid filled left to right, then top to bottom: original
  * and trend on the first row, seasonally adjusted at lower left, and the fourth cell empty.
  */
 public JPanel createDemoPanel() {
       JPanel rtnpanel = new JPanel(new GridLayout(2, 2));
       // Preferred size that pack uses to size the window around the grid.
       rtnpanel.setPreferredSize(new Dimension(800, 600));
       JFreeChart chart0 = createChart("Original Series",createDataset(0));
       rtnpanel.add(new ChartPanel(chart0));
       JFreeChart chart3 = createChart("Trend",createDataset(1));
       rtnpanel.add(new ChartPanel(chart3));
       JFreeChart chart2 = createChart("Seasonally Adjusted Series",createDataset(2));
       rtnpanel.add( new ChartPanel(chart2));
       return rtnpanel;
    }
    /**
     * Opens the same window as main, but with the given frame title and base path.
     */
    public static void c_sharp_MultiplePlots(String name, String filename)
    {
    	MultiplePlots demo = new MultiplePlots(name, filename);
        // pack runs first so that the frame has its final size when it is centred.
        demo.pack();
        RefineryUtilities.centerFrameOnScreen(demo);
        demo.setVisible(true);
    }

    /**
     * Starting point for the demonstration application.
     * 
     * @param args  args[1] is the directory and data set name of the series files.
     */
    public static void main(final String[] args) {

    	// Uses the second command-line argument as the base path, so at least two arguments are
    	// required; the first is not read here.
    	MultiplePlots demo = new MultiplePlots("Multiple Plots", args[1]);
        demo.pack();
        RefineryUtilities.centerFrameOnScreen(demo);
        demo.setVisible(true);

    }
 

}
