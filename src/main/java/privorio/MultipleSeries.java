/*
 * Shows an original series, its seasonally adjusted version and its trend as three lines on one
 * zoomable chart inside an internal frame. The constructor stores the log, quarterly and
 * missing-value settings first, because createDataset and createChart both read them.
 * createDataset calls readSeries to fill the public arrays from three files named by a base path
 * plus three suffixes, then turns row i of each array into a Month or Quarter point. Original
 * values equal to the missing-value code become empty points, and createChart gives each line its
 * own colour and tooltip.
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
import org.jfree.chart.labels.StandardXYToolTipGenerator;
import org.jfree.chart.plot.XYPlot;
import org.jfree.chart.renderer.xy.XYLineAndShapeRenderer;
import org.jfree.data.general.SeriesException;
import org.jfree.data.time.Month;
import org.jfree.data.time.Quarter;
import org.jfree.data.time.TimeSeries;
import org.jfree.data.time.TimeSeriesCollection;
import org.jfree.data.xy.XYDataset;

/**
 * The public arrays are state shared between readSeries and createDataset; they hold only the last
 * data set read.
 */
public class MultipleSeries extends JInternalFrame {

    public int[] months;
    public int[] years;
    public double[] SeriesValues;
    public double[] SeasValues;
    public double[] TrendValues;
    /**
     * Missing-value code: an original value equal to it is plotted as an empty point, matched by
     * exact equality, or after taking logs in log mode.
     */
    double mVal;
    public int SeriesLength;
    /**
     * When true, every series is plotted as natural logs, and the chart title is prefixed to say
     * so.
     */
    public boolean isLog;
    /**
     * When true, the number after the year in each file row is read as a quarter number and points
     * are built as Quarter periods; otherwise they are built as Month periods.
     */
    public boolean isQuar;

