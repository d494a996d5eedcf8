/*
 * Shows a PFDocument one page at a time in a frame, with a toolbar for paging, zooming, printing
 * and exporting chosen pages to PDF. Toolbar buttons call the frame's navigation methods, which
 * move pageIndex and hand that page to the inner PagePanel. PagePanel draws the page off screen,
 * scales it by its own zoom, and shifts it by the two scroll bars. PDF export walks the chosen
 * pages through the same panel at a fixed 3.0 zoom, saves each capture as an image through
 * PdfGenerator, and then builds the file. The constructor sets the document before init, because
 * init takes its size and title from it.
 */
package com.selnevio.print;

import com.mellelix.flex.business.commun.util.AppConfig;
import com.mellelix.flex.gui.commun.LayoutBundle;
import com.mellelix.flex.test.Debug;
import com.selnevio.pdf.PdfFileFilter;
import com.selnevio.pdf.PdfGenerator;
import com.selnevio.pdf.PdfParameterDialog;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.Graphics2D;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.AdjustmentEvent;
import java.awt.event.AdjustmentListener;
import java.awt.image.BufferedImage;
import java.awt.print.PageFormat;
import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Objects;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JScrollBar;
import javax.swing.JToolBar;

public class PFPrintPreview extends JFrame {
	private static final long serialVersionUID = 1L;
	/**
	 * Draws the current page; its own zoom field, not the frame's, sets the drawing scale.
	 */
	private PagePanel pagePanel = new PagePanel();
	private BorderLayout mainLayout = new BorderLayout();
	private JScrollBar verticalScrollBar = new JScrollBar(JScrollBar.VERTICAL);
	private JScrollBar horizontalScrollBar = new JScrollBar(
			JScrollBar.HORIZONTAL);

	/**
	 * Built while fields initialise, so it gets this frame before the constructor body runs; it
	 * only stores the reference.
	 */
	private PFPrintPreviewToolBar toolbar = new PFPrintPreviewToolBar(this);
	
	/**
	 * Set by setPreferredSize and returned by the getPreferredSize override, so pack() in init
	 * sizes the frame from it.
	 */
	private Dimension preferredSize;
	
	private PFDocument document = null;
	/**
	 * Zero-based index of the shown page, shared by navigation, capture and export;
	 * createImageForPage overwrites it during export.
	 */
	private int pageIndex = 0;
	
	/**
	 * Read only by getZoom; painting uses pagePanel.zoom, which zoomIn and zoomOut change.
	 */
	private double zoom = 1.0;
	
    /**
     * Shared by every instance for dialog texts and toolbar icon paths.
     */
    private static ResourceBundle mrb = LayoutBundle.getBundle();
    
	public PFPrintPreview(PFDocument parDocument) {
		super();

		ResourceBundle rb = LayoutBundle.getBundle();
		this.setIconImage(new ImageIcon(AppConfig.getInstance()
				.getImagesDir()
				+ rb.getString("img.application.icon")).getImage());
		
		document = parDocument;
		init();
	}

	public void setDocument() {

	}

	public void setZoomIn(int parZoom)
	{
		zoom = parZoom;
	}
	
	public void setZoomOut(int parZoom)
	{
		zoom = parZoom;
	}
	
	/**
	 * Steps forward but undoes the step past the last page, so on page 4 of 5 (index 4) the index
	 * stays 4.
	 */
	public void nextPage()
	{
		pageIndex++;
		if(pageIndex > document.getPageCount() - 1)
		{
			pageIndex--;
		}
		renderPage();
	}

	/**
	 * Clamps at zero, so calling this on the first page re-renders page 0.
	 */
	public void previousPage() {
		pageIndex--;
		if(pageIndex < 0){
			pageIndex = 0;
		}
		renderPage();
	} 
	
	public void firstPage() {
		pageIndex = 0;
		renderPage();
	}
	
	public void lastPage()
	{
		// A 5-page document gives index 4.
		pageIndex = document.getPageCount() - 1;
		Debug.trace(this.getClass(),"derniere page: "+pageIndex);
		renderPage();
	}
	
	public void print() {
		document.print();
	}
	
