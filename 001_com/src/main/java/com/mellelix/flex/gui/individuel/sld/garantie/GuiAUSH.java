package com.mellelix.flex.gui.individuel.sld.garantie;

import com.mellelix.flex.gui.commun.garantie.GuiGarantieControleur;

/**
 * Sous-garantie AUSH : augmentation du coût de la vie de la garantie SH, comme l'AUSE.
 */
public class GuiAUSH extends GuiAUSE
{
  private static final long serialVersionUID = 1L;

  public GuiAUSH(GuiGarantieControleur controleur)
  {
    super(controleur);
  }
}
