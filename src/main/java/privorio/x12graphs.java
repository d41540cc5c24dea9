/*
 * Builds a desktop window of internal graph frames from the output files of one program run,
 * chosen by the codes given on the command line. The constructor first reads a .gmt listing, one
 * entry per line giving a file type, a description and that file's extension. It then reads a
 * key:value .udg file of the same base name for the title, frequency, missing-value code,
 * transform flags, span and spectral peaks. Each requested code is matched against the listed
 * types, and on a match a graph frame is built from the run's base path, placed on the desktop and
 * given a View menu item. The showGraphs flag set during construction tells createAndShowGraphs
 * whether to display the window, and actionPerformed serves the File and View menus.
 */
package privorio;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.KeyEvent;
import java.io.BufferedInputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.StringTokenizer;

import javax.swing.ImageIcon;
import javax.swing.JDesktopPane;
import javax.swing.JFrame;
import javax.swing.JInternalFrame;
import javax.swing.JMenu;
import javax.swing.JMenuBar;
import javax.swing.JMenuItem;
import javax.swing.SwingUtilities;

/**
 * The window is the listener for all of its own menu items, and the action command ("exit",
 * "redraw" or a frame title) decides what actionPerformed does with each click.
 */
public class x12graphs extends JFrame
   implements ActionListener {
   
    /**
     * Holds every graph frame that gets built and is placed in the center of the window once all
     * codes have been handled.
     */
    JDesktopPane desktop;
    /**
     * Sized to the number of codes but filled from slot 0 only as graphs succeed, so slots at
     * theCount and beyond stay null.
     */
    JInternalFrame [] x12graph;
    /**
     * Loaded once in the constructor and reused as the window icon and as each frame's icon; stays
     * null when the image can't be loaded.
     */
    ImageIcon icon;
    ActionListener afm;
  
    /**
     * Starts true and is cleared when the .gmt listing can't be read or when no graph is built;
     * createAndShowGraphs checks it before sizing and showing the window.
     */
    Boolean showGraphs = true;

    /**
     * Arguments are positional: title, base file name, directory, then one or more graph codes.
     * For example "T run /out ori sf" gives the codes {"ori", "sf"}.
     */
    public static void main (final String[] args) {

        final String sTitle = args[0];
        final String sFilename = args[1];
        final String sDirectory = args[2];
        final String [] sCodes;

        if (args.length == 4) {
            sCodes = new String[1];
            sCodes[0] = args[3];
        }
        else {
            // A length of args.length - 3 holds every code after the three fixed arguments; with
            // exactly three arguments the array is empty, no graph is built and the window stays
            // hidden.
            sCodes = new String[args.length - 3];
            int k;
            for (k = 3; k < args.length; k++) {
                sCodes[k-3] = args[k];                
            }            
        }
                
        // The frame is built on the Swing event thread, since its constructor creates and
        // configures Swing components.
        SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        createAndShowGraphs(sTitle, sFilename, sDirectory, sCodes);
                    }
                });         
    }
    /**
     * Hands the static starter the flag the constructor left behind.
     */
    private Boolean ShowGraphs () {
        return showGraphs;
    }    
    
    /**
     * Builds the frame, which does all of its file reading in the constructor, then sizes it to
     * 800 by 630 and shows it only when at least one graph was built. Otherwise the frame is never
     * shown and the program has no visible window.
     */
    public static void createAndShowGraphs (String title, String theFile,
                                            String theDirectory, String [] codes) {
        // This must run before the frame is created for the decoration setting to apply to it.
        JFrame.setDefaultLookAndFeelDecorated(true);

        //Create and set up the window.
        x12graphs frame = new x12graphs(title, theFile, theDirectory, codes);
        if (frame.ShowGraphs()) {
            frame.setSize(800,630);
            // Closing the main window ends the program, the same as File then Exit.
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            //Display the window.
            frame.setVisible(true);
        }
    }

    /**
     * s is the title to show; when it is empty, the series title from the .udg file is used
     * instead. theFile is a base name without extension, and both the .gmt and .udg files are
     * looked up under that name inside theDirectory.
     */
    public x12graphs (String s, String theFile, String theDirectory, String [] codes) {
        super("X-12-ARIMA Graphs");

        /////////////////////////////////////////////////////////////////////
        //
        //  Read in all of the filenames to use from the supplied .gmt file.
        //  At the same time build an array of extensions that will be used
        //  in the names of the graphing file series.
        //
        /////////////////////////////////////////////////////////////////////

        String [] types = new String [80];
        // The three arrays are parallel: entry k of types, descs and exts all come from the same
        // .gmt line, numRead counts the entries filled, and each array holds at most 80 entries.
        String [] descs = new String [80];
        String [] exts = new String [80];
        int numRead = 0;
        String inputLine;
        BufferedReader inputStream = null;
        String line;
        String spanmin = "";
        String spanmax = "";
        String srstit = "";
        // theFileName first holds the full .gmt path, then the .udg path, and its part before the
        // last dot is the base for every graph file name.
        String theFileName;

        try {

            theFileName = theFile.trim() + ".gmt";           
            String directoryName = theDirectory.trim();
            // The path is joined with the platform's separator.
            if (!directoryName.endsWith(File.separator)) {
                directoryName = directoryName + File.separator;
            }
            // For example, directory "/out" and file " run " give "/out/run.gmt" where the
            // separator is "/".
            theFileName = directoryName + theFileName;
            
            File f = new File(theFileName);
            FileInputStream in = new FileInputStream (f);
            BufferedInputStream bin = new BufferedInputStream (in);
            inputStream = new BufferedReader (new InputStreamReader(bin));
            // Each nonblank line needs a space before the description and a dot inside it. For
            // "abc some words .xy1" the type is "abc", the description is "some words .xy1" and
            // the extension is ".xy1", taken from the last dot.
            while ((inputLine = inputStream.readLine()) != null) {              
                // A blank line is skipped.
                if (inputLine.trim().length() == 0) continue;
                line = inputLine;
                // file type
                types [numRead] = line.substring (0, line.indexOf (" "));
                // description of the file type
                line = line.substring (line. indexOf (" ")).trim();
                descs [numRead] = line;
                // the file extension
                line = line.substring (line. lastIndexOf ("."));
                exts [numRead] = line;
                numRead = numRead + 1;
            }
            
        } catch (IOException e) {
            System.out.println ("You have a file read Error\n" 
                                + e.getMessage());
            // Returning here skips all menu and desktop setup. No graph is built, so the window is
            // not shown.
            showGraphs = false;
            return;
        } finally {
            // The finally closes the .gmt reader whether the read worked or failed; inputStream is
            // then reused for the .udg file.
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    System.out.println (e.getMessage());
                }
            }
        }
        
        /////////////////////////////////////////
        //
        // Open the .udg file and pull out some of
        // the needed values
        //
        //////////////////////////////////////////
        
        Boolean logged = false;
        // These defaults stay when the .udg file or a key is missing: monthly with 12 periods, a
        // missing-value code of 1e9, no log transform, and the caller's title.
        boolean quarterly = false;
        int freqCount = 12;
        String mvVal = "";
        // Passed to the original-series and overlay graphs as the missing-value code.
        double mvValueNum = 1e9;
        String title = s;
        // Each of these collects two-character codes, each followed by a comma (for example
        // "ab,cd,"), for spectrum peaks; an empty list becomes "none" before its spectrum frame is
        // built.
        String rsdSpectXCodes = "";
        String irrSpectXCodes = "";
        String oriSpectXCodes = "";
        String saSpectXCodes = "";
        
        try {
            // Swaps the extension to reach the .udg file with the same base name, so
            // "/out/run.gmt" becomes "/out/run.udg"; replace acts on every ".gmt" in the path.
            theFileName = theFileName.replace(".gmt", ".udg");

            File f = new File(theFileName);
            FileInputStream in = new FileInputStream (f);
            BufferedInputStream bin = new BufferedInputStream (in);
            inputStream = new BufferedReader (new InputStreamReader(bin));
            while ((inputLine = inputStream.readLine()) != null) { 
                
                // Lines are "key:value". An empty line, or a key with no value, is skipped.
                StringTokenizer st = new StringTokenizer (inputLine, ":");
                // A value that itself holds colons is split further, and only its first piece
                // after the key is read.
                if (st.countTokens() < 2) continue;
                String name = st.nextToken();
               
                if (name.equals("srstit")) {
                    srstit = st.nextToken().trim();
                    if (title.equals("")) {
                        title = srstit;
                    }
                }
                else if (name.equals("freq")) {
                    String sfreq = st.nextToken().trim();
                    // Only "4" and "1" change the frequency. Any other value keeps 12 periods, and
                    // only "4" sets quarterly.
                    if (sfreq.equals("4")) {
                        quarterly = true;
                        freqCount = 4;
                    }
                    else if (sfreq.equals("1")) {
                        freqCount = 1;
                    }
                }
                else if (name.equals("mvval")) {
                    mvVal = st.nextToken().trim();
                    // That string parses to 1e9, the default already held, so only other codes are
                    // parsed; an unparsable value leaves the default in place.
                    if (!mvVal.equals("0.1000000000E+10")) {
                        try {
                            mvValueNum = Double.parseDouble(mvVal);
                        }
                        catch (NumberFormatException e) {}
                    }
                }
                else if (name.equals("transform")) {                    
                    String tformValue = st.nextToken().trim();
                    // Any transform value not starting with "No" or "Auto" marks the series as
                    // logged. Within this class, logged only changes the title of the
                    // original-series spectrum.
                    if (!tformValue.startsWith("No") && !tformValue.startsWith("Auto")) {
                        logged = true;
                    } 
                }
                else if (name.equals("aictrans")) {
                    String trstring = st.nextToken().trim();
                    // An automatic choice of "Log(y)" also counts as logged; since logged is only
                    // ever set to true, the order of the two keys doesn't matter.
                    if (trstring.equals("Log(y)")) {
                        logged = true;
                    }                    
                }
                else if (name.equals("span")) {
                    String dateInfo = st.nextToken().trim();
                    // The start month is the first two characters; when the second is not a digit,
                    // as in "3,", it is padded to "03". The start year is the four characters
                    // after the first comma.
                    String startMonth = dateInfo.substring (0,2);
                    if (!Character.isDigit(startMonth.charAt(1))) {
                        startMonth = "0" + startMonth.substring(0,1);
                    }
                    int indexm = dateInfo.indexOf(",") + 1;
                    String startYear = dateInfo.substring(indexm, indexm + 4);
                    
                    // The end month comes from the four characters after "to ": non-digits become
                    // spaces and the rest is trimmed, so a chunk like "7 , " gives "7" and then
                    // "07".
                    indexm = dateInfo.indexOf("to ") + 3;
                    String dateTemp2m = dateInfo.substring(indexm, indexm + 4);
                    char [] whichm = dateTemp2m.toCharArray();
                    int i;
                    for (i = 0; i < 4; i++) {
                        if (!Character.isDigit(whichm[i])) {
                            whichm[i] = ' ';
                        }
                    }
                    String newm = new String(whichm);
                    String endMonth = newm.trim();
                    if (endMonth.length() == 1) {
                        endMonth = "0" + endMonth;
                    }
                    // The end year is everything after the last comma, and spanmin and spanmax are
                    // used only by the seasonal factor graph.
                    indexm = dateInfo.lastIndexOf(",") + 1;
                    String endYear = dateInfo.substring(indexm);
                    // Dates are built as year.month, so year 1990 and month 03 give "1990.03".
                    // date range for the seasonal factor graphs
                    spanmin = startYear + "." + startMonth;
                    spanmax = endYear + "." + endMonth;
                }
                else if (name.startsWith("spc")) {
                    if (name.startsWith("spcrsd")) {
                        // The code is the two characters at positions 7 and 8 of the key, skipping
                        // the one character that follows the six-letter prefix.
                        String code = name.substring(7, 9);
                        String peakValue = st.nextToken().trim();
                        // Only a value containing "+" counts; with the "+" removed it must parse
                        // and be at least 6.0. So "+7.2" adds the code, while "+3.1" or "nopeak"
                        // do not.
                        if (!peakValue.equals("nopeak") && peakValue.indexOf("+") > -1) {
                            String sPeakValue = peakValue.replace("+","").trim();
                            try {
                                double peak = Double.parseDouble(sPeakValue);
                                if (peak >= 6.0) {
                                    rsdSpectXCodes = rsdSpectXCodes + code + ",";
                                }
                            }
                            catch (NumberFormatException e) {}
                        }
                    }
                    else if (name.startsWith("spcirr")) {
                        String code = name.substring(7, 9);
                        String peakValue = st.nextToken().trim();
                        if (!peakValue.equals("nopeak") && peakValue.indexOf("+") > -1) {
                            String sPeakValue = peakValue.replace("+","").trim();
                            try {
                                double peak = Double.parseDouble(sPeakValue);
                                if (peak >= 6.0) {
                                    irrSpectXCodes = irrSpectXCodes + code + ",";
                                }
                            }
                            catch (NumberFormatException e) {}
                        }
                    }
                    else if (name.startsWith("spcsa")) {
                        // The prefix "spcsa" has five letters, so its code is read one position
                        // earlier, at 6 and 7.
                        String code = name.substring(6, 8);
                        String peakValue = st.nextToken().trim();
                        if (!peakValue.equals("nopeak") && peakValue.indexOf("+") > -1) {
                            String sPeakValue = peakValue.replace("+","").trim();
                            try {
                                double peak = Double.parseDouble(sPeakValue);
                                if (peak >= 6.0) {
                                    saSpectXCodes = saSpectXCodes + code + ",";
                                }
                            }
                            catch (NumberFormatException e) {}
                        }
                    }
                    else if (name.startsWith("spcori")) {
                        String code = name.substring(7, 9);
                        String peakValue = st.nextToken().trim();
                        if (!peakValue.equals("nopeak") && peakValue.indexOf("+") > -1) {
                            String sPeakValue = peakValue.replace("+","").trim();
                            try {
                                double peak = Double.parseDouble(sPeakValue);
                                if (peak >= 6.0) {
                                    oriSpectXCodes = oriSpectXCodes + code + ",";
                                }
                            }
                            catch (NumberFormatException e) {}
                        }
                    }
                }
            }
        } catch (IOException e) {
            // A failed .udg read is only printed; unlike the .gmt case, construction goes on with
            // the defaults.
            System.out.println ("You have a file read Error\n" 
                                + e.getMessage());
        } finally {
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    System.out.println (e.getMessage());
                }
            }
        }
        
        //////////////////////////////////////////
        //
        // Set up the titles/icons/view menu items
        //
        //////////////////////////////////////////
        
        setTitle("X-12-ARIMA Graphs - " + title + " (" + theFile + ")");
        try {
            // getResource returns null when the image is missing, so ImageIcon throws and the
            // catch leaves icon null.
            icon = new ImageIcon (getClass().getResource("/snow.jpg"));
        } catch (Exception e) {
            icon = null;
        }

        if (icon != null) {
            setIconImage (icon.getImage());
        }
        
        // Two menus: File with Redraw All and Exit, and View, which gets one item per built graph
        // after the code loop.
        JMenuBar mbar = new JMenuBar();
        JMenu [] menus = new JMenu [2];
        JMenu menu;

        menu = new JMenu ("File");
        menu.setMnemonic (KeyEvent.VK_F);
        JMenuItem menuItem = new JMenuItem ("Redraw All");
        menuItem.setActionCommand("redraw");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menuItem = new JMenuItem ("Exit");
        menuItem.setActionCommand("exit");
        menuItem.addActionListener(this);
        menu.add(menuItem);
        menus[0] = menu;
        
        menu = new JMenu ("View");
        menu.setMnemonic (KeyEvent.VK_V);
        menus[1] = menu;

        mbar.add(menus[0]);
        mbar.add(menus[1]);
        desktop = new JDesktopPane();

        String navFileName = "";
        String newTheFileName = "";
        
        desktop.setBackground(Color.gray);
        // One slot per requested code. theCount is the next free slot and advances only after a
        // frame is built and set up, so a code that fails leaves no gap.
        x12graph = new JInternalFrame [codes.length];
        String cStr;
        int theCount = 0;
        // Codes are handled in the order given, which fixes each frame's slot and so its cascade
        // offset and its place in the View menu; an unknown code is printed and skipped.
        for (int i = 0; i < codes.length; i++) {
            
            cStr = codes[i].trim();            

            if (cStr.equals("ori")) {
                int j = 0;
                int rightFiletype = 0;
                // The search stops at the first "ori" entry. That entry's own extension is not
                // used; the fixed ".a1" is appended to the base path instead.
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("ori")) {
                        rightFiletype = 1;
                    }
                    j = j + 1;
                }
                if (rightFiletype != 0) {
                    try {
                        navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                        navFileName = navFileName + ".a1";
                        
                        x12graph[theCount] = new OriginalSeries ("Original Series", title, navFileName,
                                "noscale", freqCount, mvValueNum);
                        setUpX12Frame(theCount);                
                        theCount = theCount + 1;
                    } catch (Exception e) {
                        rightFiletype = 0;
                    }
                }
                else {
                    j = 0;
                    while ((rightFiletype == 0) & (j < numRead)) {
                        if (types[j].equals("cmpori")) {
                            rightFiletype = 1;
                        }
                        j = j + 1;
                    }
                    if (rightFiletype != 0) {
                        try {
                            navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                            // The search fell back to the first "cmpori" entry; j was advanced
                            // once past the match before the loop ended, so exts[j - 1] is that
                            // entry's extension.
                            navFileName = navFileName + exts[j - 1];
                            
                            x12graph[theCount] = new OriginalSeries ("Composite Series", title, navFileName,
                                    "noscale", freqCount, mvValueNum);
                            setUpX12Frame(theCount);                
                            theCount = theCount + 1;
                        } catch (Exception e) {
                            rightFiletype = 0;
                        }                        
                    }
                }
            }
            else if (cStr.equals("logori")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("ori")) {
                       rightFiletype = 1;
                    }
                    j = j+1;
               }
               if (rightFiletype != 0) {
                   try {
                       navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                       navFileName = navFileName + ".a1";

                       OriginalSeries myOne = new OriginalSeries ("Logs of the Original Series", title, navFileName,
                                 "log", freqCount, mvValueNum);

                       // The log graph is kept only when ShowLogGraph returns true; otherwise it
                       // is dropped and theCount does not advance.
                       if (myOne.ShowLogGraph()) {
                           x12graph[theCount] = myOne;
                           setUpX12Frame(theCount);
                           theCount = theCount + 1;
                       }
                   } catch (Exception e) {
                       rightFiletype = 0;
                   }
               }
               else {
                   j = 0;
                   while ((rightFiletype == 0) & (j < numRead)) {
                        if (types[j].equals("cmpori")) {
                            rightFiletype = 1;
                        }
                       j = j+1;
                   }
                   if (rightFiletype != 0) {
                        try {
                            navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                            navFileName = navFileName + exts[j - 1];

                            OriginalSeries myOne = new OriginalSeries ("Logs of the Composite Series", title, navFileName,
                                      "log", freqCount, mvValueNum);
                            if (myOne.ShowLogGraph()) {
                                x12graph[theCount] = myOne;
                                setUpX12Frame(theCount);
                                theCount = theCount + 1;
                            }
                        } catch (Exception e) {
                            rightFiletype = 0;
                        }
                   }
               }
            } 
            else if (cStr.equals("overlay")) {
                // see how many it requires
                int j = 0;
                int rightFiletype = 0;
                String oriExt = "", saExt = "", trnExt = "";              
                // Unlike the other searches, every entry is scanned and each match adds one, with
                // the last match of each kind setting its extension. Exactly three matches are
                // required: one of each works, while an extra such as both "ori" and "cmpori"
                // gives four and no overlay.
                while (j < numRead) {
                    if (types[j].equals("ori") || types[j].equals("cmpori")) {
                        oriExt = exts[j];
                        rightFiletype = rightFiletype + 1;
                    }
                    else if (types[j].equals("sa") || types[j].equals("seatsa")) {
                        saExt = exts[j];
                        rightFiletype = rightFiletype + 1;
                    }
                    else if (types[j].equals("trn") || types[j].equals("seattrn")) {
                        trnExt = exts[j];
                        rightFiletype = rightFiletype + 1;
                    }
                    j = j+1;
                }
                if (rightFiletype == 3) {
                    try {
                        navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));

                        // This graph gets the base path without extension and the three extensions
                        // separately.
                        x12graph[theCount] = new MultipleSeries ("Overlay Graph", title, navFileName,
                                                            oriExt, saExt, trnExt, false, 
                                                            quarterly, mvValueNum);
                        setUpX12Frame(theCount);
                        theCount = theCount + 1;
                    } catch (Exception e) {
                        rightFiletype = 0;
                    }
                }
            }            
            else if (cStr.equals("spcori")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("spcori") || types[j].equals("spor")) {
                        // newTheFileName is shared by all the spectrum and seasonal-factor
                        // branches and is set only on a match, just before the loop stops at it.
                        newTheFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                        newTheFileName = newTheFileName + exts[j];
                       rightFiletype = 1;
                    }
                    j = j+1;
               }
               if (rightFiletype != 0) {
                   // An empty peak list is passed on as "none".
                   if (oriSpectXCodes.equals("")) {
                       oriSpectXCodes = "none";
                   }
                   try { 
                       String titleAddition = "Original";
                       if (logged) {
                           titleAddition = "Transformed Original";
                       }
                       x12graph[theCount] = new spectrumPlot("Spectrum of the " + titleAddition + " Series", title, newTheFileName,
                                    quarterly, oriSpectXCodes);
                       setUpX12Frame(theCount);
                       theCount = theCount + 1;
                   } catch (Exception e) {
                       rightFiletype = 0;
                   }
               }
            }
            
            else if (cStr.equals("spcsa")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("spcsa") || types[j].equals("spsa") || types[j].equals("spcssa")) {
                        newTheFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                        newTheFileName = newTheFileName + exts[j];
                       rightFiletype = 1;
                    }
                    j = j+1;
               }
               if (rightFiletype != 0) {
                    if (saSpectXCodes.equals("")) {
                        saSpectXCodes = "none";
                    }
                    try { 
                        x12graph[theCount] = new spectrumPlot("Spectrum of the Seasonally Adjusted Series", title, newTheFileName,
                                    quarterly, saSpectXCodes);
                        setUpX12Frame(theCount);
                        theCount = theCount + 1;
                    } catch (Exception e) {
                        rightFiletype = 0;
                    }
               }
            }
              
            else if (cStr.equals("spcrsd")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("spcrsd") || types[j].equals("sprsd")) {
                        newTheFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                        newTheFileName = newTheFileName + exts[j];
                       rightFiletype = 1;
                    }
                    j = j+1;
               }
               if (rightFiletype != 0) {
                    if (rsdSpectXCodes.equals("")) {
                        rsdSpectXCodes = "none";
                    }
                    try { 
                        x12graph[theCount] = new spectrumPlot("Spectrum of the RegARIMA Residuals", title, newTheFileName,
                                quarterly, rsdSpectXCodes);
                        setUpX12Frame(theCount);
                        theCount = theCount + 1;
                    } catch (Exception e) {
                        rightFiletype = 0;
                    }
               }
            }
            
            else if (cStr.equals("spcirr")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    // Four type names are accepted for the irregular spectrum, and the first
                    // listed entry matching any of them wins.
                    if (types[j].equals("spcirr") || types[j].equals("spir") || types[j].equals("spirr") ||
                            types[j].equals("spcsir")) {
                        newTheFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                        newTheFileName = newTheFileName + exts[j];                        
                       rightFiletype = 1;
                    }
                    j = j+1;
               }   

               if (rightFiletype != 0) {
                    if (irrSpectXCodes.equals("")) {
                        irrSpectXCodes = "none";
                    }
                    try { 
                        x12graph[theCount] = new spectrumPlot("Spectrum of the Irregular", title, newTheFileName,
                                quarterly, irrSpectXCodes);
                        setUpX12Frame(theCount);
                        theCount = theCount + 1;
                    } catch (Exception e) {
                        rightFiletype = 0;
                    }
               }
            }
            
            else if (cStr.equals("sf")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("sf") || types[j].equals("seatsf")) {
                        newTheFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                        newTheFileName = newTheFileName + exts[j];                        
                       rightFiletype = 1;
                    }
                    j = j+1;
               }                   
               if (rightFiletype != 0) {
                    try {
                        // The period word in the title follows quarterly only, so every other
                        // frequency is labelled by month.
                        String period = "Month";
                        if (quarterly) {
                            period = "Quarter";
                        }
                        x12graph[theCount] = new SeasonalFactors ("Seasonal Factors by " + period, title, newTheFileName,
                                quarterly, spanmin, spanmax);
                        setUpX12Frame(theCount);
                        theCount = theCount + 1;
                    } catch (Exception e) {
                        rightFiletype = 0;
                    }                    
               }
            }
            
            else if (cStr.equals("rsi")) {
                int j = 0;
                int rightFiletype = 0;
                // Every "sf", "si" and "rsi" entry adds one, and the graph is built only when the
                // total is exactly three; it gets the base path without any extension.
                while (j < numRead) {
                    if (types[j].equals("sf")) {
                        rightFiletype = rightFiletype + 1;
                    }
                    else if (types[j].equals("si")) {
                        rightFiletype = rightFiletype + 1;
                    }
                    else if (types[j].equals("rsi")) {
                        rightFiletype = rightFiletype + 1;
                    }
                    j = j+1;
                }                   
                if (rightFiletype == 3) {
                    navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));

                   try {
                       x12graph[theCount] = new SeasonalFactorsSI ("Seasonal Factors and SI Ratios", title, navFileName,
                                           quarterly);
                       setUpX12Frame(theCount);
                       theCount = theCount + 1;
                   } catch (Exception e) {
                       rightFiletype = 0;
                   }
                }                
            }

            else if (cStr.equals("acf")) {
                int j = 0;
                int rightFiletype = 0;
                while ((rightFiletype == 0) & (j < numRead)) {
                    if (types[j].equals("acf")) {
                       rightFiletype = 1;
                       // Setting j to numRead, together with the flag, ends the scan at the first
                       // match.
                       j = numRead;
                    }
                    j = j+1;
               }
                if (rightFiletype != 0) {
                    navFileName = theFileName.substring (0, theFileName.lastIndexOf("."));
                   try {                       
                       // This graph gets only the series title and the base path.
                       x12graph[theCount] = new acfPlot (title, navFileName);
                       setUpX12Frame(theCount);
                       theCount = theCount + 1;
                   } catch (Exception e) {
                       rightFiletype = 0;
                   }
                }                
            }
            
            else {
                System.out.println("could not find " + cStr);
            } 
        }

        // set up the internal frames
        int x = theCount - 1;
        while (x != -1) {
            if (x12graph[x] != null) {
                desktop.add(x12graph[x]);
            }
            x = x - 1;
        }
        x = 0;
        while (x < theCount) {
            if (x12graph[x] != null) {
                // Each View item carries its frame's title as the action command, which
                // actionPerformed matches to find the frame again.
                JMenuItem menuItem2 = new JMenuItem(x12graph[x].getTitle());
                menuItem2.setActionCommand(x12graph[x].getTitle());
                menuItem2.addActionListener(this);
                menus[1].add(menuItem2);
            }
            x = x + 1;
        }
        add(desktop, BorderLayout.CENTER);
        setJMenuBar(mbar);
        // With no graph built, the window is still set up, but createAndShowGraphs won't show it.
        if (theCount == 0) {
            showGraphs = false;
        }
    }
    
    /**
     * Configures the frame already stored in slot i and cascades it 25 pixels right and down per
     * slot, so slot 2 sits at (50, 50).
     */
    public void setUpX12Frame (int i) {
        x12graph[i].pack();
        x12graph[i].setVisible(true);
        x12graph[i].setMaximizable(true);
        x12graph[i].setResizable(true);
        x12graph[i].setClosable(true);
        x12graph[i].setIconifiable(true);
        // Closing a frame only hides it, so it stays in the array and can be brought back from
        // View or Redraw All.
        x12graph[i].setDefaultCloseOperation (JInternalFrame.HIDE_ON_CLOSE);
        x12graph[i].setLocation(25 * i, 25 * i);
        if (icon != null) {
            x12graph[i].setFrameIcon(icon);
        }
    }

    /**
     * Routes the three kinds of command: "exit", "redraw", or a frame title sent by a View item.
     */
    public void actionPerformed (ActionEvent e) {
        String cmd = e.getActionCommand();
         if (cmd.equals("exit")) {
            quit();
         }
         else if (cmd.equals("redraw")) {
             // Walks the whole array, including slots past theCount. A null slot throws and the
             // empty catch moves on, so every built frame is shown, raised, repacked and returned
             // to its cascade position.
             for (int i = 0; i < x12graph.length; i++) {
                 try {
                     x12graph[i].show();
                     x12graph[i].toFront();
                     x12graph[i].pack();
                     x12graph[i].setLocation(25 * i, 25 * i);
                 } catch (Exception e2) {}
             }
         }
         else {
             for (int i = 0; i < x12graph.length; i++) {
                 // The first frame whose title matches is shown and raised, then the method
                 // returns; a frame that is iconified is also repacked.
                 if (cmd.equals(x12graph[i].getTitle())) {
                     try {
                         x12graph[i].show();
                         x12graph[i].toFront();
                         if (x12graph[i].isIcon()) {
                             x12graph[i].pack();
                         }
                     } catch (Exception e4) {}
                     return;
                 }
             }
         }
    }

    /**
     * Ends the program at once with status 0; the Exit item calls it through actionPerformed.
     */
    public void quit() {
        System.exit(0);
    }
    
}