	public void exportPdf()
	{
		// The chosen entries are 1-based page numbers; the loop below subtracts one from each.
		ArrayList pages = PdfParameterDialog.showPageChoosingDialog(this, document.getPageCount());
		
		if(pages != null && pages.size() > 0) {
			String docName = document.getDocumentName();
			
			JFileChooser chooser = new JFileChooser();
			chooser.setFileSelectionMode(JFileChooser.FILES_ONLY);
			chooser.setFileFilter(new PdfFileFilter());
			chooser.setAcceptAllFileFilterUsed(false);
			chooser.setDialogTitle(mrb.getString("exportpdf.savedialog.title"));
			chooser.setSelectedFile(new File(docName+".pdf"));
			
			int result = chooser.showSaveDialog(this);
			
			if(result == JFileChooser.APPROVE_OPTION) {
				boolean doCreate = true;
				File file = chooser.getSelectedFile();
				// The case-insensitive check accepts "Report.PDF" as is, while "report" becomes
				// "report.pdf".
				if(!file.getName().trim().toLowerCase().endsWith(".pdf")) {
					file = new File(file.getAbsolutePath()+".pdf");
				}
				// An existing file is overwritten only after a Yes in the confirmation dialog.
				if(file.exists()) {
					result = JOptionPane.showConfirmDialog(this, 
							mrb.getString("exportpdf.savedialog.existsmessage"), "Question",
							JOptionPane.YES_NO_OPTION, JOptionPane.QUESTION_MESSAGE);
					if(result != JOptionPane.YES_OPTION) doCreate = false;
				}
				if(doCreate) {
					setCursor(Cursor.getPredefinedCursor(Cursor.WAIT_CURSOR));
					Debug.trace(this.getClass(),"** ExportPdf : Debut création des images");
					PdfGenerator pdfGenerator = new PdfGenerator();
					
					// createImageForPage moves pageIndex to each exported page, so the shown page
					// is saved here and restored after the loop.
					int currentPageIndex = pageIndex;
					Iterator it = pages.iterator();
					while(it.hasNext()) {
						int index = (((Integer)it.next()).intValue() - 1);
						try {
							// A failure on any page stops the export at once and shows the error
							// dialog; createPdf is then not called.
							createImageForPage(pdfGenerator, file.getPath(), index);
						}
						catch(Exception e) {
							Debug.trace(this.getClass(),"** ExportPdf : Echec à la création d'une image");
							setCursor(Cursor.getDefaultCursor());
							JOptionPane.showMessageDialog(this, mrb.getString("exportpdf.error"), "", JOptionPane.ERROR_MESSAGE);
							return;
						}
					}
					Debug.trace(this.getClass(),"** ExportPdf : Fin création des images");
					
					pageIndex = currentPageIndex;
					renderPage();
					
					Debug.trace(this.getClass(),"** ExportPdf : Début création pdf");
					try {
						pdfGenerator.createPdf(file.getPath());
					}
					catch(RuntimeException e) {
						setCursor(Cursor.getDefaultCursor());
						JOptionPane.showMessageDialog(this, mrb.getString("exportpdf.error"), "", JOptionPane.ERROR_MESSAGE);
						return;
					}
					Debug.trace(this.getClass(),"** ExportPdf : Fin création pdf");
					
					setCursor(Cursor.getDefaultCursor());
					JOptionPane.showMessageDialog(this, mrb.getString("exportpdf.success"), "Information", JOptionPane.INFORMATION_MESSAGE);
				}
			}
		}
	}
	
	/**
	 * Makes the page current so the panel holds it, captures the panel and passes the 1-based page
	 * number and a portrait flag to the generator, which takes the output path.
	 */
	private String createImageForPage(PdfGenerator pdfGenerator, String filename, int index) throws Exception
	{
		pageIndex = index;
		renderPage();
		return pdfGenerator.createImageFile(filename, pagePanel.capture(),
				index+1,
				document.getPage(pageIndex).getPageFormat().getPageOrientation() == PageFormat.PORTRAIT);
	}
	
	private void renderPage() {
		pagePanel.renderPage(document.getPage(pageIndex));
	}

