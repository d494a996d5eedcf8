/*
 * Holds the application's directory settings in one lazily created shared instance. The first
 * getInstance call builds it, and the constructor runs load at once. load reads config.properties
 * from the process working directory, turns its dataDir entry into an absolute data root, and
 * fills each subdirectory path and the province value through the setters. Every path uses forward
 * slashes and ends with a slash, so callers can append file names directly.
 */
package com.mellelix.flex.business.commun.util;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.util.Properties;

public class AppConfig
{

    private AppConfig()
    {
        load();
    }

    /**
     * synchronized so that two threads racing on the first call cannot each build an instance and
     * read the file twice.
     */
    public static synchronized AppConfig getInstance()
    {
        if(instance == null)
            instance = new AppConfig();
        return instance;
    }

    /**
     * Public, so calling it again re-reads the file and overwrites all fields on the shared
     * instance.
     */
    public void load()
    {
        Properties properties;
        String appDir;
        String rootDataDir;
        properties = new Properties();
        try
        {
            properties.load(new FileInputStream(new File("config.properties")));
            // Backslashes become forward slashes so that Windows and Unix paths concatenate the
            // same way.
            String cwd = System.getProperty("user.dir").replace('\\', '/');
            appDir = (new StringBuilder()).append(cwd).append("/").toString();
            // A relative dataDir resolves against the working directory, and when the key is
            // absent the working directory itself is the root. Example: cwd C:\app and
            // dataDir=data give C:/app/data here, then C:/app/data/ on the next line.
            rootDataDir = new File(properties.getProperty("dataDir", cwd)).getAbsolutePath().replace('\\', '/');
            rootDataDir = (new StringBuilder()).append(rootDataDir).append("/").toString();
        }
        catch(IOException ex)
        {
            // Any read failure, including a missing file, aborts construction, so getInstance
            // throws and leaves instance null for the next attempt.
            throw new RuntimeException("Configuration file not found/Fichier configuration non trouvé!");
        }
        setAppDir(appDir);
        setRootDataDir(rootDataDir);
        // Each subdirectory is the root plus a fixed suffix, e.g. C:/app/data/progAss/ for
        // templates.
        setTemplateDir((new StringBuilder()).append(rootDataDir).append("progAss/").toString());
        setImagesDir((new StringBuilder()).append(rootDataDir).append("images/").toString());
        setPmeQuotesDir((new StringBuilder()).append(rootDataDir).append("cotPME/").toString());
        setIndQuotesDir((new StringBuilder()).append(rootDataDir).append("cotInd/").toString());
        setPDFDir((new StringBuilder()).append(rootDataDir).append("pdf/").toString());
        // Null when the file has no province entry, since no default is given.
        setProvince(properties.getProperty("province"));
    }

    public String getAppDir()
    {
        return appDir;
    }

    public void setAppDir(String appDir)
    {
        this.appDir = appDir;
    }

    public String getRootDataDir()
    {
        return rootDataDir;
    }

    public void setRootDataDir(String rootDataDir)
    {
        this.rootDataDir = rootDataDir;
    }

    public String getTemplateDir()
    {
        return templateDir;
    }

    public void setTemplateDir(String templateDir)
    {
        this.templateDir = templateDir;
    }

    public String getImagesDir()
    {
        return imagesDir;
    }

    public void setImagesDir(String imagesDir)
    {
        this.imagesDir = imagesDir;
    }

    public String getPmeQuotesDir()
    {
        return pmeQuotesDir;
    }

    public void setPmeQuotesDir(String pmeQuotesDir)
    {
        this.pmeQuotesDir = pmeQuotesDir;
    }

    public String getIndQuotesDir()
    {
        return indQuotesDir;
    }

    public void setIndQuotesDir(String indQuotesDir)
    {
        this.indQuotesDir = indQuotesDir;
    }

    public String getPDFDir()
    {
        return PDFDir;
    }

    public void setPDFDir(String dir)
    {
        PDFDir = dir;
    }

    public String getProvince()
    {
        return province;
    }

    public void setProvince(String province)
    {
        this.province = province;
    }

    private static AppConfig instance;
    private String appDir;
    private String rootDataDir;
    private String templateDir;
    private String imagesDir;
    private String pmeQuotesDir;
    private String indQuotesDir;
    private String PDFDir;
    private String province;
    public static final String CONFIG = "config.properties";
    public static final String ROOT_DATA_DIR = "dataDir";
    public static final String PROVINCE = "province";
    public static final String TEMPLATE_DIR = "progAss/";
    public static final String IMAGES_DIR = "images/";
    public static final String PME_DIR = "cotPME/";
    public static final String IND_DIR = "cotInd/";
    public static final String PDF_DIR = "pdf/";
}
