/*
 * Lazily creates a single template factory and, on lookup, attaches a PME cotation to a cached
 * template the first time it is requested, loading it from the template's file.
 */
package com.mellelix.flex.business.cotation;

import com.mellelix.flex.business.commun.OpenObjectFactory;
import com.mellelix.flex.business.commun.cotation.TemplateFactory;
import com.mellelix.flex.entity.commun.Template;
import com.mellelix.flex.facade.commun.OpenObject;

/**
 * Specialises TemplateFactory so that templates are filled with PME cotations.
 */
public class TemplateFactoryProv extends TemplateFactory {

    /**
     * Shared instance, created on the first getInstance call.
     */
    private static TemplateFactory factory = null;

    /**Constructeur TemplateFactoryProv.
     */

    private TemplateFactoryProv() {}

    public static TemplateFactory getInstance() {
        if (factory == null) {
            factory = new TemplateFactoryProv();            
        }
        return factory;
    }

    /**
     * @see com.mellelix.flex.business.commun.cotation.TemplateFactory#getTemplate(String)
     */
    public Template getTemplate(String nom) {
        if (LOGGING)
            LOG.debug("getTemplate: begin nom=" + nom);

        // templates is inherited; an unknown name yields null, which is returned unchanged.
        Template ret = (Template) templates.get(nom);
        if (ret != null) {
            // Locking on the template and re-checking the cotation inside the lock means
            // concurrent callers load a given template only once.
            synchronized (ret) {
                if (ret.getCotation() == null) {
                    OpenObject o =
                        OpenObjectFactory.getOpen(
                            ret.getFichier());
                    // The new cotation is stored before openInd runs, so the opener fills that
                    // same object with the "pme" variant.
                    ret.setCotation(CotationFactory.getInstance().createCotationPME());
                    o.openInd(ret.getFichier(),ret.getCotation(),"pme");
                }
            }
        }
        if (LOGGING)
            LOG.debug("getTemplate: return " + ret);

        return ret;
    }
}