	/**
	 * Overrides the frame's preferred size with the value computed by setPreferredSize, which init
	 * calls before pack().
	 */
	public Dimension getPreferredSize() {
		return preferredSize;
	}

	/**
	 * setPreferredSize must come first, since it reads the document and fills preferredSize for
	 * pack(); the page is rendered only after the frame is shown.
	 */
	private void init() {
		this.setPreferredSize();

		pagePanel.setBackground(Color.white);
		pagePanel.setBorder(BorderFactory.createLineBorder(Color.lightGray, 10));

		this.getContentPane().setLayout(mainLayout);

		this.getContentPane().add(toolbar, BorderLayout.NORTH);
		this.getContentPane().add(pagePanel, BorderLayout.CENTER);
		this.getContentPane().add(verticalScrollBar, BorderLayout.EAST);
		this.getContentPane().add(horizontalScrollBar, BorderLayout.SOUTH);

		this.setTitle(document.getDocumentName());

		this.setDefaultCloseOperation(JFrame.HIDE_ON_CLOSE);

		// A new listener per bar; either one repaints the frame, and paint reads both bar values
		// again.
		verticalScrollBar.addAdjustmentListener(new MyAdjustmentListener());
		horizontalScrollBar.addAdjustmentListener(new MyAdjustmentListener());

		this.pack();

		this.setVisible(true);

		renderPage();
	}

	/**
	 * Holds the page to draw and the zoom used for it; paint does the scaling and scrolling.
	 */
	private class PagePanel extends JPanel {
		private static final long serialVersionUID = 1L;
		

		private PFPage page;
		
		private double zoom = 1.0;

		public PagePanel() {
			super();
		}

		public void setZoomIn(int parZoom)
		{
			zoom = parZoom;
			this.setSize(this.getSize().width*(int)zoom, this.getSize().height*(int)zoom);
			repaint();
		}
		
		public void setZoomOut(int parZoom)
		{
			zoom = parZoom;
			this.setSize(this.getSize().width/(int)zoom, this.getSize().height/(int)zoom);
			repaint();
		}
		
		/**
		 * Only stores the page and asks for a repaint; the drawing happens in paint.
		 */
		public void renderPage(PFPage parPage) {
			page = parPage;
			repaint();
			
		}
		
		/**
		 * Renders at a fixed zoom of 3.0 into a 2400x1900 image when the current page is portrait,
		 * else 1900x2400, then puts the previous zoom back.
		 */
		public BufferedImage capture() {
			double oldZoom = pagePanel.zoom; 
			pagePanel.zoom = 3.0;
			if(document.getPage(pageIndex).getPageFormat().getPageOrientation() == PageFormat.PORTRAIT)
				setSize(2400,1900);
			else
				setSize(1900,2400);
			pagePanel.paint(pagePanel.getGraphics());
			BufferedImage bufferedImage = new BufferedImage(getSize().width, getSize().height, BufferedImage.TYPE_INT_RGB);
			Graphics2D g2d = bufferedImage.createGraphics();
			// Paints into the image's own graphics, so the capture does not depend on what is on
			// screen.
			paint(g2d);
			pagePanel.zoom = oldZoom;
			return bufferedImage;
		}
		
