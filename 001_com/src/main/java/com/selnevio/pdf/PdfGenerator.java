/*
 * Builds a PDF from page images in two steps. First, createImageFile writes each BufferedImage as
 * a JPEG and records its path and orientation in two parallel lists. Then createPdf places each
 * recorded image on its own Letter page turned to match it, and deletes the JPEG files. The lists
 * live on the instance, so both calls must be made on the same object, in that order. cleanImages
 * deletes the files but leaves the list entries.
 */
package com.selnevio.pdf;

import com.mellelix.flex.test.Debug;
import com.lowagie.text.Document;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.image.BufferedImage;
import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import javax.imageio.IIOImage;
import javax.imageio.ImageIO;
import javax.imageio.ImageWriteParam;
import javax.imageio.ImageWriter;
import javax.imageio.stream.ImageOutputStream;

public class PdfGenerator {

	/**
	 * JPEG compression quality on ImageIO's 0 to 1 scale.
	 */
	public final static float JPEG_QUALITY = 0.8f; 
	/**
	 * Box each image is scaled into with scaleToFit, keeping its aspect ratio: 600 by 800 for
	 * portrait; the landscape pair swaps them.
	 */
	public final static int PDF_IMAGE_WIDTH = 600;
	public final static int PDF_IMAGE_HEIGHT = 800;
	public final static int PDF_IMAGE_WIDTH_LANDSCAPE = 800;
	public final static int PDF_IMAGE_HEIGHT_LANDSCAPE = 600;
	
	public final static int IMAGE_WIDTH = 1900;
	public final static int IMAGE_HEIGHT = 2400;
	public final static int IMAGE_WIDTH_LANDSCAPE = 2400;
	public final static int IMAGE_HEIGHT_LANDSCAPE = 1900;
	
	/**
	 * Image directory used when the given path contains no backslash.
	 */
	public final static String TEMP_DIR = "c:\\";
	
	/**
	 * Parallel lists: entry i of each describes the same page. Only createImageFile adds to them,
	 * in the same order.
	 */
	private ArrayList pages = new ArrayList();
	private ArrayList pagesOrientations = new ArrayList();
	
	public String createImageFile(String tempDirectory, BufferedImage img, long index, boolean landscape)throws Exception{
		try {
			// Keeps the path up to and including its last backslash. For "C:\tmp\out.pdf" and
			// index 3 the file is "C:\tmp\page3.jpg"; reusing an index overwrites that file.
			int idx = tempDirectory.lastIndexOf("\\");
			if(idx != -1){
				tempDirectory = tempDirectory.substring(0, idx+1);
			}else{
				tempDirectory = TEMP_DIR;
			}
			String filename = tempDirectory+"page"+index+".jpg";			
			FileOutputStream os = new FileOutputStream(filename);
			try {
				Debug.trace(getClass(), "** ExportPdf : Creation de l'image pour la page " + index + " ("+filename+") ");			
				ImageWriter writer = ImageIO.getImageWritersByFormatName("jpeg").next();
				ImageWriteParam param = writer.getDefaultWriteParam();
				// Explicit mode must be set before setCompressionQuality, or ImageWriteParam
				// refuses the quality value.
				param.setCompressionMode(ImageWriteParam.MODE_EXPLICIT);
				param.setCompressionQuality(JPEG_QUALITY);
				ImageOutputStream ios = ImageIO.createImageOutputStream(os);
				writer.setOutput(ios);
				writer.write(null, new IIOImage(img, null, null), param);
				ios.close();
				os.close();			
				Debug.trace(getClass(), " : Réussie.");
				// The page is recorded only after the write succeeds, so a failed page is added to
				// neither list.
				pages.add(filename);
				pagesOrientations.add(landscape ? "LANDSCAPE" : "PORTRAIT");
				return filename;
			} catch (Exception e) {
				e.printStackTrace();
				Debug.trace(getClass(), " : Echouée.");
				throw e;
			}
		} catch (Exception e2) {
			Debug.trace(getClass(), "** ExportPdf : " + e2.getMessage());
			throw e2;		
		}
	}
	
	public void createPdf(String documentName){
		Document document = null;
		// The first page's orientation sets the starting page size. If nothing was recorded,
		// document stays null.
		if(pagesOrientations.size() > 0){
			if(pagesOrientations.get(0).toString().equals("LANDSCAPE")){
				document = new Document(PageSize.LETTER.rotate());
			}else{
				document = new Document(PageSize.LETTER);
			}
		}		
		try {
			Debug.trace(getClass(), "** ExportPdf : export du pdf vers " + documentName);			
			PdfWriter.getInstance(document, new FileOutputStream(documentName));			
			document.addAuthor("Outil de cotation/Quotation aid 3.0");
			document.addCreationDate();
			document.addTitle(documentName);			
			document.open();							
			// After each image except the last, the next page's orientation is applied before
			// newPage, because the new size takes effect on the page started next. For PORTRAIT
			// then LANDSCAPE, page one is Letter and the size switches to rotated Letter before
			// page two opens.
			for (int i = 0; i < pages.size(); i++) {					
				String filename = pages.get(i).toString();						
				Image img = Image.getInstance(filename);
				String orientation = pagesOrientations.get(i).toString();
				if(orientation.equals("LANDSCAPE")){
					img.scaleToFit(PDF_IMAGE_WIDTH_LANDSCAPE, PDF_IMAGE_HEIGHT_LANDSCAPE);				
				}else{
					img.scaleToFit(PDF_IMAGE_WIDTH, PDF_IMAGE_HEIGHT);
				}
				img.setAlignment(Image.MIDDLE);
				document.add(img);
				if(i+1 != pages.size()){
					orientation = pagesOrientations.get(i+1).toString();
					if(orientation.equals("LANDSCAPE")){
						document.setPageSize(PageSize.LETTER.rotate());
					}else{
						document.setPageSize(PageSize.LETTER);
					}
					document.newPage();
				}
			}				
		} catch (Exception e) {
			Debug.trace(getClass(), "** ExportPdf : " + e.getMessage());			
			throw new RuntimeException(e);
		}finally{
			// aucun document n'est créé s'il n'y a pas de page
			if(document != null){
				document.close();
			}
			cleanImages();
		}
	}
	
	/**
	 * The result of delete is ignored, so a file that cannot be removed gives no error.
	 */
	private void cleanImages() {
		Debug.trace(getClass(), "** ExportPdf : Suppression des images temporaires");
		Iterator it = pages.iterator();		
		while (it.hasNext()) {
			String filename = it.next().toString();
			File file = new File(filename);
			file.delete();
		}
	}
}