    public MultipleSeries(final String title, final String name, final String filename, String s_orig,String s_seas,String s_trend,boolean isLogIn, boolean quar, double MV) {

        super(title);
        // These three settings must be set before createDataset and createChart run below, since
        // both read them.
        isLog=isLogIn;
        isQuar=quar;
        mVal=MV;
        
        JFreeChart chart = createChart(createDataset(filename,s_orig,s_seas,s_trend),name );
        // The second argument turns on off-screen buffering of the chart image.
        ChartPanel chartPanel = new ChartPanel(chart, true);
        chartPanel.setPreferredSize(new Dimension(550, 350));
        // Enables zooming by dragging a rectangle; the second flag draws that rectangle as an
        // outline rather than filled.
        chartPanel.setMouseZoomable(true, false);
        setContentPane(chartPanel);
    }
    private XYDataset createDataset(String filename, String s_orig,String s_seas,String s_trend) {
        
    	 // Fills the arrays first, with buffers of 700 rows per file, because the series below are
    	 // built from them.
    	 readSeries(filename, s_orig, s_seas, s_trend,700);
        TimeSeries s1 ;
        TimeSeries s2 ;
        TimeSeries s3 ;
      
        // The period class fixed here matches the periods added below, which use the same isQuar
        // test, so each series holds periods of one kind.
        if(isQuar==false){
        	s1= new TimeSeries("Original", Month.class);
	        s2=new TimeSeries("Seasonally Adjusted", Month.class);
	        s3=new TimeSeries("Trend", Month.class);
        }
        else{
        	
        	s1= new TimeSeries("Original", Quarter.class);
	        s2=new TimeSeries("Seasonally Adjusted", Quarter.class);
	        s3=new TimeSeries("Trend", Quarter.class);
        }
      
        double value=0,value2 = 0;
      
  	   	      // Row i of the three arrays becomes one point in each series at the date given by
  	   	      // months[i] and years[i]; for example, year 1987 with 2 becomes February 1987 as a
  	   	      // Month or the second quarter of 1987 as a Quarter.
  	   	      for (int i=0; i<SeriesLength; i++) {	
  	   	    	  // A date that is already in the series is reported and skipped; the dates after it
  	   	    	  // are still added.
        try {
  	   	    	  // In log mode only the original series is checked against the missing-value
  	   	    	  // code, after both are logged. With mVal 0, log(0) is negative infinity, so an
  	   	    	  // original value of 0 matches and becomes an empty point. Trend and seasonally
  	   	    	  // adjusted values are always logged and added.
  	   	    	  if(isLog==true)
  	   	    	  {
                    value = Math.log(SeriesValues[i]);
	   	    		 // values equal to the missing value code are added as gaps
	   	    		 if(value!=Math.log(mVal)){
	   	    			 
	   	                if(isQuar==false){
       	   	                s1.add(new Month(months[i], years[i]), value);
        	   	        }	   	    			 
	   	    			 else
	   	    				s1.add(new Quarter(months[i], years[i]), value);
	   	    		 }
	   	    		 else
	   	    		 {
	 	   	    		   if(isQuar==false){
	         	   	                // A null value keeps the period in the series with no number,
	         	   	                // so no line segment is drawn to or from it.
	         	   	                s1.add(new Month(months[i], years[i]), null);
	          	   	        }	   	    			 
		   	    			 else
		   	    				s1.add(new Quarter(months[i], years[i]), null);
	 	   	    	 }
         	   	        value2=Math.log(TrendValues[i]);
         	   	        if(isQuar==false){
            	   	        s3.add(new Month(months[i], years[i]), value2);
           	   	        }
          	   	        else
           				        	 s3.add(new Quarter(months[i], years[i]), value2);
           	   	        value=Math.log(SeasValues[i]);
          	   	        if(isQuar==false){
          	     	   	 s2.add(new Month(months[i], years[i]), value);			
        	   	        }
          	   	      else
           				     s2.add(new Quarter(months[i], years[i]), value);
  	   	    	  }
  	   	    	  else {
  	   	    		  // Outside log mode the raw original value is compared with mVal exactly.
  	   	    		  // Only the original gets a null; the trend and seasonally adjusted values
  	   	    		  // for that row are still plotted.
  	   	    		  if(SeriesValues[i]==mVal)
  	   	    		  {
	 	   	    		   if(isQuar==false){
	         	   	                s1.add(new Month(months[i], years[i]), null);
	         	   	                s3.add(new Month(months[i], years[i]), TrendValues[i]);
		          	   	           s2.add(new Month(months[i], years[i]), SeasValues[i]);
		        	   	        }	   	    			 
			   	    			 else
			   	    			{
			   	    				s1.add(new Quarter(months[i], years[i]), null);
			   	    				s3.add(new Quarter(months[i], years[i]), TrendValues[i]);
			   	    				s2.add(new Quarter(months[i], years[i]), SeasValues[i]);
			   	    			}
	  	   	    		   }
	  	   	    		  else{
	  	   	    			  if(isQuar==false){
	           	   	             s1.add(new Month(months[i], years[i]), SeriesValues[i]);
           	   	                s3.add(new Month(months[i], years[i]), TrendValues[i]);
	   	   	    		         s2.add(new Month(months[i], years[i]), SeasValues[i]);
	           	   	        }	   	    			 
	  	   	    			 else
	  	   	    			{
	  	   	    				s1.add(new Quarter(months[i], years[i]), SeriesValues[i]);
	  	   	    				s3.add(new Quarter(months[i], years[i]), TrendValues[i]);
	  	   	    				s2.add(new Quarter(months[i], years[i]), SeasValues[i]);
	  	   	    			}
	  	   	    		  }
  	   	    		  
  	   	    	  }
        }
	        catch (SeriesException ex)      {
  	              // Printed once per failed row: the adds for a row share one try, so a failure
  	              // skips only the adds after it in that row.
  	              System.err.println("Error adding to series");
  	        }
  	   	        }
        
 	// ******************************************************************
 	   	    //  2 - CREATE TIME SERIES COLLECTION TO HOLD A SERIES
 	        // ******************************************************************
 	   	    TimeSeriesCollection tsc = new TimeSeriesCollection(); 
 	   	    // The order of addSeries fixes the series indices that createChart relies on: 0
 	   	    // original, 1 seasonally adjusted, 2 trend.
 	   	    tsc.addSeries(s1); tsc.addSeries(s2); tsc.addSeries(s3);
 	       return tsc;
       }

    
    /**
     * Creates a chart
     */
    private JFreeChart createChart(final XYDataset dataset,String name) {
        
        // create a chart...
    	String type = "";
        // Log mode only changes the title prefix here; the logged values themselves come from
        // createDataset.
        if (isLog==true)
        {type ="Logs of the ";}
     // The name argument is appended to the title after the fixed description of the three lines.
     JFreeChart chart = ChartFactory.createTimeSeriesChart(
    		 type+"Original Series, Seasonally Adjusted Series, and Trend - "+name,  // chart title
                "Date",               // x axis label
                "Value",               // y axis label
                dataset,               // data
                true,                  // include legend
                true,                  // tooltips
                false                  // urls
            );
       
        // createTimeSeriesChart builds an XYPlot, so this cast holds.
        final XYPlot plot = (XYPlot) chart.getPlot();
        
        // one tooltip format per series
        StandardXYToolTipGenerator g1 = new StandardXYToolTipGenerator(
        "{1},  Series Value: {2}", new SimpleDateFormat("MMM-yyyy"), 
        new DecimalFormat("#,##0.##")
        );
        // In each pattern, {1} is the x value shown with the date format, such as Feb-1987, and
        // {2} is the y value with grouping and at most two decimals, so 12345.678 shows as
        // 12,345.68.
        StandardXYToolTipGenerator g2 = new StandardXYToolTipGenerator(
        "{1}, Seas Adj Value: {2}", new SimpleDateFormat("MMM-yyyy"), 
        new DecimalFormat("#,##0.##")
        );
        StandardXYToolTipGenerator g3 = new StandardXYToolTipGenerator(
        "{1}, Trend Value: {2}", new SimpleDateFormat("MMM-yyyy"), 
        new DecimalFormat("#,##0.##")
        );
        // A fresh renderer replaces the chart's default one; with shapes hidden, only lines are
        // drawn.
        XYLineAndShapeRenderer renderer = new XYLineAndShapeRenderer();
        renderer.setBaseShapesVisible(false);
        // Only the original series gets an explicit 1-pixel stroke; colours and tooltips are keyed
        // by the series indices set in createDataset.
        renderer.setSeriesStroke(0, new BasicStroke(1.0f));
        renderer.setSeriesPaint(0, Color.gray);
        renderer.setSeriesPaint(1, Color.blue);
        renderer.setSeriesPaint(2, Color.pink);
        renderer.setSeriesToolTipGenerator(0, g1);
        renderer.setSeriesToolTipGenerator(1, g2);
        renderer.setSeriesToolTipGenerator(2, g3);
        plot.setRenderer(renderer);
  
        return chart;

    }
    