		/**
		 * Draws into an off-screen image first and copies it in one step; any exception is only
		 * traced, leaving the panel as it was.
		 */
		public void paint(Graphics parG) {
			try {
				Dimension size = this.getSize();
				BufferedImage doubleBuffer = new BufferedImage(size.width,size.height,BufferedImage.TYPE_INT_RGB);
				double facteur_deplacementX=1;
				double facteur_deplacementY=1;
				double scaleFactor = pagePanel.zoom;
				
				Graphics2D g2d = (Graphics2D) doubleBuffer.getGraphics();
				g2d.setColor(Color.white);
				g2d.fillRect(0, 0, size.width, size.height);
				
				// Scales before the translate below, so the translate is given in page units and
				// divides by the scale.
				g2d.scale(scaleFactor, scaleFactor);
				horizontalScrollBar.setEnabled(true);
				verticalScrollBar.setEnabled(true);
				
				// The orientation of the first page, compared with 1 (the value of
				// PageFormat.PORTRAIT), picks which of 792 and 612 serves as width for every page.
				if(document.getPage(0).getPageFormat().getPageOrientation() == 1) {
					// Each factor is one hundredth of how far the scaled page, plus 5%, overruns
					// the panel; at zoom 1.0 and width 700, (792*1.05-700)/100 = 1.316.
					facteur_deplacementX = ((792 * scaleFactor * 1.05) - size.width)/100;
					facteur_deplacementY = ((612 * scaleFactor * 1.05) - size.height)/100;
				} else {
					facteur_deplacementX = ((612 * scaleFactor * 1.05) - size.width)/100;
					facteur_deplacementY = ((792 * scaleFactor * 1.05) - size.height)/100;
				}
				// A zero or negative factor means the page fits that way, so that bar is turned
				// off.
				if (facteur_deplacementX<=0) {
					horizontalScrollBar.setEnabled(false);
				}
				if (facteur_deplacementY<=0) {
					verticalScrollBar.setEnabled(false);
				}
				

				// A scroll value v moves the page by v times the factor in device pixels; v=50
				// with factor 1.316 shifts it about 66 pixels left.
				g2d.translate(-(horizontalScrollBar.getValue()*(facteur_deplacementX/scaleFactor)), -(verticalScrollBar.getValue()*(facteur_deplacementY/scaleFactor)));
				
				if(page != null)
					page.print(g2d, new PageFormat(), 0);

				// Copies the finished image to the graphics Swing passed in.
				if (doubleBuffer!=null) {
					parG.drawImage(doubleBuffer,0,0,this);
				}
			} catch (Exception e) {
				Debug.trace(this.getClass(),"Erreur dans paint");
			}
		}
	}

	/**
	 * Repaints the whole frame on any scroll change, since paint reads the current bar values.
	 */
	class MyAdjustmentListener implements AdjustmentListener {
		
		public void adjustmentValueChanged(AdjustmentEvent e) {
			Debug.trace(this.getClass(),"    New Value is " + e.getValue() + "      ");

			repaint();
		}
	}

	/**
	 * Turns each button press into a call on the preview through its action command string.
	 */
	public class PFPrintPreviewToolBar extends JToolBar implements
			ActionListener {
		private static final long serialVersionUID = 1L;
		
		private JButton firstPage = new JButton();
		private JButton lastPage = new JButton();
		private JButton nextPage = new JButton();
		private JButton previousPage = new JButton();
		private JButton zoomIn = new JButton();
		private JButton zoomOut = new JButton();
		private JButton print = new JButton();
		private JButton pdf = new JButton();

		/**
		 * The frame these buttons drive; set once by the constructor.
		 */
		PFPrintPreview preview;

		public PFPrintPreviewToolBar(PFPrintPreview parPreview) {
			super();
			preview = parPreview;
			init();
		}

		/**
		 * Icon paths come from the shared bundle and are loaded as class resources; a key without
		 * a matching resource fails here.
		 */
		private void init() {
			firstPage.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.firstPage"))));
			firstPage.setActionCommand("firstPage");
			firstPage.addActionListener(this);

			previousPage.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.previousPage"))));
			previousPage.setActionCommand("previousPage");
			previousPage.addActionListener(this);

			nextPage.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.nextPage"))));
			nextPage.setActionCommand("nextPage");
			nextPage.addActionListener(this);

			lastPage.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.lastPage"))));
			lastPage.setActionCommand("lastPage");
			lastPage.addActionListener(this);

			zoomIn.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.zoomIn"))));
			zoomIn.setActionCommand("zoomIn");
			zoomIn.addActionListener(this);
			zoomIn.setEnabled(true);

			zoomOut.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.zoomOut"))));
			zoomOut.setActionCommand("zoomOut");
			zoomOut.addActionListener(this);
			zoomOut.setEnabled(true);

			print.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.print"))));
			print.setActionCommand("print");
			print.addActionListener(this);

			pdf.setIcon(new ImageIcon(getClass().getResource(
					mrb.getString("icone.exportPdf"))));
			pdf.setActionCommand("pdf");
			pdf.setToolTipText(mrb.getString("bouton.exportpdf.title"));
			pdf.addActionListener(this);
			
			this.add(firstPage);
			this.add(previousPage);
			this.add(nextPage);
			this.add(lastPage);
			this.add(zoomIn);
			this.add(zoomOut);
			this.add(print);
			this.add(pdf);
		}

		/**
		 * The eight commands match the strings set in init; any other command is ignored.
		 */
		public void actionPerformed(ActionEvent parEvent) {
			String command = parEvent.getActionCommand();

			if (command.equals("nextPage")) {
				preview.nextPage();
			} else if (command.equals("previousPage")) {
				preview.previousPage();
			} else if (command.equals("firstPage")) {
				preview.firstPage();
			} else if (command.equals("lastPage")) {
				preview.lastPage();
			} else if (command.equals("zoomIn")) {
				preview.zoomIn();
			} else if (command.equals("zoomOut")) {
				preview.zoomOut();
			} else if (command.equals("print")) {
				preview.print();
			} else if (command.equals("pdf")) {
				preview.exportPdf();
			}
		}
	}

	public double getZoom() {
		return zoom;
	}

	/**
	 * Zoom moves in steps of 0.25. The zoom-in button is turned off when the value coming into
	 * this call is 3 or more, and zoom-out is turned on once the new value is above 0.5.
	 */
	public void zoomIn() {
		if (pagePanel.zoom >= 3) {
			toolbar.zoomIn.setEnabled(false);
		} else {
			toolbar.zoomIn.setEnabled(true);
		}
		pagePanel.zoom = pagePanel.zoom + .25;
		// Repaints straight away with the new zoom, through the panel's current graphics.
		pagePanel.paint(pagePanel.getGraphics());
		
		if (pagePanel.zoom <= .5) {
			toolbar.zoomOut.setEnabled(false);
		} else {
			toolbar.zoomOut.setEnabled(true);
		}
		Debug.trace(this.getClass(),"ZOOM: "+pagePanel.zoom);
		renderPage();
	}

	/**
	 * Mirrors zoomIn: zoom-out is turned off when the value coming in is 0.5 or less, and zoom-in
	 * is turned off only once the new value is above 3.
	 */
	public void zoomOut() {
		if (pagePanel.zoom <= .5) {
			toolbar.zoomOut.setEnabled(false);
		} else {
			toolbar.zoomOut.setEnabled(true);
		}
		pagePanel.zoom = pagePanel.zoom - .25;
		pagePanel.paint(pagePanel.getGraphics());
		
		if (pagePanel.zoom > 3) {
			toolbar.zoomIn.setEnabled(false);
		} else {
			toolbar.zoomIn.setEnabled(true);
		}
		renderPage();
	}

	/**
	 * Sizes the frame to the first page plus room for the frame parts, kept within the screen. A
	 * page 600 points wide gives width 624, cut back on a narrower screen.
	 */
	public void setPreferredSize() {
		
		int screenSizeX = Toolkit.getDefaultToolkit().getScreenSize().width;
		// The caption height desktop property may be null where it is not defined, and then counts
		// as 0.
		int screenSizeY = Toolkit.getDefaultToolkit().getScreenSize().height - 
						Objects.requireNonNullElse((Integer)Toolkit.getDefaultToolkit().getDesktopProperty(
						"win.frame.captionHeight"), 0).intValue();
					int sizeX = (int)document.getPage(0).getPageFormat().getPageSize().getWidth().getPoints()+24;
					int sizeY = (int)document.getPage(0).getPageFormat().getPageSize().getHeight().getPoints()+89;
					if (screenSizeX < sizeX) sizeX = screenSizeX;
					if (screenSizeY < sizeY) sizeY = screenSizeY;
					
		preferredSize = new Dimension(sizeX,sizeY);
		
		Debug.trace(this.getClass(),"Toolkit height: "
				+(int)Toolkit.getDefaultToolkit().getScreenSize().height+" menu height: "
				+Objects.requireNonNullElse((Integer) Toolkit.getDefaultToolkit().getDesktopProperty(
					"win.frame.sizingBorderWidth"), 0).intValue()+" Total height: "+screenSizeY);
		// Resizes at once, besides storing the value for getPreferredSize.
		setSize(preferredSize);
	}
}