    /**
     * 
     * @param filename: directory, and data set name
     * @param max: size of the read buffers; must be at least the number of entries in the dataset.
     */
    public void readSeries (String filename, String s_orig, String s_seas, String s_trend, int max){

    	// Buffers of size max are reused for all three files, and dates are kept only from the
    	// first file read.
    	int    monthsRead[]  = new int[max];
    	int    yearsRead[] = new int[max];
        double seriesRead[] = new double[max];
        double tRead[] = new double[max];
        double sRead[] = new double[max];
              String line;
              StringTokenizer st ;
              File file;
              FileInputStream fis ;
              BufferedInputStream bis = null;
              BufferedReader myInput = null;
              int j = 0;
              try {
    	            // series vector
                    file = new File(filename+s_orig);
	            fis = new FileInputStream(file);
	            bis = new BufferedInputStream(fis);
	             
	            myInput = new BufferedReader( new InputStreamReader(bis));
	             // The first two lines of each file are headers and are discarded before the data
	             // rows.
	             line  = myInput.readLine();
	             line  = myInput.readLine();
	             // Stops at end of file or after max rows are stored, so j stays within the
	             // buffers.
	             while (j < max && (line = myInput.readLine()) != null) {
	              	st = new StringTokenizer(line);
	              	// A blank line, or one without a value, is skipped.
	              	if (st.countTokens() < 2) continue;
	              	String s = st.nextToken();
	                // The first token holds the year and period: "19872" gives year 1987 and
	                // period 2. Parse errors throw and are not caught. Rows past max are not read.
	                yearsRead[j] = Integer.parseInt(s.substring(0,4));
	                monthsRead[j] = Integer.parseInt(s.substring(4));
	            	// Only the second token is used as the value; later tokens on the line are
	            	// ignored.
	            	seriesRead[j] = Double.parseDouble(st.nextToken());
	            j++;
	             }
               }
              
    	         catch (IOException e)
    	        {
    	            // On a missing or unreadable file the error is printed, and j keeps the rows
    	            // parsed so far; a missing original file leaves SeriesLength 0, so every
    	            // series is empty.
    	            System.out.println("You have a file read Error\n" +  e.getMessage());
    	         } finally {
    	               // Closing the reader also closes the stream it wraps.
    	               if ( myInput != null ) {
    	                  try    {  myInput.close(); }
    	                  catch( IOException e ) { System.out.println(e.getMessage()); }
    	              }
            }
            // SeriesLength from the original file sizes all five arrays, including those filled
            // from the other two files.
            SeriesLength = j;
            months		=	new	int[SeriesLength];
            years		=	new	int[SeriesLength];
            SeriesValues = new double[SeriesLength];
            for (int i=0; i<SeriesLength; i++) {
            months[i] = monthsRead[i];
            years[i] = yearsRead[i];
            SeriesValues[i] = seriesRead[i];
            } 
             // Seasonally adjusted rows are matched to original rows by position only. With fewer
             // rows than SeriesLength the rest stay 0.0, which in log mode becomes negative
             // infinity.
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
	              	// A blank line, or one without a value, is skipped.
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
    	        // The trend file is read the same way and copied by position into TrendValues up
    	        // to SeriesLength.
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
     * Arguments are the window title, the name shown in the chart title, and the base path of the
     * files. It uses suffixes .a1, .d11 and .d12, plain values, monthly periods and missing-value
     * code 0, so original values of exactly 0 are plotted as empty points.
     */
    public static void main(final String[] args) {

    	MultipleSeries demo = new MultipleSeries(args[0], args[1], args[2], ".a1",".d11",".d12",false, false, 0);
    	// The internal frame is shown in a window of its own.
    	JFrame frame = new JFrame(args[0]);
    	// Closing the window ends the program.
    	frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
    	frame.add(demo);
    	// An internal frame starts hidden, so it must be made visible to appear inside the outer
    	// frame.
    	demo.setVisible(true);
    	// pack sizes the outer frame around the chart's preferred size before it is shown.
    	frame.pack();
    	frame.setVisible(true);
    	}
}
